/*
 * Binds topic replies or comments into rows showing the author's avatar and nickname, the
 * formatted post time and the text. The list comes in through the constructor, and there is no
 * click handling.
 */
package com.galmevex.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmevex.R;
import com.galmevex.bean.TopicInfoResponse;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.TimeUtil;

import java.util.List;

public class TopicDetailAdapter2 extends BaseQuickAdapter<TopicInfoResponse.TopicInfo, BaseViewHolder> {


    /**
     * data may be null, and BaseQuickAdapter then starts with an empty list.
     */
    public TopicDetailAdapter2(@LayoutRes int layoutResId, @Nullable List<TopicInfoResponse.TopicInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicInfoResponse.TopicInfo item) {
        ImageView avatar = helper.getView(R.id.user_avatar);
        BaseUtils.glideAvatar(item.getAvatar(), avatar);
        helper.setText(R.id.user_name, item.getUser_nickname());
        // add_time goes through Integer.valueOf and is scaled from seconds to milliseconds in long
        // arithmetic. For example, 1,600,000,000 becomes 1,600,000,000,000 before it is formatted.
        helper.setText(R.id.time_text, TimeUtil.transformLongTimeFormat(Integer.valueOf(item.getAdd_time()) * 1000L, "yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.eva_desc_text, item.getContent());

    }
}
