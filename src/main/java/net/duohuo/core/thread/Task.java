package net.duohuo.core.thread;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Background work with hand-offs to the UI thread. Run it with {@link ThreadWorker#execute}.
 */
public class Task {

    /**
     * Type of the last doInUI, posted once doInBackground has returned.
     */
    public static final int TYPE_FINISH = 0;

    protected final Activity activity;

    public Task(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the worker thread.
     */
    public void doInBackground() {
    }

    /**
     * Runs on the main thread for each transfer, in order; skipped once the activity is finishing.
     */
    public void doInUI(Object transfer, Integer type) {
    }

    public void transfer(final Object transfer, final Integer type) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!activity.isFinishing()) {
                doInUI(transfer, type);
            }
        });
    }
}
