/*
 * Binds MineWalletActivity's title bar, pull-to-refresh frame and three text views by id. It also
 * wires the wallet settings row, the withdraw button and the top-up button to the activity's
 * single onClick. The three clickable views are looked up only to attach listeners and are not
 * kept, so unbind clears just the five fields.
 */
package com.galmevex.ui.activity.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MineWalletActivity$$ViewBinder<T extends MineWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrClassicFrameLayout'");
    target.mPtrClassicFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrClassicFrameLayout'");
    view = finder.findRequiredView(source, R.id.balance_text, "field 'mBalanceText'");
    target.mBalanceText = finder.castView(view, R.id.balance_text, "field 'mBalanceText'");
    view = finder.findRequiredView(source, R.id.yesterday_profit_text, "field 'mYesterdayProfit'");
    target.mYesterdayProfit = finder.castView(view, R.id.yesterday_profit_text, "field 'mYesterdayProfit'");
    view = finder.findRequiredView(source, R.id.all_profit_text, "field 'mAllProfitText'");
    target.mAllProfitText = finder.castView(view, R.id.all_profit_text, "field 'mAllProfitText'");
    // Each clickable view gets its own debouncing listener, but all of them call the same onClick,
    // which dispatches on the view id. Adding a button here needs a matching case there.
    view = finder.findRequiredView(source, R.id.ll_qianbaoshezhi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.withdraw_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_up_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners stay attached after unbind; only the references the activity holds are dropped.
    target.mTitleBar = null;
    target.mPtrClassicFrameLayout = null;
    target.mBalanceText = null;
    target.mYesterdayProfit = null;
    target.mAllProfitText = null;
  }
}
