/*
 * Wires the activity's five annotated view fields to views found by ID in the inflated layout, and
 * later clears them again. bind looks up each ID as a required view and casts it to the field's
 * declared type. unbind sets the same fields back to null so the activity stops holding the views.
 */
package com.galmevex.ui.activity.mine.newgoods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class CustomSpecificationActivity$$ViewBinder<T extends CustomSpecificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the failure message if this ID is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'title'");
    target.title = finder.castView(view, R.id.toolbar, "field 'title'");
    view = finder.findRequiredView(source, R.id.custom_spec_name, "field 'custom_spec_name'");
    target.custom_spec_name = finder.castView(view, R.id.custom_spec_name, "field 'custom_spec_name'");
    view = finder.findRequiredView(source, R.id.upload_img_btn, "field 'upload_img_btn'");
    target.upload_img_btn = finder.castView(view, R.id.upload_img_btn, "field 'upload_img_btn'");
    view = finder.findRequiredView(source, R.id.result_img, "field 'result_img'");
    target.result_img = finder.castView(view, R.id.result_img, "field 'result_img'");
    view = finder.findRequiredView(source, R.id.photo_container, "field 'photo_container'");
    target.photo_container = finder.castView(view, R.id.photo_container, "field 'photo_container'");
  }

  @Override
  public void unbind(T target) {
    // Fields are nulled in the same set that bind filled, so a later bind starts from a clean
    // state.
    target.title = null;
    target.custom_spec_name = null;
    target.upload_img_btn = null;
    target.result_img = null;
    target.photo_container = null;
  }
}
