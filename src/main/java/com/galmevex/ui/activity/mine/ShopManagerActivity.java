/*
 * Builds the shop owner's management dashboard. The caller passes a shop id and a starting balance
 * through start(), and initUI reads them back. initView inflates a header, a zoom image and a
 * content view and hands them to a pull-to-zoom scroll view. initData then sends four independent
 * API requests whose callbacks fill in the shop picture, per-status order counts, incoming amount
 * and wallet balance, and onRestart repeats them. onClick sends each tapped view to another screen
 * by view id, but only once the shop info request has stored its result.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.finance.OrderMoney;
import com.galmevex.bean.order.OrderStatistical;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.bean.user.UserInfo;
import com.galmevex.customctrls.pulltozoomview.PullToZoomScrollViewEx;
import com.galmevex.enumerate.ShopOrderStatus;
import com.galmevex.enumerate.Type;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.mine.newgoods.UpLoadGoodsActivity;
import com.galmevex.ui.activity.mine.store.ApplyPlatformActivity;
import com.galmevex.ui.activity.mine.store.MineCouponActivity;
import com.galmevex.ui.activity.mine.store.ModifyStoreDataActivity;
import com.galmevex.ui.activity.mine.store.ModifyStorePhotoActivity;
import com.galmevex.ui.activity.mine.store.StoreProductManageActivity;
import com.galmevex.ui.activity.order.RefundOrdersActivity;
import com.galmevex.ui.activity.order.ShopOrdersActivity;
import com.galmevex.ui.activity.shop.ShopBillListActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.activity.shop.ShopUnionGoodsListActivity;
import com.galmevex.ui.activity.wallet.MineWalletActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.StringUtil;

import java.util.List;

/**
 * @desc 商家管理后台
 */
public class ShopManagerActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private LinearLayout my_wallet_layout;
    private TextView mComingAmount;
    private TextView mWalletAmount;
    private RelativeLayout to_do_layout;
    private TextView mToDoNumText;
    private TextView mToShipNumText;
    private TextView mHaveShippedNumText;
    private TextView mHaveReceivedNumText;
    private TextView mHaveDoneNumText;
    private TextView mAllOrdersNumText;
    private RelativeLayout to_ship_layout;
    private RelativeLayout have_shipped_layout;
    private RelativeLayout have_received_layout;
    private RelativeLayout have_done_layout;
    private RelativeLayout all_orders_layout;
    private RelativeLayout returning_layout;
    private RelativeLayout all_return_orders_layout;
    private TextView mReturningNumText;
    private TextView mAllReturnOrdersNumText;
    private RelativeLayout upload_product_layout;
    private RelativeLayout product_manage_layout;
    private RelativeLayout my_shop_layout;
    private LinearLayout annual_fee_layout;
    private LinearLayout coming_wallet_layout;
    private LinearLayout bill_list_layout;
    private LinearLayout modify_store_data_container;
    private LinearLayout ll_change_pic;
    private ImageView iv_zoom;
    /**
     * Set only by the getMyShop success callback. Until then it stays null, and onClick ignores
     * every tap.
     */
    private ShopInfo shopInfo;
    /**
     * The intent's int shop id kept as text. It is turned back into an Integer when the shop
     * detail screen opens.
     */
    private String shopid;

    /**
     * The extra keys "shop_id" and "balance" must match the ones initUI reads, or the defaults of
     * 0 are used.
     */
    public static void start(Context context, int shop_id, double balance) {
        Intent starter = new Intent(context, ShopManagerActivity.class);
        starter.putExtra("shop_id", shop_id);
        starter.putExtra("balance", balance);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    private double mBalance;


    @Override
    protected void initUI() {
        // Appending "" turns the int into a String, so a missing extra becomes "0".
        shopid = getIntent().getIntExtra("shop_id", 0) + "";
        // Shown at once as a placeholder. The getUserInfo callback in initData overwrites the same
        // view with the server balance.
        mBalance = getIntent().getDoubleExtra("balance", 0);
        // initView must run before initEvent, because initEvent calls setOnClickListener on fields
        // that only initView assigns.
        initView();
        initEvent();
        mWalletAmount.setText("￥" + StringUtil.formatProgress(mBalance));
    }

    /**
     * Left empty and without a super call, so the base class's status-bar setup does not run here.
     * initView makes the status bar transparent over the header instead.
     */
    @Override
    protected void setStatusBar() {

    }

    /**
     * Registers this activity for the views held in fields. The union-goods and coupon views have
     * no fields and are registered directly in initView.
     */
    private void initEvent() {
        rl_back.setOnClickListener(this);
        annual_fee_layout.setOnClickListener(this);
        my_wallet_layout.setOnClickListener(this);
        coming_wallet_layout.setOnClickListener(this);
        bill_list_layout.setOnClickListener(this);
        modify_store_data_container.setOnClickListener(this);
        to_do_layout.setOnClickListener(this);
        to_ship_layout.setOnClickListener(this);
        have_shipped_layout.setOnClickListener(this);
        have_received_layout.setOnClickListener(this);
        have_done_layout.setOnClickListener(this);
        all_orders_layout.setOnClickListener(this);
        returning_layout.setOnClickListener(this);
        all_return_orders_layout.setOnClickListener(this);
        upload_product_layout.setOnClickListener(this);
        product_manage_layout.setOnClickListener(this);
        my_shop_layout.setOnClickListener(this);
        ll_change_pic.setOnClickListener(this);
    }

    /**
     * The four requests are independent, so their callbacks can arrive in any order. Each writes
     * its own views, and only the success path is handled here.
     */
    @Override
    protected void initData() {
        ApiClient.getShopApi().getMyShop(getToken(), new ApiCallback<ShopInfo>() {
            @Override
            public void onApiSuccess(ShopInfo data) {
                // Storing the result before initShopInfo matters, because initShopInfo reads this
                // field rather than a parameter.
                shopInfo = data;
                initShopInfo();
            }
        });
        // The statistics list is turned into the eight counters by showShopTodoList.
        ApiClient.getOrderApi().getOrderStatistical(getToken(), Type.YES.getValue(), new ApiCallback<List<OrderStatistical>>() {
            @Override
            public void onApiSuccess(List<OrderStatistical> data) {
                showShopTodoList(data);
            }
        });
        ApiClient.getFinanceApi().orderMoney(getToken(), new ApiCallback<OrderMoney>() {
            @Override
            public void onApiSuccess(OrderMoney data) {
                mComingAmount.setText("￥" + StringUtil.formatProgress(data.getMoney()));
            }
        });
        ApiClient.getUserApi().getUserInfo(getToken(), new ApiCallback<UserInfo>() {
            @Override
            public void onApiSuccess(UserInfo data) {
                // Replaces the balance taken from the intent with the one from the user info
                // response.
                mWalletAmount.setText("￥" + StringUtil.formatProgress(data.getBalance()));
            }
        });
    }

    /**
     * Reloads everything when the user comes back to this screen, so the counts and amounts
     * reflect changes made in the screens opened from onClick.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    /**
     * Each counter is looked up by its numeric status code in the same list. A code that is absent
     * shows 0, and an empty list sets every counter to 0.
     */
    private void showShopTodoList(List<OrderStatistical> list) {
        //待付款订单条数
        setOrderStatic(mToDoNumText, getOrderNum(list, 0));
        //待发货订单条数
        setOrderStatic(mToShipNumText, getOrderNum(list, 1));
        //已发货订单条数
        setOrderStatic(mHaveShippedNumText, getOrderNum(list, 2));
        //交易成功订单条数
        setOrderStatic(mHaveReceivedNumText, getOrderNum(list, 3));
        //待评价订单条数
        setOrderStatic(mHaveDoneNumText, getOrderNum(list, 4));
        //全部订单条数
        setOrderStatic(mAllOrdersNumText, getOrderNum(list, -1));
        //退货订单条数
        setOrderStatic(mReturningNumText, getOrderNum(list, 61));
        //全部退货单
        setOrderStatic(mAllReturnOrdersNumText, getOrderNum(list, 6));

    }

    /**
     * String.valueOf is needed because TextView.setText(int) would treat the number as a string
     * resource id.
     */
    private void setOrderStatic(TextView tvTip, int count) {
        tvTip.setText(String.valueOf(count));
    }

    /**
     * The three layouts are inflated with no parent, so their children are found through the
     * inflated views rather than through the activity.
     */
    private void initView() {
        PullToZoomScrollViewEx scrollView = findViewById(R.id.scroll_view);
        // Header view that holds the back container and the change-picture button.
        View headView = LayoutInflater.from(this).inflate(R.layout.zoom_shop_manager_header_layout, null, false);
        rl_back = headView.findViewById(R.id.qizhi_container);
        ll_change_pic = headView.findViewById(R.id.change_pic_layout);

        // Zoom view whose image shows the shop picture once initShopInfo runs.
        View zoomView = LayoutInflater.from(this).inflate(R.layout.personal_zoom_view, null, false);
        iv_zoom = zoomView.findViewById(R.id.iv_zoom);

        // Content view holding the wallet amounts, order counters and management entries.
        View contentView = LayoutInflater.from(this).inflate(R.layout.zoom_shop_manager_content_layout, null, false);
        my_wallet_layout = contentView.findViewById(R.id.my_wallet_layout);
        mComingAmount = contentView.findViewById(R.id.coming_wallet_amount);
        mWalletAmount = contentView.findViewById(R.id.my_wallet_amount);
        to_do_layout = contentView.findViewById(R.id.to_do_layout);
        mToDoNumText = contentView.findViewById(R.id.to_do_num_text);
        mToShipNumText = contentView.findViewById(R.id.to_ship_num_text);
        mHaveShippedNumText = contentView.findViewById(R.id.have_shipped_num_text);
        mHaveReceivedNumText = contentView.findViewById(R.id.have_received_num_text);
        mHaveDoneNumText = contentView.findViewById(R.id.have_done_num_text);
        mAllOrdersNumText = contentView.findViewById(R.id.all_orders_num_text);
        mReturningNumText = contentView.findViewById(R.id.returning_num_text);
        mAllReturnOrdersNumText = contentView.findViewById(R.id.all_return_orders_num_text);
        to_ship_layout = contentView.findViewById(R.id.to_ship_layout);
        have_shipped_layout = contentView.findViewById(R.id.have_shipped_layout);
        have_received_layout = contentView.findViewById(R.id.have_received_layout);
        have_done_layout = contentView.findViewById(R.id.have_done_layout);
        all_orders_layout = contentView.findViewById(R.id.all_orders_layout);
        returning_layout = contentView.findViewById(R.id.returning_layout);
        all_return_orders_layout = contentView.findViewById(R.id.all_return_orders_layout);
        upload_product_layout = contentView.findViewById(R.id.upload_product_layout);
        product_manage_layout = contentView.findViewById(R.id.product_manage_layout);
        product_manage_layout = contentView.findViewById(R.id.product_manage_layout);
        my_shop_layout = contentView.findViewById(R.id.my_shop_layout);
        annual_fee_layout = contentView.findViewById(R.id.annual_fee_layout);
        coming_wallet_layout = contentView.findViewById(R.id.coming_wallet_layout);
        bill_list_layout = contentView.findViewById(R.id.bill_list_layout);
        modify_store_data_container = contentView.findViewById(R.id.modify_store_data_container);
        // These two entries are registered here and have no fields, so initEvent does not touch
        // them.
        contentView.findViewById(R.id.my_union_goods_layout).setOnClickListener(this);
        contentView.findViewById(R.id.my_coupon_layout).setOnClickListener(this);

        // The scroll view places the header, zoom and content views itself.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
        // Makes the status bar transparent over the header view. This takes the place of the empty
        // setStatusBar override.
        StatusBarUtil.setTransparentForImageView(this, headView);
    }

    /**
     * Called only from the getMyShop success callback, so shopInfo is non-null here.
     */
    private void initShopInfo() {
        //门头地址图片
        BaseUtils.glideAdImage(BaseUtils.getShopPic(shopInfo.getPic()), iv_zoom);
    }

    /**
     * Every branch, including the back container's finish(), waits for the shop info request to
     * succeed. Before that, taps do nothing.
     */
    @Override
    public void onClick(View v) {
        if (shopInfo != null) {
            // shopInfo为空会导致NULLPointException
            switch (v.getId()) {
                // The order screens take a ShopOrderStatus, and each tapped counter opens
                // ShopOrdersActivity with its own status value.
                case R.id.all_orders_layout:  //全部
                    ShopOrdersActivity.start(this, ShopOrderStatus.All);
                    break;

                // Both refund entries open RefundOrdersActivity, ALLREFUND here and REFUND for
                // returning_layout below.
                case R.id.all_return_orders_layout:  //全部退货单
                    RefundOrdersActivity.start(this, ShopOrderStatus.ALLREFUND);
                    break;

                // Passes the whole loaded ShopInfo object, not only its id.
                case R.id.annual_fee_layout:
                    //平台费
                    ApplyPlatformActivity.start(this, shopInfo);
                    break;

                case R.id.bill_list_layout:
                    //账单
                    ShopBillListActivity.start(this);
                    break;

                // Opens the photo editor with the shop's current picture from the loaded info.
                case R.id.change_pic_layout:
                    ModifyStorePhotoActivity.start(this, shopInfo.getPic());
                    break;

                case R.id.coming_wallet_layout:
                    //进账
                    ShopOrdersActivity.start(this, ShopOrderStatus.WAIT_DELIVERY);
                    break;

                case R.id.have_done_layout:
                    //评价
                    ShopOrdersActivity.start(this, ShopOrderStatus.EVALUATED);
                    break;

                case R.id.have_received_layout:
                    //已收货
                    ShopOrdersActivity.start(this, ShopOrderStatus.FINISH);
                    break;

                case R.id.have_shipped_layout:
                    //已发货
                    ShopOrdersActivity.start(this, ShopOrderStatus.WAIT_DELIVERY);
                    break;

                case R.id.modify_store_data_container:
                    //修改店铺
                    ModifyStoreDataActivity.start(this);
                    break;

                // Uses the id from the loaded shop info, not the id from the intent.
                case R.id.my_coupon_layout:
                    //我的优惠券
                    MineCouponActivity.start(this, shopInfo.getId(), false);
                    break;

                // Parses the text id back to an Integer. When the intent had no shop id this is 0.
                case R.id.my_shop_layout:
                    //商铺
                    ShopDetailActivity.start(this, Integer.valueOf(shopid), true);
                    break;

                case R.id.my_wallet_layout:
                    //钱包
                    MineWalletActivity.start(this, Type.YES);
                    break;

                // Also uses the loaded shop id, so product management follows the server's shop
                // rather than the intent value.
                case R.id.product_manage_layout:
                    //产品管理
                    StoreProductManageActivity.start(this, shopInfo.getId());
                    break;


                // The back button lives in the header view, and this activity handles it through
                // the same listener as the other entries.
                case R.id.qizhi_container:
                    finish();
                    break;

                case R.id.returning_layout:
                    RefundOrdersActivity.start(this, ShopOrderStatus.REFUND);
                    break;

                case R.id.to_do_layout:
                    ShopOrdersActivity.start(this, ShopOrderStatus.WAIT_PAY);
                    break;

                case R.id.to_ship_layout:
                    ShopOrdersActivity.start(this, ShopOrderStatus.WAIT_DELIVER);
                    break;

                case R.id.upload_product_layout:
                    UpLoadGoodsActivity.start(this);
                    break;

                case R.id.my_union_goods_layout:
                    ShopUnionGoodsListActivity.start(this);
                    break;

            }
        }

    }


    /**
     * Does a linear scan that returns the num of the first entry whose status text equals the
     * code. For example, code 61 is compared as "61" and code -1 as "-1". With no match, count
     * keeps its starting value of 0.
     */
    private int getOrderNum(List<OrderStatistical> orderStatisticals, int statusCopy) {
        int count = 0;
        for (int i = 0; i < orderStatisticals.size(); i++) {
            String status = orderStatisticals.get(i).getStatus();
            // Compares as strings because status comes back as text while the callers pass int
            // codes.
            if (status.equals(statusCopy + "")) {
                // Stops at the first match, so a later entry with the same status is not added to
                // the count.
                count = orderStatisticals.get(i).getNum();
                break;
            }
        }
        return count;
    }


}
