/*
 * Binds AddCustomerActivity's seven view fields to their ids in the source and routes clicks on
 * the city and type fields to target.onViewClicked. Each lookup uses findRequiredView, so every id
 * must exist in the layout. unbind clears the field references but leaves the click listeners
 * attached to the views.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class AddCustomerActivity$$ViewBinder<T extends AddCustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_add_customer_name, "field 'etAddCustomerName'");
    target.etAddCustomerName = finder.castView(view, R.id.et_add_customer_name, "field 'etAddCustomerName'");
    view = finder.findRequiredView(source, R.id.et_add_customer_phone, "field 'etAddCustomerPhone'");
    target.etAddCustomerPhone = finder.castView(view, R.id.et_add_customer_phone, "field 'etAddCustomerPhone'");
    // The description string names both the field and the method, so an error for a missing view
    // points at both of its uses.
    view = finder.findRequiredView(source, R.id.et_add_customer_city, "field 'etAddCustomerCity' and method 'onViewClicked'");
    target.etAddCustomerCity = finder.castView(view, R.id.et_add_customer_city, "field 'etAddCustomerCity'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // on the city field starts the city chooser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_add_customer_address, "field 'etAddCustomerAddress'");
    target.etAddCustomerAddress = finder.castView(view, R.id.et_add_customer_address, "field 'etAddCustomerAddress'");
    view = finder.findRequiredView(source, R.id.et_add_customer_type, "field 'etAddCustomerType' and method 'onViewClicked'");
    target.etAddCustomerType = finder.castView(view, R.id.et_add_customer_type, "field 'etAddCustomerType'");
    // This is the same kind of listener, on the type field. onViewClicked tells the two fields
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_add_customer_remark, "field 'etAddCustomerRemark'");
    target.etAddCustomerRemark = finder.castView(view, R.id.et_add_customer_remark, "field 'etAddCustomerRemark'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The views and their listeners stay as they are.
    target.toolbar = null;
    target.etAddCustomerName = null;
    target.etAddCustomerPhone = null;
    target.etAddCustomerCity = null;
    target.etAddCustomerAddress = null;
    target.etAddCustomerType = null;
    target.etAddCustomerRemark = null;
    target.llContent = null;
  }
}
