/*
 * Builds marquee item views for the marqueen library's MarqueeFactory, one view per data element.
 * Each element is a list of UnionUser, and up to two users are shown side by side in one inflated
 * row.
 */
package com.galmevex.ui.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.galmevex.R;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.util.BaseUtils;

import java.util.List;

public class UnionUserMF extends MarqueeFactory<LinearLayout, List<UnionGoods.UnionUser>> {
    /**
     * Created once from the constructor's context and reused for every item view.
     */
    private LayoutInflater inflater;

    public UnionUserMF(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected LinearLayout generateMarqueeItemView(List<UnionGoods.UnionUser> data) {
        LinearLayout mView = (LinearLayout) inflater.inflate(R.layout.union_user_list_item2, null);
        ImageView user_header = (ImageView) mView.findViewById(R.id.user_header);
        TextView user_name = (TextView) mView.findViewById(R.id.user_name);
        TextView user_city = (TextView) mView.findViewById(R.id.user_city);
        TextView pre_buy_num = (TextView) mView.findViewById(R.id.pre_buy_num);
        UnionGoods.UnionUser unionUser = data.get(0);
        BaseUtils.glideAvatar(unionUser.getAvatar(), user_header);
        user_name.setText(BaseUtils.formatAnonymousNick(0, unionUser.getUser_nickname()));
        user_city.setText(String.format("来自%s", unionUser.getCity()));
        pre_buy_num.setText(String.format("预购%s件", unionUser.getNum()));

        // The second user's views are filled only when a second entry exists; otherwise they keep
        // the layout defaults. Entries after the second are never shown, so a list of three users
        // displays only the first two.
        if (data.size() > 1) {
            ImageView user_header2 = (ImageView) mView.findViewById(R.id.user_header2);
            TextView user_name2 = (TextView) mView.findViewById(R.id.user_name2);
            TextView user_city2 = (TextView) mView.findViewById(R.id.user_city2);
            TextView pre_buy_num2 = (TextView) mView.findViewById(R.id.pre_buy_num2);
            UnionGoods.UnionUser unionUser2 = data.get(1);
            BaseUtils.glideAvatar(unionUser2.getAvatar(), user_header2);
            user_name2.setText(BaseUtils.formatAnonymousNick(0, unionUser2.getUser_nickname()));
            user_city2.setText(String.format("来自%s", unionUser2.getCity()));
            pre_buy_num2.setText(String.format("预购%s件", unionUser2.getNum()));
        }

        return mView;
    }

}
