/*
 * A text span that draws its characters in their own colour on a rounded-rectangle background,
 * replacing the normal rendering of that text.
 */
package com.obdara.deliver.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    /**
     * Corner radius in pixels, used for both the x and y radius.
     */
    private int raids;

    public RoundBackgroundColorSpan(int bgColor, int textColor,int raids ) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.raids=raids;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Reserves 22 px beyond the text width: 12 px are used by the background and the other 10
        // px leave a gap after it.
        return (int) (paint.measureText(text, start, end)) + 22;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(bgColor);
        RectF rect = new RectF(x, top + 1, (int) (paint.measureText(text, start,
                end))
                + x + 12, bottom - 1);//设置个新的长方形，表示文字周围的背景矩形
        canvas.drawRoundRect(rect, raids, raids, paint);//绘制圆角矩形，第二个参数是x半径，第三个参数是y半径
        paint.setColor(textColor);
        // (x + x + 12) / 2 equals x + 6, so the text starts 6 px inside the background and the
        // background ends 6 px past the text.
        canvas.drawText(text, start, end, ((x + x + 12) / 2), y, paint);
        // Restores the caller's paint colour, so text after the span is not drawn in textColor.
        paint.setColor(color);
    }
}
