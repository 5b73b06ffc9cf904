/*
 * Binds a shop owner's goods rows with image, name and price, and with buttons to list or delist,
 * edit and delete. The three buttons do no work themselves. Each passes the item, and for
 * list/delist and delete also its bind-time position, to the registered CallbackInterface, and
 * does nothing if none is set. The list/delist button's label or visibility follows the item's
 * status, and tapping the row opens the goods detail screen.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.enumerate.ShopGoodsStatus;
import com.galmevex.ui.activity.shop.ShopGoodsDetailActivity;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.util.BaseUtils;

import java.util.List;

public class StoreProductManagerAdapter extends CommonListviewAdapter<SimpleGoodsInfo> {

    /**
     * May stay null. Each button checks it before calling, so clicks are ignored until
     * setCallbackInterface is called.
     */
    private CallbackInterface mCallbackInterface;

    /**
     * Implemented by the screen that owns the list, which performs the actual delete, edit and
     * list/delist work.
     */
    public interface CallbackInterface {
        void onClickDelete(SimpleGoodsInfo info, int position);

        void onClickEdit(SimpleGoodsInfo info);

        void onClickPutAway(SimpleGoodsInfo info, int position);
    }

    /**
     * layoutId is the row layout that the base adapter inflates for each item.
     */
    public StoreProductManagerAdapter(Context context, List<SimpleGoodsInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final SimpleGoodsInfo simpleGoodsInfo, final int position) {

        ImageView ivProduct = holder.getView(R.id.product_img);

        BaseUtils.glideGoodsImg(simpleGoodsInfo.getGoods_img(), ivProduct);

        holder.setText(R.id.product_name, simpleGoodsInfo.getGoods_name());
        holder.setText(R.id.goods_price, simpleGoodsInfo.getPrice());

        //上下线
        holder.setOnClickListener(R.id.on_off_border_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbackInterface != null ){
                    // position is the value captured when the row was bound, not one looked up at
                    // click time.
                    mCallbackInterface.onClickPutAway(simpleGoodsInfo, position);
                }
            }
        });

        //编辑
        holder.setOnClickListener(R.id.modify_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbackInterface != null) {
                    mCallbackInterface.onClickEdit(simpleGoodsInfo);
                }

            }
        });

        //删除
        holder.setOnClickListener(R.id.delete_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCallbackInterface != null) {
                    mCallbackInterface.onClickDelete(simpleGoodsInfo, position);
                }
            }
        });


        TextView textView = holder.getView(R.id.on_off_border_text);

        // Reset to visible first, because a recycled row may have been hidden by an earlier bind
        // for a status that hides it.
        textView.setVisibility(View.VISIBLE);

        // A listed (PUTAWAY) item offers "下架" and a delisted (SOLDOUT) item offers "上架". PASSING
        // and NOPASS hide the button, so those items cannot be toggled from the list.
        if (simpleGoodsInfo.getStatus() == Integer.valueOf(ShopGoodsStatus.PUTAWAY.getValue())) {
            textView.setText("下架");
        } else if (simpleGoodsInfo.getStatus() == Integer.valueOf(ShopGoodsStatus.SOLDOUT.getValue())) {
            textView.setText("上架");
        } else if (simpleGoodsInfo.getStatus() == Integer.valueOf(ShopGoodsStatus.PASSING.getValue())) {
            textView.setVisibility(View.GONE);
        } else if (simpleGoodsInfo.getStatus() == Integer.valueOf(ShopGoodsStatus.NOPASS.getValue())) {

            textView.setVisibility(View.GONE);
        }

        //进入商品详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopGoodsDetailActivity.start(mContext, simpleGoodsInfo.getId());
            }
        });
    }
    public void setCallbackInterface(CallbackInterface callbackInterface) {
        mCallbackInterface = callbackInterface;
    }
}
