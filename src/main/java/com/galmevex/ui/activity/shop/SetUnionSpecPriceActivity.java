/*
 * Screen for setting a union price and a group-buy deposit for each spec of one product. initUI
 * reads the two extras that start passes, and showGoodsInfo fills the header from GoodsInfo, or
 * from UnionGoods when GoodsInfo is absent. It turns every spec into a UnionSpecPriceModel, and
 * showSpecPriceLayout draws one editable row per model. Text watchers write each edit straight
 * back into its model, so mUnionSpecPriceModels is the one state that onViewClicked checks,
 * uploads and, on success, posts as a sticky event before returning RESULT_OK.
 */
package com.galmevex.ui.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.goods.GoodsInfo;
import com.galmevex.bean.goods.GoodsSpecInfo;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.bean.goods.UnionSpecPriceModel;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置联盟规格价格
 */
public class SetUnionSpecPriceActivity extends BaseActivity {


    @Bind(R.id.tool_bar)
    CommonTitleBar mToolBar;
    @Bind(R.id.list_view)
    LinearLayout mListView;
    @Bind(R.id.root_view)
    LinearLayout mRootView;
    @Bind(R.id.product_img)
    ImageView mGoodsImg;
    @Bind(R.id.product_name)
    TextView mGoodsNameText;
    @Bind(R.id.goods_price)
    TextView mGoodsPriceText;
    private GoodsInfo mGoodsInfo;
    private UnionGoods mUnionGoods;
    /**
     * Holds one model per spec, in the spec list's order. The row watchers change these objects,
     * and the upload reads them.
     */
    private List<UnionSpecPriceModel> mUnionSpecPriceModels = new ArrayList<>();

    /**
     * Opens the screen for a result with request code 4120, so the caller receives RESULT_OK for
     * that code once the prices are saved. data goes in as a Serializable extra and unionGoods as
     * a Parcelable one, matching how initUI reads them back.
     */
    public static void start(Activity context, GoodsInfo data, UnionGoods unionGoods) {
        Intent starter = new Intent(context, SetUnionSpecPriceActivity.class);
        starter.putExtra("data", data);
        starter.putExtra("union_goods", unionGoods);
        context.startActivityForResult(starter, 4120);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.set_union_spec_price_activity;
    }

    @Override
    protected void initUI() {
        mGoodsInfo = (GoodsInfo) getIntent().getSerializableExtra("data");
        mUnionGoods = (UnionGoods) getIntent().getParcelableExtra("union_goods");

        mToolBar.setLeftTextClickListener(this);
        showGoodsInfo();
        // Giving the title bar focus keeps the cursor out of the price fields when the screen
        // first opens.
        mToolBar.setFocusable(true);
        mToolBar.setFocusableInTouchMode(true);
        mToolBar.requestFocus();
    }

    /**
     * GoodsInfo wins when it is present; otherwise the header and specs come from UnionGoods,
     * which uses goods_pic and market_price instead. Models are appended without clearing the
     * list, so this is meant to run once, from initUI.
     */
    private void showGoodsInfo() {
        if (mGoodsInfo != null) {
            BaseUtils.glideGoodsImg(mGoodsInfo.getGoods_img(), mGoodsImg);
            mGoodsNameText.setText(mGoodsInfo.getGoods_name());
            mGoodsPriceText.setText(String.format("原价：%s", mGoodsInfo.getPrice()));
            for (int i = 0; i < mGoodsInfo.getSpec_info().size(); i++) {
                GoodsSpecInfo goodsSpecInfo = mGoodsInfo.getSpec_info().get(i);
                mUnionSpecPriceModels.add(new UnionSpecPriceModel(goodsSpecInfo.getId(), goodsSpecInfo.getGoods_id(), BaseUtils.getGoodsSpecValue(goodsSpecInfo.getSpec1_value(), goodsSpecInfo.getSpec2_value()), goodsSpecInfo.getPrice(), goodsSpecInfo.getUnion_price(), goodsSpecInfo.getUnion_presell()));
            }
        } else {
            BaseUtils.glideGoodsImg(mUnionGoods.getGoods_pic(), mGoodsImg);
            mGoodsNameText.setText(mUnionGoods.getGoods_name());
            mGoodsPriceText.setText(String.format("原价：%s", mUnionGoods.getMarket_price()));
            for (int i = 0; i < mUnionGoods.getSpec_info().size(); i++) {
                GoodsSpecInfo goodsSpecInfo = mUnionGoods.getSpec_info().get(i);
                mUnionSpecPriceModels.add(new UnionSpecPriceModel(goodsSpecInfo.getId(), goodsSpecInfo.getGoods_id(), BaseUtils.getGoodsSpecValue(goodsSpecInfo.getSpec1_value(), goodsSpecInfo.getSpec2_value()), goodsSpecInfo.getPrice(), goodsSpecInfo.getUnion_price(), goodsSpecInfo.getUnion_presell()));
            }
        }
        showSpecPriceLayout();
        showContent();
    }

    private void showSpecPriceLayout() {
        // Clearing first means a later call rebuilds the rows instead of adding duplicates.
        mListView.removeAllViews();
        for (int i = 0; i < mUnionSpecPriceModels.size(); i++) {
            // Each row captures its own final model, so that row's watchers update that model and
            // no other.
            final UnionSpecPriceModel specPriceModel = mUnionSpecPriceModels.get(i);
            View content = LayoutInflater.from(this).inflate(R.layout.set_union_spec_price_adapter, null);
            TextView spec_name = (TextView) content.findViewById(R.id.spec_name);
            TextView spec_price = (TextView) content.findViewById(R.id.spec_price);
            EditText union_price_text = (EditText) content.findViewById(R.id.union_price_text);
            EditText union_pre_price_text = (EditText) content.findViewById(R.id.union_pre_price_text);
            spec_name.setText(specPriceModel.getSpec_text());
            spec_price.setText(specPriceModel.getSpec_price());
            // A union price is shown only when it parses to a positive number. For "12.5" the
            // field shows 12.5, while "0" or an empty value leaves the field blank. The model
            // keeps its value either way.
            if (!TextUtils.isEmpty(specPriceModel.getUnion_price()) && Double.valueOf(specPriceModel.getUnion_price()) > 0) {
                union_price_text.setText(specPriceModel.getUnion_price());
            }
            union_pre_price_text.setText(specPriceModel.getUnion_presell());
            CommonUtil.setEditViewSelectionEnd(union_price_text);
            CommonUtil.setEditViewSelectionEnd(union_pre_price_text);
            // Watchers are added after the initial setText calls, so filling the fields does not
            // pass through them. From then on each keystroke replaces the model's union price with
            // the field's full text, and clearing the field stores an empty string.
            union_price_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    specPriceModel.setUnion_price(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The deposit field follows the same pattern and feeds setUnion_presell.
            union_pre_price_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    specPriceModel.setUnion_presell(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            mListView.addView(content);
        }
    }

    @OnClick(R.id.next_step_btn)
    public void onViewClicked() {
        // Validation stops at the first spec that lacks either value and names that spec in the
        // toast. Nothing is sent until every model has both a union price and a deposit.
        for (int i = 0; i < mUnionSpecPriceModels.size(); i++) {
            UnionSpecPriceModel specPriceModel = mUnionSpecPriceModels.get(i);
            if (TextUtils.isEmpty(specPriceModel.getUnion_price())) {
                showToastError(String.format("请设置%s的联盟价格", specPriceModel.getSpec_text()));
                return;
            }
            if (TextUtils.isEmpty(specPriceModel.getUnion_presell())) {
                showToastError(String.format("请设置%s的团购预订金价格", specPriceModel.getSpec_text()));
                return;
            }
        }
        // The whole model list is sent as one JSON array, together with the token.
        ApiClient.getUnionApi().updateSpecprice(getToken(), ApiClient.toJsonArray(mUnionSpecPriceModels), new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                showToastSuccess("设置成功");
                // Because the event is sticky, the list also reaches subscribers that register
                // after this activity has finished.
                EventBus.getDefault().postSticky(mUnionSpecPriceModels);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
