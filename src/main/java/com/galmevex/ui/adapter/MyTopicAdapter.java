/*
 * Binds the current user's own topic posts into rows with text, counts, an image grid, a like icon
 * and a swipe menu. Clicks on the category, row and like area go to the adapter's item-child click
 * listener, while the swipe delete button is handled here. Delete sends a request with the stored
 * token and the topic id. On success it removes every entry with that id from mData and refreshes
 * the list.
 */
package com.galmevex.ui.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmevex.R;
import com.galmevex.bean.CommonBean;
import com.galmevex.bean.TopicListBean;
import com.galmevex.customctrls.NoScrollGridView;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.SwipeMenuLayout;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.DateUtils;
import com.galmevex.util.PrefereUtils;
import com.galmevex.util.ToastUtil;

public class MyTopicAdapter extends BaseQuickAdapter<TopicListBean.DataBean, BaseViewHolder> {

    public MyTopicAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicListBean.DataBean item) {
        // add_time is turned into a string and parsed as a long before it is formatted. Counts are
        // also appended to "" so that setText receives text rather than an int resource id. The
        // three addOnClickListener calls route taps on those views to the adapter's
        // OnItemChildClickListener.
        helper.setText(R.id.tv_nickname, item.getUser_nickname())
                .setText(R.id.tv_updatetime, DateUtils.getDateByTimestamp(Long.parseLong(item.getAdd_time() + "")))
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_type, item.getCategory_name())
                .setText(R.id.tv_liulan, item.getView_num() + "")
                .setText(R.id.tv_huifu, item.getReply_num() + "")
                .setText(R.id.applaud_num, item.getPraise_num() + "")
                .setText(R.id.tv_type_text,item.getStatus_text()+"")
                .addOnClickListener(R.id.tv_type)
                .addOnClickListener(R.id.item_root_view)
                .addOnClickListener(R.id.applaud_layout);

        ImageView iv_header = helper.getView(R.id.iv_header);
        NoScrollGridView myGridView = helper.getView(R.id.my_gridView);
        ImageView applaud_img = helper.getView(R.id.applaud_img);

        // Every row uses the avatar saved in PrefereUtils, not an avatar from the item.
        BaseUtils.glideAvatar(PrefereUtils.getInstance().getAvatar(), iv_header);

        //图片
        String pics = item.getPics();
        // Keeps the nested grid from taking focus inside the row.
        myGridView.setFocusable(false);
        // A new adapter is set in both branches. A recycled row therefore never keeps the images
        // of the topic it showed before, and empty or null pics gives an empty grid.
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

        SwipeMenuLayout layout = (SwipeMenuLayout) helper.getView(R.id.swipe_menu_layout);
        helper.getView(R.id.delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the index matches the row's current
                // place even after other rows have been removed.
                delTopic(helper.getAdapterPosition());
                // Closes the swipe menu right away, without waiting for the server reply.
                layout.quickClose();
            }
        });

    }

    /**
     * position indexes mData when the request is built; on success the topic of that id is removed.
     */
    private void delTopic(int position) {
        // The item is captured before the async call, so the success handler matches by id rather
        // than by a position that may have shifted.
        final TopicListBean.DataBean item = mData.get(position);
        RetrofitClient.getInstance().createApi().delTopic(BaseApp.getToken(), item.getId())
                .compose(RxUtils.<CommonBean>io_main())
                .subscribe(new BaseObjObserver<CommonBean>(mContext, "删除中") {
                    @Override
                    protected void onHandleSuccess(CommonBean commonBean) {
                        ToastUtil.show("删除成功");
                        // Walking backwards lets remove(i) run without skipping the element that
                        // slides into index i.
                        for (int i = mData.size() - 1; i >= 0; i--) {
                            if (mData.get(i).getId() == item.getId()) mData.remove(i);
                        }
                        // Refreshes the whole list, because any number of entries, possibly none,
                        // may have been removed.
                        notifyDataSetChanged();
                    }
                });

    }
}
