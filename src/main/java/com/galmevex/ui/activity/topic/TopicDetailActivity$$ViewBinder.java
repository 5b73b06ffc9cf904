/*
 * Wires TopicDetailActivity's view fields to the views of an already inflated layout, and clears
 * them again. bind looks each field up by its resource id in source through the finder and casts
 * it to the field's declared type. unbind sets the same twelve fields back to null. The activity
 * calls ButterKnife.bind(this) right after setContentView, so every id below must exist in that
 * layout by then.
 */
package com.galmevex.ui.activity.topic;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

/**
 * The bound on T lets one binder serve TopicDetailActivity or any subclass, since the fields are
 * package-visible and assigned directly.
 */
public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each pair of lines finds the view first,
    // then casts it into the field.
    View view;
    // findRequiredView throws if the id is absent, naming the quoted field in the message, so a
    // layout missing any of these ids fails here at bind time instead of later through a null
    // field. The id toolbar fills the field named title.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'title'");
    target.title = finder.castView(view, R.id.toolbar, "field 'title'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.listView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.eva_topic_layout, "field 'eva_topic_layout'");
    target.eva_topic_layout = finder.castView(view, R.id.eva_topic_layout, "field 'eva_topic_layout'");
    view = finder.findRequiredView(source, R.id.collection_topic_layout, "field 'collection_topic_layout'");
    target.collection_topic_layout = finder.castView(view, R.id.collection_topic_layout, "field 'collection_topic_layout'");
    view = finder.findRequiredView(source, R.id.share_topic_layout, "field 'share_topic_layout'");
    target.share_topic_layout = finder.castView(view, R.id.share_topic_layout, "field 'share_topic_layout'");
    view = finder.findRequiredView(source, R.id.input_container, "field 'input_container'");
    target.input_container = finder.castView(view, R.id.input_container, "field 'input_container'");
    view = finder.findRequiredView(source, R.id.bottom_container, "field 'bottom_container'");
    target.bottom_container = finder.castView(view, R.id.bottom_container, "field 'bottom_container'");
    view = finder.findRequiredView(source, R.id.repply_et, "field 'repply_et'");
    target.repply_et = finder.castView(view, R.id.repply_et, "field 'repply_et'");
    // The container id fills activityRootView, whose layout changes the activity measures to tell
    // when the keyboard opens or closes.
    view = finder.findRequiredView(source, R.id.container, "field 'activityRootView'");
    target.activityRootView = finder.castView(view, R.id.container, "field 'activityRootView'");
    view = finder.findRequiredView(source, R.id.send_msg, "field 'send_msg'");
    target.send_msg = finder.castView(view, R.id.send_msg, "field 'send_msg'");
    view = finder.findRequiredView(source, R.id.collection_topic_img, "field 'collection_topic_img'");
    target.collection_topic_img = finder.castView(view, R.id.collection_topic_img, "field 'collection_topic_img'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
  }

  /**
   * Dropping the view references here means any later use of these fields in the activity throws
   * NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.mRecyclerView = null;
    target.eva_topic_layout = null;
    target.collection_topic_layout = null;
    target.share_topic_layout = null;
    target.input_container = null;
    target.bottom_container = null;
    target.repply_et = null;
    target.activityRootView = null;
    target.send_msg = null;
    target.collection_topic_img = null;
    target.refreshLayout = null;
  }
}
