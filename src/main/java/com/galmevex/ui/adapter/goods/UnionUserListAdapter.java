/*
 * Binds each UnionUser row: avatar, nickname passed through BaseUtils.formatAnonymousNick with 0,
 * city text and pre-ordered count, placed into views of the layout id given to the constructor.
 */
package com.galmevex.ui.adapter.goods;

import android.content.Context;
import android.widget.ImageView;

import com.galmevex.R;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.util.BaseUtils;

import java.util.List;

public class UnionUserListAdapter extends CommonListviewAdapter<UnionGoods.UnionUser> {

    public UnionUserListAdapter(Context context, List<UnionGoods.UnionUser> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, UnionGoods.UnionUser unionUser, int position) {
        BaseUtils.glideAvatar(unionUser.getAvatar(), (ImageView) holder.getView(R.id.user_header));
        // Same fields and formats as the marquee rows built by UnionUserMF.
        holder.setText(R.id.user_name, BaseUtils.formatAnonymousNick(0, unionUser.getUser_nickname()));
        holder.setText(R.id.user_city, String.format("来自%s", unionUser.getCity()));
        holder.setText(R.id.pre_buy_num, String.format("预购%s件", unionUser.getNum()));
    }
}
