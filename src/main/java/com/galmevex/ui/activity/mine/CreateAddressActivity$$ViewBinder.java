/*
 * Binds CreateAddressActivity's title bar, its consignee, phone and street-address edit texts, the
 * area-picker row and the area label to the fields of the same names. Each lookup is required, so
 * a layout without one of these IDs makes bind fail with a message naming that field. No click
 * listeners are set here: the activity sets its own in initEvent. unbind clears all six fields.
 */
package com.galmevex.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class CreateAddressActivity$$ViewBinder<T extends CreateAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.consignee_text, "field 'consignee_text'");
    target.consignee_text = finder.castView(view, R.id.consignee_text, "field 'consignee_text'");
    view = finder.findRequiredView(source, R.id.consignee_mobile_text, "field 'consignee_mobile_text'");
    target.consignee_mobile_text = finder.castView(view, R.id.consignee_mobile_text, "field 'consignee_mobile_text'");
    view = finder.findRequiredView(source, R.id.address_location_layout, "field 'address_location_layout'");
    target.address_location_layout = finder.castView(view, R.id.address_location_layout, "field 'address_location_layout'");
    view = finder.findRequiredView(source, R.id.address_text, "field 'address_text'");
    target.address_text = finder.castView(view, R.id.address_text, "field 'address_text'");
    view = finder.findRequiredView(source, R.id.address_location_text, "field 'address_location_text'");
    target.address_location_text = finder.castView(view, R.id.address_location_text, "field 'address_location_text'");
  }

  /**
   * Only the field references are dropped. The views keep any listeners the activity gave them.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.consignee_text = null;
    target.consignee_mobile_text = null;
    target.address_location_layout = null;
    target.address_text = null;
    target.address_location_text = null;
  }
}
