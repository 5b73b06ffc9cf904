/*
 * Binds MineCollectionActivity's title bar, its three tab rows for goods, stores and topics, and
 * the three tab labels to the fields of the same names. The lookups are required, so a missing ID
 * stops bind with a message naming the field. No click listeners are attached here, because the
 * activity wires the rows itself in initUI. unbind clears all seven fields.
 */
package com.galmevex.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class MineCollectionActivity$$ViewBinder<T extends MineCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The rows are the click targets, and the text views bound below are only recolored to mark
    // the selected tab.
    view = finder.findRequiredView(source, R.id.collection_goods_layout, "field 'collection_goods_layout'");
    target.collection_goods_layout = finder.castView(view, R.id.collection_goods_layout, "field 'collection_goods_layout'");
    view = finder.findRequiredView(source, R.id.collection_store_layout, "field 'collection_store_layout'");
    target.collection_store_layout = finder.castView(view, R.id.collection_store_layout, "field 'collection_store_layout'");
    view = finder.findRequiredView(source, R.id.collection_topic_layout, "field 'collection_topic_layout'");
    target.collection_topic_layout = finder.castView(view, R.id.collection_topic_layout, "field 'collection_topic_layout'");
    view = finder.findRequiredView(source, R.id.collection_goods_text, "field 'collection_goods_text'");
    target.collection_goods_text = finder.castView(view, R.id.collection_goods_text, "field 'collection_goods_text'");
    view = finder.findRequiredView(source, R.id.collection_store_text, "field 'collection_store_text'");
    target.collection_store_text = finder.castView(view, R.id.collection_store_text, "field 'collection_store_text'");
    view = finder.findRequiredView(source, R.id.collection_topic_text, "field 'collection_topic_text'");
    target.collection_topic_text = finder.castView(view, R.id.collection_topic_text, "field 'collection_topic_text'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.collection_goods_layout = null;
    target.collection_store_layout = null;
    target.collection_topic_layout = null;
    target.collection_goods_text = null;
    target.collection_store_text = null;
    target.collection_topic_text = null;
  }
}
