/*
 * Binds the city picker's eight views into its activity: the title bar, three text labels for the
 * province, city and district steps, three images beside them, and the RecyclerView that lists
 * areas. Each view is looked up by id in the source and cast to the matching field's type. unbind
 * sets the same eight fields back to null. No click listeners are attached here, because taps on
 * the list go through its adapter.
 */
package com.galmevex.ui.activity.mine.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class ChooseCityActivity$$ViewBinder<T extends ChooseCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView makes each of these views mandatory, so a layout without one of the ids
    // fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.choose_city_province, "field 'choose_city_province'");
    target.choose_city_province = finder.castView(view, R.id.choose_city_province, "field 'choose_city_province'");
    view = finder.findRequiredView(source, R.id.choose_city_city, "field 'choose_city_city'");
    target.choose_city_city = finder.castView(view, R.id.choose_city_city, "field 'choose_city_city'");
    view = finder.findRequiredView(source, R.id.choose_city_district, "field 'choose_city_district'");
    target.choose_city_district = finder.castView(view, R.id.choose_city_district, "field 'choose_city_district'");
    view = finder.findRequiredView(source, R.id.choose_city_province_line, "field 'choose_city_province_line'");
    target.choose_city_province_line = finder.castView(view, R.id.choose_city_province_line, "field 'choose_city_province_line'");
    view = finder.findRequiredView(source, R.id.choose_city_city_line, "field 'choose_city_city_line'");
    target.choose_city_city_line = finder.castView(view, R.id.choose_city_city_line, "field 'choose_city_city_line'");
    view = finder.findRequiredView(source, R.id.choose_city_district_line, "field 'choose_city_district_line'");
    target.choose_city_district_line = finder.castView(view, R.id.choose_city_district_line, "field 'choose_city_district_line'");
    // The list is bound as a RecyclerView. The activity sets its layout manager and adapter later.
    view = finder.findRequiredView(source, R.id.choose_city_listview, "field 'choose_city_listview'");
    target.choose_city_listview = finder.castView(view, R.id.choose_city_listview, "field 'choose_city_listview'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The views themselves and any listeners on them are left as they
    // are.
    target.title = null;
    target.choose_city_province = null;
    target.choose_city_city = null;
    target.choose_city_district = null;
    target.choose_city_province_line = null;
    target.choose_city_city_line = null;
    target.choose_city_district_line = null;
    target.choose_city_listview = null;
  }
}
