/*
 * Assigns the delete icon and the picture ImageView of a CreatTopicAdapter.ViewHolder from its row
 * by id when ButterKnife binds it, and clears both fields in unbind. A missing id makes binding
 * fail with that field's description.
 */
package com.galmevex.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galmevex.R;

public class CreatTopicAdapter$ViewHolder$$ViewBinder<T extends CreatTopicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
  }

  @Override public void unbind(T target) {
    target.imgDelete = null;
    target.imageView1 = null;
  }
}
