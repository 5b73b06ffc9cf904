/*
 * Binds the nine view fields of StoreCertifyActivity to views found by id in the given source, and
 * clears them again on unbind. Each field takes two steps: findRequiredView looks up the view,
 * then castView converts it to the field's declared type. The quoted text names the field in the
 * error ButterKnife raises when a required view is missing.
 */
package com.galmevex.ui.activity.mine.store;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class StoreCertifyActivity$$ViewBinder<T extends StoreCertifyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup. No field depends on another, so the pairs
   * could run in any order.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id titlebar feeds the field called title, so the id and the field name differ
    // only here.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'title'");
    target.title = finder.castView(view, R.id.titlebar, "field 'title'");
    view = finder.findRequiredView(source, R.id.phone_num_text, "field 'phone_num_text'");
    target.phone_num_text = finder.castView(view, R.id.phone_num_text, "field 'phone_num_text'");
    view = finder.findRequiredView(source, R.id.contact_text, "field 'contact_text'");
    target.contact_text = finder.castView(view, R.id.contact_text, "field 'contact_text'");
    view = finder.findRequiredView(source, R.id.store_name_text, "field 'store_name_text'");
    target.store_name_text = finder.castView(view, R.id.store_name_text, "field 'store_name_text'");
    // The address and type rows are bound as containers, separately from their text views. The
    // activity listens for clicks on the containers and writes the picked values into the texts.
    view = finder.findRequiredView(source, R.id.store_address_container, "field 'store_address_container'");
    target.store_address_container = finder.castView(view, R.id.store_address_container, "field 'store_address_container'");
    view = finder.findRequiredView(source, R.id.store_address_text, "field 'store_address_text'");
    target.store_address_text = finder.castView(view, R.id.store_address_text, "field 'store_address_text'");
    view = finder.findRequiredView(source, R.id.store_type_container, "field 'store_type_container'");
    target.store_type_container = finder.castView(view, R.id.store_type_container, "field 'store_type_container'");
    view = finder.findRequiredView(source, R.id.store_type_text, "field 'store_type_text'");
    target.store_type_text = finder.castView(view, R.id.store_type_text, "field 'store_type_text'");
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'next_step_btn'");
    target.next_step_btn = finder.castView(view, R.id.next_step_btn, "field 'next_step_btn'");
  }

  /**
   * Nulls all nine fields so the target keeps no references to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.phone_num_text = null;
    target.contact_text = null;
    target.store_name_text = null;
    target.store_address_container = null;
    target.store_address_text = null;
    target.store_type_container = null;
    target.store_type_text = null;
    target.next_step_btn = null;
  }
}
