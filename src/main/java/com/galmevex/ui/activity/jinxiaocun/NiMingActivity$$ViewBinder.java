/*
 * Binds the seven views of a NiMingActivity from a source into its fields by id, casting each one
 * to its field's type, and unbind nulls them again. No listeners are attached here; the activity
 * registers its own click handling.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;

// Generated code from Butter Knife. Do not modify!
public class NiMingActivity$$ViewBinder<T extends NiMingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so if the layout lacks any of these ids, the call throws an error
   * naming the field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
  }

  /**
   * Clears the same seven fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.iv_head_left = null;
    target.header_cartary = null;
    target.head_right_text_layout = null;
    target.edt_search = null;
    target.id_recyclerview = null;
    target.classfiy_arrow = null;
    target.catory = null;
  }
}
