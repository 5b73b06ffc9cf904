/* Stand-in for Android-AlertView (com.bigkoo.alertview): a Dialog showing title, message and buttons
 * (Alert: centred; ActionSheet: at the bottom). A tap dismisses it and reports the button's index:
 * destructive buttons from 0, then the others, the cancel button as -1. */
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The alert is built in code inside a Dialog, while the library adds its own inflated view to the
 * activity's content view; the button indexes reported still follow the library's order.
 */
public class AlertView {
    public static final int CANCELPOSITION = -1;

    public enum Style { ActionSheet, Alert }

    private final Dialog dialog;
    private OnDismissListener onDismissListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * dp);
        root.setBackground(bg);
        root.setPadding(0, (int) (12 * dp), 0, 0);
        if (!TextUtils.isEmpty(title)) {
            TextView t = text(context, title, Color.BLACK, dp);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(t);
        }
        if (!TextUtils.isEmpty(msg)) {
            root.addView(text(context, msg, Color.DKGRAY, dp));
        }
        List<String> items = new ArrayList<>();
        if (destructive != null) items.addAll(Arrays.asList(destructive));
        int destructiveCount = items.size();
        if (others != null) items.addAll(Arrays.asList(others));
        // Every button, cancel last, is stacked in one column in both styles, whereas the
        // library's Alert style puts one or two buttons side by side and stacks them only when
        // there are more.
        for (int i = 0; i <= items.size(); i++) {
            boolean isCancel = i == items.size();
            if (isCancel && cancel == null) break;
            int index = isCancel ? CANCELPOSITION : i;
            String label = isCancel ? cancel : items.get(i);
            int color = index == CANCELPOSITION ? Color.GRAY : index < destructiveCount ? 0xFFE53935 : 0xFF1E88E5;
            TextView button = text(context, label, color, dp);
            button.setTextSize(17);
            button.setOnClickListener(v -> {
                dismiss();
                if (onItemClickListener != null) onItemClickListener.onItemClick(AlertView.this, index);
            });
            root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) onDismissListener.onDismiss(AlertView.this);
            }
        });
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (style == Style.ActionSheet) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            window.setLayout(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView text(Context context, String s, int color, float dp) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        t.setPadding((int) (16 * dp), (int) (6 * dp), (int) (16 * dp), (int) (6 * dp));
        return t;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public static class Builder {
        private Context context;
        private String title, message, cancel;
        private String[] destructive, others;
        private Style style = Style.Alert;
        private OnItemClickListener onItemClickListener;

        public Builder setContext(Context context) { this.context = context; return this; }
        public Builder setTitle(String title) { this.title = title; return this; }
        public Builder setMessage(String message) { this.message = message; return this; }
        public Builder setStyle(Style style) { this.style = style; return this; }
        public Builder setCancelText(String cancel) { this.cancel = cancel; return this; }
        public Builder setDestructive(String... destructive) { this.destructive = destructive; return this; }
        public Builder setOthers(String[] others) { this.others = others; return this; }
        public Builder setOnItemClickListener(OnItemClickListener l) { this.onItemClickListener = l; return this; }

        public AlertView build() {
            return new AlertView(title, message, cancel, destructive, others, context, style, onItemClickListener);
        }
    }
}
