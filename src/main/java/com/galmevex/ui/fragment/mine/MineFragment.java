package com.galmevex.ui.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseFragment;
import com.galmevex.bean.msg.UnreadMessage;
import com.galmevex.bean.order.OrderStatistical;
import com.galmevex.bean.user.UserInfo;
import com.galmevex.chat.EmMessageNotify;
import com.galmevex.chat.EmUtils;
import com.galmevex.customctrls.CircleImageView;
import com.galmevex.customctrls.pulltozoomview.PullToZoomScrollViewEx;
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.enumerate.OrderType;
import com.galmevex.enumerate.PayStatus;
import com.galmevex.enumerate.Type;
import com.galmevex.event.UIEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.feedback.SubmitFeeBackActivity;
import com.galmevex.ui.activity.message.MessageActivity;
import com.galmevex.ui.activity.mine.AddressListActivity;
import com.galmevex.ui.activity.mine.MineCollectionActivity;
import com.galmevex.ui.activity.mine.MineEvaluateActivity;
import com.galmevex.ui.activity.mine.PersonalInformationActivity;
import com.galmevex.ui.activity.mine.SettingActivity;
import com.galmevex.ui.activity.mine.ShopManagerActivity;
import com.galmevex.ui.activity.mine.SignGetPointActivity;
import com.galmevex.ui.activity.mine.TopicManagementActivity;
import com.galmevex.ui.activity.mine.store.MineCouponActivity;
import com.galmevex.ui.activity.mine.store.StoreCertifyActivity;
import com.galmevex.ui.activity.order.MyOrdersActivity;
import com.galmevex.ui.activity.order.RefundOrdersActivity;
import com.galmevex.ui.activity.wallet.MineWalletActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.DensityUtil;
import com.galmevex.util.PrefereUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener, PullToZoomScrollViewEx.OnScrollListener {

    private View view;
    private RelativeLayout all_my_order;
    private RelativeLayout ll_wait_pay;
    private RelativeLayout ll_daifahuo;
    private RelativeLayout ll_sending_goods;
    private RelativeLayout ll_daipingjia;
    private RelativeLayout ll_wait_back_pay;
    private LinearLayout ll_store_manager;
    private LinearLayout ll_mine_jifen;
    private LinearLayout ll_youhuiquan;
    private LinearLayout ll_mine_store;
    private LinearLayout ll_mine_evaluate;
    private LinearLayout ll_mine_topic;
    private LinearLayout ll_mine_wallet;
    private LinearLayout ll_kefu;
    private LinearLayout ll_mine_address;
    private CircleImageView iv_user_head;
    private ImageView iv_header_setting;
    private ImageView iv_header_msg;
    private ImageView mIv_zoom;

    private ImageView iv_is_shopper;
    private TextView tv_user_name;
    private TextView mTvWaitPayNum;
    private TextView mTvWaitDeliver;
    private TextView mTvWaitDelivery;
    private TextView mTvWaitEvaluate;
    private TextView mTvWaitRefund;
    private PullToZoomScrollViewEx scrollView;

    private UserInfo userInfo;
    private View mProgress;
    /**
     * Set when a pull triggers a refresh and cleared when the scroll comes back near the top. This
     * stops one long pull from firing repeated requests.
     */
    private boolean isLoader = false;
    private TextView mUnionWaitPayText;
    private TextView mUnionPrePayText;
    private LinearLayout mUnionPrePayLayout;
    private LinearLayout mUnionWaitPayLayout;

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so any layout params on the root of fragment_mine are
        // ignored.
        view = inflater.inflate(R.layout.fragment_mine, null);

        initView(view);
        initEvent();
        showUpdateStatus();
        return view;
    }

    /**
     * Loads user data and registers the red dot with the chat notifier. That registration is
     * undone in onDestroyView.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
        EmMessageNotify.getInstance().addView(mRedDot);
    }

    private void initEvent() {
        all_my_order.setOnClickListener(this);
        ll_wait_pay.setOnClickListener(this);
        ll_daifahuo.setOnClickListener(this);
        ll_sending_goods.setOnClickListener(this);
        ll_daipingjia.setOnClickListener(this);
        ll_wait_back_pay.setOnClickListener(this);
        ll_store_manager.setOnClickListener(this);
        ll_mine_jifen.setOnClickListener(this);
        ll_youhuiquan.setOnClickListener(this);
        ll_mine_store.setOnClickListener(this);
        ll_mine_evaluate.setOnClickListener(this);
        ll_mine_topic.setOnClickListener(this);
        ll_kefu.setOnClickListener(this);
        ll_mine_address.setOnClickListener(this);
        iv_user_head.setOnClickListener(this);
        iv_header_setting.setOnClickListener(this);
        iv_header_msg.setOnClickListener(this);
        ll_mine_wallet.setOnClickListener(this);
        mUnionPrePayLayout.setOnClickListener(this);
        mUnionWaitPayLayout.setOnClickListener(this);
    }

    /**
     * Nothing is requested while logged out. The logged-out display comes from showLoginStatus.
     */
    protected void initData() {
        if (BaseApp.isLogin()) {
            getUserInfo();
        }
    }

    private void showLoginStatus() {
        if (!BaseApp.isLogin()) {
            iv_user_head.setImageResource(R.drawable.ico_touxiang);
            tv_user_name.setText("未登录");
            showShopStatus(false);
            showOrderStatic(null);
        }
    }

    /**
     * The settings dot shows whenever Bugly reports upgrade info, and hides when it reports none.
     */
    private void showUpdateStatus() {
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if (upgradeInfo == null) {
            mSettingRedDot.setVisibility(View.GONE);
        } else {
            mSettingRedDot.setVisibility(View.VISIBLE);
        }
    }

    private void getUserInfo() {
        ApiClient.getUserApi().getUserInfo(getToken(), new ApiCallback<UserInfo>() {
            @Override
            public void onApiSuccess(UserInfo data) {
                userInfo = data;
                initUser();
                dismiessProgress();
            }
        });
    }

    /**
     * The counts are fetched again every time the page becomes visible. showLoginStatus runs
     * afterwards but only changes anything when logged out.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BaseApp.isLogin()) {
            getUnReadMessage();
            getOrderStatistic();
        }
        // Resets the header, shop label and counts to the logged-out look.
        showLoginStatus();
    }

    private void getUnReadMessage() {
        ApiClient.getMessageApi().getNewMessageNum(
                ApiClient.toMap(new String[][]{{"token", getToken()}}),
                new ApiCallback<UnreadMessage>() {
                    @Override
                    public void onApiSuccess(UnreadMessage data) {
                        // The dot shows only for a positive unread count. The chat notifier is
                        // resumed after the dot is set.
                        if (data.getNum() > 0) {
                            mRedDot.setVisibility(View.VISIBLE);
                        } else {
                            mRedDot.setVisibility(View.GONE);
                        }
                        EmMessageNotify.getInstance().onResume();
                    }
                }
        );
    }


    private void getOrderStatistic() {
        ApiClient.getOrderApi().getOrderStatistical(getToken(), Type.NO.getValue(), new ApiCallback<List<OrderStatistical>>() {
            @Override
            public void onApiSuccess(List<OrderStatistical> data) {
                showOrderStatic(data);
                dismiessProgress();
            }
        });
    }

    /**
     * A null list gives 0 everywhere. The badges are then hidden and the union labels read, for
     * example, "待预付（0）". showLoginStatus uses this to clear the counts after logout.
     */
    private void showOrderStatic(List<OrderStatistical> data) {
        setOrderStatic(mTvWaitPayNum, getOrderNum(data, "g0"));
        setOrderStatic(mTvWaitDeliver, getOrderNum(data, OrderStatus.WAIT_DELIVER.getValue()));
        setOrderStatic(mTvWaitDelivery, getOrderNum(data, OrderStatus.WAIT_DELIVERY.getValue()));
        setOrderStatic(mTvWaitEvaluate, getOrderNum(data, OrderStatus.FINISH.getValue()));
        setOrderStatic(mTvWaitRefund, getOrderNum(data, OrderStatus.REFUNDING.getValue()));

        mUnionWaitPayText.setText(String.format("待预付（%s）", getOrderNum(data, "u0")));
        mUnionPrePayText.setText(String.format("待付尾款（%s）", getOrderNum(data, "u1")));
    }

    /**
     * The text is only written for positive counts. At zero the badge is hidden, so its old text
     * is never seen.
     */
    private void setOrderStatic(TextView tvTip, int num) {
        if (num > 0) {
            tvTip.setText(String.valueOf(num));
        }
        tvTip.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    private void initUser() {
        BaseUtils.glideAvatar(userInfo.getAvatar(), iv_user_head);
        // An empty banner resets the zoom image to the default. A non-empty one is only saved here
        // and is drawn by loadUserBanner.
        if (TextUtils.isEmpty(userInfo.getBanner())) {
            mIv_zoom.setImageResource(R.drawable.zoom_pic);
        } else {
            PrefereUtils.getInstance().saveUserBanner(userInfo.getBanner());
        }
        PrefereUtils.getInstance().saveAvatar(userInfo.getAvatar());
        // The shop id is stored only for shop_status 1, and 0 is stored otherwise.
        PrefereUtils.getInstance().saveMyShopId(userInfo.getShop_status()==1? userInfo.getShop_id():0);

        String nickname = userInfo.getUser_nickname();
        // An empty nickname, or one equal to the mobile number, is shown as the formatted mobile
        // number.
        if (TextUtils.isEmpty(nickname)) {
            nickname = BaseUtils.formatPhone(userInfo.getMobile());
        } else if (nickname.equals(userInfo.getMobile())) {
            nickname = BaseUtils.formatPhone(userInfo.getUser_nickname());
        }
        tv_user_name.setText(nickname);
        showShopStatus(userInfo.getShop_status() == 1 ? true : false);
        // Any status other than 1, -1 or 0, such as -2, leaves the previous icon in place.
        if (userInfo.getShop_status() == 1) {
            iv_is_shopper.setImageResource(R.drawable.shangjia);
        } else if (userInfo.getShop_status() == -1) {
            iv_is_shopper.setImageResource(R.drawable.daishenhe);
        } else if (userInfo.getShop_status() == 0) {
            iv_is_shopper.setImageResource(R.drawable.jinfeng);
        }
        updateEmUser();
    }

    /**
     * Both states use the same image, so only the label differs.
     */
    private void showShopStatus(boolean is_shop) {
        if (!is_shop) {
            img_store_manager.setImageResource(R.drawable.grzx_dianpuguanli);
            tv_store_manager.setText(getResources().getString(R.string.value_added_service_text));
        } else {
            img_store_manager.setImageResource(R.drawable.grzx_dianpuguanli);
            tv_store_manager.setText(getResources().getString(R.string.mine_store_manager));
        }
    }

    private void updateEmUser(){
        EmUtils.saveCurrentUserInfo(userInfo.getUser_nickname(), userInfo.getAvatar());
    }

    private void initView(View view) {
        loadViewForCode(view);
    }

    @Override
    public void onClick(View v) {
        // Every entry needs a login. Logged-out taps all go to the login screen.
        if (!BaseApp.isLogin()) {
            LoginActivity.start(mContext);
            return;
        }
        switch (v.getId()) {
            case R.id.all_my_order:
                MyOrdersActivity.start(mContext, OrderStatus.All);
                break;
            case R.id.ll_wait_pay:
                MyOrdersActivity.start(mContext, OrderStatus.WAIT_PAY, null, OrderType.COMMON);
                break;
            case R.id.ll_daifahuo:
                MyOrdersActivity.start(mContext, OrderStatus.WAIT_DELIVER);
                break;
            case R.id.ll_sending_goods:
                MyOrdersActivity.start(mContext, OrderStatus.WAIT_DELIVERY);
                break;
            case R.id.ll_daipingjia:
                MyOrdersActivity.start(mContext, OrderStatus.FINISH);
                break;
            case R.id.ll_wait_back_pay:
                RefundOrdersActivity.start(mContext,OrderStatus.REFUNDING);
                break;

            case R.id.union_wait_pay_layout:
                MyOrdersActivity.start(mContext, OrderStatus.WAIT_PAY, PayStatus.WAIT_PAY,OrderType.UNION);
                break;
            case R.id.union_pre_pay_layout:
                MyOrdersActivity.start(mContext, OrderStatus.WAIT_PAY,PayStatus.PRE_PAY,OrderType.UNION);
                break;

            case R.id.ll_store_manager:
                // Does nothing until getUserInfo has returned. Statuses -2 and -1 both open
                // certification, 0 only shows a toast, and any other value does nothing.
                if(userInfo != null){
                    if(-2 == userInfo.getShop_status()){
                        startActivity(new Intent(getActivity(), StoreCertifyActivity.class));
                    }else if(-1 == userInfo.getShop_status()){
                        startActivity(new Intent(getActivity(), StoreCertifyActivity.class));
                    }else if(userInfo.getShop_status() == 0){
                        showToastError("您的店铺已被禁用");
                    }else if (1 == userInfo.getShop_status()) {
                        ShopManagerActivity.start(mContext,userInfo.getShop_id(),userInfo.getBalance());
                    }
                }
                break;
            case R.id.ll_mine_jifen:
                SignGetPointActivity.start(mContext);
                break;
            case R.id.ll_youhuiquan:
                MineCouponActivity.start(_mActivity, -1, true);
                break;
            case R.id.ll_mine_wallet:
                MineWalletActivity.start(mContext, Type.NO);
                break;
            case R.id.ll_mine_store:
                MineCollectionActivity.start(mContext);
                break;
            case R.id.ll_mine_evaluate:
                MineEvaluateActivity.start(mContext);
                break;
            case R.id.ll_mine_topic:
                TopicManagementActivity.start(mContext);
                break;
            case R.id.ll_kefu:
                SubmitFeeBackActivity.start(mContext);
                break;
            case R.id.ll_mine_address:
                AddressListActivity.start((Activity) mContext, false);
                break;
            case R.id.iv_user_head:
                PersonalInformationActivity.start(mContext);
                break;
            case R.id.header_setting:
                SettingActivity.start(mContext);
                break;
            case R.id.header_msg:
                MessageActivity.start(mContext);
                break;
        }
    }

    private ImageView img_store_manager;
    private TextView tv_store_manager;
    private View mRedDot;
    private View mSettingRedDot;

    private void loadViewForCode(View view) {
        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        scrollView.setOnScrollListener(this);
        mProgress = view.findViewById(R.id.progress);

        View headView = LayoutInflater.from(getActivity()).inflate(
                R.layout.personal_head_view, null, false);
        iv_is_shopper = (ImageView) headView.findViewById(R.id.iv_is_shopper);
        tv_user_name = (TextView) headView.findViewById(R.id.tv_user_name);
        iv_user_head = (CircleImageView) headView.findViewById(R.id.iv_user_head);
        iv_header_setting = (ImageView) headView.findViewById(R.id.header_setting);
        iv_header_msg = (ImageView) headView.findViewById(R.id.header_msg);
        mRedDot = headView.findViewById(R.id.red_dot);
        mSettingRedDot = headView.findViewById(R.id.setting_red_dot);

        View zoomView = LayoutInflater.from(getActivity()).inflate(
                R.layout.personal_zoom_view, null, false);
        // The default image is set before loadUserBanner, so a cached banner replaces it and an
        // empty cache keeps the default.
        mIv_zoom =  (ImageView) zoomView.findViewById(R.id.iv_zoom);
        mIv_zoom.setImageResource(R.drawable.zoom_pic);
        loadUserBanner();
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.personal_content_view, null, false);
        all_my_order = (RelativeLayout) contentView.findViewById(R.id.all_my_order);
        ll_wait_pay = (RelativeLayout) contentView.findViewById(R.id.ll_wait_pay);
        ll_daifahuo = (RelativeLayout) contentView.findViewById(R.id.ll_daifahuo);
        ll_sending_goods = (RelativeLayout) contentView.findViewById(R.id.ll_sending_goods);
        ll_daipingjia = (RelativeLayout) contentView.findViewById(R.id.ll_daipingjia);
        ll_wait_back_pay = (RelativeLayout) contentView.findViewById(R.id.ll_wait_back_pay);
        ll_store_manager = (LinearLayout) contentView.findViewById(R.id.ll_store_manager);
        ll_mine_jifen = (LinearLayout) contentView.findViewById(R.id.ll_mine_jifen);
        ll_youhuiquan = (LinearLayout) contentView.findViewById(R.id.ll_youhuiquan);
        ll_mine_store = (LinearLayout) contentView.findViewById(R.id.ll_mine_store);
        ll_mine_evaluate = (LinearLayout) contentView.findViewById(R.id.ll_mine_evaluate);
        ll_mine_topic = (LinearLayout) contentView.findViewById(R.id.ll_mine_topic);
        ll_mine_wallet = (LinearLayout) contentView.findViewById(R.id.ll_mine_wallet);
        ll_kefu = (LinearLayout) contentView.findViewById(R.id.ll_kefu);
        ll_mine_address = (LinearLayout) contentView.findViewById(R.id.ll_mine_address);
        img_store_manager = (ImageView) contentView.findViewById(R.id.img_store_manager);
        tv_store_manager = (TextView) contentView.findViewById(R.id.tv_store_manager);
        // The three parts are inflated separately and handed to the scroll view. This method must
        // finish before initEvent and showUpdateStatus use the fields it sets.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
        mTvWaitPayNum = (TextView) contentView.findViewById(R.id.wait_pay_num);
        mTvWaitDeliver = (TextView) contentView.findViewById(R.id.wait_deliver_num);
        mTvWaitDelivery = (TextView) contentView.findViewById(R.id.wait_delivery_num);
        mTvWaitEvaluate = (TextView) contentView.findViewById(R.id.wait_evaluate_num);
        mTvWaitRefund = (TextView) contentView.findViewById(R.id.wait_refund_num);

        mUnionWaitPayLayout = (LinearLayout) contentView.findViewById(R.id.union_wait_pay_layout);
        mUnionPrePayLayout = (LinearLayout) contentView.findViewById(R.id.union_pre_pay_layout);
        mUnionWaitPayText = (TextView) contentView.findViewById(R.id.union_wait_pay_text);
        mUnionPrePayText = (TextView) contentView.findViewById(R.id.union_pre_pay_text);
    }

    private void loadUserBanner() {
        String userBanner = PrefereUtils.getInstance().getUserBanner();
        if (!TextUtils.isEmpty(userBanner)) {
            BaseUtils.glideAdImage(userBanner, mIv_zoom);
        }
    }

    /**
     * Returns the count of the first entry whose status matches, or 0 for a null list or no match.
     * Every entry's status must be non-null, because equals is called on it.
     */
    private int getOrderNum(List<OrderStatistical> orderStatisticals, String status) {
        if (orderStatisticals != null) {
            for (int i = 0; i < orderStatisticals.size(); i++) {
                String currentStatus = orderStatisticals.get(i).getStatus();
                if (currentStatus.equals(status)) {
                    return orderStatisticals.get(i).getNum();
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Sticky, so an event posted while unregistered (between onStop and onStart) is still
     * delivered on the next register. Each handled event is removed so it does not replay on every
     * onStart. Events with other flags stay sticky.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UIEvent uiEvent) {
        // This flag also reloads the banner from preferences, because initUser only saves a
        // non-empty banner and never draws it.
        if (uiEvent.flag == UIEvent.REFRESH_USER_INFO) {
            initData();
            loadUserBanner();
            EventBus.getDefault().removeStickyEvent(uiEvent);
        } else if (uiEvent.flag == UIEvent.LOGIN_SUCCESS) {
            initData();
            EventBus.getDefault().removeStickyEvent(uiEvent);
        }
    }

    /**
     * Registration is paired with onStop. EventBus throws if the same subscriber registers twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pull-to-refresh. A pull shows as a negative scrollY, and a refresh fires only past -120dp,
     * since the -117dp check always holds when the inner one does. isLoader allows one refresh per
     * pull and is cleared only once the view returns above -50, which is raw pixels, not dp. At
     * density 3.0, a refresh fires below -360px and re-arms above -50px.
     */
    @Override
    public void onScroll(int scrollY) {
        if (BaseApp.isLogin()){
            if (scrollY <= -DensityUtil.dip2px(mContext,117.0F)) {
                if (scrollY < -DensityUtil.dip2px(mContext,120.0F)) {
                    if (!isLoader){
                        initData();
                        showProgress();
                        isLoader = true;
                    }
                }
            }
            if (scrollY > -50) {
                isLoader = false;
            }
        }
    }

    /**
     * Unregisters the red dot before the view goes away, matching the addView in onLazyInitView.
     */
    @Override
    public void onDestroyView() {
        EmMessageNotify.getInstance().removeView(mRedDot);
        super.onDestroyView();
    }

    private void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Both the user-info and order-statistic callbacks call this, so whichever returns first hides
     * the spinner, 500ms later.
     */
    private void dismiessProgress() {
        mProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgress.setVisibility(View.GONE);
            }
        }, 500);
    }

}
