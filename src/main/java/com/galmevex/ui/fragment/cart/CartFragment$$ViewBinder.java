/*
 * Looks up each view of the cart fragment's inflated layout by id, casts it into the matching
 * field of the fragment, and attaches debounced click listeners that all forward to the fragment's
 * single onViewClicked handler. bind must run after the layout is inflated and before any field is
 * used; unbind clears the fields afterwards. The string argument on each lookup and cast only
 * feeds the error message when that lookup or cast fails.
 */
package com.galmevex.ui.fragment.cart;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

public class CartFragment$$ViewBinder<T extends com.galmevex.ui.fragment.cart.CartFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws with a message naming the field when the id is absent from source,
   * and each cast throws when the view is not of the field's declared type. A layout change that
   * drops or retypes one of these ids therefore breaks here, during binding, rather than later
   * when the field is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.cart_layout, "field 'mCartLayout'");
    target.mCartLayout = finder.castView(view, R.id.cart_layout, "field 'mCartLayout'");
    view = finder.findRequiredView(source, R.id.progressView, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.progressView, "field 'mProgressView'");
    view = finder.findRequiredView(source, R.id.loading_empty_view, "field 'mLoadingEmpty'");
    target.mLoadingEmpty = finder.castView(view, R.id.loading_empty_view, "field 'mLoadingEmpty'");
    view = finder.findRequiredView(source, R.id.loading_empty_msg_text, "field 'mLoadingEmptyMsg'");
    target.mLoadingEmptyMsg = finder.castView(view, R.id.loading_empty_msg_text, "field 'mLoadingEmptyMsg'");
    // Five ids get a click listener. This button and the balance and delete buttons are also
    // stored in fields, while the two all-check layouts further down are only wired to the handler
    // and have no field.
    view = finder.findRequiredView(source, R.id.loading_empty_btn, "field 'mLoadingEmptyBtn' and method 'onViewClicked'");
    target.mLoadingEmptyBtn = finder.castView(view, R.id.loading_empty_btn, "field 'mLoadingEmptyBtn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one it has
    // accepted, so rapid taps call onViewClicked once; the handler tells the five sources apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.balance_view, "field 'mBalanceView'");
    target.mBalanceView = finder.castView(view, R.id.balance_view, "field 'mBalanceView'");
    view = finder.findRequiredView(source, R.id.balance_all_check_btn, "field 'mBallanceAllBtn'");
    target.mBallanceAllBtn = finder.castView(view, R.id.balance_all_check_btn, "field 'mBallanceAllBtn'");
    view = finder.findRequiredView(source, R.id.total_amount_integer, "field 'mBalanceAmount'");
    target.mBalanceAmount = finder.castView(view, R.id.total_amount_integer, "field 'mBalanceAmount'");
    view = finder.findRequiredView(source, R.id.balance_btn, "field 'mBalanceBtn' and method 'onViewClicked'");
    target.mBalanceBtn = finder.castView(view, R.id.balance_btn, "field 'mBalanceBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_view, "field 'mDeleteView'");
    target.mDeleteView = finder.castView(view, R.id.delete_view, "field 'mDeleteView'");
    view = finder.findRequiredView(source, R.id.delete_all_check_btn, "field 'mDeleteAllBtn'");
    target.mDeleteAllBtn = finder.castView(view, R.id.delete_all_check_btn, "field 'mDeleteAllBtn'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'onViewClicked'");
    target.mDeleteBtn = finder.castView(view, R.id.delete_btn, "field 'mDeleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.balance_all_check_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_all_check_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Nulls the fifteen view fields so the fragment no longer holds the views; the click listeners
   * set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mCartLayout = null;
    target.mProgressView = null;
    target.mLoadingEmpty = null;
    target.mLoadingEmptyMsg = null;
    target.mLoadingEmptyBtn = null;
    target.mBalanceView = null;
    target.mBallanceAllBtn = null;
    target.mBalanceAmount = null;
    target.mBalanceBtn = null;
    target.mDeleteView = null;
    target.mDeleteAllBtn = null;
    target.mDeleteBtn = null;
  }
}
