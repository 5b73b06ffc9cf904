/*
 * Binds one collected topic per row of a BaseQuickAdapter list. Each row shows the author, post
 * time, title, text, counts, avatar, a praise icon and an image grid. Clicks on the type label,
 * the whole row and the praise area are registered as child clicks, for whoever owns the adapter
 * to handle.
 */
package com.galmevex.ui.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmevex.R;
import com.galmevex.bean.TopicListBean;
import com.galmevex.customctrls.NoScrollGridView;
import com.galmevex.ui.activity.jinxiaocun.bean.CoolctionTopicBean;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.DateUtils;

public class CollectionTopicAdapter extends BaseQuickAdapter<CoolctionTopicBean.DataBean, BaseViewHolder> {

    public CollectionTopicAdapter( @LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoolctionTopicBean.DataBean item) {
        // add_time is turned into text and parsed as a long before DateUtils formats it, so it
        // must hold a whole number.
        helper.setText(R.id.tv_nickname, item.getUser_nickname())
                .setText(R.id.tv_updatetime, DateUtils.getDateByTimestamp(Long.parseLong(item.getAdd_time() + "")))
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_liulan, item.getView_num() + "")
                .setText(R.id.tv_huifu, item.getReply_num() + "")
                .setText(R.id.applaud_num, item.getPraise_num() + "")
                .setVisible(R.id.iv_moren, false)
                .addOnClickListener(R.id.tv_type)
                .addOnClickListener(R.id.item_root_view)
                .addOnClickListener(R.id.applaud_layout);
        ImageView iv_header = helper.getView(R.id.iv_header);
        NoScrollGridView myGridView = helper.getView(R.id.my_gridView);
        ImageView applaudImg = helper.getView(R.id.applaud_img);
        BaseUtils.glideAvatar(item.getUser_avatar(), iv_header);
        // Only an is_praise value of 1 shows the highlighted icon; any other value shows the plain
        // one.
        if (item.getIs_praise() == 1) {
            applaudImg.setImageResource(R.drawable.ico_dianzan_hl);
        } else {
            applaudImg.setImageResource(R.drawable.ico_dianzan);
        }
        String mImgs = item.getPics();
        myGridView.setFocusable(false);
        // pics is split on commas, so "a,b" gives two cells. When it is empty, an empty array is
        // passed, but the video thumbnail and URL still reach TopicImgAdapter. A new grid adapter
        // is built on every bind.
        if (!TextUtils.isEmpty(mImgs)) {
            String[] mImgArray = mImgs.split(",");
            TopicImgAdapter myGridViewAdapter = new TopicImgAdapter(mContext, mImgArray, new TopicListBean.DataBean(item.getVideo_thumbnail(), item.getVideo_url()));
            myGridView.setAdapter(myGridViewAdapter);

        } else {
            TopicImgAdapter myGridViewAdapter = new TopicImgAdapter(mContext, new String[]{}, new TopicListBean.DataBean(item.getVideo_thumbnail(), item.getVideo_url()));
            myGridView.setAdapter(myGridViewAdapter);
        }
    }
}
