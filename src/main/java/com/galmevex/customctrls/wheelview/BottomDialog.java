/*
 * Dialog with no title bar that cancels on an outside touch. Once a content view is set, its
 * window is pinned to the bottom edge at full width and content height. Only the
 * setContentView(View) overload applies this window layout.
 */
package com.galmevex.customctrls.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从屏幕底部弹出、宽度铺满的对话框（放选择滚轮等内容）。
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
        init();
    }

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        // requestWindowFeature has to run before any content is added, which is why it sits in the
        // constructor path.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(View view) {
        // The window attributes change only after the content is in place. The null check skips
        // that step when no window is available.
        super.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
