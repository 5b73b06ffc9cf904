/*
 * Looks up each of the nine annotated views of a CreateTopicActivity by resource id, assigns each
 * to its field and, on unbind, clears those fields again. bind must run before the activity
 * touches any of these views. findRequiredView fails when a view is missing, and the quoted field
 * name is the text ButterKnife puts in that error or in a failed cast.
 */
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
  /**
   * Each pair of lines finds one view under source and casts it to the field's declared type. Ids
   * and field names do not match one to one: the toolbar id feeds title, and the gallery id feeds
   * topic_category_container.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'title'");
    target.title = finder.castView(view, R.id.toolbar, "field 'title'");
    view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'mHorizontalScrollView'");
    target.mHorizontalScrollView = finder.castView(view, R.id.horizontalScrollView, "field 'mHorizontalScrollView'");
    view = finder.findRequiredView(source, R.id.id_gallery, "field 'topic_category_container'");
    target.topic_category_container = finder.castView(view, R.id.id_gallery, "field 'topic_category_container'");
    view = finder.findRequiredView(source, R.id.topic_title_et, "field 'topic_title_et'");
    target.topic_title_et = finder.castView(view, R.id.topic_title_et, "field 'topic_title_et'");
    view = finder.findRequiredView(source, R.id.topic_content_et, "field 'topic_content_et'");
    target.topic_content_et = finder.castView(view, R.id.topic_content_et, "field 'topic_content_et'");
    view = finder.findRequiredView(source, R.id.topic_name_et, "field 'topic_name_et'");
    target.topic_name_et = finder.castView(view, R.id.topic_name_et, "field 'topic_name_et'");
    view = finder.findRequiredView(source, R.id.topic_phone_et, "field 'topic_phone_et'");
    target.topic_phone_et = finder.castView(view, R.id.topic_phone_et, "field 'topic_phone_et'");
    view = finder.findRequiredView(source, R.id.upload_photo_layout, "field 'upload_photo_layout'");
    target.upload_photo_layout = finder.castView(view, R.id.upload_photo_layout, "field 'upload_photo_layout'");
    view = finder.findRequiredView(source, R.id.add_video, "field 'mAddVideoPic'");
    target.mAddVideoPic = finder.castView(view, R.id.add_video, "field 'mAddVideoPic'");
  }

  /**
   * Sets the same nine fields back to null, dropping the activity's references to its views. It
   * has to list every field that bind assigns.
   */
  @Override
  public void unbind(T target) {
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
