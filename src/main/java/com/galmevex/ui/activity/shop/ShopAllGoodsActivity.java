/*
 * Shows a shop's full goods list in a hosted fragment, with a right-side popup for narrowing it.
 * start launches the screen for result with request code 4114, the code
 * ShopAddUnionGoodsActivity.onActivityResult handles, and passes the shop id as an extra. initData
 * hosts the list fragment. When the fragment asks for the popup, this activity shows it, dims the
 * window and sends the popup's selection back to the fragment.
 */
package com.galmevex.ui.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.popupwindow.RightPopupWindows;
import com.galmevex.listenter.OnRightPopListener;
import com.galmevex.ui.fragment.shop.FragmentQuanBuShangPin;

public class ShopAllGoodsActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    private FragmentQuanBuShangPin mToFragment;
    private RightPopupWindows rightpopuwindows;
    private int mshopId;

    public static void start(Activity context, int shop_id) {
        Intent starter = new Intent(context, ShopAllGoodsActivity.class);
        starter.putExtra("shop_id", shop_id);
        // The request code 4114 must match the check in the caller's onActivityResult.
        context.startActivityForResult(starter, 4114);
    }

    @Override
    protected int getLayoutId() {
        // The shop id is read here and defaults to 0 when the extra is missing.
        mshopId = getIntent().getIntExtra("shop_id", 0);
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void initUI() {
        mToolbar.setTitleText("全部商品");
        mToolbar.setLeftTextClickListener(this);
    }

    @Override
    protected void initData() {
        mToFragment = FragmentQuanBuShangPin.newInstance(mshopId, true, false);
        loadRootFragment(R.id.fragment_container, mToFragment);
        mToFragment.setOnRightListener(new OnRightPopListener() {
            @Override
            public void showRightPop() {
                // A new popup is built every time the fragment asks for one, and the field keeps
                // only the latest.
                rightpopuwindows = new RightPopupWindows(ShopAllGoodsActivity.this, mOnNextClickListener);
                rightpopuwindows.showAtLocation((android.view.View) findViewById(R.id.root_view),
                        Gravity.RIGHT, 0, 0);
                // The window is dimmed while the popup shows, and the dismiss listener below
                // restores it.
                rightpopuwindows.setWindowAlpa(true);
                rightpopuwindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        rightpopuwindows.setWindowAlpa(false);
                    }
                });
            }
        });
    }

    private RightPopupWindows.OnNextClickListener mOnNextClickListener = new RightPopupWindows.OnNextClickListener() {
        @Override
        public void onGetBrandId(String leibie, String pinpai) {
            // Passes both selected values through unchanged to the fragment's onSelectBrandId.
            mToFragment.onSelectBrandId(leibie, pinpai);
        }
    };
}
