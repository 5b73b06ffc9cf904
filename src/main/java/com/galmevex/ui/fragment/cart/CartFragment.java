/*
 * Shows the user's shopping cart as a grouped tree list, lets the user select items for checkout
 * or deletion, and keeps the bottom bar's count and total in step with that selection. Data goes
 * from requestCartData through the cart API into showCartContent, which builds a fresh item list
 * and adapter; the selection helpers then walk mTreeItems group by group. is_edit decides whether
 * the delete bar or the checkout bar is visible. Events on the default EventBus arrive only
 * between onStart and onStop and either refresh the totals or reload the cart after deletion or
 * login.
 */
package com.galmevex.ui.fragment.cart;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.galmevex.R;
import com.galmevex.base.BaseFragment;
import com.galmevex.bean.cart.CartItem;
import com.galmevex.bean.goods.SpecPriceModelList;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.event.CartEditEvent;
import com.galmevex.event.UIEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.order.OrderConfirmActivity;
import com.galmevex.ui.adapter.cart.CartGroupItem;
import com.galmevex.util.PopUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartFragment extends BaseFragment{

    @Bind(R.id.title)
    CommonTitleBar mTitleBar;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mRefreshLayout;
    @Bind(R.id.list_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.cart_layout)
    RelativeLayout mCartLayout;
    @Bind(R.id.progressView)
    LinearLayout mProgressView;
    @Bind(R.id.loading_empty_view)
    LinearLayout mLoadingEmpty;
    @Bind(R.id.loading_empty_msg_text)
    TextView mLoadingEmptyMsg;
    @Bind(R.id.loading_empty_btn)
    TextView mLoadingEmptyBtn;
    @Bind(R.id.balance_view)
    RelativeLayout mBalanceView;
    @Bind(R.id.balance_all_check_btn)
    Button mBallanceAllBtn;
    @Bind(R.id.total_amount_integer)
    TextView mBalanceAmount;
    @Bind(R.id.balance_btn)
    Button mBalanceBtn;
    @Bind(R.id.delete_view)
    RelativeLayout mDeleteView;
    @Bind(R.id.delete_all_check_btn)
    Button mDeleteAllBtn;
    @Bind(R.id.delete_btn)
    Button mDeleteBtn;


    /**
     * Starts false, so the checkout bar comes first; only toggleEditState flips it, and
     * showContent also reads it to pick the title bar's label.
     */
    private boolean is_edit = false; //是否可编辑（即显示删除界面）
    private boolean is_select_all = false; //是否全部被选中
    /**
     * Top-level items from the last successful, non-empty cart response. It stays null until
     * showCartContent has run, so the selection helpers below expect data to have loaded at least
     * once.
     */
    private List<TreeItem> mTreeItems;
    private TreeRecyclerAdapter mAdapter;

    /**
     * Hands the fragment an empty argument Bundle; no arguments are read back in this class.
     */
    public static CartFragment newInstance(){
        Bundle args = new Bundle();
        CartFragment fragment = new CartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife.bind has to run next because initView and
        // initRecyclerView both use the bound fields.
        View view = inflater.inflate(R.layout.shopping_cart_fragment, null);
        ButterKnife.bind(this,view);
        initView();
        initRecyclerView();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first cart request is issued here rather than in onCreateView.
        requestCartData();
    }

    /**
     * 实现请求购物车数据
     * 网络请求
     */
    private void requestCartData(){
        // When logged out, no request is made: the empty view switches to its login prompt and any
        // running pull-to-refresh is ended at once.
        if(BaseApp.isLogin()){
            ApiClient.getCartApi().getCartList(getToken(), new ApiCallback<List<CartItem>>() {
                @Override
                public void onApiSuccess(List<CartItem> data) {
                    // A null or empty list counts as an empty cart, and in both branches the
                    // refresh indicator is stopped after the views are updated.
                    if(data != null && data.size() > 0){
                        showContent();
                        showCartContent(data);
                    }else{
                        showEmpty();
                    }
                    mRefreshLayout.refreshComplete();
                }
            });
        }else {
            showEmpty();
            mRefreshLayout.refreshComplete();
        }
    }

    /**
     * 界面组装
     */
    private void showCartContent(List<CartItem> data){
        // Each call replaces both the item list and the adapter, so selection held by the previous
        // item objects is discarded on reload.
        mTreeItems = ItemHelperFactory.createTreeItemList(data, CartGroupItem.class, null);
        mAdapter = new TreeRecyclerAdapter();
        mAdapter.setType(TreeRecyclerType.SHOW_ALL);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setDatas(mTreeItems);
    }
    /**
     * 初始化基本信息
     */
    private void initView(){
        // A click on the title bar's right-hand style opens a popup anchored on its setting image,
        // while a click on its refresh text toggles edit mode.
        mTitleBar.setRightStyleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtil.showPopupMsg(CartFragment.this.getActivity(),v.findViewById(R.id.setting_img));
            }
        });
        mTitleBar.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditState(); //切换当前编辑标志
            }
        });
        //实现下拉刷新
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Besides reloading, this resets the bottom bar to nothing selected before the new
                // list arrives: both all-check icons unchecked, total 0.00 and count 0.
                requestCartData();
                showAllSelectByState(false);
                showTotalPrice("0.00");
                mBalanceBtn.setText("结算(0)");
            }
        });

    }
    private void initRecyclerView(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    //切换编辑的状态
    private void toggleEditState(){
        // After each toggle exactly one of the delete and checkout bars is visible, and the title
        // label reads edit outside edit mode and complete inside it.
        is_edit = !is_edit;
        mDeleteView.setVisibility(is_edit ? View.VISIBLE : View.GONE);
        mBalanceView.setVisibility(is_edit ? View.GONE : View.VISIBLE);
        mTitleBar.setRefreshText(!is_edit ? getString(R.string.edit) : getString(R.string.complete));
    }
    @OnClick({R.id.loading_empty_btn,R.id.balance_all_check_layout,
              R.id.balance_btn,R.id.delete_all_check_layout,R.id.delete_btn})
    public void onViewClicked(View view) {
        // Both all-check layouts run the same toggle, because the checkout and delete bars share
        // one selection state in the items.
        switch (view.getId()) {
            case R.id.loading_empty_btn:
                // When logged in, the empty-view button calls setSelected(0) if the host is
                // HomeActivity and otherwise finishes the host activity; when logged out it opens
                // login.
                if(BaseApp.isLogin()){
                    if(mContext instanceof HomeActivity){
                        ((HomeActivity)mContext).setSelected(0);
                    }else {
                        ((Activity)mContext).finish();
                    }
                }else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.balance_all_check_layout: //选择是否下单状态
                showBalanceAllCheckState();
                break;
            case R.id.balance_btn:
                balanceCart();
                break;
            case R.id.delete_all_check_layout: //删除所有的状态
                showBalanceAllCheckState();
                break;
            case R.id.delete_btn:
                deleteCart();
                break;
        }
    }
    private void balanceCart(){
        List<SpecPriceModelList> specPriceModelLists = getAllSelectGoodsForAddOrder();
        // A null result means some group returned no order list; that case ends silently, with no
        // toast and no navigation, while an empty list asks the user to pick goods.
        if(specPriceModelLists != null){
            if(specPriceModelLists.size() == 0){
                showToastError("请选择您要购买的商品");
            }else {
                OrderConfirmActivity.start(mContext,specPriceModelLists);
            }
        }
    }
    private void deleteCart(){
        // When every item is selected, the whole cart is cleared in one call and the empty view is
        // shown; otherwise only the selected cart ids are sent. A list with no groups also counts
        // as all selected, so it takes the clear branch.
        if(isAllItemSelected()){
            ApiClient.getCartApi().clearShopCart(getToken(), new ApiCallback<Void>() {
                @Override
                public void onApiSuccess(Void data) {
                    showToastSuccess("删除成功");
                    // Flag UPDATE_CART reaches this fragment's own subscriber, which reloads the cart.
                    EventBus.getDefault().post(new UIEvent(UIEvent.UPDATE_CART));
                    showEmpty();
                }
            });
        }else {
            List<String> input = getAllSelectCartIds();
            if(input.size() <= 0) {
                showToastError("请选择您要删除的商品");
            }else {
                // On success, the UPDATE_CART post makes this fragment's own subscriber reload the
                // list and reset the totals.
                ApiClient.getCartApi().delGoods(getToken(), ApiClient.formatListParams(input), new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void data) {
                        EventBus.getDefault().post(new UIEvent(UIEvent.UPDATE_CART));
                        showToastSuccess("删除成功");
                    }
                });
            }
        }
    }
    private void showBalanceAllCheckState(){
        // Toggles against the current full state. With some but not all items selected,
        // isAllItemSelected is false, so every item becomes selected; pressing again deselects
        // all. notifyDataSetChanged redraws rows whose check state changed outside the adapter.
        boolean is_all_item_selected = isAllItemSelected();
        setAllItemSelectState(!is_all_item_selected);
        showAllSelectByState(!is_all_item_selected);
        showSelectCount();
        showTotalPrice();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 底部
     */
    private void showSelectCount(){
        // The count is the number of selected cart ids across all groups: two ids in one group and
        // one in another give 结算(3).
        mBalanceBtn.setText("结算("+getAllSelectCartIds().size()+")");
    }

    private void showTotalPrice(){
        showTotalPrice(getSelectTotalPrice());
    }
    private void showTotalPrice(String totalPrice){
        mBalanceAmount.setText(totalPrice);
    }

    //获取购物车的所有价格数据
    private String getSelectTotalPrice(){
        // Sums each group's selected price and skips non-group entries; for groups at 12.5 and 3,
        // the total of 15.5 is returned as 15.50.
        Double price = 0d;
        for (int i = 0; i < mTreeItems.size(); i++) {
            TreeItem treeItem = mTreeItems.get(i);
            if(treeItem instanceof CartGroupItem){
                CartGroupItem cartGroupItem = (CartGroupItem) treeItem;
                price += cartGroupItem.getSelectPrice();
            }
        }
        return formatPrice(price);
    }
    private List<String> getAllSelectCartIds(){
        List<String> cartIds = new ArrayList<>();
        for (int i = 0; i < mTreeItems.size(); i++) {
            TreeItem treeItem = mTreeItems.get(i);
            if(treeItem instanceof CartGroupItem){
                CartGroupItem cartGroupItem = (CartGroupItem) treeItem;
                cartIds.addAll(cartGroupItem.getSelectTreeItemId());
            }
        }
        return cartIds;
    }
    /**
     * Groups whose selection has no spec prices are left out, so the list holds only groups with
     * something to order. Any group returning null aborts the whole collection with null.
     */
    private List<SpecPriceModelList> getAllSelectGoodsForAddOrder(){
        List<SpecPriceModelList> specPriceModelLists = new ArrayList<>();
        SpecPriceModelList specPriceModelList;
        for (int i = 0; i < mTreeItems.size(); i++) {
            TreeItem treeItem = mTreeItems.get(i);
            if(treeItem instanceof CartGroupItem){
                CartGroupItem cartGroupItem = (CartGroupItem) treeItem;
                specPriceModelList = cartGroupItem.getSelectGoodsForAddOrder();
                if(specPriceModelList == null){
                    return null;
                }else if(specPriceModelList.getSpecPriceModels().size() > 0){
                    specPriceModelLists.add(specPriceModelList);
                }
            }
        }
        return specPriceModelLists;
    }
    private String formatPrice(Double price){
        // The 0.00 pattern always gives two decimals, so 0 becomes 0.00 and 7.456 becomes 7.46.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        //构造方法的字符格式这里如果小数不足2位,会以0补足.
        String formatString = decimalFormat.format(price);
        return formatString;
    }
    /**
     * 根据状态改变全选按钮的图标
     * @param is_select true:全选 false:未全选
     */
    private void showAllSelectByState(boolean is_select){
        // Both bars' all-check buttons get the same icon, so they stay in step when edit mode
        // switches bars.
        mBallanceAllBtn.setBackgroundResource(is_select ? R.drawable.ico_queren : R.drawable.ico_queren_normal);
        mDeleteAllBtn.setBackgroundResource(is_select ? R.drawable.ico_queren : R.drawable.ico_queren_normal);
    }
    /**
     * 设置所有的Item选中或者不选中状态
     */
    private void setAllItemSelectState(boolean state){
        for (int i = 0; i < mTreeItems.size(); i++) {
            TreeItem treeItem = mTreeItems.get(i);
            //如果是店铺的状态
            if(treeItem == null) continue;
            if(treeItem instanceof CartGroupItem){
                CartGroupItem cartGroupItem = (CartGroupItem) treeItem;
                cartGroupItem.setAllChildsCheckState(state);
            }
        }
    }
    /**
     * 是否所有的Item都处于被选中的状态
     */
    private boolean isAllItemSelected(){
        // Starts true and only turns false at a group that is not fully checked, so an empty list,
        // or one with no groups, counts as all selected.
        boolean state = true;
        for (int i = 0; i < mTreeItems.size(); i++) {
            TreeItem treeItem = mTreeItems.get(i);
            //如果是店铺的状态
            if(treeItem == null) continue;
            if(treeItem instanceof CartGroupItem){
                CartGroupItem cartGroupItem = (CartGroupItem) treeItem;
                if(!cartGroupItem.isAllChildsChecked()){
                    state = false;
                }
            }
        }
        return state;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bindings are cleared in onDestroy, not onDestroyView, so the view fields stay set until
        // the fragment itself is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * 实现事件总线
     * @param editEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CartEditEvent editEvent) {
        // Only events whose number is 0 refresh the count and total; other values are ignored
        // here.
        if(editEvent.getNum() == 0){
            showSelectCount();
            showTotalPrice();
        }
    }
    /**
     * Priority 10 puts this ahead of lower-priority UIEvent subscribers on the same thread mode,
     * and sticky=true means a sticky UIEvent posted while this fragment was stopped is delivered
     * when it registers again.
     */
    @Subscribe(priority = 10,sticky=true,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UIEvent editEvent) {
        if(editEvent.flag == UIEvent.UPDATE_CART){
            // Reloads the cart and applies the same bottom-bar reset that pull-to-refresh uses.
            requestCartData();
            showAllSelectByState(false);
            showTotalPrice("0.00");
            mBalanceBtn.setText("结算(0)");
            // The UPDATE_CART sticky event is removed so it is not replayed on every onStart. LOGIN_SUCCESS is not
            // removed.
            EventBus.getDefault().removeStickyEvent(editEvent);
        }else if(editEvent.flag == UIEvent.LOGIN_SUCCESS){
            requestCartData();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the started state;
        // a sticky UIEvent still present is replayed at each registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示内容
     */
    private void showContent(){
        mProgressView.setVisibility(View.GONE);
        mLoadingEmpty.setVisibility(View.GONE);
        // Restores the title label that showEmpty clears, using the current edit state.
        mTitleBar.setRefreshText(!is_edit ? getString(R.string.edit) : getString(R.string.complete));
    }
    private void showEmpty(){
        mLoadingEmpty.setVisibility(View.VISIBLE);
        // A blank label hides the edit toggle's text while there is nothing to edit. The message
        // and button text follow the login state, matching the two branches for this button in
        // onViewClicked.
        mTitleBar.setRefreshText("");
        if(BaseApp.isLogin()){
            mLoadingEmptyBtn.setText("去逛逛");
            mLoadingEmptyMsg.setText("购物车还是空的喔");
        }else {
            mLoadingEmptyMsg.setText("您还没有登录");
            mLoadingEmptyBtn.setText("去登录");
        }
    }
}
