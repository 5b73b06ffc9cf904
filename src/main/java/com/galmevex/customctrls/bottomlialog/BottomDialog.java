/*
 * Shows a layout in a title-less dialog pinned to the bottom of the screen at full width, with
 * configurable dim and outside-tap cancelling. Chained setters store settings before show().
 * onCreateDialog applies the outside-tap flag, onCreateView inflates the layout and hands it to
 * the ViewListener, and onStart sizes and positions the window. Only the layout id is written to
 * saved state.
 */
package com.galmevex.customctrls.bottomlialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从底部弹出的 DialogFragment，链式设置：
 * BottomDialog.create(fm).setLayoutRes(layout).setViewListener(listener).show()。
 * 每次显示时用 layoutRes 生成内容，并交给 ViewListener.bindView 绑定。
 */
public class BottomDialog extends DialogFragment {

    private static final String TAG = "bottom_dialog";
    private static final String KEY_LAYOUT_RES = "bottom_layout_res";

    public interface ViewListener {
        void bindView(View v);
    }

    /**
     * Held only so the no-argument show() can pass it to DialogFragment.show.
     */
    private FragmentManager mFragmentManager;
    private boolean mIsCancelOutside = true;
    private int mLayoutRes;
    private float mDimAmount = 0.2f;
    private ViewListener mViewListener;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.setFragmentManager(manager);
        return dialog;
    }

    public BottomDialog setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    public BottomDialog setCancelOutside(boolean cancel) {
        mIsCancelOutside = cancel;
        return this;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public BottomDialog setDimAmount(float dim) {
        mDimAmount = dim;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the current field value when the key is absent.
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES, mLayoutRes);
            // 监听器无法恢复，系统重建的弹窗直接关闭
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Applied when the dialog is created, so setCancelOutside must be called before show() to
        // take effect.
        dialog.setCanceledOnTouchOutside(mIsCancelOutside);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the framework installs the returned view as
        // the dialog content.
        View v = inflater.inflate(mLayoutRes, container, false);
        if (mViewListener != null) {
            mViewListener.bindView(v);
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart because the dialog window exists by then;
        // getDialog() is null when the fragment is not shown as a dialog.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = mDimAmount;
            // Full width with BOTTOM gravity gives a sheet whose height follows the content;
            // ADJUST_RESIZE lets the keyboard shrink the window instead of covering inputs.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public BottomDialog show() {
        // isAdded() keeps a second show() on the same instance from adding it twice; without a
        // manager nothing is shown and the instance is still returned for chaining.
        if (!isAdded() && mFragmentManager != null) {
            show(mFragmentManager, TAG);
        }
        return this;
    }
}
