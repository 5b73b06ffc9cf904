/*
 * Connects MessageActivity's annotated view fields and click handler to the views in an inflated
 * layout through ButterKnife's Finder. bind looks up each id in the source, casts the view to the
 * field's type and stores it on the target. It then puts debounced click listeners on the four
 * category rows, and every one of them forwards to target.onViewClicked, which tells the rows
 * apart by view id. bind must run after the layout exists and before any bound field is read.
 * unbind only nulls the fields and leaves the listeners attached.
 */
package com.galmevex.ui.activity.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Generic over T so that a subclass of MessageActivity can reuse the same bindings; the fields it
 * writes must stay non-private in MessageActivity.
 */
public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is required, so a layout that lacks this id makes bind fail with an
		// exception naming the quoted field, not leave a null field behind.
		view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
		// castView checks the found view against the field's declared type, here CommonTitleBar,
		// so changing a widget class in the layout also means changing the field type.
		target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
		view = finder.findRequiredView(source, R.id.chat_message_container, "field 'mChatMessageContainer'");
		target.mChatMessageContainer = finder.castView(view, R.id.chat_message_container, "field 'mChatMessageContainer'");
		view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrClassicFrameLayout'");
		target.mPtrClassicFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrClassicFrameLayout'");
		view = finder.findRequiredView(source, R.id.sys_unread_count, "field 'mSysUnreadCount'");
		target.mSysUnreadCount = finder.castView(view, R.id.sys_unread_count, "field 'mSysUnreadCount'");
		view = finder.findRequiredView(source, R.id.sys_msg_time, "field 'mSysMsgTime'");
		target.mSysMsgTime = finder.castView(view, R.id.sys_msg_time, "field 'mSysMsgTime'");
		view = finder.findRequiredView(source, R.id.sys_msg_tip, "field 'mSysMsgTip'");
		target.mSysMsgTip = finder.castView(view, R.id.sys_msg_tip, "field 'mSysMsgTip'");
		view = finder.findRequiredView(source, R.id.logistics_unread_count, "field 'mLogisticsUnreadCount'");
		target.mLogisticsUnreadCount = finder.castView(view, R.id.logistics_unread_count, "field 'mLogisticsUnreadCount'");
		view = finder.findRequiredView(source, R.id.logistics_msg_time, "field 'mLogisticsMsgTime'");
		target.mLogisticsMsgTime = finder.castView(view, R.id.logistics_msg_time, "field 'mLogisticsMsgTime'");
		view = finder.findRequiredView(source, R.id.logistics_msg_tip, "field 'mLogisticsMsgTip'");
		target.mLogisticsMsgTip = finder.castView(view, R.id.logistics_msg_tip, "field 'mLogisticsMsgTip'");
		view = finder.findRequiredView(source, R.id.order_unread_count, "field 'mOrderUnreadCount'");
		target.mOrderUnreadCount = finder.castView(view, R.id.order_unread_count, "field 'mOrderUnreadCount'");
		view = finder.findRequiredView(source, R.id.order_msg_time, "field 'mOrderMsgTime'");
		target.mOrderMsgTime = finder.castView(view, R.id.order_msg_time, "field 'mOrderMsgTime'");
		view = finder.findRequiredView(source, R.id.order_msg_tip, "field 'mOrderMsgTip'");
		target.mOrderMsgTip = finder.castView(view, R.id.order_msg_tip, "field 'mOrderMsgTip'");
		view = finder.findRequiredView(source, R.id.refund_unread_count, "field 'mRefundUnreadCount'");
		target.mRefundUnreadCount = finder.castView(view, R.id.refund_unread_count, "field 'mRefundUnreadCount'");
		view = finder.findRequiredView(source, R.id.refund_msg_time, "field 'mRefundMsgTime'");
		target.mRefundMsgTime = finder.castView(view, R.id.refund_msg_time, "field 'mRefundMsgTime'");
		view = finder.findRequiredView(source, R.id.refund_msg_tip, "field 'mRefundMsgTip'");
		target.mRefundMsgTip = finder.castView(view, R.id.refund_msg_tip, "field 'mRefundMsgTip'");
		// These lookups target layout rows, not fields, so the description names the method; the
		// rows are found but never stored on the target.
		view = finder.findRequiredView(source, R.id.system_msg_layout, "method 'onViewClicked'");
		// DebouncingOnClickListener collapses rapid repeated taps into one doClick, so a double
		// tap starts one list screen rather than two.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// All four rows share one handler; p0 is the tapped row, and its id selects the
				// message category in onViewClicked.
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.logistics_msg_layout, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.order_msg_layout, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.refund_msg_layout, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * Releasing the view references lets the views be collected once the activity goes away;
	 * anything that reads these fields after unbind gets null.
	 */
	@Override
	public void unbind(T target) {
		target.mTitle = null;
		target.mChatMessageContainer = null;
		target.mPtrClassicFrameLayout = null;
		target.mSysUnreadCount = null;
		target.mSysMsgTime = null;
		target.mSysMsgTip = null;
		target.mLogisticsUnreadCount = null;
		target.mLogisticsMsgTime = null;
		target.mLogisticsMsgTip = null;
		target.mOrderUnreadCount = null;
		target.mOrderMsgTime = null;
		target.mOrderMsgTip = null;
		target.mRefundUnreadCount = null;
		target.mRefundMsgTime = null;
		target.mRefundMsgTip = null;
	}
}
