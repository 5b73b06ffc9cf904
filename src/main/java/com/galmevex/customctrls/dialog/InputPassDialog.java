/*
 * Shows a password prompt for a given amount and passes the trimmed input to a callback. Builder
 * stores the amount text, an optional second title and the confirm callback. create() inflates
 * layout_input_paypass_dialog, wires cancel, img_cancel and confirm, and registers a dismiss
 * listener. show() is overridden so that, once the window is up, the password field is handed to
 * KeybordSUtil.openKeybord and CommonUtil.setEditViewSelectionEnd. The dismiss listener hands the
 * same field to KeybordSUtil.closeKeybord, so these calls are tied to showing and dismissing the
 * dialog.
 */
package com.galmevex.customctrls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.util.CommonUtil;
import com.galmevex.util.KeybordSUtil;

/**
 * des:显示输入密码对话框
 */
public class InputPassDialog extends Dialog {
    /**
     * 定义点击接口
     */
    public interface onPositionClicked {
        /**
         * Receives the dialog and the field text after trim(), so "  1234 " arrives as "1234" and
         * blank input arrives as an empty string; the dialog stays open unless the callback
         * dismisses it.
         */
        void onClick(DialogInterface dialog, String inputPassword);
    }

    public InputPassDialog(Context context) {
        super(context);
    }

    public InputPassDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        // Returns null for an instance built through a constructor without this layout, which the
        // null check covers.
        EditText input_pass_text = findViewById(R.id.input_pass_text);
        if (input_pass_text != null) {
            KeybordSUtil.openKeybord(input_pass_text, getContext());
            CommonUtil.setEditViewSelectionEnd(input_pass_text);
        }
    }

    public static class Builder {
        private Context context;

        private onPositionClicked positiveButtonClickListener;

        private String amountText;
        /**
         * Text for the second_title view; if it is left null, the layout's own text stays.
         */
        private String setSecondTitle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAmount(String amountText) {
            this.amountText = amountText;
            return this;
        }

        public Builder setSecondTitle(String setSecondTitle) {
            this.setSecondTitle = setSecondTitle;
            return this;
        }

        public InputPassDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final InputPassDialog dialog = new InputPassDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.layout_input_paypass_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView textAmount = (TextView) layout.findViewById(R.id.textAmount);
            TextView second_title = (TextView) layout.findViewById(R.id.second_title);
            EditText input_pass_text = (EditText) layout.findViewById(R.id.input_pass_text);
            // amountText is always applied, so a null clears that view, while the second title is
            // applied only when one was set.
            textAmount.setText(amountText);
            if (setSecondTitle != null) second_title.setText(setSecondTitle);
            TextView cancel_btn = ((TextView) layout.findViewById(R.id.cancel_btn));
            TextView confirm_btn = ((TextView) layout.findViewById(R.id.confirm_btn));
            // Cancel closes without calling the callback; the dismiss listener registered below
            // still runs.
            cancel_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirm_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // No validation happens here: empty input is passed on as well, and the
                    // confirm tap does not dismiss the dialog.
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, input_pass_text.getText().toString().trim());
                    }
                }
            });
            dialog.setContentView(layout);
            // Registered once in create(), this listener runs on every dismiss path: cancel,
            // img_cancel, or a caller's own dismiss().
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (input_pass_text != null) {
                        KeybordSUtil.closeKeybord(input_pass_text, context);
                        CommonUtil.setEditViewSelectionEnd(input_pass_text);
                    }
                }
            });

            // img_cancel behaves exactly like the cancel button.
            layout.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        /**
         * 设置确认按钮的点击回调
         */
        public Builder setPositiveButton(onPositionClicked listener) {
            // The field is read when confirm is tapped, so setting the callback after create()
            // still takes effect.
            this.positiveButtonClickListener = listener;
            return this;
        }
    }

}
