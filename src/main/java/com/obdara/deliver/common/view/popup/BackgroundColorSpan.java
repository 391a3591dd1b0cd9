/*
 * Draws a span of text as a rounded, colored label. draw paints a rounded rectangle in bgColor,
 * then the text over it in textColor at 10sp, while getSize reserves a matching width in the line.
 * The width of the most recently drawn rectangle is stored for getWidth.
 */
package com.obdara.deliver.common.view.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;

public class BackgroundColorSpan extends ReplacementSpan {
    private int bgColor;           // 背景色
    private int textColor;         // 字体颜色
    /**
     * Corner radius in pixels, used for both the x and y radius.
     */
    private int raids;             // 圆角半径
    private int width;
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    public BackgroundColorSpan(int bgColor,int textColor,int raids,Context context) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.raids = raids;
        this.context=context;
    }
    private  Context context;
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        paint.setColor(bgColor);
        paint.setTextSize(sp2px(10));
        // With text 40px wide and 1dp = 2px, the rectangle runs from left x+8 to right x+64 and
        // from top+6 down to bottom-6, so the label is 56px wide.
        RectF rectF=new RectF(x+IUtil.dip2px(context,4), top+IUtil.dip2px(context,3), x +((int) paint.measureText(text, start, end) + IUtil.dip2px(context,12)), bottom-IUtil.dip2px(context,3));
        canvas.drawRoundRect(rectF, raids, raids, paint);
        paint.setColor(textColor);
        // Text starts 8dp from x, which is 4dp inside the rectangle's left edge, and its baseline
        // is raised 3dp; with 40px text at 2px per dp it ends at x+56, 8px before the right edge.
        canvas.drawText(text, start, end, x + IUtil.dip2px(context,8), y-IUtil.dip2px(context,3), paint);
        // Restores the caller's color; the text size set above stays on paint.
        paint.setColor(oldColor);
        // Rounded to the nearest pixel, this equals the text width plus 8dp.
        setWidth((int) (rectF.right-rectF.left+0.5f));
        LogUtil.i("xsx","w: "+getWidth());
    }
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Measured at the 10sp that draw sets, plus the 12dp that the rectangle adds.
        Paint measure = new Paint(paint);
        measure.setTextSize(sp2px(10));
        return (int) measure.measureText(text, start, end) + IUtil.dip2px(context, 12);
    }
    private int sp2px(int sp) {
        // Uses the display's scaled density, so the user's font scale applies, and the result is
        // truncated to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so subtracting it from descent gives the full line height.
        return fm.descent - fm.ascent;
    }
    public int getFontWidth(Paint paint,String content) {
        float width = paint.measureText(content);
        // Adding 0.5 before the cast rounds a non-negative width to the nearest pixel.
        return (int) (width + 0.5f);
    }

}
