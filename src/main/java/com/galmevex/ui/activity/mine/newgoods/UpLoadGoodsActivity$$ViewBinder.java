/*
 * Binds the views of the upload-goods screen to the activity's fields, routes their clicks to the
 * activity's single onClick, and clears those fields again on unbind. bind looks up each id in the
 * source with findRequiredView, casts it into the matching field with castView, and gives each
 * clickable id a DebouncingOnClickListener that forwards to target.onClick. unbind nulls the same
 * fields it set. bind needs the layout inflated already, because every lookup is required and a
 * missing id makes it throw before later fields are set.
 */
package com.galmevex.ui.activity.mine.newgoods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.view.NestFullListView;
import com.galmevex.customctrls.widget.EditTextWithMaxNum;

/**
 * Generic over T so a subclass of the activity can reuse this binder. The direct field writes
 * depend on the activity's bound fields being non-private and in the same package.
 */
public class UpLoadGoodsActivity$$ViewBinder<T extends UpLoadGoodsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * finder abstracts how views are searched in source, which lets the same code serve an
     * activity or a view. The quoted descriptions are used only to build the error message when an
     * id is absent or its view has the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each click listener is therefore attached right
        // after its own lookup, before the next lookup overwrites the variable.
        View view;
        // This is the first lookup. If R.id.toolbar is not in the inflated layout,
        // findRequiredView throws here and none of the later fields get set.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'title'");
        // castView casts to the field's type, which is inferred from the assignment. A view of an
        // incompatible type makes it throw with the given description instead of failing later
        // with a bare ClassCastException.
        target.title = finder.castView(view, R.id.toolbar, "field 'title'");
        view = finder.findRequiredView(source, R.id.banner, "field 'convenientBanner'");
        // The cast to ConvenientBanner<String> is unchecked, so the String page type is only a
        // compile-time promise that the activity relies on when it passes its List<String> of
        // URLs.
        target.convenientBanner = (ConvenientBanner<String>) finder.castView(view, R.id.banner, "field 'convenientBanner'");
        // The description names both the field and the method because this view gets a field and a
        // click handler.
        view = finder.findRequiredView(source, R.id.upload_img_container, "field 'upload_img_container' and method 'onClick'");
        target.upload_img_container = finder.castView(view, R.id.upload_img_container, "field 'upload_img_container'");
        // DebouncingOnClickListener keeps one enabled flag shared by all its instances and
        // re-enables it with a post. A second tap on any of these views before that post runs is
        // dropped, so a fast double tap cannot open two child screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view, and the activity's onClick switches on its id. All eleven
                // listeners in this method can therefore forward to the same method.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.upload_img_btn, "field 'upload_img_btn'");
        target.upload_img_btn = finder.castView(view, R.id.upload_img_btn, "field 'upload_img_btn'");
        view = finder.findRequiredView(source, R.id.goods_name_text, "field 'goods_name_text'");
        target.goods_name_text = finder.castView(view, R.id.goods_name_text, "field 'goods_name_text'");
        view = finder.findRequiredView(source, R.id.category_layout, "field 'category_layout' and method 'onClick'");
        target.category_layout = finder.castView(view, R.id.category_layout, "field 'category_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.category_name, "field 'category_name'");
        target.category_name = finder.castView(view, R.id.category_name, "field 'category_name'");
        view = finder.findRequiredView(source, R.id.brand_container, "field 'brand_container' and method 'onClick'");
        target.brand_container = finder.castView(view, R.id.brand_container, "field 'brand_container'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.goods_brand_code, "field 'goods_brand_code'");
        target.goods_brand_code = finder.castView(view, R.id.goods_brand_code, "field 'goods_brand_code'");
        // The layout id cancle_select_brand goes into a field with a different name,
        // cancle_select_brand_text. The id passed here, not the field name, decides which view is
        // looked up.
        view = finder.findRequiredView(source, R.id.cancle_select_brand, "field 'cancle_select_brand_text' and method 'onClick'");
        target.cancle_select_brand_text = finder.castView(view, R.id.cancle_select_brand, "field 'cancle_select_brand_text'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.other_brand_container, "field 'other_brand_container'");
        target.other_brand_container = finder.castView(view, R.id.other_brand_container, "field 'other_brand_container'");
        view = finder.findRequiredView(source, R.id.goods_other_brand_code, "field 'goods_other_brand_code'");
        target.goods_other_brand_code = finder.castView(view, R.id.goods_other_brand_code, "field 'goods_other_brand_code'");
        view = finder.findRequiredView(source, R.id.specification_layout, "field 'specification_layout' and method 'onClick'");
        target.specification_layout = finder.castView(view, R.id.specification_layout, "field 'specification_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.specification_tip_text, "field 'specification_tip_text'");
        target.specification_tip_text = finder.castView(view, R.id.specification_tip_text, "field 'specification_tip_text'");
        view = finder.findRequiredView(source, R.id.uniform_price_container, "field 'uniform_price_container'");
        target.uniform_price_container = finder.castView(view, R.id.uniform_price_container, "field 'uniform_price_container'");
        view = finder.findRequiredView(source, R.id.input_price_text, "field 'input_price_text'");
        target.input_price_text = finder.castView(view, R.id.input_price_text, "field 'input_price_text'");
        view = finder.findRequiredView(source, R.id.input_shipfee_text, "field 'input_shipfee_text'");
        target.input_shipfee_text = finder.castView(view, R.id.input_shipfee_text, "field 'input_shipfee_text'");
        view = finder.findRequiredView(source, R.id.sale_area_tips, "field 'sale_area_tips'");
        target.sale_area_tips = finder.castView(view, R.id.sale_area_tips, "field 'sale_area_tips'");
        // goods_unit_input is declared as a TextView in the activity and also gets a click
        // handler. Tapping it opens the unit picker rather than accepting typed text;
        // package_unit_text below works the same way.
        view = finder.findRequiredView(source, R.id.goods_unit_input, "field 'goods_unit_input' and method 'onClick'");
        target.goods_unit_input = finder.castView(view, R.id.goods_unit_input, "field 'goods_unit_input'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.package_num_text, "field 'package_num_text'");
        target.package_num_text = finder.castView(view, R.id.package_num_text, "field 'package_num_text'");
        // The id resp_num goes into mRespNumText. As with the brand-cancel view, changing either
        // name alone breaks the pairing.
        view = finder.findRequiredView(source, R.id.resp_num, "field 'mRespNumText'");
        target.mRespNumText = finder.castView(view, R.id.resp_num, "field 'mRespNumText'");
        view = finder.findRequiredView(source, R.id.package_unit_text, "field 'package_unit_text' and method 'onClick'");
        target.package_unit_text = finder.castView(view, R.id.package_unit_text, "field 'package_unit_text'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.goods_buy_start_text, "field 'goods_buy_start_text'");
        target.goods_buy_start_text = finder.castView(view, R.id.goods_buy_start_text, "field 'goods_buy_start_text'");
        view = finder.findRequiredView(source, R.id.goods_buy_start_unit_tip, "field 'goods_buy_start_unit_tip'");
        target.goods_buy_start_unit_tip = finder.castView(view, R.id.goods_buy_start_unit_tip, "field 'goods_buy_start_unit_tip'");
        view = finder.findRequiredView(source, R.id.goods_buy_step_text, "field 'goods_buy_step_text'");
        target.goods_buy_step_text = finder.castView(view, R.id.goods_buy_step_text, "field 'goods_buy_step_text'");
        view = finder.findRequiredView(source, R.id.goods_buy_step_unit_tip, "field 'goods_buy_step_unit_tip'");
        target.goods_buy_step_unit_tip = finder.castView(view, R.id.goods_buy_step_unit_tip, "field 'goods_buy_step_unit_tip'");
        view = finder.findRequiredView(source, R.id.suit_car_type, "field 'suit_car_type' and method 'onClick'");
        target.suit_car_type = finder.castView(view, R.id.suit_car_type, "field 'suit_car_type'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.suit_car_type_text, "field 'suit_car_type_text'");
        target.suit_car_type_text = finder.castView(view, R.id.suit_car_type_text, "field 'suit_car_type_text'");
        view = finder.findRequiredView(source, R.id.goods_attr_container, "field 'goods_attr_container'");
        target.goods_attr_container = finder.castView(view, R.id.goods_attr_container, "field 'goods_attr_container'");
        view = finder.findRequiredView(source, R.id.banner_container, "field 'banner_container'");
        target.banner_container = finder.castView(view, R.id.banner_container, "field 'banner_container'");
        view = finder.findRequiredView(source, R.id.tv_edit_detail_tip, "field 'mTvEditDetailTip'");
        target.mTvEditDetailTip = finder.castView(view, R.id.tv_edit_detail_tip, "field 'mTvEditDetailTip'");
        view = finder.findRequiredView(source, R.id.sales_area_container, "field 'sales_area_container' and method 'onClick'");
        target.sales_area_container = finder.castView(view, R.id.sales_area_container, "field 'sales_area_container'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The bottom upload button also forwards to onClick, where its id falls through to the
        // same case as upload_img_container. Both open the photo/video chooser.
        view = finder.findRequiredView(source, R.id.upload_img_container_buttom, "field 'upload_img_container_buttom' and method 'onClick'");
        target.upload_img_container_buttom = finder.castView(view, R.id.upload_img_container_buttom, "field 'upload_img_container_buttom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // goods_detail gets only a click handler and no field, so unbind below has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.goods_detail, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * unbind nulls every field that bind assigned, so the activity stops referring to the views.
     * The click listeners are not removed and stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.convenientBanner = null;
        target.upload_img_container = null;
        target.upload_img_btn = null;
        target.goods_name_text = null;
        target.category_layout = null;
        target.category_name = null;
        target.brand_container = null;
        target.goods_brand_code = null;
        target.cancle_select_brand_text = null;
        target.other_brand_container = null;
        target.goods_other_brand_code = null;
        target.specification_layout = null;
        target.specification_tip_text = null;
        target.uniform_price_container = null;
        target.input_price_text = null;
        target.input_shipfee_text = null;
        target.sale_area_tips = null;
        target.goods_unit_input = null;
        target.package_num_text = null;
        target.mRespNumText = null;
        target.package_unit_text = null;
        target.goods_buy_start_text = null;
        target.goods_buy_start_unit_tip = null;
        target.goods_buy_step_text = null;
        target.goods_buy_step_unit_tip = null;
        target.suit_car_type = null;
        target.suit_car_type_text = null;
        target.goods_attr_container = null;
        target.banner_container = null;
        target.mTvEditDetailTip = null;
        target.sales_area_container = null;
        target.upload_img_container_buttom = null;
    }
}
