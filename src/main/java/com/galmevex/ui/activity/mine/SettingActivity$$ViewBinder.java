/*
 * Binds the settings screen's nine annotated fields: the title bar, five tappable rows for
 * account, chat settings, cache clearing, version check and sign-out, and three text views for the
 * version name, cache size and update status. Each is looked up by id in source through the finder
 * and cast to the field's type, and unbind sets all nine back to null.
 */
package com.galmevex.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a layout missing any of these ids stops binding with an
        // error naming the field from the quoted text, rather than leaving a null field to crash
        // later.
        view = finder.findRequiredView(source, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
        target.vip_common_title_bar = finder.castView(view, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
        view = finder.findRequiredView(source, R.id.rl_login_account, "field 'rl_login_account'");
        target.rl_login_account = finder.castView(view, R.id.rl_login_account, "field 'rl_login_account'");
        view = finder.findRequiredView(source, R.id.rl_chat_setting, "field 'rl_chat_setting'");
        target.rl_chat_setting = finder.castView(view, R.id.rl_chat_setting, "field 'rl_chat_setting'");
        view = finder.findRequiredView(source, R.id.rl_clear_cache, "field 'mRlClearCache'");
        target.mRlClearCache = finder.castView(view, R.id.rl_clear_cache, "field 'mRlClearCache'");
        view = finder.findRequiredView(source, R.id.rl_current_version, "field 'mRlCurrentVersion'");
        target.mRlCurrentVersion = finder.castView(view, R.id.rl_current_version, "field 'mRlCurrentVersion'");
        view = finder.findRequiredView(source, R.id.rl_exit, "field 'mRlExit'");
        target.mRlExit = finder.castView(view, R.id.rl_exit, "field 'mRlExit'");
        view = finder.findRequiredView(source, R.id.tv_versionName, "field 'mTvVersionName'");
        target.mTvVersionName = finder.castView(view, R.id.tv_versionName, "field 'mTvVersionName'");
        view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'mTvCacheSize'");
        target.mTvCacheSize = finder.castView(view, R.id.tv_cache_size, "field 'mTvCacheSize'");
        view = finder.findRequiredView(source, R.id.has_new_version, "field 'mHasNewVersion'");
        target.mHasNewVersion = finder.castView(view, R.id.has_new_version, "field 'mHasNewVersion'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; listeners set in SettingActivity.initEvent stay on the
        // views.
        target.vip_common_title_bar = null;
        target.rl_login_account = null;
        target.rl_chat_setting = null;
        target.mRlClearCache = null;
        target.mRlCurrentVersion = null;
        target.mRlExit = null;
        target.mTvVersionName = null;
        target.mTvCacheSize = null;
        target.mHasNewVersion = null;
    }
}
