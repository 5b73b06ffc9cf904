/*
 * Looks up the four views the photo gallery screen needs by their layout ids, casts each one to
 * its field type and stores it on the target activity, and clears those same fields again on
 * unbind.
 */
package com.galmevex.ui.activity.topic;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class PhotoGalleryActivity$$ViewBinder<T extends PhotoGalleryActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and the quoted field name is used in
    // that error message.
    view = finder.findRequiredView(source, R.id.back_img, "field 'back_img'");
    target.back_img = finder.castView(view, R.id.back_img, "field 'back_img'");
    view = finder.findRequiredView(source, R.id.img_name, "field 'img_name'");
    target.img_name = finder.castView(view, R.id.img_name, "field 'img_name'");
    view = finder.findRequiredView(source, R.id.delete_photo, "field 'delete_photo'");
    target.delete_photo = finder.castView(view, R.id.delete_photo, "field 'delete_photo'");
    view = finder.findRequiredView(source, R.id.convenient_banner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenient_banner, "field 'convenientBanner'");
  }

  /**
   * Nulling the fields drops the activity's references to its views once it no longer uses them.
   */
  @Override public void unbind(T target) {
    target.back_img = null;
    target.img_name = null;
    target.delete_photo = null;
    target.convenientBanner = null;
  }
}
