/*
 * Builds a confirm/cancel alert that shows one message and no title. Builder collects the message
 * text and two DialogInterface.OnClickListener callbacks. create() inflates
 * common_alert_dialog_without_title, fills in the message and wires both buttons. The message is
 * read once inside create(), but the listener fields are read only when a button is tapped, so
 * listeners set after create() still take effect.
 */
package com.galmevex.customctrls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmevex.R;

public class CommonAlertWithoutTitleDialog extends Dialog {
    public CommonAlertWithoutTitleDialog(Context context) {
        super(context);
    }

    public CommonAlertWithoutTitleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String content_text;
        /**
         * Both names resolve to DialogInterface.OnClickListener, which Dialog inherits, and each
         * receives the dialog and 0 when its button is tapped.
         */
        private OnClickListener positiveButtonClickListener, negativeButtonClickListener;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String Content) {
            this.content_text = Content;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public CommonAlertWithoutTitleDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every dialog built here uses the R.style.Dialog theme; the public constructors only
            // call super and attach no layout.
            final CommonAlertWithoutTitleDialog dialog = new CommonAlertWithoutTitleDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.common_alert_dialog_without_title, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView content = ((TextView) layout.findViewById(R.id.content));
            // content_text is read here, so a later setContent() does not change an already
            // created dialog; a null message leaves the text view empty.
            content.setText(content_text);
            TextView cancel_btn = ((TextView) layout.findViewById(R.id.cancel_btn));
            TextView confirm_btn = ((TextView) layout.findViewById(R.id.confirm_btn));
            cancel_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no negative listener, cancel closes the dialog itself; once a listener
                    // is set, closing is left to that listener.
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener.onClick(dialog, 0);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            confirm_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Confirm never dismisses on its own, and with no positive listener a tap does
                    // nothing.
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, 0);
                    }
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }

        public Builder setPositiveButton(OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }
    }
}
