/*
 * Shows an order confirmation screen in one of three modes chosen by the launching intent: a
 * single product from a goods page, several shop groups from the cart, or a union product paid in
 * full or by deposit. initUI reads the extras and builds either a ListView of per-shop rows or a
 * single union row, and initData loads the user's addresses and fills an address header. Coupon,
 * points and address choices come back through onActivityResult and are written into the shared
 * shop list at clickPostion, after which totals are recomputed. The order button posts one of
 * three API requests and, on success, opens the payment screen and finishes.
 */
package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.coupon.CouponInfo;
import com.galmevex.bean.goods.SpecPriceModel;
import com.galmevex.bean.goods.SpecPriceModelList;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.bean.order.AddOrderQuick;
import com.galmevex.bean.user.AddressInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.enumerate.PayItemType;
import com.galmevex.enumerate.UnionPayType;
import com.galmevex.event.UIEvent;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.mine.AddressListActivity;
import com.galmevex.ui.activity.mine.store.MineCouponActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class OrderConfirmActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    /**
     * Holds one entry per shop, each with that shop's SKUs plus the coupon, points and remark the
     * user picks. It has a single entry in goods-detail mode, holds the cart's list in cart mode,
     * and stays null in union mode.
     */
    private List<SpecPriceModelList> mSpecPriceModelLists;
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.total_amount_text)
    TextView mTotalAmountText;
    @Bind(R.id.create_order_btn)
    Button mCreateOrderBtn;
    private LayoutInflater mInflater;
    private TextView mNameText;
    private TextView mMobileText;
    private TextView mAddressText;
    private List<AddressInfo> mAddressInfoList;
    /**
     * The address the order will ship to; while it is null, onViewClicked refuses to submit and
     * onRestart reloads the address list.
     */
    private AddressInfo mAddressInfo;
    /**
     * Built once by generateAddressView and reused; later calls only refresh its text.
     */
    private View mAddressView;
    private LinearLayout mCreateAddressView;

    private CommonListviewAdapter<SpecPriceModelList> mAdapter;
    /**
     * Index into mSpecPriceModelLists of the shop row last tapped. It is set before the coupon or
     * points screen is launched so onActivityResult knows which shop the returned choice belongs
     * to.
     */
    private int clickPostion;
    /**
     * Mode flags set in initUI; at most one is true, and both false means union mode.
     */
    private boolean isFormGoodsDetail = false;
    private boolean isFormCart = false;
    @Bind(R.id.content_view)
    LinearLayout mContentView;
    @Bind(R.id.union_container)
    LinearLayout mUnionContainer;
    /**
     * Union-mode state, filled only when neither mode flag is set.
     */
    private UnionGoods mUnionGoods;
    private SpecPriceModelList mUnionSpecPriceModel;
    private UnionPayType mUnionPayType;
    @Bind(R.id.order_type)
    TextView mOrderType;
    @Bind(R.id.shipping_fee_tip)
    TextView mShippingFeeTip;

    /**
     * Goods-detail entry: a single shop group is sent with from_goods, and initUI wraps it in a
     * one-element list.
     */
    public static void start(Context context, SpecPriceModelList specPriceInfos) {
        Intent starter = new Intent(context, OrderConfirmActivity.class);
        starter.putExtra("from_goods", true);
        starter.putExtra("goods", specPriceInfos);
        context.startActivity(starter);
    }

    /**
     * Cart entry: the list is cast to ArrayList, so callers must pass an ArrayList or the cast
     * throws ClassCastException.
     */
    public static void start(Context context, List<SpecPriceModelList> specPriceModelLists) {
        Intent starter = new Intent(context, OrderConfirmActivity.class);
        starter.putParcelableArrayListExtra("goods", (ArrayList<? extends Parcelable>) specPriceModelLists);
        starter.putExtra("from_cart", true);
        context.startActivity(starter);
    }

    /**
     * Union entry: it sets neither from_goods nor from_cart, which is what sends initUI down the
     * union branch; the pay type travels as a Serializable extra.
     */
    public static void start(Context context, UnionGoods unionGoods, SpecPriceModelList specPriceInfos
            , UnionPayType unionPayType) {
        Intent starter = new Intent(context, OrderConfirmActivity.class);
        starter.putExtra("union", unionGoods);
        starter.putExtra("union_spec", specPriceInfos);
        starter.putExtra("pay_type", unionPayType);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_confirm_activity;
    }

    @Override
    protected void initUI() {
        // Each condition assigns its flag and tests it in one step. When from_goods is true the
        // else-if never runs, so isFormCart stays false.
        if (isFormGoodsDetail = getIntent().getBooleanExtra("from_goods", false)) {
            mSpecPriceModelLists = new ArrayList<>();
            mSpecPriceModelLists.add((SpecPriceModelList) getIntent().getParcelableExtra("goods"));
        } else if (isFormCart = getIntent().getBooleanExtra("from_cart", false)) {
            mSpecPriceModelLists = getIntent().getParcelableArrayListExtra("goods");
        } else {
            // The three union extras are read without null checks, so showUnionGoodsOrder relies
            // on all of them being present.
            mUnionGoods = (UnionGoods) getIntent().getParcelableExtra("union");
            mUnionSpecPriceModel = (SpecPriceModelList) getIntent().getParcelableExtra("union_spec");
            mUnionPayType = (UnionPayType) getIntent().getSerializableExtra("pay_type");
        }
        mInflater = LayoutInflater.from(this);
        mTitle.setLeftTextClickListener(this);

        // The address header is not built here; generateAddressView adds it from the address
        // request callbacks.
        if (isFormCart || isFormGoodsDetail) {
            showGoodsOrder();
        } else {
            showUnionGoodsOrder();
        }
    }

    /**
     * Inflates one union row with the shop name and the chosen SKUs, then labels the total as full
     * price or deposit to match mUnionPayType.
     */
    private void showUnionGoodsOrder() {
        View unionView = mInflater.inflate(R.layout.union_order_item, null, false);
        TextView order_store_name = (TextView) unionView.findViewById(R.id.order_store_name);
        order_store_name.setText("店铺：" + mUnionGoods.getShop_name());
        LinearLayout goods_list_view = (LinearLayout) unionView.findViewById(R.id.goods_list_view);
        generateUnionGoodsItemView(goods_list_view);
        mUnionContainer.addView(unionView);
        // Any pay type other than ALL, including null, is shown as a deposit order, the same split
        // used when summing and submitting.
        if (mUnionPayType == UnionPayType.ALL) {
            mOrderType.setText("全额订购：");
        } else {
            mOrderType.setText("预订金：");
        }
        showUnionOrderTotalPrice();
    }

    /**
     * Binds one list row per shop. convert runs each time a row is shown, so every row rebuilds
     * its SKU views and rebinds its listeners with its current position.
     */
    private void showGoodsOrder() {
        mAdapter = new CommonListviewAdapter<SpecPriceModelList>(this
                , mSpecPriceModelLists, R.layout.order_confirm_item) {
            @Override
            public void convert(ViewHolder holder, SpecPriceModelList specPriceModelList, int position) {
                holder.setText(R.id.order_store_name, "店铺：" + specPriceModelList
                        .getSimpleShopInfo().getShop_name());
                // The store header, delivery, coupon and points areas all share
                // OnOrderItemClickListener, which records the row position before acting.
                holder.setOnClickListener(R.id.store_layout, new OnOrderItemClickListener(position));//店铺
                generateGoodsItemView((ViewGroup) holder.getView(R.id.goods_list_view), specPriceModelList);
                holder.setText(R.id.goods_num_text, String.format("共%s件商品", getShopGoodsTotalNum(specPriceModelList)));
                holder.setText(R.id.goods_total_price, String.format("￥%s", getShopGoodsTotalPrice(specPriceModelList
                        .getSpecPriceModels())));
                holder.setOnClickListener(R.id.express_delivery_view, new OnOrderItemClickListener(position));
                String baseAmount = getShopGoodsTotalPrice(specPriceModelList.getSpecPriceModels());
                //商品总价
                holder.setText(R.id.base_order_amount, baseAmount);

                //单个店铺的运费
                holder.setText(R.id.logisticsFee_text, getShippingFee(specPriceModelList) > 0 ?
                        String.format("￥" + specPriceModelList.getShippingFee()) : "包邮");
                holder.setOnClickListener(R.id.store_coupon_parent_layout, new OnOrderItemClickListener(position));
                holder.setOnClickListener(R.id.store_integral_parent_layout, new OnOrderItemClickListener(position));
                EditText editText = (EditText) holder.getView(R.id.remark_text);
                // Rows are recycled, so the watcher stored in the tag by an earlier binding is
                // removed before setText. Otherwise setting this shop's remark would fire the old
                // watcher and overwrite another shop's remark, and watchers would pile up.
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
                editText.setText(specPriceModelList.getRemark());
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every keystroke is copied into the model, which getRemarkParam later
                        // reads when submitting.
                        specPriceModelList.setRemark(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                editText.addTextChangedListener(watcher);
                editText.setTag(watcher);
                // A null coupon and zero points mean nothing is chosen; otherwise the saved
                // discount amounts are shown.
                CouponInfo couponInfo = specPriceModelList.getCouponInfo();
                if (couponInfo == null) {
                    holder.setText(R.id.coupon_text, "未选择");
                } else {
                    holder.setText(R.id.coupon_text, "已优惠￥" + couponInfo.getMoney());
                }

                int integral = specPriceModelList.getIntegral();
                if (integral == 0) {
                    holder.setText(R.id.integral_text, "未选择");
                } else {
                    holder.setText(R.id.integral_text, String.format("%s积分，省￥%s", specPriceModelList.getIntegral(),
                            specPriceModelList.getIntegralPrice()));
                }
                //单个店铺最后的 实付款的总价，包含 商品总价，减去优惠券，减济积分,加上运费
                holder.setText(R.id.order_amount_total, getShopOrderTotal(specPriceModelList));
            }
        };
        mListView.setAdapter(mAdapter);
        // Totals are computed from the model, not from the rows, so they are correct before any
        // row is drawn.
        showOrderTotalPrice();
    }

    /**
     * Adds up the quantity strings of one shop's SKUs, so quantities "2" and "3" give 5. A
     * non-numeric quantity throws NumberFormatException.
     */
    private int getShopGoodsTotalNum(SpecPriceModelList specPriceModelList) {
        int num = 0;
        List<SpecPriceModel> specPriceModels = specPriceModelList.getSpecPriceModels();
        for (int i = 0; i < specPriceModels.size(); i++) {
            num += Integer.valueOf(specPriceModels.get(i).getNum());
        }
        return num;
    }

    /**
     * Refreshes the bottom bar. It is called again after every coupon or points change because
     * neither the list nor the bar recalculates on its own.
     */
    private void showOrderTotalPrice() {
        mTotalAmountText.setText(getOrderPriceTotal());
        mShippingFeeTip.setText(String.format("(含运费：￥%s)", getShippingFeeTotal()));
    }

    /**
     * Union mode has no shipping tip; only the amount is set.
     */
    private void showUnionOrderTotalPrice() {
        mTotalAmountText.setText(getUnionOrderPriceTotal());
    }

    private String getUnionOrderPriceTotal() {
        return String.valueOf(StringUtil.formatProgress(getUnionrderTotalDouble()));
    }

    /**
     * Sums price times quantity over the union SKUs, using the union price when paying ALL and the
     * deposit price otherwise. For example, two of a SKU with a deposit of 50 give 100.0.
     */
    private Double getUnionrderTotalDouble() {
        double price = 0.00d;
        for (int i = 0; i < mUnionSpecPriceModel.getSpecPriceModels().size(); ++i) {
            SpecPriceModel specPriceModel = mUnionSpecPriceModel.getSpecPriceModels().get(i);
            String s;
            if (mUnionPayType == UnionPayType.ALL) {
                s = specPriceModel.getUnion_price();
            } else {
                s = specPriceModel.getUnion_presell();
            }
            String num = specPriceModel.getNum();
            price += (Double.valueOf(s) * Integer.valueOf(num));
        }
        return price;
    }

    /**
     * Builds the grand total by parsing back each shop's formatted total string, so it uses the
     * same figures shown in each row. For example, shop totals 16.5 and 30 give 46.5 before
     * formatting.
     */
    private String getOrderPriceTotal() {
        double price = 0.00d;
        for (int i = 0; i < mSpecPriceModelLists.size(); ++i) {
            price += Double.valueOf(getShopOrderTotal(mSpecPriceModelLists.get(i)));
        }
        return String.valueOf(StringUtil.formatProgress(price));
    }

    /**
     * 单个店铺最后的 实付款的总价，包含 商品总价，减去优惠券，减济积分,加上运费
     */
    private String getShopOrderTotal(SpecPriceModelList specPriceModelList) {
        return String.valueOf(StringUtil.formatProgress(getShopOrderTotalDouble(specPriceModelList)));
    }

    /**
     * 单个店铺最后的 实付款的总价，包含 商品总价，减去优惠券，减济积分,加上运费
     */
    private Double getShopOrderTotalDouble(SpecPriceModelList specPriceModelList) {
        CouponInfo couponInfo = specPriceModelList.getCouponInfo();
        double integralPrice = specPriceModelList.getIntegralPrice();
        double shippingFee = getShippingFee(specPriceModelList);
        if (couponInfo == null) {
            return getShopGoodsTotalPriceDouble(specPriceModelList.getSpecPriceModels()) - integralPrice + shippingFee;
        } else {
            return getShopGoodsTotalPriceDouble(specPriceModelList.getSpecPriceModels())
                    - Double.valueOf(couponInfo.getMoney()) - integralPrice + shippingFee;
        }
    }

    /**
     * Adds each shop's shipping fee and formats the sum with two decimals, so 3 and 5.5 give
     * "8.50".
     */
    private String getShippingFeeTotal() {
        double fee = 0.00d;
        for (int i = 0; i < mSpecPriceModelLists.size(); ++i) {
            fee += getShippingFee(mSpecPriceModelLists.get(i));
        }
        return String.format("%.2f", fee);
    }

    /**
     * 单独的某一个店铺的运费
     */
    private Double getShippingFee(SpecPriceModelList specPriceModelList) {
        // A fee that Double.valueOf cannot parse throws NumberFormatException, which reaches every
        // caller, including the adapter's convert.
        return Double.valueOf(specPriceModelList.getShippingFee());
    }

    /**
     * 商品单价乘以数量的总和
     */
    private double getShopGoodsTotalPriceDouble(List<SpecPriceModel> specPriceModels) {
        double price = 0.00d;
        for (int i = 0; i < specPriceModels.size(); ++i) {
            SpecPriceModel specPriceModel = specPriceModels.get(i);
            String spec_price = specPriceModel.getSpec_price();
            String num = specPriceModel.getNum();
            price += (Double.valueOf(spec_price) * Integer.valueOf(num));
        }
        return price;
    }

    private String getShopGoodsTotalPrice(List<SpecPriceModel> specPriceModels) {
        return String.valueOf(StringUtil.formatProgress(getShopGoodsTotalPriceDouble(specPriceModels)));
    }

    /**
     * 动态生成 一个店铺的 商品 下的所有SKU
     */
    private void generateGoodsItemView(ViewGroup view, SpecPriceModelList specPriceModelList) {
        // The container comes from a recycled row, so old SKU views are cleared before one view
        // per SKU is added.
        view.removeAllViews();
        List<SpecPriceModel> specPriceModels = specPriceModelList.getSpecPriceModels();
        for (int i = 0; i < specPriceModels.size(); ++i) {
            View goodsItemView = mInflater.inflate(R.layout.order_confirm_goods_item, null, false);
            ImageView goodsImg = (ImageView) goodsItemView.findViewById(R.id.goods_image);
            TextView goodsName = (TextView) goodsItemView.findViewById(R.id.goods_name);
            TextView goodsPrice = (TextView) goodsItemView.findViewById(R.id.goods_base_amount);
            TextView goods_sku = (TextView) goodsItemView.findViewById(R.id.goods_sku);
            TextView goods_number = (TextView) goodsItemView.findViewById(R.id.goods_number);
            BaseUtils.glideGoodsImg(specPriceModels.get(i).getGoods_img(), goodsImg);
            goodsName.setText(specPriceModels.get(i).getGoods_name());
            goodsPrice.setText(specPriceModels.get(i).getSpec_price());
            goods_sku.setText(BaseUtils.getGoodsSpecValue(specPriceModels.get(i).getSpec_value1()
                    , specPriceModels.get(i).getSpec_value2()));
            goods_number.setText(specPriceModels.get(i).getNum());
            view.addView(goodsItemView);
        }
    }


    /**
     * 动态生成 联盟商品 下的所有SKU
     */
    private void generateUnionGoodsItemView(ViewGroup view) {
        // Every union SKU view reuses the union goods picture and name; only price, spec and
        // quantity differ per SKU.
        view.removeAllViews();
        List<SpecPriceModel> specPriceModels = mUnionSpecPriceModel.getSpecPriceModels();
        for (int i = 0; i < specPriceModels.size(); ++i) {
            SpecPriceModel specPriceModel = specPriceModels.get(i);

            View goodsItemView = mInflater.inflate(R.layout.order_confirm_goods_item, null, false);
            ImageView goodsImg = (ImageView) goodsItemView.findViewById(R.id.goods_image);
            TextView goodsName = (TextView) goodsItemView.findViewById(R.id.goods_name);
            TextView buyType = (TextView) goodsItemView.findViewById(R.id.buy_type);
            TextView goodsPrice = (TextView) goodsItemView.findViewById(R.id.goods_base_amount);
            TextView goods_union_price = (TextView) goodsItemView.findViewById(R.id.goods_union_price);
            TextView goods_sku = (TextView) goodsItemView.findViewById(R.id.goods_sku);
            TextView goods_number = (TextView) goodsItemView.findViewById(R.id.goods_number);


            BaseUtils.glideGoodsImg(mUnionGoods.getGoods_pic(), goodsImg);
            goodsName.setText(mUnionGoods.getGoods_name());
            // Each SKU view always shows both the deposit price and the union price, whatever pay
            // type was chosen.
            buyType.setText("预订金: ");
            goodsPrice.setText(specPriceModel.getUnion_presell());
            goods_union_price.setText("联盟价: ￥" + specPriceModel.getUnion_price());
            goods_sku
                    .setText(BaseUtils.getGoodsSpecValue(specPriceModel.getSpec_value1(), specPriceModel.getSpec_value2()));
            goods_number.setText(specPriceModel.getNum() + "");
            view.addView(goodsItemView);
        }
    }

    @Override
    protected void initData() {
        // Every outcome ends in generateAddressView, so the address header appears even when
        // loading fails, and it then shows the create-address prompt if no address is held.
        ApiClient.getUserApi().getUserAddressList(getToken(), new ApiCallback<List<AddressInfo>>() {
            @Override
            public void onApiSuccess(List<AddressInfo> data) {
                mAddressInfoList = data;
                showUserAddress();
            }

            @Override
            public void onApiError(Result result) {
                super.onApiError(result);
                generateAddressView();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                super.failure(retrofitError);
                generateAddressView();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when no address is held yet, for example after the user leaves to create
        // one; an address already chosen is kept.
        if (mAddressInfo == null) {
            initData();
        }
    }

    /**
     * Picks the first address whose is_default is 1. If the list is non-empty but has no default,
     * mAddressInfo keeps whatever it held before; an empty or null list clears it.
     */
    private void showUserAddress() {
        if (mAddressInfoList != null && mAddressInfoList.size() > 0) {
            for (int i = 0; i < mAddressInfoList.size(); ++i) {
                if (mAddressInfoList.get(i).getIs_default() == 1) {
                    mAddressInfo = mAddressInfoList.get(i);
                    break;
                }
            }
        } else {
            mAddressInfo = null;
        }
        generateAddressView();
    }

    private void generateAddressView() {
        // The header is created and inserted only once: as a ListView header in goods and cart
        // modes, or at index 0 of the union container so it sits above the union row.
        if (mAddressView == null) {
            mAddressView = mInflater.inflate(R.layout.order_confirm_address, null, false);
            mNameText = (TextView) mAddressView.findViewById(R.id.name_text);
            mMobileText = (TextView) mAddressView.findViewById(R.id.mobile_text);
            mAddressText = (TextView) mAddressView.findViewById(R.id.address_text);
            mCreateAddressView = (LinearLayout) mAddressView.findViewById(R.id.create_address_view);
            mAddressView.findViewById(R.id.order_address_view).setOnClickListener(this);
            mCreateAddressView.setOnClickListener(this);//新建地址
            if (isFormGoodsDetail || isFormCart) {
                mListView.addHeaderView(mAddressView);
            } else {
                mUnionContainer.addView(mAddressView , 0);
            }
        }
        // With no address the create-address prompt is shown and old text is cleared. Otherwise
        // the prompt is hidden and the address is joined from province, city, area and street with
        // no separators.
        if (mAddressInfo == null) {
            mCreateAddressView.setVisibility(View.VISIBLE);
            mNameText.setText("");
            mMobileText.setText("");
            mAddressText.setText("");
        } else {
            mCreateAddressView.setVisibility(View.GONE);
            mNameText.setText(mAddressInfo.getConsignee());
            mMobileText.setText(mAddressInfo.getMobile());
            mAddressText.setText(mAddressInfo.getProvince_text() + mAddressInfo.getCity_text() + mAddressInfo.getArea_text() + mAddressInfo
                    .getAddress());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Both the address panel and the create-address prompt open the same address list screen.
        switch (view.getId()) {
            case R.id.order_address_view://选择地址
            case R.id.create_address_view://新建地址
                AddressListActivity.start(this, true);
                break;
        }
    }


    @OnClick(R.id.create_order_btn)
    public void onViewClicked() {
        // An address is the only precondition checked here. The submit path then depends on the
        // mode flags, and showProgress is called right after the request is issued.
        if (mAddressInfo == null) {
            showToastError("请选择收货地址");
            return;
        }
        if (isFormGoodsDetail) {
            addOrderQuick();
        } else if (isFormCart) {
            //for cart ->orderConfirm
            addOrderFromCart();
        } else {
            addUnionOrder();
        }
        showProgress();
    }

    /**
     * 提交联盟商品订单
     */
    private void addUnionOrder() {
        ApiClient.getUnionApi().addOrderUnion(getToken(), mUnionGoods.getId(), mAddressInfo.getId()
                , mUnionPayType == UnionPayType.ALL ? 1 : 0, ApiClient.toJsonArray(mUnionSpecPriceModel.getSpecPriceModels())
                , new ApiCallback<AddOrderQuick>() {
                    @Override
                    public void onApiSuccess(AddOrderQuick data) {
                        OrderPayActivity.start(OrderConfirmActivity.this, mTotalAmountText.getText()
                                .toString(), data.getOrder_sn(), mUnionGoods.getGoods_name(),mUnionPayType == UnionPayType.ALL ? PayItemType.UNIONLAST : PayItemType.UNIONPRE);
                        finish();
                    }
                });
    }

    /**
     * Submits all shops at once: cart ids, a comma-joined coupon list, and per-shop points and
     * remark arrays. On success a sticky UPDATE_CART event is posted so a subscriber that
     * registers later still receives it, and the payment screen is titled with the first shop's
     * name.
     */
    private void addOrderFromCart() {
        ApiClient.getOrderApi().addOrder(getToken(), getCartIds(), mAddressInfo.getId(),
                getCouponParams(), getIntegralParams(), getRemarkParam(), new ApiCallback<AddOrderQuick>() {
                    @Override
                    public void onApiSuccess(AddOrderQuick data) {
                        EventBus.getDefault().postSticky(new UIEvent(UIEvent.UPDATE_CART));
                        OrderPayActivity.start(OrderConfirmActivity.this, mTotalAmountText.getText()
                                .toString(), data.getOrder_sn(), mSpecPriceModelLists.get(0).getSimpleShopInfo().getShop_name(),PayItemType.ORDER);
                        finish();
                    }
                });
    }

    /**
     * Goods-detail mode holds exactly one shop. The goods id is taken from its first SKU, and the
     * coupon id is sent as a string, or as an empty string when no coupon is chosen.
     */
    private void addOrderQuick() {
        SpecPriceModelList specPriceModelList = mSpecPriceModelLists.get(0);
        List<SpecPriceModel> specPriceModels = specPriceModelList.getSpecPriceModels();
        SpecPriceModel specPriceModel = specPriceModels.get(0);
        ApiClient.getOrderApi().addOrderQuick(getToken(), specPriceModel.getGoods_id(),
                ApiClient.toJsonArray(specPriceModels), mAddressInfo.getId(), specPriceModelList.getCouponInfo() == null ? "" : "" +
                        specPriceModelList.getCouponInfo().getCoupon_id(), getIntegralParams(specPriceModelList),
                specPriceModelList.getRemark(), new ApiCallback<AddOrderQuick>() {
                    @Override
                    public void onApiSuccess(AddOrderQuick data) {
                        OrderPayActivity.start(OrderConfirmActivity.this, mTotalAmountText.getText()
                                .toString(), data.getOrder_sn(), mSpecPriceModelLists.get(0).getSimpleShopInfo().getShop_name(),PayItemType.ORDER);
                        finish();
                    }
                });
    }

    /**
     * Joins the coupon ids of shops that have one, comma separated, so coupons on shops 0 and 2
     * with ids 7 and 9 give "7,9". Shops without a coupon leave no gap, so positions do not match
     * shop indexes, and no coupons gives an empty string.
     */
    private String getCouponParams() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mSpecPriceModelLists.size(); ++i) {
            SpecPriceModelList specPriceModelList = mSpecPriceModelLists.get(i);
            if (specPriceModelList.getCouponInfo() != null) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(specPriceModelList.getCouponInfo().getCoupon_id());//优惠券
            }
        }
        return sb.toString();
    }

    /**
     * Unlike the coupon list, this array and the points array keep one slot per shop in list
     * order, with an empty string where a shop has no remark or points.
     */
    private String[] getRemarkParam() {
        String[] strings = new String[mSpecPriceModelLists.size()];
        for (int i = 0; i < mSpecPriceModelLists.size(); ++i) {
            strings[i] = getRemarkParam(mSpecPriceModelLists.get(i));
        }
        return strings;
    }

    private String[] getIntegralParams() {
        String[] strings = new String[mSpecPriceModelLists.size()];
        for (int i = 0; i < mSpecPriceModelLists.size(); ++i) {
            strings[i] = getIntegralParams(mSpecPriceModelLists.get(i));
        }
        return strings;
    }

    /**
     * Zero or negative points give an empty string; otherwise the result is a JSON object, so shop
     * 5 using 200 points gives {"shop_id":5,"integral":200}. A JSONException is logged and also
     * yields an empty string.
     */
    private String getIntegralParams(SpecPriceModelList specPriceModelList) {
        String s;
        if (specPriceModelList.getIntegral() <= 0) {
            s = "";
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("shop_id", specPriceModelList.getSimpleShopInfo().getId());
                jsonObject.put("integral", specPriceModelList.getIntegral());
                s = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                s = "";
            }
        }
        return s;
    }

    /**
     * Same shape as the points parameter but keyed by remark; an empty or null remark gives an
     * empty string.
     */
    private String getRemarkParam(SpecPriceModelList specPriceModelList) {
        String s;
        if (TextUtils.isEmpty(specPriceModelList.getRemark())) {
            s = "";
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("shop_id", specPriceModelList.getSimpleShopInfo().getId());
                jsonObject.put("remark", specPriceModelList.getRemark());
                s = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                s = "";
            }
        }
        return s;
    }

    /**
     * Collects every SKU's specprice_id across all shops into one comma list and splits it, so ids
     * 11, 12 and 13 build "11,12,13," and give ["11","12","13"].
     */
    private String[] getCartIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mSpecPriceModelLists.size(); ++i) {
            List<SpecPriceModel> specPriceModels = mSpecPriceModelLists.get(i).getSpecPriceModels();
            for (int j = 0; j < specPriceModels.size(); ++j) {
                String specprice_id = specPriceModels.get(j).getSpecprice_id();
                sb.append(specprice_id);
                sb.append(",");
            }
        }
        String s = sb.toString();
        // Drops the trailing comma. With no SKUs the string is empty, nothing is deleted, and
        // split returns a single empty element.
        if (s.length() >= 2) {
            sb.delete(s.length() - 1, s.length());
        }
        return sb.toString().split(",");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, leaving the current choices unchanged.
        if (resultCode == RESULT_OK) {
            // The 4102 branch reads an AddressInfo, 4115 a CouponInfo, and 4116 a points count and
            // price. The coupon and points results apply to the shop at clickPostion.
            if (requestCode == 4102) {
                mAddressInfo = (AddressInfo) data.getSerializableExtra("data");
                generateAddressView();
            } else if (requestCode == 4115) {
                CouponInfo coupon = data.getParcelableExtra("data");
                // The returned coupon replaces the shop's previous one, and a null extra clears
                // it; both totals and rows are then refreshed.
                mSpecPriceModelLists.get(clickPostion).setCouponInfo(coupon);
                showOrderTotalPrice();
                mAdapter.notifyDataSetChanged();
            } else if (requestCode == 4116) {
                SpecPriceModelList specPriceModelList = mSpecPriceModelLists.get(clickPostion);
                int num = data.getIntExtra("num", 0);
                // A points count of 0, including a missing extra, leaves the shop's earlier points
                // in place; the bottom totals are refreshed either way.
                if (num != 0) {
                    double price = data.getDoubleExtra("price", 0.00);
                    specPriceModelList.setIntegral(num);
                    specPriceModelList.setIntegralPrice(price);
                    mAdapter.notifyDataSetChanged();
                }
                showOrderTotalPrice();
            }
        }
    }

    /**
     * Captures the row position at bind time, and each click first stores it in clickPostion so
     * results land on this shop.
     */
    private class OnOrderItemClickListener implements View.OnClickListener {
        private int postion;

        public OnOrderItemClickListener(int postion) {
            this.postion = postion;
        }

        @Override
        public void onClick(View v) {
            clickPostion = this.postion;
            int shop_id = mSpecPriceModelLists.get(postion).getSimpleShopInfo().getId();
            // The coupon and points screens receive the shop's current payable total, which
            // already includes any coupon or points chosen before. A tap on the delivery area only
            // records the position.
            switch (v.getId()) {
                case R.id.store_layout://店铺
                    ShopDetailActivity.start(OrderConfirmActivity.this, shop_id);
                    break;
                case R.id.store_integral_parent_layout://弹出框 选择积分抵用
                    OrderUseIntegralActivity.start(OrderConfirmActivity.this
                            , mSpecPriceModelLists.get(postion).getSimpleShopInfo().getShop_name()
                            , getShopOrderTotalDouble(mSpecPriceModelLists.get(postion)));
                    break;
                case R.id.store_coupon_parent_layout://选择优惠券
                    MineCouponActivity.start(OrderConfirmActivity.this, shop_id, true
                            , getShopOrderTotalDouble(mSpecPriceModelLists.get(postion)));
                    break;
            }
        }
    }
}
