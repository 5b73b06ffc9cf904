/*
 * Connects WalletAddCardStepTwoActivity to its layout for ButterKnife. bind looks up six views by
 * id, casts each into the activity's matching field, and wires two of them to onViewClicked;
 * unbind clears those fields again. bind must run after the layout is set, because every lookup is
 * required.
 */
package com.galmevex.ui.activity.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.view.EnterEditText;

public class WalletAddCardStepTwoActivity$$ViewBinder<T extends WalletAddCardStepTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when an id is missing, and castView casts
    // the view to the declared field type, so a layout change that drops or retypes a view breaks
    // at bind time.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.card_num, "field 'mCardNum'");
    target.mCardNum = finder.castView(view, R.id.card_num, "field 'mCardNum'");
    view = finder.findRequiredView(source, R.id.card_type, "field 'mCardType'");
    target.mCardType = finder.castView(view, R.id.card_type, "field 'mCardType'");
    view = finder.findRequiredView(source, R.id.card_city, "field 'mCardCity' and method 'onViewClicked'");
    target.mCardCity = finder.castView(view, R.id.card_city, "field 'mCardCity'");
    // The debouncing listener ignores repeated clicks that come in quick succession, so a double
    // tap on the city row opens the city picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_phone, "field 'mCardPhone'");
    target.mCardPhone = finder.castView(view, R.id.card_phone, "field 'mCardPhone'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.mToolbar = null;
    target.mCardNum = null;
    target.mCardType = null;
    target.mCardCity = null;
    target.mCardPhone = null;
    target.mBtnNext = null;
  }
}
