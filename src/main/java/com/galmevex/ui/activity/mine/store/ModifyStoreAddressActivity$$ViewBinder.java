/*
 * Connects the store-address screen to its layout. bind looks up six views by id and casts each
 * into the matching field of the target activity. It also attaches click listeners to the
 * my-location and set-location buttons, and both forward to target.onViewClicked. unbind later
 * clears the six view fields so the activity stops holding the views, while the two listeners stay
 * on their buttons.
 */
package com.galmevex.ui.activity.mine.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

public class ModifyStoreAddressActivity$$ViewBinder<T extends com.galmevex.ui.activity.mine.store.ModifyStoreAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails, quoting the given description,
    // if the id is absent from source, so every listed view must exist in the layout.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.address_area_layout, "field 'address_area_layout'");
    target.address_area_layout = finder.castView(view, R.id.address_area_layout, "field 'address_area_layout'");
    view = finder.findRequiredView(source, R.id.address_area_text, "field 'address_area_text'");
    target.address_area_text = finder.castView(view, R.id.address_area_text, "field 'address_area_text'");
    view = finder.findRequiredView(source, R.id.detail_address_text, "field 'detail_address_text'");
    target.detail_address_text = finder.castView(view, R.id.detail_address_text, "field 'detail_address_text'");
    view = finder.findRequiredView(source, R.id.modify_store_address_btn, "field 'modify_store_address_btn'");
    target.modify_store_address_btn = finder.castView(view, R.id.modify_store_address_btn, "field 'modify_store_address_btn'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.my_location_btn, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in the same main-thread pass, so
    // a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.set_location_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six view fields are nulled here; the activity must not use them after this call.
    target.mTitleBar = null;
    target.address_area_layout = null;
    target.address_area_text = null;
    target.detail_address_text = null;
    target.modify_store_address_btn = null;
    target.mMapView = null;
  }
}
