/*
 * Binds rows of the public topic list with author, relative time, title, content, category,
 * counts, an image grid and a like icon. Taps on the category, row and like area go to the
 * adapter's item-child click listener. Unlike the user's own topic list, rows load each author's
 * avatar and have no delete menu.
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
import com.galmevex.util.BaseUtils;
import com.galmevex.util.TimeUtil;

public class TopicListAdapter extends BaseQuickAdapter<TopicListBean.DataBean, BaseViewHolder> {

    public TopicListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicListBean.DataBean item) {
        // add_time is in seconds and is multiplied by 1000L into milliseconds for TimeUtil. Counts
        // are appended to "" so setText treats them as text, not resource ids.
        helper.setText(R.id.tv_nickname, item.getUser_nickname())
                .setText(R.id.tv_updatetime, TimeUtil.getStandardDate(item.getAdd_time() * 1000L))
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_type, item.getCategory_name())
                .setText(R.id.tv_liulan, item.getView_num() + "")
                .setText(R.id.tv_huifu, item.getReply_num() + "")
                .setText(R.id.applaud_num, item.getPraise_num() + "")
                .addOnClickListener(R.id.tv_type)
                .addOnClickListener(R.id.item_root_view)
                .addOnClickListener(R.id.applaud_layout);

        ImageView iv_header = helper.getView(R.id.iv_header);
        NoScrollGridView myGridView = helper.getView(R.id.my_gridView);
        ImageView applaud_img = helper.getView(R.id.applaud_img);

        // Keeps the nested image grid from taking focus inside the row.
        myGridView.setFocusable(false);

        // The avatar comes from each item, so every row shows its own author.
        BaseUtils.glideAvatar(item.getAvatar(), iv_header);
        //图片
        String pics = item.getPics();

        // A fresh adapter is set in both branches, so a recycled row drops its old images. Null or
        // empty pics gives an empty grid.
        if (!TextUtils.isEmpty(pics)) {
            String[] split = pics.split(",");
            TopicImgAdapter adapter = new TopicImgAdapter(mContext, split, item);
            myGridView.setAdapter(adapter);
        } else {
            TopicImgAdapter adapter = new TopicImgAdapter(mContext, new String[]{}, item);
            myGridView.setAdapter(adapter);
        }

        //点赞
        if (item.getIs_praise() == 1) {
            applaud_img.setImageResource(R.drawable.ico_dianzan_hl);
        } else {
            applaud_img.setImageResource(R.drawable.ico_dianzan);
        }
    }
}
