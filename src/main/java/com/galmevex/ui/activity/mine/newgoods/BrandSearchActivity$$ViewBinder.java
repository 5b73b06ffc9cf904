/*
 * Binds the views of a BrandSearchActivity layout to the activity's fields. bind looks up each
 * view by resource id in source and casts it to its field's type. unbind sets those same fields
 * back to null.
 */
package com.galmevex.ui.activity.mine.newgoods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.ui.activity.mine.newgoods.sortlistview.SideBar;

public class BrandSearchActivity$$ViewBinder<T extends com.galmevex.ui.activity.mine.newgoods.BrandSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView call fails with the quoted field description if the layout lacks that
    // id, so every one of these ten views must exist in the layout.
    View view;
    view = finder.findRequiredView(source, R.id.head_left_text, "field 'head_left_text'");
    target.head_left_text = finder.castView(view, R.id.head_left_text, "field 'head_left_text'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
    target.search_text = finder.castView(view, R.id.search_text, "field 'search_text'");
    view = finder.findRequiredView(source, R.id.search_delete_img, "field 'search_delete_img'");
    target.search_delete_img = finder.castView(view, R.id.search_delete_img, "field 'search_delete_img'");
    view = finder.findRequiredView(source, R.id.head_right_text, "field 'head_right_text'");
    target.head_right_text = finder.castView(view, R.id.head_right_text, "field 'head_right_text'");
    view = finder.findRequiredView(source, R.id.sort_list_view, "field 'sortListView'");
    target.sortListView = finder.castView(view, R.id.sort_list_view, "field 'sortListView'");
    // The field names do not always follow the ids: list_view fills search_list_view, rl_content
    // fills recyclerView and sidrbar fills sideBar.
    view = finder.findRequiredView(source, R.id.list_view, "field 'search_list_view'");
    target.search_list_view = finder.castView(view, R.id.list_view, "field 'search_list_view'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rl_content, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.search_delete_layout, "field 'search_delete_layout'");
    target.search_delete_layout = finder.castView(view, R.id.search_delete_layout, "field 'search_delete_layout'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the activity's references to its views, and it covers
    // exactly the fields that bind assigned.
    target.head_left_text = null;
    target.search_text = null;
    target.search_delete_img = null;
    target.head_right_text = null;
    target.sortListView = null;
    target.search_list_view = null;
    target.recyclerView = null;
    target.search_delete_layout = null;
    target.sideBar = null;
    target.dialog = null;
  }
}
