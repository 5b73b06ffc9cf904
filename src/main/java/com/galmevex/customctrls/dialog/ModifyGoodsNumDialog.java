/*
 * Lets the user set a goods quantity with plus and minus buttons or by typing, then reports the
 * final whole number. Builder holds the starting count NUM, the step increase, the title, and
 * optional button texts with their listeners. create() inflates modify_goods_number_dialog and
 * binds them. NUM is shared state: plus and minus replace it with BaseUtils.calculateCartPlus or
 * calculateCartMinus of (NUM, increase) and rewrite the field, while confirm re-reads the field,
 * so typed edits win. show() is overridden to hand the quantity field to KeybordSUtil.openKeybord
 * and CommonUtil.setEditViewSelectionEnd after the window appears.
 */
package com.galmevex.customctrls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.CommonUtil;
import com.galmevex.util.KeybordSUtil;

/**
 * des:加减商品
 */
public class ModifyGoodsNumDialog extends Dialog {
    public ModifyGoodsNumDialog(Context context) {
        super(context);
    }

    public ModifyGoodsNumDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        EditText total_amount_num = (EditText) findViewById(R.id.total_amount_num);
        if (total_amount_num != null) {
            KeybordSUtil.openKeybord(total_amount_num, getContext());
            CommonUtil.setEditViewSelectionEnd(total_amount_num);
        }
    }

    public static class Builder {
        private Context context;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private String title;
                private String positiveButtonText;
                private String negativeButtonText;
        /**
         * Holds both the starting and the current count. Because it lives on the Builder, a second
         * create() on the same Builder starts from the last stepped or confirmed value, not from
         * the one first passed to setNUM.
         */
        private int NUM = 0;
        /**
         * The step passed to the BaseUtils helpers on each plus or minus tap; it defaults to 1.
         */
        private int increase = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public ModifyGoodsNumDialog.Builder setNUM(int NUM) {
            this.NUM = NUM;
            return this;
        }

        public ModifyGoodsNumDialog.Builder setIncrease(int increase) {
            this.increase = increase;
            return this;
        }

        public ModifyGoodsNumDialog.Builder setTitle(int Title) {
            // The id is resolved through the Builder's context at call time, so it must name a
            // string resource.
            this.title = (String) context.getText(Title);
            return this;
        }

        public ModifyGoodsNumDialog.Builder setTitle(String Title) {
            this.title = Title;
            return this;
        }

        /**
         * A null button text makes create() hide the confirm button, whatever listener is passed.
         */
        public ModifyGoodsNumDialog.Builder setPositiveButton(String button, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = button;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * A null button text makes create() hide the cancel button, whatever listener is passed.
         */
        public ModifyGoodsNumDialog.Builder setNegativeButton(String button, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = button;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public ModifyGoodsNumDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ModifyGoodsNumDialog dialog = new ModifyGoodsNumDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.modify_goods_number_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            final EditText num = ((EditText) layout.findViewById(R.id.total_amount_num));
            // NUM + "" renders the int in decimal, so 12 becomes "12"; the next line moves the
            // cursor past the last digit.
            num.setText(NUM + "");
            num.setSelection(num.getText().length());
            ImageButton btn_plus = (ImageButton) layout.findViewById(R.id.btn_plus);
            btn_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The helper result replaces NUM and the field text together, keeping the two
                    // in step after each tap.
                    NUM = BaseUtils.calculateCartPlus(NUM, increase);
                    num.setText(NUM + "");
                    num.setSelection(num.getText().length());
                }
            });
            ImageButton btn_minus = (ImageButton) layout.findViewById(R.id.btn_minus);
            btn_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NUM = BaseUtils.calculateCartMinus(NUM, increase);
                    num.setText(NUM + "");
                    num.setSelection(num.getText().length());
                }
            });
            // set the confirm button
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.confirm_btn))
                        .setText(positiveButtonText);
                ((Button) layout.findViewById(R.id.confirm_btn))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Confirm parses the field rather than trusting NUM, so a typed
                                // "25" overrides a stepped value; an empty field makes the tap a
                                // no-op and leaves the dialog open.
                                String n = num.getText().toString().trim();
                                if (!TextUtils.isEmpty(n)) {
                                    NUM = Integer.valueOf(n);
                                } else {
                                    return;
                                }
                                KeybordSUtil.closeKeybord(num, context);
                                // The listener gets the parsed count in the which argument instead
                                // of a button constant, for example 25, and closing the dialog is
                                // left to it.
                                positiveButtonClickListener.onClick(dialog, NUM);
                            }
                        });
            } else {
                // With no positive text, the button is GONE and no click handler is bound to it.
                layout.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.cancel_btn))
                        .setText(negativeButtonText);
                layout.findViewById(R.id.cancel_btn).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // Cancel always makes the keyboard call first, then either calls
                                // the listener with BUTTON_NEGATIVE or, with no listener,
                                // dismisses the dialog.
                                KeybordSUtil.closeKeybord(num, context);
                                if (negativeButtonClickListener != null) {
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
            } else {
                // With no negative text, the cancel button is GONE and has no handler.
                layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
