/*
 * Keeps one eagerly created list of activities and finishes them on request: by exact class, all
 * at once, or all but HomeActivity. Every finishing goes through finish, which drops the activity
 * from the list before asking it to close.
 */
package com.galmevex.core;

import android.app.Activity;
import android.content.Intent;

import com.galmevex.global.BaseApp;
import com.galmevex.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the live activities: BaseActivity adds itself in onCreate and removes itself in
 * onDestroy.
 */
public class ActivitysManager {

    private static final ActivitysManager sInstance = new ActivitysManager();

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivitysManager() {
    }

    public static ActivitysManager getInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        // Skips an activity already listed, so adding it twice leaves one entry.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every live activity of that class.
     */
    public void killActivity(Class<?> cls) {
        // Loops over a copy because finish removes from mActivities, and changing the list while
        // iterating it would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Exact class match, so subclasses of cls keep running.
            if (activity.getClass() == cls) {
                finish(activity);
            }
        }
    }

    public void killAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            finish(activity);
        }
    }

    /**
     * Finishes everything but HomeActivity; starts HomeActivity when none is alive.
     */
    public void backHome() {
        boolean hasHome = false;
        for (Activity activity : new ArrayList<>(mActivities)) {
            // instanceof also spares subclasses of HomeActivity.
            if (activity instanceof HomeActivity) {
                hasHome = true;
            } else {
                finish(activity);
            }
        }
        if (!hasHome) {
            Intent intent = new Intent(BaseApp.getContext(), HomeActivity.class);
            // NEW_TASK is required to start an activity from the application context rather than
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApp.getContext().startActivity(intent);
        }
    }

    private void finish(Activity activity) {
        mActivities.remove(activity);
        // An activity already finishing is only dropped from the list, not finished a second time.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
