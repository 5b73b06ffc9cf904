/*
 * Shows a mobile-verification prompt built from wallet_add_card_verify_mobile_dialog, with a
 * message, a get-code button, and confirm and cancel buttons. Builder collects the message, from
 * either a string or a string resource id, and two DialogInterface listeners. create() inflates
 * the layout, writes the message into tv_content, and wires the buttons. Confirm and cancel only
 * forward to their listeners with the dialog and 0, and neither dismisses by itself.
 */
package com.galmevex.customctrls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galmevex.R;

/**
 * des:验证手机号dialog
 */
public class WalletAddCardVerifyMobileDialog extends Dialog {
    public WalletAddCardVerifyMobileDialog(Context context) {
        super(context);
    }

    public WalletAddCardVerifyMobileDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * Both listeners are read at tap time, so setting them after create() still affects the
         * built dialog.
         */
        private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;
        private View contentView;
        /**
         * Message for tv_content; whichever setContent overload runs last wins.
         */
        private String content;

        public Builder(Context context) {
            this.context = context;
        }

        public WalletAddCardVerifyMobileDialog.Builder setContent(int Content) {
            // The id is resolved through the Builder's context at call time, so it must name a
            // string resource.
            this.content = (String) context.getText(Content);
            return this;
        }

        public WalletAddCardVerifyMobileDialog.Builder setContent(String Content) {
            this.content = Content;
            return this;
        }

        public WalletAddCardVerifyMobileDialog.Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public WalletAddCardVerifyMobileDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final WalletAddCardVerifyMobileDialog dialog = new WalletAddCardVerifyMobileDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.wallet_add_card_verify_mobile_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView contentText = ((TextView) layout.findViewById(R.id.tv_content));
            // The message is read once here; a null leaves tv_content empty, and later setContent
            // calls do not reach an existing dialog.
            contentText.setText(content);
            TextView view = (TextView) layout.findViewById(R.id.tv_phone);
            final Button get_verify_code = (Button) layout.findViewById(R.id.get_verify_code);
            TextView cancel_btn = (TextView) layout.findViewById(R.id.cancel_btn);
            TextView confirm_btn = (TextView) layout.findViewById(R.id.confirm_btn);
            get_verify_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            cancel_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no negative listener, a cancel tap does nothing, so the listener must
                    // dismiss the dialog to close it.
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener.onClick(dialog, 0);
                    }
                }
            });

            confirm_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no positive listener, confirm does nothing; both buttons pass 0 as the
                    // index, so a shared listener cannot tell them apart by it.
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, 0);
                    }
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }

        public WalletAddCardVerifyMobileDialog.Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public WalletAddCardVerifyMobileDialog.Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }
    }
}
