/*
 * Attaches the activity's layout views to its fields and detaches them again. bind looks up each
 * view by id in source through the finder, casts it to the field's declared type and stores it on
 * target. unbind clears the same thirteen fields, so it should only follow a bind on the same
 * target.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;

public class CustomManangerActivity$$ViewBinder<T extends CustomManangerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is fetched as required: if the id is missing from source, the finder fails with
    // the quoted field description instead of leaving a null field. The cast then checks the view
    // against the field type.
    view = finder.findRequiredView(source, R.id.iv_head_left, "field 'iv_head_left'");
    target.iv_head_left = finder.castView(view, R.id.iv_head_left, "field 'iv_head_left'");
    view = finder.findRequiredView(source, R.id.header_cartary, "field 'header_cartary'");
    target.header_cartary = finder.castView(view, R.id.header_cartary, "field 'header_cartary'");
    view = finder.findRequiredView(source, R.id.head_right_text_layout, "field 'head_right_text_layout'");
    target.head_right_text_layout = finder.castView(view, R.id.head_right_text_layout, "field 'head_right_text_layout'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
    target.edt_search = finder.castView(view, R.id.edt_search, "field 'edt_search'");
    view = finder.findRequiredView(source, R.id.id_recyclerview, "field 'id_recyclerview'");
    target.id_recyclerview = finder.castView(view, R.id.id_recyclerview, "field 'id_recyclerview'");
    view = finder.findRequiredView(source, R.id.classfiy_arrow, "field 'classfiy_arrow'");
    target.classfiy_arrow = finder.castView(view, R.id.classfiy_arrow, "field 'classfiy_arrow'");
    view = finder.findRequiredView(source, R.id.catory, "field 'catory'");
    target.catory = finder.castView(view, R.id.catory, "field 'catory'");
    view = finder.findRequiredView(source, R.id.msg_layout, "field 'msg_layout'");
    target.msg_layout = finder.castView(view, R.id.msg_layout, "field 'msg_layout'");
    view = finder.findRequiredView(source, R.id.setting_img, "field 'setting_img'");
    target.setting_img = finder.castView(view, R.id.setting_img, "field 'setting_img'");
    view = finder.findRequiredView(source, R.id.head_right_text, "field 'head_right_text'");
    target.head_right_text = finder.castView(view, R.id.head_right_text, "field 'head_right_text'");
    view = finder.findRequiredView(source, R.id.custom_num, "field 'custom_num'");
    target.custom_num = finder.castView(view, R.id.custom_num, "field 'custom_num'");
    // Here the field name differs from the id: refreshLayout comes from R.id.refresh, and
    // searchEditText comes from R.id.activity_main_input_edittext.
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.activity_main_input_edittext, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.activity_main_input_edittext, "field 'searchEditText'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the target's references to the views. Any field used after
    // unbind will throw.
    target.iv_head_left = null;
    target.header_cartary = null;
    target.head_right_text_layout = null;
    target.edt_search = null;
    target.id_recyclerview = null;
    target.classfiy_arrow = null;
    target.catory = null;
    target.msg_layout = null;
    target.setting_img = null;
    target.head_right_text = null;
    target.custom_num = null;
    target.refreshLayout = null;
    target.searchEditText = null;
  }
}
