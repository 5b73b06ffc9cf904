/*
 * Hosts a shop's goods by loading a FragmentDianpuShouye for the given shop into the fragment
 * container. start passes the shop id as an extra, and initData hands that id to the fragment
 * along with two false flags.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.ui.fragment.shop.FragmentDianpuShouye;

public class ShopHotGoodsActivity extends BaseActivity {
    public static void start(Context context, int shop_id) {
        Intent starter = new Intent(context, ShopHotGoodsActivity.class);
        starter.putExtra("shop_id", shop_id);
        context.startActivity(starter);
    }

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    private int mshopId;

    @Override
    protected int getLayoutId() {
        // The shop id is read here inside getLayoutId, not in initUI. A missing extra gives 0,
        // which initData then passes to the fragment.
        mshopId = getIntent().getIntExtra("shop_id", 0);

        return R.layout.fragment_container_activity;
    }

    @Override
    protected void initUI() {
        mToolbar.setLeftTextClickListener(this);
    }

    @Override
    protected void initData() {
        loadRootFragment(R.id.fragment_container, FragmentDianpuShouye.newInstance(mshopId, false, false));
    }
}
