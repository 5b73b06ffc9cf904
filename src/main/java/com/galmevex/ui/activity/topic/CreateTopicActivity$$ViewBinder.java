package com.galmevex.ui.activity.topic;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollGridView;

public class CreateTopicActivity$$ViewBinder<T extends com.galmevex.ui.activity.topic.CreateTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field in the
    // message. castView throws if the view has a different type.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'title'");
    target.title = (CommonTitleBar) finder.castView(view, R.id.toolbar, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.horizontalScrollView, "field 'mHorizontalScrollView'");
    target.mHorizontalScrollView = (HorizontalScrollView) finder.castView(view, R.id.horizontalScrollView, "field 'mHorizontalScrollView'");
    view = (View) finder.findRequiredView(source, R.id.id_gallery, "field 'topic_category_container'");
    target.topic_category_container = (LinearLayout) finder.castView(view, R.id.id_gallery, "field 'topic_category_container'");
    view = (View) finder.findRequiredView(source, R.id.topic_title_et, "field 'topic_title_et'");
    target.topic_title_et = (EditText) finder.castView(view, R.id.topic_title_et, "field 'topic_title_et'");
    view = (View) finder.findRequiredView(source, R.id.topic_content_et, "field 'topic_content_et'");
    target.topic_content_et = (EditText) finder.castView(view, R.id.topic_content_et, "field 'topic_content_et'");
    view = (View) finder.findRequiredView(source, R.id.topic_name_et, "field 'topic_name_et'");
    target.topic_name_et = (EditText) finder.castView(view, R.id.topic_name_et, "field 'topic_name_et'");
    view = (View) finder.findRequiredView(source, R.id.topic_phone_et, "field 'topic_phone_et'");
    target.topic_phone_et = (EditText) finder.castView(view, R.id.topic_phone_et, "field 'topic_phone_et'");
    view = (View) finder.findRequiredView(source, R.id.upload_photo_layout, "field 'upload_photo_layout'");
    target.upload_photo_layout = (NoScrollGridView) finder.castView(view, R.id.upload_photo_layout, "field 'upload_photo_layout'");
    view = (View) finder.findRequiredView(source, R.id.add_video, "field 'mAddVideoPic'");
    target.mAddVideoPic = (ImageView) finder.castView(view, R.id.add_video, "field 'mAddVideoPic'");
  }

  @Override
  public void unbind(T target) {
    // These are nulled so the activity no longer holds view references after unbinding.
    target.title = null;
    target.mHorizontalScrollView = null;
    target.topic_category_container = null;
    target.topic_title_et = null;
    target.topic_content_et = null;
    target.topic_name_et = null;
    target.topic_phone_et = null;
    target.upload_photo_layout = null;
    target.mAddVideoPic = null;
  }
}
