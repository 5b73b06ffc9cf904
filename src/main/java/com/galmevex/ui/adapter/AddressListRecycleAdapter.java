/*
 * Shows the user's saved addresses in a RecyclerView and handles the delete, edit, set-default and
 * pick actions for each row. Each bound row reads one AddressInfo from the shared list. Delete and
 * set-default call the user API with the stored token and change that same list only when the call
 * succeeds, then redraw every row. A row tap returns the address to the caller only when the
 * hosting AddressListActivity is in select mode.
 */
package com.galmevex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.galmevex.R;
import com.galmevex.bean.user.AddressInfo;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.mine.AddressListActivity;
import com.galmevex.ui.activity.mine.CreateAddressActivity;
import com.galmevex.util.PrefereUtils;

import java.util.List;

public class AddressListRecycleAdapter extends RecyclerView.Adapter<AddressListRecycleAdapter.MyHolder> {

    /**
     * Shared with the caller and changed here when an address is deleted or made the default.
     */
    private List<AddressInfo> mList;
    private Context mContext;
    private View view;

    public AddressListRecycleAdapter(Context context, List<AddressInfo> list, View view) {
        this.mContext = context;
        this.mList = list;
        this.view = view;

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局文件
        View layout = LayoutInflater.from(mContext).inflate(R.layout.address_list_manager_item, parent, false);
        MyHolder holder = new MyHolder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int itemPosition) {

        // Captured as final so the click handlers below act on the address bound to this row.
        final AddressInfo item = mList.get(itemPosition);

        holder.consignee_view.setText(item.getConsignee());
        holder.consignee_mobile_view.setText(item.getMobile());

        holder.address_detail_view.setText(item.getProvince_text() + item.getCity_text() + item.getArea_text() + item.getAddress());

        // Only the value 1 counts as default; every other value shows the "设为默认" prompt.
        if (item.getIs_default() == 1) {
            holder.check_default_address_text.setText("默认地址");
            holder.default_address_icon.setImageResource(R.drawable.grzx_dizhiguanli_moren);
        } else {
            holder.check_default_address_text.setText("设为默认");
            holder.default_address_icon.setImageResource(R.drawable.grzx_dizhiguanli_xuanze);
        }

        //删除地址
        holder.delete_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAddress(item, itemPosition);
            }
        });

        //编辑地址信息
        holder.edit_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editAddress(item);
            }
        });

        //设为默认
        holder.set_default_address_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefault(item, itemPosition);
            }
        });

        //提交订单时，选择地址
        holder.address_manager_item_layout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context must be an AddressListActivity, or this cast throws
                        // ClassCastException when the row is tapped.
                        AddressListActivity context = (AddressListActivity) mContext;
                        if (context.isIs_select()) {
                            Intent intent = new Intent();
                            // The chosen address goes back under the key "data" with RESULT_OK,
                            // and the list screen closes.
                            intent.putExtra("data", item);
                            context.setResult(Activity.RESULT_OK, intent);
                            context.finish();
                        }
                    }
                }
        );
    }

    /**
     * 编辑地址
     *
     * @param item
     */
    private void editAddress(AddressInfo item) {
        Intent intent = new Intent(mContext, CreateAddressActivity.class);
        // The address's default flag (1 or 0) is carried in the intent's flags field as well as in
        // the bundle.
        intent.setFlags(item.getIs_default());
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", item);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 设为默认地址
     *
     * @param item
     * @param itemPosition
     */
    private void setDefault(AddressInfo item, final int itemPosition) {
        // A tap on the address that is already the default sends no request.
        if (item.getIs_default() != 1) {
            ApiClient.getUserApi().setDefault(PrefereUtils.getInstance().getToken(), item.getId(), new ApiCallback<List<AddressInfo>>() {
                @Override
                public void onApiSuccess(List<AddressInfo> data) {
                    // The list is updated locally, not from the returned data: the tapped row gets
                    // 1 and every other row 0, so exactly one row shows as default.
                    for (int i = 0; i < mList.size(); i++) {
                        if (i == itemPosition) {
                            mList.get(i).setIs_default(1);
                        } else {
                            mList.get(i).setIs_default(0);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 删除地址
     *
     * @param item
     * @param itemPosition
     */
    private void deleteAddress(final AddressInfo item, final int itemPosition) {

        AlertView alertView = new AlertView("", "确认要删除该地址吗？", "取消",
                new String[]{"确定"},
                null,
                mContext,
                AlertView.Style.Alert, new OnItemClickListener() {

                public void onItemClick(Object o, int position) {

                    // Position 0 is the first entry of the other-buttons array, the "确定" confirm
                    // button; cancel does not match it.
                    if (position == 0) {
                        ApiClient.getUserApi().delAddress(PrefereUtils.getInstance().getToken(), item.getId(), new ApiCallback<List<AddressInfo>>() {
                            @Override
                            public void onApiSuccess(List<AddressInfo> data) {
                                // The row is removed only after the server confirms; the position
                                // is the one captured when the row was bound.
                                mList.remove(itemPosition);
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            });

        alertView.show();

    }

    /**
     * Holds the row's views, looked up once per created holder so that binding only sets text,
     * images and listeners.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView consignee_view;
        TextView consignee_mobile_view;
        TextView address_detail_view;
        TextView check_default_address_text;

        ImageView default_address_icon;

        LinearLayout delete_image_layout;
        LinearLayout edit_image_layout;
        LinearLayout address_manager_item_layout;

        LinearLayout set_default_address_layout;

        MyHolder(View itemView) {
            super(itemView);

            consignee_view = (TextView) itemView.findViewById(R.id.consignee_view);
            consignee_mobile_view = (TextView) itemView.findViewById(R.id.consignee_mobile_view);
            address_detail_view = (TextView) itemView.findViewById(R.id.address_detail_view);
            check_default_address_text = (TextView) itemView.findViewById(R.id.check_default_address_text);

            default_address_icon = (ImageView) itemView.findViewById(R.id.default_address_icon);

            delete_image_layout = (LinearLayout) itemView.findViewById(R.id.delete_image_layout);
            edit_image_layout = (LinearLayout) itemView.findViewById(R.id.edit_image_layout);
            address_manager_item_layout = (LinearLayout) itemView.findViewById(R.id.address_manager_item_layout);

            set_default_address_layout = (LinearLayout) itemView.findViewById(R.id.set_default_address_layout);

        }
    }
}
