/*
 * Shows a view as a busy marker: loading makes it visible and spins it without end, stopLoading
 * stops the spin and hides it, and isLoading reports which of the two ran last.
 */
package net.duohuo.core.net;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * A busy flag shown as a spinning view, hidden when stopped.
 */
public class LoadingIcon {

    private final View view;
    private boolean loading;

    public LoadingIcon(View view) {
        this.view = view;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loading() {
        loading = true;
        // A full turn about the view's centre (0.5 of its width and of its height), 800 ms per
        // turn at even speed, repeated until clearAnimation.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        view.setVisibility(View.VISIBLE);
        view.startAnimation(rotate);
    }

    public void stopLoading() {
        loading = false;
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }
}
