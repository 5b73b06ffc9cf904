/*
 * Binds the photo-editing screen's title bar and photo container to the activity's fields after
 * inflation, and clears both references on unbind.
 */
package com.galmevex.ui.activity.mine.store;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class ModifyStorePhotoActivity$$ViewBinder<T extends com.galmevex.ui.activity.mine.store.ModifyStorePhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks this id, so a
    // renamed id shows up at bind time instead of as a null field later.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.upload_img_layout, "field 'mUploadImgLayout'");
    target.mUploadImgLayout = finder.castView(view, R.id.upload_img_layout, "field 'mUploadImgLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mUploadImgLayout = null;
  }
}
