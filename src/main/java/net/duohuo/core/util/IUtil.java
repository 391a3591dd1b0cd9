package net.duohuo.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;

import net.duohuo.core.ioc.Ioc;

public class IUtil {

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Status bar height in px, 0 when the system does not say.
     */
    public static int getStatusHeight() {
        Resources res = Ioc.getApplicationContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getDisplayWidth() {
        return Ioc.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Dims the view while it is pressed; the touch still goes on to its click listener.
     */
    public static void touchAlpha(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.6f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
            }
            return false;
        });
    }
}
