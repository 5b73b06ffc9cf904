package com.galmevex.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

public class CommonUtil {

    private static final long MIN_CLICK_DELAY = 500;
    private static long sLastClickTime;

    /**
     * False for a click that comes less than MIN_CLICK_DELAY ms after the last accepted one, so a
     * double tap runs its action once.
     */
    public static boolean isLeastSingleClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_CLICK_DELAY) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }

    /**
     * Puts the drawable on the right of the text, keeping the other sides.
     */
    public static void setDrawableRight(Context context, TextView textView, int drawableId) {
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawables(drawables[0], drawables[1], getDrawable(context, drawableId), drawables[3]);
    }

    /**
     * Puts the drawable above the text, keeping the other sides.
     */
    public static void setDrawableTop(Context context, TextView textView, int drawableId) {
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawables(drawables[0], getDrawable(context, drawableId), drawables[2], drawables[3]);
    }

    private static Drawable getDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * Moves the cursor behind the text.
     */
    public static void setEditViewSelectionEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * Keeps a whole number field within [min, max]: a larger number is replaced by max, a smaller
     * one by min.
     */
    public static class LimitNumTextWatcher implements TextWatcher {

        private final EditText mEditText;
        private final int mMax;
        private final int mMin;

        public LimitNumTextWatcher(EditText editText, int max, int min) {
            mEditText = editText;
            mMax = max;
            mMin = min;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            long value;
            try {
                value = Long.parseLong(text);
            } catch (NumberFormatException e) {
                value = Long.MAX_VALUE;
            }
            if (value > mMax) {
                replace(mEditText, s, String.valueOf(mMax));
            } else if (value < mMin) {
                replace(mEditText, s, String.valueOf(mMin));
            }
        }
    }

    /**
     * Keeps a decimal field within [min, max]: a larger amount is replaced by max (two decimals),
     * a smaller one by min.
     */
    public static class MaxValueTextWatcher implements TextWatcher {

        private final EditText mEditText;
        private final double mMax;
        private final double mMin;

        public MaxValueTextWatcher(EditText editText, double max, double min) {
            mEditText = editText;
            mMax = max;
            mMin = min;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (TextUtils.isEmpty(text) || ".".equals(text)) {
                return;
            }
            double value;
            try {
                value = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return;
            }
            if (value > mMax) {
                replace(mEditText, s, StringUtil.formatProgress(mMax));
            } else if (value < mMin) {
                replace(mEditText, s, new BigDecimal(Double.toString(mMin)).toPlainString());
            }
        }
    }

    /**
     * Removes emoji (characters outside the basic multilingual plane and the pictograph symbols)
     * as they are typed, and says so.
     */
    public static class TextNoEmojiWatcher implements TextWatcher {

        private final EditText mEditText;
        private final Context mContext;

        public TextNoEmojiWatcher(EditText editText, Context context) {
            mEditText = editText;
            mContext = context;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            StringBuilder kept = new StringBuilder();
            for (int i = 0; i < text.length(); ) {
                int codePoint = text.codePointAt(i);
                if (!isEmoji(codePoint)) {
                    kept.appendCodePoint(codePoint);
                }
                i += Character.charCount(codePoint);
            }
            if (kept.length() != text.length()) {
                replace(mEditText, s, kept.toString());
                Toast.makeText(mContext, "不支持输入表情", Toast.LENGTH_SHORT).show();
            }
        }

        private static boolean isEmoji(int codePoint) {
            return codePoint > 0xFFFF
                    || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                    || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                    || codePoint == 0x200D;
        }
    }

    /**
     * Replaces the whole text; the watcher sees the change again, but the new text is in range.
     */
    private static void replace(EditText editText, Editable s, String text) {
        s.replace(0, s.length(), text);
        editText.setSelection(s.length());
    }
}
