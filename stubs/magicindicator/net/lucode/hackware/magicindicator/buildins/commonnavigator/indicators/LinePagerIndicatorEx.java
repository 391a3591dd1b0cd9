// Stand-in for MagicIndicator's LinePagerIndicatorEx (library not served): a small working replacement.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** A 3dp line at the bottom that slides from title to title as the pager scrolls. */
public class LinePagerIndicatorEx extends View implements IPagerIndicator {
    /** Line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** Line has a fixed 10dp width, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private final float mLineHeight;
    private final float mLineWidth;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<PositionData> mPositions;

    public LinePagerIndicatorEx(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public RectF getLineRect() {
        return mLineRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(mLineRect, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions == null || mPositions.isEmpty()) {
            return;
        }
        int last = mPositions.size() - 1;
        PositionData from = mPositions.get(Math.min(position, last));
        PositionData to = mPositions.get(Math.min(position + 1, last));
        mLineRect.left = edge(from, false) + (edge(to, false) - edge(from, false)) * positionOffset;
        mLineRect.right = edge(from, true) + (edge(to, true) - edge(from, true)) * positionOffset;
        mLineRect.bottom = getHeight();
        mLineRect.top = getHeight() - mLineHeight;
        invalidate();
    }

    private float edge(PositionData data, boolean right) {
        if (mMode == MODE_MATCH_EDGE) {
            return right ? data.mRight : data.mLeft;
        }
        return (data.mLeft + data.mRight + (right ? mLineWidth : -mLineWidth)) / 2f;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
    }
}
