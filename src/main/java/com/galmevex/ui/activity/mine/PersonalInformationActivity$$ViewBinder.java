/*
 * Binds PersonalInformationActivity's nine annotated fields (the title bar, four row layouts, the
 * avatar image and the gender, nickname and banner text views) to views in its layout, and
 * releases them on unbind.
 */
package com.galmevex.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

/**
 * T is bounded to PersonalInformationActivity so the binder can assign its package-private fields
 * directly.
 */
public class PersonalInformationActivity$$ViewBinder<T extends PersonalInformationActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup must find its id; ButterKnife throws with the quoted field name when a view
        // is absent, and castView does the same when the view is not the field's declared type, so
        // renaming an id or changing a widget type in the layout must be matched here and in the
        // activity's @Bind annotations.
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.information_my_icon_layout, "field 'information_my_icon_layout'");
        target.information_my_icon_layout = finder.castView(view, R.id.information_my_icon_layout, "field 'information_my_icon_layout'");
        view = finder.findRequiredView(source, R.id.information_my_nickname_layout, "field 'information_my_nickname_layout'");
        target.information_my_nickname_layout = finder.castView(view, R.id.information_my_nickname_layout, "field 'information_my_nickname_layout'");
        view = finder.findRequiredView(source, R.id.information_my_gender_layout, "field 'information_my_gender_layout'");
        target.information_my_gender_layout = finder.castView(view, R.id.information_my_gender_layout, "field 'information_my_gender_layout'");
        view = finder.findRequiredView(source, R.id.information_my_banner, "field 'information_my_banner'");
        target.information_my_banner = finder.castView(view, R.id.information_my_banner, "field 'information_my_banner'");
        view = finder.findRequiredView(source, R.id.information_my_icon, "field 'information_my_icon'");
        target.information_my_icon = finder.castView(view, R.id.information_my_icon, "field 'information_my_icon'");
        view = finder.findRequiredView(source, R.id.information_my_gender_text, "field 'information_my_gender_text'");
        target.information_my_gender_text = finder.castView(view, R.id.information_my_gender_text, "field 'information_my_gender_text'");
        view = finder.findRequiredView(source, R.id.information_my_nickname_text, "field 'information_my_nickname_text'");
        target.information_my_nickname_text = finder.castView(view, R.id.information_my_nickname_text, "field 'information_my_nickname_text'");
        view = finder.findRequiredView(source, R.id.information_my_banner_tip, "field 'information_my_banner_tip'");
        target.information_my_banner_tip = finder.castView(view, R.id.information_my_banner_tip, "field 'information_my_banner_tip'");
    }

    @Override
    public void unbind(T target) {
        // All nine fields are nulled so the activity keeps no view references after unbinding; a
        // field added to bind needs clearing here too.
        target.title = null;
        target.information_my_icon_layout = null;
        target.information_my_nickname_layout = null;
        target.information_my_gender_layout = null;
        target.information_my_banner = null;
        target.information_my_icon = null;
        target.information_my_gender_text = null;
        target.information_my_nickname_text = null;
        target.information_my_banner_tip = null;
    }
}
