// Stand-in for MagicIndicator's BadgePagerTitleView (library not served): a small working replacement.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** Wraps a title and places a badge view beside its text by the x and y rules. */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;
    private boolean mAutoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (mInnerPagerTitleView != null) {
            removeView((View) mInnerPagerTitleView);
        }
        mInnerPagerTitleView = innerPagerTitleView;
        // The cast throws ClassCastException for an inner title that is not a View, whereas
        // MagicIndicator's BadgePagerTitleView adds the inner title only when it is one.
        addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBadgeView(View badgeView) {
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        mBadgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule rule) {
        mXBadgeRule = rule;
    }

    public void setYBadgeRule(BadgeRule rule) {
        mYBadgeRule = rule;
    }

    /** When true the badge is removed once its title is selected. */
    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBadgeView == null || mInnerPagerTitleView == null) {
            return;
        }
        if (mXBadgeRule != null) {
            mBadgeView.offsetLeftAndRight(anchor(mXBadgeRule) + mXBadgeRule.mOffset - mBadgeView.getLeft());
        }
        if (mYBadgeRule != null) {
            mBadgeView.offsetTopAndBottom(anchor(mYBadgeRule) + mYBadgeRule.mOffset - mBadgeView.getTop());
        }
    }

    private int anchor(BadgeRule rule) {
        return rule.mAnchor == BadgeAnchor.CONTENT_RIGHT ? getContentRight() : getContentTop();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // With no inner title set this throws NullPointerException, as do onDeselected, onEnter
        // and onLeave below, whereas MagicIndicator skips the call when the inner title is null.
        mInnerPagerTitleView.onSelected(index, totalCount);
        if (mAutoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mInnerPagerTitleView.onDeselected(index, totalCount);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        mInnerPagerTitleView.onEnter(index, totalCount, enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        mInnerPagerTitleView.onLeave(index, totalCount, leavePercent);
    }

    // The inner title fills this view, so its content bounds are ours.
    @Override
    public int getContentTop() {
        return mInnerPagerTitleView.getContentTop();
    }

    @Override
    public int getContentRight() {
        return mInnerPagerTitleView.getContentRight();
    }
}
