/*
 * Binds the view with id collection_btn into the activity's mCollectStateTv field when bind runs,
 * and clears that field on unbind so the activity keeps no reference to the old view.
 */
package com.galmevex.ui.activity.goods;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;

public class BaseGoodsDetailActivity$$ViewBinder<T extends BaseGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collection_btn, "field 'mCollectStateTv'");
    target.mCollectStateTv = finder.castView(view, R.id.collection_btn, "field 'mCollectStateTv'");
  }

  @Override public void unbind(T target) {
    target.mCollectStateTv = null;
  }
}
