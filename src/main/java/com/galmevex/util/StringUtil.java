/*
 * Formats amounts and checks phone, identity and bank card numbers with regular expressions plus
 * check-digit arithmetic. The nested TextWatcher trims amount input as it is typed. Apart from the
 * watcher, which edits its field in place, each method depends only on its arguments.
 */
package com.galmevex.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtil {

    /**
     * Weight for each of the first 17 digits; the weighted sum mod 11 indexes ID_CHECK_CODES to
     * give the expected last character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * An amount with two decimals, rounded half up, e.g. 3.456 -> "3.46".
     */
    public static String formatProgress(double value) {
        return formatProgress(value, 2).toPlainString();
    }

    public static BigDecimal formatProgress(double value, int scale) {
        // Going through Double.toString keeps the short decimal form, so 2.675 rounds to 2.68,
        // where new BigDecimal(2.675) would see the binary value just below and give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isPhoneNum(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * A resident identity number: 15 digits, or 17 digits and a check character that matches.
     */
    public static boolean isIdCard(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("^\\d{15}$")) {
            return true;
        }
        if (!id.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // A lowercase x passes because the last character is upper-cased before the compare.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    /**
     * A bank card number: 15 to 19 digits passing the Luhn check.
     */
    public static boolean checkBankCard(String cardNum) {
        if (cardNum == null || !cardNum.matches("^\\d{15,19}$")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        // From the rightmost digit, every second digit is doubled, less 9 when over 9 (7 -> 14 ->
        // 5); the total must end in 0.
        for (int i = cardNum.length() - 1; i >= 0; i--) {
            int digit = cardNum.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /**
     * Keeps an amount field to at most the given number of decimals; a leading "." becomes "0.".
     */
    public static class DecimalTextWatcher implements TextWatcher {

        private final EditText mEditText;
        private final int mDecimals;

        public DecimalTextWatcher(EditText editText, int decimals) {
            mEditText = editText;
            mDecimals = decimals;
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
            if (text.startsWith(".")) {
                // The insert fires afterTextChanged again with "0.", which then gets the decimal
                // check, so this pass stops on its stale text.
                s.insert(0, "0");
                return;
            }
            int dot = text.indexOf('.');
            if (dot >= 0 && text.length() - dot - 1 > mDecimals) {
                // With 2 decimals, "12.345" has dot 2, so the text from index 5 is cut, leaving
                // "12.34"; with 0 decimals the dot itself stays.
                s.delete(dot + mDecimals + 1, text.length());
                mEditText.setSelection(s.length());
            }
        }
    }
}
