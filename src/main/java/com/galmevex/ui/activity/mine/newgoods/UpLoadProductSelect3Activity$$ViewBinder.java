/*
 * Binds the six view fields of UpLoadProductSelect3Activity to views in the layout it has set, and
 * nulls them again on unbind. bind looks up each id with findRequiredView, which throws with the
 * quoted field name when the id is absent. castView then converts the found view to the field's
 * declared type, and unbind clears every field so the activity stops holding its views.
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

public class UpLoadProductSelect3Activity$$ViewBinder<T extends UpLoadProductSelect3Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs through ButterKnife.bind(this) after setContentView, because every lookup searches the
   * layout that was just inflated.
   */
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
    view = finder.findRequiredView(source, R.id.confirm_btn_large, "field 'confirm_btn_large'");
    target.confirm_btn_large = finder.castView(view, R.id.confirm_btn_large, "field 'confirm_btn_large'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.sideBar = null;
    target.dialog = null;
    target.sortListView = null;
    target.button_layout = null;
    target.confirm_btn_large = null;
  }
}
