/*
 * A list footer built in code: a small spinner beside a grey label, laid out horizontally and
 * centred. setState is the one place that maps a State to spinner visibility, label text,
 * clickability and the footer's own visibility. The constructor goes through setState too, so a
 * new footer starts hidden in Normal. NetWorkError is the only clickable state, so a click
 * listener set by the host can only fire while the error text is shown.
 */
package com.galmevex.customctrls.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * RecyclerView 底部加载更多的 footer：正常(隐藏)、加载中、没有更多、网络错误(点击重试)。
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State mState = State.Normal;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp converted to pixels for the screen density, e.g. 24 px at density 2. The same
        // value is the top and bottom padding and the gap between spinner and text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setPadding(padding, 0, 0, 0);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setTextColor(0xff999999);
        addView(mTextView);
        // Routing the start state through setState keeps the first look identical to a later
        // setState(Normal): no spinner, empty text, hidden.
        setState(State.Normal, true);
    }

    public State getState() {
        return mState;
    }

    public void setState(State status) {
        setState(status, true);
    }

    /**
     * @param showView false 时 footer 整体隐藏
     */
    public void setState(State status, boolean showView) {
        mState = status;
        // Clickability is set before the switch for every state, so leaving NetWorkError always
        // turns clicks off again.
        setClickable(status == State.NetWorkError);
        switch (status) {
            case Loading:
                mProgressBar.setVisibility(VISIBLE);
                mTextView.setText("正在加载...");
                break;
            case TheEnd:
                mProgressBar.setVisibility(GONE);
                mTextView.setText("没有更多了");
                break;
            case NetWorkError:
                mProgressBar.setVisibility(GONE);
                mTextView.setText("网络不给力，点击重试");
                break;
            default:
                mProgressBar.setVisibility(GONE);
                mTextView.setText("");
                break;
        }
        // Normal hides the footer even when showView is true. Every other state shows only when
        // showView is true, e.g. setState(Loading, false) updates spinner and text while the
        // footer stays GONE.
        setVisibility(showView && status != State.Normal ? VISIBLE : GONE);
    }
}
