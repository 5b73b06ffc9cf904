/*
 * Binds fifteen views of ApplyPlatformActivity's layout to the activity's fields through
 * ButterKnife, and later clears them. bind resolves each view by resource id from the source,
 * casts it to the field's declared type and stores it on the target. unbind nulls the same fields
 * so the activity stops holding view references. bind must run before the activity touches these
 * fields, and the fields stay usable only until unbind.
 */
package com.galmevex.ui.activity.mine.store;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollListView;

/**
 * The bound T extends ApplyPlatformActivity, so the binder can write the activity's
 * package-private annotated fields directly without reflection.
 */
public class ApplyPlatformActivity$$ViewBinder<T extends ApplyPlatformActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails with an error naming the quoted field if
   * the id is absent from the source, then castView converts the view to the field's type. The
   * quoted description appears only in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ruzhuqiye, "field 'mTvRuzhuqiye'");
    target.mTvRuzhuqiye = finder.castView(view, R.id.tv_ruzhuqiye, "field 'mTvRuzhuqiye'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_apply_num, "field 'mTvApplyNum'");
    target.mTvApplyNum = finder.castView(view, R.id.tv_apply_num, "field 'mTvApplyNum'");
    view = finder.findRequiredView(source, R.id.tv_contact_style, "field 'tv_contact_style'");
    target.tv_contact_style = finder.castView(view, R.id.tv_contact_style, "field 'tv_contact_style'");
    view = finder.findRequiredView(source, R.id.tv_contact_persion, "field 'mTvContactPersion'");
    target.mTvContactPersion = finder.castView(view, R.id.tv_contact_persion, "field 'mTvContactPersion'");
    // mNianfeiSelect is bound here as a view; the activity declares it as a CheckBox, so castView
    // must succeed for that type.
    view = finder.findRequiredView(source, R.id.nianfei_select, "field 'mNianfeiSelect'");
    target.mNianfeiSelect = finder.castView(view, R.id.nianfei_select, "field 'mNianfeiSelect'");
    view = finder.findRequiredView(source, R.id.ck_tongyi, "field 'mCkTongyi'");
    target.mCkTongyi = finder.castView(view, R.id.ck_tongyi, "field 'mCkTongyi'");
    view = finder.findRequiredView(source, R.id.ck_chengruo, "field 'mCkChengruo'");
    target.mCkChengruo = finder.castView(view, R.id.ck_chengruo, "field 'mCkChengruo'");
    view = finder.findRequiredView(source, R.id.tv_tijiaoshenqing, "field 'mTvTijiaoshenqing'");
    target.mTvTijiaoshenqing = finder.castView(view, R.id.tv_tijiaoshenqing, "field 'mTvTijiaoshenqing'");
    view = finder.findRequiredView(source, R.id.tv_vip_tec_fee, "field 'mTvVipTecFee'");
    target.mTvVipTecFee = finder.castView(view, R.id.tv_vip_tec_fee, "field 'mTvVipTecFee'");
    view = finder.findRequiredView(source, R.id.vip_container, "field 'mVipContainer'");
    target.mVipContainer = finder.castView(view, R.id.vip_container, "field 'mVipContainer'");
    view = finder.findRequiredView(source, R.id.vip_tec_fee_sel, "field 'mVipTecFeeSel'");
    target.mVipTecFeeSel = finder.castView(view, R.id.vip_tec_fee_sel, "field 'mVipTecFeeSel'");
    view = finder.findRequiredView(source, R.id.vip_level_sel, "field 'mVipLevelSel'");
    target.mVipLevelSel = finder.castView(view, R.id.vip_level_sel, "field 'mVipLevelSel'");
    // mLevelContainer is cast to the custom NoScrollListView that the activity declares, not to a
    // plain ListView.
    view = finder.findRequiredView(source, R.id.level_container, "field 'mLevelContainer'");
    target.mLevelContainer = finder.castView(view, R.id.level_container, "field 'mLevelContainer'");
    view = finder.findRequiredView(source, R.id.tv_apply_contract, "field 'mTvApplyContract'");
    target.mTvApplyContract = finder.castView(view, R.id.tv_apply_contract, "field 'mTvApplyContract'");
  }

  /**
   * Nulls every field that bind set, and no others; a field added to bind must also be cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.mTvRuzhuqiye = null;
    target.title = null;
    target.mTvApplyNum = null;
    target.tv_contact_style = null;
    target.mTvContactPersion = null;
    target.mNianfeiSelect = null;
    target.mCkTongyi = null;
    target.mCkChengruo = null;
    target.mTvTijiaoshenqing = null;
    target.mTvVipTecFee = null;
    target.mVipContainer = null;
    target.mVipTecFeeSel = null;
    target.mVipLevelSel = null;
    target.mLevelContainer = null;
    target.mTvApplyContract = null;
  }
}
