/*
 * Binds the seven view fields of UpLoadProductSelectActivity, the brand list screen, to views in
 * its layout and clears them on unbind. Each field is found with findRequiredView, which throws
 * with the quoted field name when the id is missing, and is then cast to the field's type by
 * castView. Unlike the style screen's binder, it binds select_next_btn and confirm_btn_small and
 * does not bind confirm_btn_large.
 */
package com.galmevex.ui.activity.mine.newgoods;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.ui.activity.mine.newgoods.sortlistview.SideBar;

public class UpLoadProductSelectActivity$$ViewBinder<T extends UpLoadProductSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidebar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'sortListView'");
    target.sortListView = finder.castView(view, R.id.list_view, "field 'sortListView'");
    view = finder.findRequiredView(source, R.id.button_layout, "field 'button_layout'");
    target.button_layout = finder.castView(view, R.id.button_layout, "field 'button_layout'");
    view = finder.findRequiredView(source, R.id.select_next_btn, "field 'select_next_btn'");
    target.select_next_btn = finder.castView(view, R.id.select_next_btn, "field 'select_next_btn'");
    view = finder.findRequiredView(source, R.id.confirm_btn_small, "field 'confirm_btn_small'");
    target.confirm_btn_small = finder.castView(view, R.id.confirm_btn_small, "field 'confirm_btn_small'");
  }

  /**
   * Nulls all seven fields, so the activity no longer references its views after unbind. Reading a
   * field after this gives a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.sideBar = null;
    target.dialog = null;
    target.sortListView = null;
    target.button_layout = null;
    target.select_next_btn = null;
    target.confirm_btn_small = null;
  }
}
