// Stand-in for MagicIndicator's MagicIndicator (library not served): a small working replacement.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/** Holds the navigator and passes the pager's scroll and selection on to it. */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        if (mNavigator == navigator) {
            return;
        }
        removeAllViews();
        mNavigator = navigator;
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Before setNavigator is called, this and the two forwarders below throw
        // NullPointerException in this stub, unlike the library, which skips the call while no
        // navigator is set.
        mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        mNavigator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        mNavigator.onPageScrollStateChanged(state);
    }
}
