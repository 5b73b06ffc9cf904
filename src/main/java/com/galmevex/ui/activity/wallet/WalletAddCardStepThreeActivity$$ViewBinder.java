/*
 * Connects a WalletAddCardStepThreeActivity to its layout. bind stores the toolbar and four image
 * previews, and sends clicks from the four add buttons and btn_next to the single onViewClicked,
 * which tells them apart by view id. unbind clears only the five fields; the listeners stay on
 * their views.
 */
package com.galmevex.ui.activity.wallet;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class WalletAddCardStepThreeActivity$$ViewBinder<T extends WalletAddCardStepThreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.id_card_frond, "field 'mIdCardFrond'");
    target.mIdCardFrond = finder.castView(view, R.id.id_card_frond, "field 'mIdCardFrond'");
    view = finder.findRequiredView(source, R.id.id_card_end, "field 'mIdCardEnd'");
    target.mIdCardEnd = finder.castView(view, R.id.id_card_end, "field 'mIdCardEnd'");
    view = finder.findRequiredView(source, R.id.id_card_hold, "field 'mIdCardHold'");
    target.mIdCardHold = finder.castView(view, R.id.id_card_hold, "field 'mIdCardHold'");
    view = finder.findRequiredView(source, R.id.bank_front, "field 'mBankFront'");
    target.mBankFront = finder.castView(view, R.id.bank_front, "field 'mBankFront'");
    // Each add button pairs with one preview through the slot number the activity assigns:
    // id_card_frond_add with mIdCardFrond, id_card_end_add with mIdCardEnd, id_card_hold_add with
    // mIdCardHold, and bank_front_add with mBankFront.
    view = finder.findRequiredView(source, R.id.id_card_frond_add, "method 'onViewClicked'");
    // DebouncingOnClickListener shares one enabled flag across all its instances. After a click on
    // any of these five views, further clicks are dropped until the main thread runs the posted
    // re-enable.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_card_end_add, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_card_hold_add, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bank_front_add, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mIdCardFrond = null;
    target.mIdCardEnd = null;
    target.mIdCardHold = null;
    target.mBankFront = null;
  }
}
