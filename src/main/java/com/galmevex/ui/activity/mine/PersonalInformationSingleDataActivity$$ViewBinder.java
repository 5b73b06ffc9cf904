/*
 * Connects the nickname editing screen's four annotated fields to views from the inflated layout
 * and detaches them again. bind looks up each id in source through the finder and casts it to the
 * field's type, and the quoted field text only describes the view in errors. unbind sets the same
 * four fields to null.
 */
package com.galmevex.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class PersonalInformationSingleDataActivity$$ViewBinder<T extends PersonalInformationSingleDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails binding outright when the id is absent, so the layout must
        // contain all four ids.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.single_data_edit_text, "field 'single_data_edit_text'");
        target.single_data_edit_text = finder.castView(view, R.id.single_data_edit_text, "field 'single_data_edit_text'");
        view = finder.findRequiredView(source, R.id.single_data_delete, "field 'single_data_delete'");
        target.single_data_delete = finder.castView(view, R.id.single_data_delete, "field 'single_data_delete'");
        view = finder.findRequiredView(source, R.id.single_data_save_btn, "field 'single_data_save_btn'");
        target.single_data_save_btn = finder.castView(view, R.id.single_data_save_btn, "field 'single_data_save_btn'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.single_data_edit_text = null;
        target.single_data_delete = null;
        target.single_data_save_btn = null;
    }
}
