/*
 * Asks for a price under a caller-set title and returns the raw typed text through this class's
 * own OnClickListener. Builder stores the title text, the hint and the callback. create() inflates
 * upload_goods_edit_price_dialog, attaches StringUtil.DecimalTextWatcher(price_input, 2) to the
 * field, wires cancel to dismiss, and wires confirm to an emptiness check. An empty field produces
 * a Toasty error built from R.string.please_input_price instead of a callback.
 */
package com.galmevex.customctrls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.util.StringUtil;

import es.dmoral.toasty.Toasty;

public class UpLoadGoodsEditPriceDialog extends Dialog {
    public UpLoadGoodsEditPriceDialog(Context context) {
        super(context);
    }

    public UpLoadGoodsEditPriceDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     *  定义点击接口
     */
    public interface OnClickListener{
        /**
         * Inside this class, this interface hides the inherited DialogInterface.OnClickListener,
         * so Builder's field and setter use this (dialog, String) form.
         */
        void onClick(DialogInterface dialog, String string);
    }

    public static class Builder {
        private Context context;
        /**
         * content_text goes to the title_text view and hint_text becomes the field hint; either
         * may be null.
         */
        private String content_text, hint_text;
        private OnClickListener positiveButtonClickListener;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String Content) {
            this.content_text = Content;
            return this;
        }

        public Builder setHintText(String Content) {
            this.hint_text = Content;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public UpLoadGoodsEditPriceDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final UpLoadGoodsEditPriceDialog dialog = new UpLoadGoodsEditPriceDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.upload_goods_edit_price_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView content = ((TextView) layout.findViewById(R.id.title_text));
            EditText price_input = layout.findViewById(R.id.price_input);
            // The watcher is attached once, before the hint and the title are set, and the field
            // starts empty.
            price_input.addTextChangedListener(new StringUtil.DecimalTextWatcher(price_input, 2));
            price_input.setHint(hint_text);
            content.setText(content_text);
            TextView cancel_btn = ((TextView) layout.findViewById(R.id.cancel_btn));
            TextView confirm_btn = ((TextView) layout.findViewById(R.id.confirm_btn));
            cancel_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancel closes the dialog without calling the callback.
                    dialog.dismiss();
                }
            });

            confirm_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (positiveButtonClickListener != null) {
                        // The text is neither trimmed nor parsed here, so whatever the watcher
                        // leaves, such as "12.5", reaches the callback as a string.
                        String text = price_input.getText().toString();
                        if(!TextUtils.isEmpty(text)) {
                            positiveButtonClickListener.onClick(dialog, text);
                        } else {
                            // This toast appears only when a callback is set; with none, confirm
                            // does nothing even for empty input.
                            Toasty.error(context,context.getResources().getString(R.string.please_input_price)).show();
                        }
                    }
                }
            });

            // Confirm never dismisses; closing after a valid price is up to the callback.
            dialog.setContentView(layout);
            return dialog;
        }

        public Builder setPositiveButton(OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }
    }
}
