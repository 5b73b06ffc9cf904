/*
 * Fills the account info screen's title bar and text view from the layout by id, casting each view
 * to its field type, and sets both fields to null in unbind. A missing id makes bind fail because
 * both lookups are required.
 */
package com.galmevex.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class SettingAccountInfoActivity$$ViewBinder<T extends SettingAccountInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.info_text, "field 'info_text'");
        target.info_text = finder.castView(view, R.id.info_text, "field 'info_text'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.info_text = null;
    }
}
