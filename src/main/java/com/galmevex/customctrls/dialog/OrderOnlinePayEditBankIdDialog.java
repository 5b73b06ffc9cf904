/*
 * Builds a dialog from order_online_pay_edit_bank_id_dialog that holds a text field and
 * confirm/cancel buttons, each forwarding to a caller-supplied DialogInterface listener. Builder
 * only collects the two listeners before create() inflates and wires the layout. Each callback
 * receives just the dialog and 0, so a caller that needs the entered text must read it from the
 * dialog's views.
 */
package com.galmevex.customctrls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galmevex.R;

/**
 * des:录入网银流水号
 */
public class OrderOnlinePayEditBankIdDialog extends Dialog {
    public OrderOnlinePayEditBankIdDialog(Context context) {
        super(context);
    }

    public OrderOnlinePayEditBankIdDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * Both listeners are read when a button is tapped, not in create(), so they may be set
         * afterwards.
         */
        private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public OrderOnlinePayEditBankIdDialog.Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public OrderOnlinePayEditBankIdDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every dialog built here uses the R.style.Dialog theme; the plain constructors attach
            // no layout.
            final OrderOnlinePayEditBankIdDialog dialog = new OrderOnlinePayEditBankIdDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.order_online_pay_edit_bank_id_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final EditText text = (EditText) layout.findViewById(R.id.bank_id_text);
            Button cancel_btn = ((Button) layout.findViewById(R.id.cancel_btn));
            Button confirm_btn = ((Button) layout.findViewById(R.id.confirm_btn));
            cancel_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Neither button dismisses the dialog itself: without a listener the tap does
                    // nothing, so the listener must call dismiss() to close it.
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener.onClick(dialog, 0);
                    }
                }
            });

            confirm_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (positiveButtonClickListener != null) {
                        // Confirm passes 0 as the button index, the same value cancel passes, so a
                        // single listener shared by both buttons cannot tell them apart by that
                        // argument.
                        positiveButtonClickListener.onClick(dialog, 0);
                    }
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }

        public OrderOnlinePayEditBankIdDialog.Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public OrderOnlinePayEditBankIdDialog.Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }
    }
}
