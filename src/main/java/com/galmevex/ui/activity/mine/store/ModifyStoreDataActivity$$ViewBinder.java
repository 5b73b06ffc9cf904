/*
 * Wires the store-data screen's views into ModifyStoreDataActivity through ButterKnife and
 * releases them again. bind looks up each view by id in source and casts it into the matching
 * activity field. For eight of the text rows it also attaches a debouncing click listener that
 * passes the clicked view to target.onViewClicked, where the view id decides which editor opens.
 * unbind clears the same eleven fields. bind must run before the activity reads any of them, and
 * none of them can be used after unbind.
 */
package com.galmevex.ui.activity.mine.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

/**
 * The bound T lets one binder serve ModifyStoreDataActivity or any subclass, because it only
 * touches the package-visible fields and onViewClicked.
 */
public class ModifyStoreDataActivity$$ViewBinder<T extends ModifyStoreDataActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is missing from the layout, and its message names the
     * field. A layout that drops any of these ids therefore fails here instead of leaving a null
     * field for later code to hit.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each row's listener must be attached before view
        // is reassigned to the next id, or it would land on the wrong view.
        View view;
        // The title bar and the phone-number text get no click listener, so taps on them never
        // reach onViewClicked.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.phone_num_text, "field 'mPhoneNumText'");
        target.mPhoneNumText = finder.castView(view, R.id.phone_num_text, "field 'mPhoneNumText'");
        view = finder.findRequiredView(source, R.id.store_name, "field 'mStoreName' and method 'onViewClicked'");
        target.mStoreName = finder.castView(view, R.id.store_name, "field 'mStoreName'");
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // re-enable message the first click posts, so a fast double tap opens one editor, not two.
        // Each row passes its own view so onViewClicked can switch on the id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.contact_user_name, "field 'mContactUserName' and method 'onViewClicked'");
        target.mContactUserName = finder.castView(view, R.id.contact_user_name, "field 'mContactUserName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.contact_user_mobile, "field 'mContactUserMobile' and method 'onViewClicked'");
        target.mContactUserMobile = finder.castView(view, R.id.contact_user_mobile, "field 'mContactUserMobile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The address row uses the same forwarding; onViewClicked sends it to the address editor
        // with its own request code.
        view = finder.findRequiredView(source, R.id.store_address, "field 'mStoreAddress' and method 'onViewClicked'");
        target.mStoreAddress = finder.castView(view, R.id.store_address, "field 'mStoreAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.main_class_text, "field 'mMainClassText' and method 'onViewClicked'");
        target.mMainClassText = finder.castView(view, R.id.main_class_text, "field 'mMainClassText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.main_brand_text, "field 'mMainBrandText' and method 'onViewClicked'");
        target.mMainBrandText = finder.castView(view, R.id.main_brand_text, "field 'mMainBrandText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.choose_main_car_type_text, "field 'mChooseMainCarTypeText' and method 'onViewClicked'");
        target.mChooseMainCarTypeText = finder.castView(view, R.id.choose_main_car_type_text, "field 'mChooseMainCarTypeText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The car-model layout is kept only as a field and gets no listener of its own.
        view = finder.findRequiredView(source, R.id.main_car_model_layout, "field 'mMainCarModelLayout'");
        target.mMainCarModelLayout = finder.castView(view, R.id.main_car_model_layout, "field 'mMainCarModelLayout'");
        view = finder.findRequiredView(source, R.id.store_photo_text, "field 'mStorePhotoText' and method 'onViewClicked'");
        target.mStorePhotoText = finder.castView(view, R.id.store_photo_text, "field 'mStorePhotoText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are nulled. The listeners set in bind stay on their views, and through their
     * anonymous classes they still hold target until those views are released.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.mPhoneNumText = null;
        target.mStoreName = null;
        target.mContactUserName = null;
        target.mContactUserMobile = null;
        target.mStoreAddress = null;
        target.mMainClassText = null;
        target.mMainBrandText = null;
        target.mChooseMainCarTypeText = null;
        target.mMainCarModelLayout = null;
        target.mStorePhotoText = null;
    }
}
