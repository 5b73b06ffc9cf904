/*
 * Fills the refund-detail activity's view fields and wires its click handlers. bind looks up each
 * required view in the source by resource id, casts it to the field's type and stores it on the
 * target activity. It then gives four layouts a debounced click listener that forwards to
 * target.onViewClicked. unbind clears the same view fields so the activity no longer holds them
 * after teardown, but it leaves the click listeners in place. The text passed with each lookup
 * names the field or method, and ButterKnife uses it in the error it raises when a view is missing
 * or has the wrong type.
 */
package com.galmevex.ui.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollGridView;

/**
 * Typed on T extends OrderRefundDetailActivity so that bind and unbind can write the activity's
 * package-private fields directly.
 */
public class OrderRefundDetailActivity$$ViewBinder<T extends OrderRefundDetailActivity> implements ButterKnife.ViewBinder<T> {
    public OrderRefundDetailActivity$$ViewBinder() {
    }

    /**
     * findRequiredView throws instead of returning null, so every field assigned here is non-null
     * once bind returns. A layout that lacks any of these ids stops binding at that lookup.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.title, "field \'mTitle\'");
        target.mTitle = (CommonTitleBar)finder.castView(view, R.id.title, "field \'mTitle\'");
        view = (View)finder.findRequiredView(source, R.id.store_label_img, "field \'mStoreLabelImg\'");
        target.mStoreLabelImg = (ImageView)finder.castView(view, R.id.store_label_img, "field \'mStoreLabelImg\'");
        view = (View)finder.findRequiredView(source, R.id.store_name_text, "field \'mStoreNameText\'");
        target.mStoreNameText = (TextView)finder.castView(view, R.id.store_name_text, "field \'mStoreNameText\'");
        // The id and field names differ here (return_type_text fills mRefundTypeText), so search
        // by id when editing the layout.
        view = (View)finder.findRequiredView(source, R.id.return_type_text, "field \'mRefundTypeText\'");
        target.mRefundTypeText = (TextView)finder.castView(view, R.id.return_type_text, "field \'mRefundTypeText\'");
        view = (View)finder.findRequiredView(source, R.id.order_num, "field \'mOrderNum\'");
        target.mOrderNum = (TextView)finder.castView(view, R.id.order_num, "field \'mOrderNum\'");
        view = (View)finder.findRequiredView(source, R.id.order_status_text, "field \'mOrderStstusText\'");
        target.mOrderStstusText = (TextView)finder.castView(view, R.id.order_status_text, "field \'mOrderStstusText\'");
        view = (View)finder.findRequiredView(source, R.id.fill_express_text, "field \'mFillExpressText\'");
        target.mFillExpressText = (TextView)finder.castView(view, R.id.fill_express_text, "field \'mFillExpressText\'");
        view = (View)finder.findRequiredView(source, R.id.order_status_text2, "field \'mOrderStstusText2\'");
        target.mOrderStstusText2 = (TextView)finder.castView(view, R.id.order_status_text2, "field \'mOrderStstusText2\'");
        view = (View)finder.findRequiredView(source, R.id.contact_name, "field \'mContactName\'");
        target.mContactName = (TextView)finder.castView(view, R.id.contact_name, "field \'mContactName\'");
        view = (View)finder.findRequiredView(source, R.id.phone_num_text, "field \'mPhoneNumText\'");
        target.mPhoneNumText = (TextView)finder.castView(view, R.id.phone_num_text, "field \'mPhoneNumText\'");
        view = (View)finder.findRequiredView(source, R.id.order_address_text, "field \'mOrderAddressText\'");
        target.mOrderAddressText = (TextView)finder.castView(view, R.id.order_address_text, "field \'mOrderAddressText\'");
        view = (View)finder.findRequiredView(source, R.id.chat_tip_text, "field \'mChatTipText\'");
        target.mChatTipText = (TextView)finder.castView(view, R.id.chat_tip_text, "field \'mChatTipText\'");
        view = (View)finder.findRequiredView(source, R.id.phone_tip_text, "field \'mPhoneTipText\'");
        target.mPhoneTipText = (TextView)finder.castView(view, R.id.phone_tip_text, "field \'mPhoneTipText\'");
        view = (View)finder.findRequiredView(source, R.id.status_view_container, "field \'mStatusContainer\'");
        target.mStatusContainer = (LinearLayout)finder.castView(view, R.id.status_view_container, "field \'mStatusContainer\'");
        view = (View)finder.findRequiredView(source, R.id.action_container, "field \'mActionContainer\'");
        target.mActionContainer = (LinearLayout)finder.castView(view, R.id.action_container, "field \'mActionContainer\'");
        view = (View)finder.findRequiredView(source, R.id.order_refund_money, "field \'mOrderRedunMoney\'");
        target.mOrderRedunMoney = (TextView)finder.castView(view, R.id.order_refund_money, "field \'mOrderRedunMoney\'");
        view = (View)finder.findRequiredView(source, R.id.refund_time, "field \'mRefundTime\'");
        target.mRefundTime = (TextView)finder.castView(view, R.id.refund_time, "field \'mRefundTime\'");
        view = (View)finder.findRequiredView(source, R.id.order_refund_reason, "field \'mOrderRedunReason\'");
        target.mOrderRedunReason = (TextView)finder.castView(view, R.id.order_refund_reason, "field \'mOrderRedunReason\'");
        // The gv_refund_reason grid holds the refund images, which is why it is stored as
        // mGvRefundImg.
        view = (View)finder.findRequiredView(source, R.id.gv_refund_reason, "field \'mGvRefundImg\'");
        target.mGvRefundImg = (NoScrollGridView)finder.castView(view, R.id.gv_refund_reason, "field \'mGvRefundImg\'");
        // All four listeners below call the same onViewClicked, and that method tells them apart
        // by view id. DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens
        // at most one dialog or screen.
        view = (View)finder.findRequiredView(source, R.id.store_name_layout, "method \'onViewClicked\'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.phone_layout, "method \'onViewClicked\'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.customer_service_layout, "method \'onViewClicked\'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.chat_container, "method \'onViewClicked\'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls exactly the 19 fields that bind assigns. The four listeners keep their reference to
     * target through the views until those views are released.
     */
    public void unbind(T target) {
        target.mTitle = null;
        target.mStoreLabelImg = null;
        target.mStoreNameText = null;
        target.mRefundTypeText = null;
        target.mOrderNum = null;
        target.mOrderStstusText = null;
        target.mFillExpressText = null;
        target.mOrderStstusText2 = null;
        target.mContactName = null;
        target.mPhoneNumText = null;
        target.mOrderAddressText = null;
        target.mChatTipText = null;
        target.mPhoneTipText = null;
        target.mStatusContainer = null;
        target.mActionContainer = null;
        target.mOrderRedunMoney = null;
        target.mRefundTime = null;
        target.mOrderRedunReason = null;
        target.mGvRefundImg = null;
    }
}
