/*
 * Builds and shows the app's popup menus: sort, share, progress, title menu, company list, area,
 * and month picker. Each popup is inflated from a layout and anchored below a view or placed on
 * screen. Every show method first overwrites the static activity and pop fields, so only the most
 * recently shown popup is tracked. That lets dismissPop close it from any click listener. The
 * share and progress popups dim the activity window to 0.7 alpha while they show. Their dismiss
 * listeners restore full opacity and clear the shared fields, so the next show call starts fresh.
 */
package com.galmevex.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.global.BaseApp;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.feedback.SubmitFeeBackActivity;
import com.galmevex.ui.activity.message.MessageActivity;

public class PopUtil {

    /**
     * Activity passed to the most recent show call. Listeners use it to launch screens, and the
     * dimming code uses it to reach the window. setBgAlpha resets it to null.
     */
    public static Activity activity;
    /**
     * Most recently created popup. Each show method replaces it, so a listener on an older popup
     * that calls dismissPop closes whichever popup is current.
     */
    public static PopupWindow pop;

    /**
     * Assigned by showProgress so callers can update the bar and its text while the progress popup
     * shows. They are not cleared when that popup is dismissed.
     */
    public static ProgressBar mProgressBar;
    public static TextView mText;

    /**
     * One callback per sort row; the popup is dismissed right after the matching callback returns.
     */
    public interface OnPopSortClick {
        void onClickCommon();// 综合
        void onClickPriceAsc();// 价格由低到高
        void onClickPriceDesc();// 价格由高到低
    }

    /**
     * Wires the three sort rows and a bottom area, then drops the popup full width below the
     * anchor. The popup is returned so the caller can keep a handle, but closing normally goes
     * through dismissPop.
     */
    public static PopupWindow showPopupSort(Activity currentActivity, View anchor, final OnPopSortClick onPopSortClick) {
        activity = currentActivity;
        View popView = LayoutInflater.from(activity).inflate(R.layout.goods_search_sort_pop, null);
        RelativeLayout rl_sort = (RelativeLayout) popView.findViewById(R.id.rl_sort);
        rl_sort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopSortClick.onClickCommon();
                PopUtil.dismissPop();
            }
        });
        popView.findViewById(R.id.rl_sortl2h).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopSortClick.onClickPriceAsc();
                PopUtil.dismissPop();
            }
        });
        popView.findViewById(R.id.rl_sorth2l).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopSortClick.onClickPriceDesc();
                PopUtil.dismissPop();
            }
        });
        // The bottom area only dismisses and calls no callback, so tapping it cancels without
        // changing the sort.
        View view_bottom = popView.findViewById(R.id.view_bottom);
        view_bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtil.dismissPop();
            }
        });

        pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
        // PopupWindow only handles outside touches when it has a background drawable, so an empty
        // ColorDrawable is set. Together with outside-touchable, a tap outside the popup then
        // dismisses it.
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setOutsideTouchable(true);
        // Focusable lets the popup take key events, so the back key closes it instead of reaching
        // the activity.
        pop.setFocusable(true);

        pop.showAsDropDown(anchor);
        return pop;
    }

    /**
     * One method per share row; after any of them runs, the popup is dismissed.
     */
    public interface ShareCallback {
        void wx();
        void wxFriendLoop();
        void copy();

    }
    /**
     * Slides in from the bottom of the screen using the shareAnimal style and dims the activity
     * behind it until dismissed.
     */
    public static PopupWindow showPopupShare(Activity currentActivity, final ShareCallback shareCallback) {
        activity = currentActivity;
        View popView = LayoutInflater.from(activity).inflate(R.layout.share_pop, null);

        TextView wechat_share = (TextView) popView.findViewById(R.id.wechat_share);
        wechat_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shareCallback.wx();
                PopUtil.dismissPop();
            }
        });

        TextView moment_share = (TextView) popView.findViewById(R.id.moment_share);
        moment_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shareCallback.wxFriendLoop();
                PopUtil.dismissPop();
            }
        });

        TextView share_url = (TextView) popView.findViewById(R.id.share_url);
        share_url.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shareCallback.copy();
                PopUtil.dismissPop();
            }
        });

        pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.shareAnimal);
        pop.setFocusable(true);
        // Restores the window alpha to 1 and clears pop. If pop is already null, for example after
        // setBgAlpha has run, the restore is skipped.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (pop != null) {
                    pop = null;
                    LayoutParams params = activity.getWindow().getAttributes();
                    params.alpha = 1;
                    activity.getWindow().setAttributes(params);
                }
            }
        });
        // The dim is applied after showing. The popup is a separate window, so lowering the
        // activity window's alpha to 0.7 fades only the content beneath it.
        pop.showAtLocation(popView, Gravity.BOTTOM , 0, 0);
        LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        return pop;
    }

    /**
     * Posts a check that runs after s milliseconds on the given handler. The pop parameter shadows
     * the static field, so it closes the specific popup passed in even if another has replaced the
     * field. It returns without acting when activity has been cleared, the popup is null or
     * hidden, or the activity is finishing.
     */
    private static void delayClosePop(Handler mHandler, final int s, final PopupWindow pop) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                if (pop == null || !pop.isShowing() || activity.isFinishing()) {
                    return;
                }
                pop.dismiss();
            }
        }, s);
    }

    /**
     * Shows a centred progress popup that is neither focusable nor outside-touchable. Outside taps
     * are ignored and the back key goes to the activity. The cancel button gets the caller's
     * listener unchanged and does not dismiss anything itself, so closing is left to that listener
     * or another dismissPop call.
     */
    public static PopupWindow showProgress(Activity currentActivity, boolean isOpenProgressDialog, final View.OnClickListener cancle_listener) {
        activity = currentActivity;
        View popView = LayoutInflater.from(activity).inflate(R.layout.update_progress_bar, null);
        mProgressBar = (ProgressBar) popView.findViewById(R.id.myView_ProgressBar);
        mText = (TextView) popView.findViewById(R.id.tvProgress);
        Button btn_cancle = (Button) popView.findViewById(R.id.tv_progress_cancel);
        btn_cancle.setOnClickListener(cancle_listener);
        pop = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setOutsideTouchable(false);
        pop.setFocusable(false);
        pop.setAnimationStyle(R.style.loginAnimal);
        // Dismissing goes through setBgAlpha, which clears activity as well as pop, unlike the
        // share popup's listener.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBgAlpha();
            }
        });
        pop.showAtLocation(popView, Gravity.CENTER, 0, 0);
        LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        return pop;
    }

    /**
     * Acts only on the current static popup and does nothing when it is null or already hidden.
     * Dismissing also fires that popup's dismiss listener, if one was set.
     */
    public static void dismissPop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * Runs only while pop is non-null, because it still needs activity to reach the window. It
     * restores full opacity first, then clears both fields; a second call is a no-op.
     */
    public static void setBgAlpha() {
        if (pop != null) {
            LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1;
            activity.getWindow().setAttributes(params);
            pop = null;
            activity = null;
        }
    }

    /**
     * Each of the two rows checks the login state. A logged-out user is sent to LoginActivity
     * instead of the message or feedback screen, and the popup is dismissed either way. Both
     * dimensions wrap content, and the popup drops below the anchor.
     */
    public static PopupWindow showPopupMsg(Activity currentActivity, View anchor) {
        activity = currentActivity;
        View popView = LayoutInflater.from(activity).inflate(R.layout.title_setting_pop, null);
        LinearLayout message_layout = (LinearLayout) popView.findViewById(R.id.message_layout);
        message_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!BaseApp.isLogin()) {
                    LoginActivity.start(activity);
                } else {
                    MessageActivity.start(activity);
                }
                PopUtil.dismissPop();
            }
        });
        LinearLayout customer_service_container = (LinearLayout) popView.findViewById(R.id.customer_service_container);
        customer_service_container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseApp.isLogin()) {
                    LoginActivity.start(activity);
                } else {
                    SubmitFeeBackActivity.start(activity);
                }
                PopUtil.dismissPop();

            }
        });

        pop = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.showAsDropDown(anchor);
        return pop;
    }

    /**
     * All five items only dismiss the popup; no selection is reported back to the caller.
     */
    public static PopupWindow showPopupCompany(Activity currentActivity, View anchor) {
        activity = currentActivity;
        View popView = LayoutInflater.from(activity).inflate(R.layout.commpany_pop, null);
        TextView tv_ge = (TextView) popView.findViewById(R.id.tv_ge);
        tv_ge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        TextView tv_zhi = (TextView) popView.findViewById(R.id.tv_zhi);
        tv_zhi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        TextView tv_he = (TextView) popView.findViewById(R.id.tv_he);
        tv_he.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        TextView tv_tiao = (TextView) popView.findViewById(R.id.tv_tiao);
        tv_tiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        TextView tv_bao = (TextView) popView.findViewById(R.id.tv_bao);
        tv_bao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        pop = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.showAsDropDown(anchor);
        return pop;
    }


    /**
     * Shows the area layout full width below the anchor with no listeners attached here, so it
     * closes by outside touch, the back key, or dismissPop.
     */
    public static PopupWindow showPopupArea(Activity currentActivity, View anchor) {
        activity = currentActivity;
        View popView = LayoutInflater.from(activity).inflate(R.layout.goods_search_area_pop, null);
        pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.showAsDropDown(anchor);
        return pop;
    }

    /**
     * Receives the position number of the tapped row.
     */
    public interface Month {
        void month(int mount);
    }


    /**
     * Returns null before touching activity or pop when no callback is given. Rows report 1
     * through 5 in layout order; for example, tapping tv_san calls month(3). A tap does not
     * dismiss the popup, so the callback or an outside touch must close it.
     */
    public static PopupWindow showPopupMounth(Activity currentActivity, View anchor, final Month month) {
        if (month == null) {
            return null;
        }
        activity = currentActivity;
        View popView = LayoutInflater.from(activity).inflate(R.layout.mounth_pop, null);
        TextView tv_yi = (TextView) popView.findViewById(R.id.tv_yi);
        tv_yi.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                month.month(1);
            }
        });

        TextView tv_er = (TextView) popView.findViewById(R.id.tv_er);
        tv_er.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                month.month(2);
            }
        });

        TextView tv_san = (TextView) popView.findViewById(R.id.tv_san);
        tv_san.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                month.month(3);
            }
        });

        TextView tv_si = (TextView) popView.findViewById(R.id.tv_si);
        tv_si.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                month.month(4);
            }
        });

        TextView tv_wu = (TextView) popView.findViewById(R.id.tv_wu);
        tv_wu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                month.month(5);
            }
        });


        pop = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        pop.showAsDropDown(anchor);
        return pop;
    }

}
