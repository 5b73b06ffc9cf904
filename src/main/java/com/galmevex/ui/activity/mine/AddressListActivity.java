/*
 * Shows the user's delivery addresses in a vertical RecyclerView with pull-to-refresh, and opens
 * CreateAddressActivity to add one. initUI sets up the list and the refresh handler. initData
 * fetches the list with the user's token and rebuilds the adapter. It runs on every pull and on
 * every onRestart, so coming back from another screen reloads the list. The last loaded list is
 * kept in a field, and it decides the flags given to the create screen.
 */
package com.galmevex.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.user.AddressInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.AddressListRecycleAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class AddressListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title)
    CommonTitleBar mTitleBar;
    @Bind(R.id.list_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    PtrClassicFrameLayout mRefreshLayout;
    private View view;
    private List<AddressInfo> list;
    private AddressListRecycleAdapter myRecycleAdapter;
    /**
     * Read from the launch intent in initUI; false when the extra is absent.
     */
    private boolean is_select;

    /**
     * 开启本页面
     *
     * @param context
     */
    public static void start(Activity context, boolean is_select) {
        Intent starter = new Intent(context, AddressListActivity.class);
        starter.putExtra("is_select", is_select);
        // The caller gets this screen's result under request code 4102.
        context.startActivityForResult(starter, 4102);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.address_list_activity;
    }

    @Override
    protected void initUI() {
        is_select = getIntent().getBooleanExtra("is_select", false);
        mTitleBar.setLeftTextClickListener(this);
        // The content container is kept so that each adapter built in initData receives it.
        view = findViewById(R.id.ll_content);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A pull runs the same load as onRestart. The indicator is closed in the success callback.
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads so that addresses added or changed in another screen appear when the user
        // returns here.
        initData();
    }

    @Override
    protected void initData() {
        ApiClient.getUserApi().getUserAddressList(getToken(), new ApiCallback<List<AddressInfo>>() {
            @Override
            public void onApiSuccess(List<AddressInfo> data) {
                // The refresh indicator is ended before the list is swapped.
                mRefreshLayout.refreshComplete();
                list = data;
                // A fresh adapter is built on every load that returns at least one address; a null
                // or empty result removes the current adapter.
                if (list != null && list.size() > 0) {
                    myRecycleAdapter = new AddressListRecycleAdapter(AddressListActivity.this, list, view);
                    mRecyclerView.setAdapter(myRecycleAdapter);
                } else {
                    mRecyclerView.setAdapter(null);
                }
            }
        });
    }

    @OnClick(R.id.create_address_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_address_btn://新建收货地址
                Intent intent = new Intent(this, CreateAddressActivity.class);
                // CreateAddressActivity reads these flags as its isDefalt value and sends it to
                // the server. It gets 0 when addresses are already loaded, and 1 when the list is
                // null or empty.
                if (list != null && list.size() > 0) {
                    intent.setFlags(0);
                } else {
                    intent.setFlags(1);
                }

                // Nothing here reads the result under code 200. The list reloads through onRestart
                // when this screen comes back to the front.
                startActivityForResult(intent, 200);
                break;
        }
    }

    public boolean isIs_select() {
        return is_select;
    }
}
