/*
 * Shows a shop's membership application form, lets the user pick a service-fee option and one plan
 * from a server-supplied list, and submits the choice to open a payment screen. Shop details come
 * from the launching intent or, when absent, from an asynchronous request; plan list and contract
 * text are loaded in initData. State is shared through is_tec_sel, is_level_sel, mShopInfo and
 * mShopLevelData, which the click handlers, the list adapter and submitMsg all read. A shop whose
 * is_pay is 1 gets its current plan preselected and every control disabled.
 */
package com.galmevex.ui.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.shop.ShopContract;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.bean.shop.ShopLevelData;
import com.galmevex.bean.shop.ShopVipOrder;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollListView;
import com.galmevex.enumerate.PayItemType;
import com.galmevex.enumerate.Type;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.order.OrderPayActivity;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.util.PopUtil;

import java.util.Locale;

public class ApplyPlatformActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.tv_contact_style)
    TextView tv_contact_style;
    @Bind(R.id.ck_tongyi)
    CheckBox mCkTongyi;
    @Bind(R.id.ck_chengruo)
    CheckBox mCkChengruo;
    @Bind(R.id.tv_tijiaoshenqing)
    TextView mTvTijiaoshenqing;
    @Bind(R.id.vip_level_sel)
    LinearLayout mVipLevelSel;
    @Bind(R.id.vip_tec_fee_sel)
    LinearLayout mVipTecFeeSel;
    @Bind(R.id.tv_ruzhuqiye)
    TextView mTvRuzhuqiye;
    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.tv_apply_num)
    TextView mTvApplyNum;
    @Bind(R.id.tv_contact_persion)
    TextView mTvContactPersion;
    @Bind(R.id.nianfei_select)
    CheckBox mNianfeiSelect;
    @Bind(R.id.tv_apply_contract)
    TextView mTvApplyContract;
    @Bind(R.id.vip_container)
    LinearLayout mVipContainer;
    @Bind(R.id.level_container)
    NoScrollListView mLevelContainer;
    @Bind(R.id.tv_vip_tec_fee)
    TextView mTvVipTecFee;
    private boolean is_tec_sel; //服务费是否选中
    private boolean is_level_sel = true; //是否选择套餐
    /**
     * Null until the intent extra is read or getShopInfo's callback arrives; showShopData and
     * showShopLevel both dereference it.
     */
    private ShopInfo mShopInfo;
    /**
     * Set only by the plan-list callback; submitMsg treats null as "no plan chosen".
     */
    private ShopLevelData mShopLevelData;

    /**
     * A null shop is allowed; initUI then fetches the user's own shop. A non-null one travels as a
     * Parcelable extra under "shopInfo".
     */
    public static void start(Context context, ShopInfo one) {
        Intent intent = new Intent(context, ApplyPlatformActivity.class);
        intent.putExtra("shopInfo", one);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_platform;
    }

    @Override
    protected void initUI() {
        // Fills the form immediately when a ShopInfo was passed; otherwise showShopData runs later
        // from the network callback.
        mShopInfo = getIntent().getParcelableExtra("shopInfo");
        if (mShopInfo == null) {
            getShopInfo();
        } else {
            showShopData();
        }
        initView();
        // Listeners are attached after showShopData, so for an intent-supplied shop the
        // setChecked(true) calls in showShopData do not reach onCheckedChanged; that is why it
        // sets mVipContainer visible explicitly.
        initEvent();
    }

    private void getShopInfo() {
        ApiClient.getShopApi().getMyShop(getToken(), new ApiCallback<ShopInfo>() {
            @Override
            public void onApiSuccess(ShopInfo data) {
                mShopInfo = data;
                showShopData();
            }
        });
    }

    private void showShopData() {
        mTvRuzhuqiye.setText(mShopInfo.getShop_name());
        mTvApplyNum.setText(mShopInfo.getId() + "");
        tv_contact_style.setText(mShopInfo.getMobile());
        mTvContactPersion.setText(mShopInfo.getContact());

        // Already a paying member: show the current plan and lock the form
        if (mShopInfo.getIs_pay() == 1) {
            // Forces both flags to the paid state before changeVipState so the backgrounds and
            // plan-list visibility match an active membership.
            is_level_sel = true;
            is_tec_sel = mShopInfo.getHas_technical() == 1;
            changeVipState();
            mVipContainer.setVisibility(View.VISIBLE);
            mTvTijiaoshenqing.setEnabled(false);
            mTvTijiaoshenqing.setText("已是会员");
            mNianfeiSelect.setChecked(true);
            mCkChengruo.setChecked(true);
            mCkTongyi.setChecked(true);
            mCkChengruo.setEnabled(false);
            mCkTongyi.setEnabled(false);
            mNianfeiSelect.setEnabled(false);
            mVipTecFeeSel.setEnabled(false);
            mVipLevelSel.setEnabled(false);
        }
    }

    private void initEvent() {
        // Refresh re-runs initData, reloading plan list and contract.
        title.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        title.setRightStyleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtil.showPopupMsg(ApplyPlatformActivity.this, findViewById(R.id.setting_img));
            }
        });
        title.setLeftTextClickListener(this);
        mTvTijiaoshenqing.setOnClickListener(this);

        // mNianfeiSelect gets both listeners: checked changes toggle mVipContainer, and its clicks
        // reach onClick's default branch.
        mNianfeiSelect.setOnCheckedChangeListener(this);
        mVipLevelSel.setOnClickListener(this);
        mVipTecFeeSel.setOnClickListener(this);
        mNianfeiSelect.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showProgress();
        ApiClient.getShopApi().shoplevel_list(new ApiCallback<ShopLevelData>() {
            @Override
            public void onApiSuccess(ShopLevelData data) {
                mShopLevelData = data;
                showShopLevel();
            }
        });

        ApiClient.getShopApi().getContract(new ApiCallback<ShopContract>() {
            @Override
            public void onApiSuccess(ShopContract data) {
                showShopContract(data);

            }
        });
    }

    private void showShopLevel() {
        mTvVipTecFee.setText("技术服务费" + mShopLevelData.technical_fee);
        // For a paying shop, marks the plan whose id equals the shop's level so the list opens
        // with it checked.
        if (mShopInfo.getIs_pay() == 1) {
            for (int i = 0; i < mShopLevelData.shop_level_list.size(); i++) {
                ShopLevelData.ShopLevelList shopLevelList = mShopLevelData.shop_level_list.get(i);
                if (mShopInfo.getShop_level() == shopLevelList.id) {
                    shopLevelList.is_select = true;
                }
            }
        }
        mLevelContainer.setAdapter(new CommonListviewAdapter<ShopLevelData.ShopLevelList>(this, mShopLevelData.shop_level_list, R.layout.layout_shop_level_item) {
            @Override
            public void convert(ViewHolder holder, final ShopLevelData.ShopLevelList shopLevelList, int position) {
                CheckBox checkBox = (CheckBox) holder.getView(R.id.ck_level);
                if (mShopInfo.getIs_pay() == 1) {
                    checkBox.setEnabled(false);
                } else {
                    checkBox.setEnabled(true);
                }
                // The listener is cleared before setChecked, so recycled rows fill without firing
                // the previous row's handler and wiping the selection.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(shopLevelList.is_select);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Enforces single selection: all flags are cleared, then this row is set
                        // true even when the tap unchecked it, so tapping a checked box leaves it
                        // checked after the redraw. With three plans, tapping the second yields
                        // false, true, false.
                        for (int i = 0; i < mShopLevelData.shop_level_list.size(); i++) {
                            mShopLevelData.shop_level_list.get(i).is_select = false;
                        }
                        shopLevelList.is_select = true;

                        notifyDataSetChanged();
                    }
                });

                // The plan label is the name followed by its price in parentheses, e.g. name "A"
                // and price "99" give "A(99)".
                holder.setText(R.id.tv_level_name, shopLevelList.name + "(" + shopLevelList.price + ")");
                holder.setText(R.id.tv_level_info, shopLevelList.info);
                holder.getView(R.id.tv_level_info).setVisibility(shopLevelList.is_info_visiable ? View.VISIBLE : View.GONE);
                holder.setOnClickListener(R.id.tv_view_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles only this row's description; the flag lives on the list item, so
                        // it survives row recycling.
                        shopLevelList.is_info_visiable = !shopLevelList.is_info_visiable;
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void showShopContract(ShopContract data) {
        mTvApplyContract.setText(data.getContract());
    }

    private void initView() {
        title = (CommonTitleBar) findViewById(R.id.title);
        mTvTijiaoshenqing = (TextView) findViewById(R.id.tv_tijiaoshenqing);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first for every click, then the ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.vip_tec_fee_sel:
                is_tec_sel = !is_tec_sel;
                changeVipState();
                return;
            case R.id.vip_level_sel:
                is_level_sel = !is_level_sel;
                changeVipState();
                return;
            case R.id.tv_tijiaoshenqing:
                submitMsg();
                return;
            default:
                return;
        }
    }

    /**
     * Validates the form and requests a membership order; on success it opens the payment screen
     * with the amount to pay and closes this activity.
     */
    private void submitMsg() {

        int level_id = -1;
        String level_fee = "";

        // If several items were flagged, the last one wins; with no plan data the loop does not
        // run and level_id stays -1.
        for (int i = 0; mShopLevelData != null && i < mShopLevelData.shop_level_list.size(); i++) {
            if (mShopLevelData.shop_level_list.get(i).is_select) {
                level_id = mShopLevelData.shop_level_list.get(i).id;
                level_fee = mShopLevelData.shop_level_list.get(i).price;
            }
        }

        // Checks run in a fixed order and only the first failing one shows a message: service fee,
        // plan, contract agreement, then the second checkbox.
        if (!is_tec_sel) {
            showToastError("请选择技术不服务费");
        } else if (level_id == -1) {
            showToastError("请选择套餐");
        } else if (!mCkTongyi.isChecked()) {
            showToastError("请同意合同条款");
        } else if (!mCkChengruo.isChecked()) {
            showToastError("请勾选正品销售");
        } else {
            // One-element array so the callback can update the fee
            final String[] levelFeeHolder = {level_fee};
            ApiClient.getShopApi().setShopLevel(getToken(),
                    is_tec_sel ? Type.YES.getValue() : Type.NO.getValue(),
                    level_id, new ApiCallback<ShopVipOrder>() {
                        @Override
                        public void onApiSuccess(ShopVipOrder data) {
                            // With is_level_sel set, the amount is plan price plus technical_fee,
                            // formatted with two decimals under Locale.US so the separator is
                            // always a dot; price "1000" and fee "200" give "1200.00". Both
                            // strings must parse as numbers. Otherwise the plan price string is
                            // passed unchanged.
                            if (is_level_sel) {
                                levelFeeHolder[0] = String.format(Locale.US, "%.2f", Double.valueOf(levelFeeHolder[0])
                                        + Double.valueOf(mShopLevelData.technical_fee));
                            }
                            // pay_sn from the server response identifies the order to be paid.
                            OrderPayActivity.start(ApplyPlatformActivity.this, levelFeeHolder[0], data.getPay_sn(),
                                    "年费会员", PayItemType.SHOP);
                            showToastSuccess("申请成功");
                            finish();
                        }
                    });
        }
    }

    /**
     * Each selector's background shows its flag, and the plan list is shown only while
     * is_level_sel is true.
     */
    private void changeVipState() {
        mVipTecFeeSel.setBackgroundResource(is_tec_sel ? R.drawable.store_mana_serve_fee : R.drawable.store_mana_combo);
        mVipLevelSel.setBackgroundResource(is_level_sel ? R.drawable.store_mana_serve_fee : R.drawable.store_mana_combo);
        mLevelContainer.setVisibility(is_level_sel ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mVipContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);

    }
}
