/*
 * Compound widget that inflates a layout holding an EditText and a counter TextView, then listens
 * to its own EditText to keep the counter showing "length/max". setMaxNum should be called before
 * typing starts, because the limit starts at 0. Each insertion runs through onTextChanged, which
 * strips flagged characters or cuts text longer than the limit. The result is written back with
 * setText, which re-enters the same callbacks with the new text. afterTextChanged shows a toast
 * whenever the length ends up exactly at the limit.
 */
package com.galmevex.customctrls.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmevex.R;

//没有继承EditText，带最大输入数的输入框
public class EditTextWithMaxNum extends RelativeLayout implements TextWatcher, View.OnFocusChangeListener {
    private TextView max_num_text;
    private EditText edittext_with_maxnum;
    /**
     * Limit used by the counter, the truncation and the toasts. It stays 0 until setMaxNum runs,
     * and while it is 0 every inserted character is cut away.
     */
    private int mMaxNum;
    private String hint_goods_name;
    /**
     * Context used for the toasts. All three constructors set it, and the shorter ones set it
     * again after delegating.
     */
    private Context mContext;

    public EditTextWithMaxNum(Context context) {
        this(context, null);
        mContext = context;
    }

    public EditTextWithMaxNum(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public EditTextWithMaxNum(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Attaching the inflated layout to this view (third argument true) is what lets the
        // findViewById calls below find the two children.
        LayoutInflater.from(context).inflate(R.layout.edit_text_with_max_num, this, true);
        max_num_text = (TextView) findViewById(R.id.max_num_text);
        edittext_with_maxnum = (EditText) findViewById(R.id.edittext_with_maxnum);
        edittext_with_maxnum.addTextChangedListener(this);
    }

    public String getText() {
        return edittext_with_maxnum.getText().toString();
    }

    /**
     * 设置最大数
     *
     * @param maxNum 最大输入字数
     */
    public void setMaxNum(String maxNum) {
        // Throws NumberFormatException when maxNum is not a decimal integer. The counter is reset
        // to 0 even if the field already holds text.
        mMaxNum = Integer.parseInt(maxNum);
        max_num_text.setText("0" + "/" + maxNum);
    }

    /**
     * 设置提示
     *
     * @param hint 提示信息
     */
    public void setTextHint(String hint) {
        edittext_with_maxnum.setHint(hint);
    }

    /**
     * 设值Text
     *
     * @param text 文本内容
     */
    public void setText(String text) {
        edittext_with_maxnum.setText(text);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Only the characters just inserted, from start to start + count.
        CharSequence input = s.subSequence(start, start + count);
        // A count of zero means characters were only removed, so the emoji and length checks are
        // skipped and just the counter is refreshed.
        if (count == 0) {
            max_num_text.setText(s.length() + "/" + mMaxNum);
        } else {
            // Only the new characters are checked, but removeEmoji rebuilds the whole text. The
            // setText call then fires onTextChanged again with the cleaned text, and that second
            // pass updates the counter.
            if (isEmojiCharacter(input)) {
                edittext_with_maxnum.setText(removeEmoji(s));
                return;
            }
            // Example: with a limit of 10, pasting 15 characters gives s.length() 15. Only the
            // first 10 are kept, and a toast names the limit.
            if (s.length() > mMaxNum) {
                edittext_with_maxnum.setText(s.subSequence(0, mMaxNum));
                Toast.makeText(mContext, "最多输入" + mMaxNum + "个字！", Toast.LENGTH_LONG).show();
                return;
            }
            max_num_text.setText(s.length() + "/" + mMaxNum);
            // Moves the cursor to the end of the text.
            edittext_with_maxnum.setSelection(edittext_with_maxnum.getText().toString().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after any change, deletions included, that leaves the length exactly at the limit.
        // Text written back by truncation also lands here.
        if (s.length() == mMaxNum) {
            Toast.makeText(mContext, "最多输入" + mMaxNum + "个字！", Toast.LENGTH_LONG).show();
        }
    }

    // 不在常规Unicode字符范围内的字符（以及☺）被视为emoji并过滤掉

    private String removeEmoji(CharSequence source) {
        // Rebuilds the text one UTF-16 char at a time, keeping the chars that are not flagged. For
        // example, "a☺b" becomes "ab", and both halves of a surrogate pair are dropped.
        String dest = "";
        for (int i = 0; i < source.length(); i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint))
                dest += codePoint;
        }
        return dest;
    }

    /**
     * Returns true as soon as one char is flagged. Empty input returns false.
     */
    private boolean isEmojiCharacter(CharSequence input) {
        for (int i = 0; i < input.length(); i++) {
            char codePoint = input.charAt(i);
            if (isEmojiCharacter(codePoint))
                return true;
        }
        return false;
    }

    /**
     * A char is kept only if it is NUL, tab, LF, CR, in 0x20–0xD7FF other than 0x263A, or in
     * 0xE000–0xFFFD. A char holds one UTF-16 unit, so characters above 0xFFFF arrive as surrogate
     * halves in 0xD800–0xDFFF. Those halves fall outside every kept range and are flagged, as are
     * the other control chars and 0xFFFE–0xFFFF.
     */
    private boolean isEmojiCharacter(char codePoint) {
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF) && (codePoint != 0x263A))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

}
