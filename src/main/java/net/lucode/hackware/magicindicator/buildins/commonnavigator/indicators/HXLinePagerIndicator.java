/*
 * Draws a small bitmap badge at the end of the indicator's line instead of the line itself,
 * because onDraw does not call super. The tab_f drawable is scaled to 15 by 8 dp. It is placed so
 * that it extends 3 dp past the line's right edge, and its bottom sits exactly on the line's top.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import net.lucode.hackware.magicindicator.R;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class HXLinePagerIndicator extends LinePagerIndicatorEx {
    public HXLinePagerIndicator(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawable is decoded and scaled again on every draw call, so the cost repeats with
        // each redraw.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tab_f);
        bitmap = Bitmap.createScaledBitmap(bitmap, UIUtil.dip2px(getContext(), 15), UIUtil.dip2px(getContext(), 8), false);
        canvas.drawBitmap(bitmap, getLineRect().right - UIUtil.dip2px(getContext(), 12), getLineRect().top - UIUtil.dip2px(getContext(), 8), null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
