package net.duohuo.core.ioc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of live activities, fed by the application's lifecycle callbacks.
 */
public class ActivityManager {

    private final List<Activity> activities = new ArrayList<>();
    private Activity current;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            current = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
            if (current == activity) {
                current = null;
            }
        }
    };

    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return callbacks;
    }

    /**
     * The last resumed activity still alive, else the top of the stack.
     */
    public Activity getCurrentActivity() {
        return current != null ? current : getTopActivity();
    }

    /**
     * The most recently created activity still alive.
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes the activities from the top down until one of the given class, which stays.
     */
    public void popUntil(Class<? extends Activity> clazz) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (clazz.isInstance(activity)) {
                return;
            }
            activity.finish();
        }
    }
}
