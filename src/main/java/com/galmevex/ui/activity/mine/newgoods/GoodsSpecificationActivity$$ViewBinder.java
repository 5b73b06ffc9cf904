/*
 * Looks up the eight views the specification screen needs by resource id and stores them in the
 * activity's fields, then clears those fields again on unbind. ButterKnife calls bind once the
 * layout is set and unbind when the binding is released, and between the two calls the fields
 * point at live views.
 */
package com.galmevex.ui.activity.mine.newgoods;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.flowlayout.FlowLayout;
import com.galmevex.customctrls.view.NestFullListView;

/**
 * T is bounded to the activity so that this binder, which sits in the same package, can assign the
 * package-private view fields directly.
 */
public class GoodsSpecificationActivity$$ViewBinder<T extends com.galmevex.ui.activity.mine.newgoods.GoodsSpecificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds a view that must exist, then casts it to the field's type. The quoted
    // text names the field in the error ButterKnife raises when the id is missing from the layout
    // or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'title'");
    target.title = finder.castView(view, R.id.toolbar, "field 'title'");
    view = finder.findRequiredView(source, R.id.main_specification_container, "field 'main_specification_container'");
    target.main_specification_container = finder.castView(view, R.id.main_specification_container, "field 'main_specification_container'");
    view = finder.findRequiredView(source, R.id.deputy_specification_container, "field 'deputy_specification_container'");
    target.deputy_specification_container = finder.castView(view, R.id.deputy_specification_container, "field 'deputy_specification_container'");
    view = finder.findRequiredView(source, R.id.goods_specification_tip_text, "field 'goods_specification_tip_text'");
    target.goods_specification_tip_text = finder.castView(view, R.id.goods_specification_tip_text, "field 'goods_specification_tip_text'");
    view = finder.findRequiredView(source, R.id.sku_container, "field 'sku_container'");
    target.sku_container = finder.castView(view, R.id.sku_container, "field 'sku_container'");
    view = finder.findRequiredView(source, R.id.main_specification_text, "field 'main_specification_text'");
    target.main_specification_text = finder.castView(view, R.id.main_specification_text, "field 'main_specification_text'");
    view = finder.findRequiredView(source, R.id.deputy_specification_text, "field 'deputy_specification_text'");
    target.deputy_specification_text = finder.castView(view, R.id.deputy_specification_text, "field 'deputy_specification_text'");
    view = finder.findRequiredView(source, R.id.batch_set_price_text, "field 'batch_set_price_text'");
    target.batch_set_price_text = finder.castView(view, R.id.batch_set_price_text, "field 'batch_set_price_text'");
  }

  @Override
  public void unbind(T target) {
    // Drops every reference set in bind, so the activity no longer holds the views after
    // unbinding.
    target.title = null;
    target.main_specification_container = null;
    target.deputy_specification_container = null;
    target.goods_specification_tip_text = null;
    target.sku_container = null;
    target.main_specification_text = null;
    target.deputy_specification_text = null;
    target.batch_set_price_text = null;
  }
}
