// Stand-in for MagicIndicator's ScaleTransitionPagerTitleView (library not served): a small working replacement.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/** A title that grows from 0.75 to full size and blends normal to selected colour as its page comes in. */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    private final float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    // Colours follow the scroll (onEnter/onLeave), so selection itself changes nothing.
    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        apply(enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        apply(1 - leavePercent);
    }

    private void apply(float selected) {
        setTextColor((Integer) EVALUATOR.evaluate(selected, mNormalColor, mSelectedColor));
        float scale = mMinScale + (1 - mMinScale) * selected;
        setScaleX(scale);
        setScaleY(scale);
    }
}
