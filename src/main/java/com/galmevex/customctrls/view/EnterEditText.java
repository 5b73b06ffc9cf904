/*
 * EditText whose keyboard enter key defaults to a send action, with thin wrappers to change that
 * action and to register the handler that receives it.
 */
package com.galmevex.customctrls.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class EnterEditText extends EditText {
    public EnterEditText(Context context) {
        super(context);
        init();
    }

    public EnterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EnterEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Every constructor path applies this default, so inflated and coded instances behave the
        // same.
        setImeOptions(EditorInfo.IME_ACTION_SEND);// 设置键盘的回车键为发送键
    }

    /**
     * Overrides the send default. It takes effect for the next input connection, so call it before
     * the field gains focus.
     */
    public void setEnterType(int imeOption) {
        setImeOptions(imeOption);
    }

    public void setOnEnterListener(TextView.OnEditorActionListener listener) {
        setOnEditorActionListener(listener);
    }

}
