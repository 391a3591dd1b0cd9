/*
 * Builds GradientDrawable backgrounds in code and sets them on views: rounded or partly rounded
 * solid rectangles, outlined rectangles, ovals and two-color linear gradients whose rounded
 * corners depend on the gradient direction, plus a gradient shader for TextView text. Colors come
 * either as strings for Color.parseColor or as packed ARGB ints. Each view method builds a fresh
 * drawable and replaces the background. Every method except setTextViewStyles catches and ignores
 * any exception, so an unparsable color string leaves the view's previous background in place.
 */
package com.obdara.deliver.common.util;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * @desc : 圆角util
 */

public class ShapeUtil {
    /**
     * Rounds all four corners by the same radius in pixels and fills the shape with the parsed
     * color string.
     */
    public static void shapeRect(View view, int raduis, String color) {
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);//矩形
            gd.setCornerRadius(raduis);
            gd.setColor(Color.parseColor(color));
            view.setBackground(gd);
        } catch (Exception e) {

        }
    }

    /**
     * Each corner takes an x,y radius pair, so four corners need eight values. Radius 8 gives
     * {8,8,0,0,0,0,8,8}, which rounds the left corners and leaves the right side square.
     */
    public static void shapeRect(View view, int raduis, String color, boolean is) {
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);//矩形
            float[] cornersFloats = {raduis, raduis, 0, 0, 0, 0, raduis, raduis};//分别为左上，右上，右下，左下
            gd.setCornerRadii(cornersFloats);
            gd.setColor(Color.parseColor(color));
            view.setBackground(gd);
        } catch (Exception e) {

        }
    }

    /**
     * Takes a packed ARGB int instead of a color string, so Color.parseColor is not involved.
     */
    public static void shapeRect(View view, int raduis, int color) {
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);//矩形
            gd.setCornerRadius(raduis);
            gd.setColor(color);
            view.setBackground(gd);
        } catch (Exception e) {

        }
    }

    /**
     * Sets only the shape and the radius, with no fill color and no stroke.
     */
    public static void shapeRect(View view, int raduis) {
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(raduis);
            view.setBackground(gd);
        } catch (Exception e) {

        }
    }


    /**
     * 形状 ： 椭圆 、 设置半径 大小 ， 颜色：“#FFFFFF”
     *
     * @param view
     * @param color
     */
    public static void shapeOval(View view, int raduis, String color) {
        // Corner radius applies to rectangles only, so it does not change an OVAL's outline. The
        // oval fills the view's bounds, and a square view gets a circle.
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);//椭圆
            gd.setCornerRadius(raduis);
            gd.setColor(Color.parseColor(color));
            view.setBackground(gd);

        } catch (Exception e) {

        }
    }

    /**
     * 描边
     *
     * @param view
     */
    public static void shapeRectStroke(View view, int raduis, String color) {
        // Outline only: a 1 px border in the parsed color, with no fill color set.
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);//矩形
            gd.setCornerRadius(raduis);
            gd.setStroke(1, Color.parseColor(color));
            view.setBackground(gd);
        } catch (Exception e) {

        }
    }

    /**
     * Only type 0 rounds corners, and then only the left ones; for any other type every corner
     * stays square. The border is 2 px wide.
     */
    public static void shapeRectStroke(View view, int raduis, int type, String color) {
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);//矩形
            if (type == 0) {
                float[] cornersFloats = {raduis, raduis, 0, 0, 0, 0, raduis, raduis};//分别为左上，右上，右下，左下
                gd.setCornerRadii(cornersFloats);
            }
            gd.setStroke(2, Color.parseColor(color));
            view.setBackground(gd);
        } catch (Exception e) {

        }
    }

    /**
     * Same as the three-argument outline, but the caller chooses the border width in pixels.
     */
    public static void shapeRectStroke(View view, int raduis, String color, int size) {
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);//矩形
            gd.setCornerRadius(raduis);
            gd.setStroke(size, Color.parseColor(color));
            view.setBackground(gd);
        } catch (Exception e) {

        }
    }

    /**
     * Int-color outline: a 1 px border with no fill color set.
     */
    public static void shapeRectStroke(View view, int raduis, int color) {
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);//矩形
            gd.setCornerRadius(raduis);
            gd.setStroke(1, color);
            view.setBackground(gd);
        } catch (Exception e) {

        }
    }

    /**
     * fillColor is the fill color; color is the 1 px stroke color.
     */
    public static void shapeRectStroke(View view, int raduis, int color, int fillColor) {
        // The four-argument overloads are chosen by type. (int, int, String) is the left-corner
        // outline, (String, int) the sized border, and (int, int) this filled one. Passing a
        // different kind of argument therefore silently selects another method.
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);//矩形
            gd.setColor(fillColor);
            gd.setCornerRadius(raduis);
            gd.setStroke(1, color);
            view.setBackground(gd);
        } catch (Exception e) {

        }
    }


    /**
     * 设置渐变色
     *
     * @param view
     * @param st
     * @param ed
     * @param angle 渐变色的角度
     */
    public static void shapeRectShadow(View view, String st, String ed, GradientDrawable.Orientation angle) {
        // The gradient runs from the start color to the end color along the given orientation, and
        // the corners stay square. A bad string in either color leaves the background unchanged.
        try {
            int[] colors = new int[]{Color.parseColor(st), Color.parseColor(ed)};//分别为开始颜色，结束颜色
            GradientDrawable gradientDrawable = new GradientDrawable(angle, colors);
            view.setBackground(gradientDrawable);
        } catch (Exception e) {

        }
    }

    /**
     * 设置渐变色
     *
     * @param view
     * @param st
     * @param ed
     * @param angle 渐变色的角度
     */
    public static void shapeRectShadow(View view, String st, int ed, GradientDrawable.Orientation angle) {
        // Mixed form: only the start string is parsed, so only that argument can stop the call
        // from changing anything.
        try {
            int[] colors = new int[]{Color.parseColor(st), ed};//分别为开始颜色，结束颜色
            GradientDrawable gradientDrawable = new GradientDrawable(angle, colors);
            view.setBackground(gradientDrawable);
        } catch (Exception e) {

        }
    }

    /**
     * Mixed form: only the end string is parsed, so only that argument can stop the call from
     * changing anything.
     */
    public static void shapeRectShadow(View view, int st, String ed, GradientDrawable.Orientation angle) {
        try {
            int[] colors = new int[]{st, Color.parseColor(ed)};//分别为开始颜色，结束颜色
            GradientDrawable gradientDrawable = new GradientDrawable(angle, colors);
            view.setBackground(gradientDrawable);
        } catch (Exception e) {

        }
    }

    /**
     * Both colors are already ARGB ints, so nothing here is parsed.
     */
    public static void shapeRectShadow(View view, int st, int ed, GradientDrawable.Orientation angle) {
        try {
            int[] colors = new int[]{st, ed};//分别为开始颜色，结束颜色
            GradientDrawable gradientDrawable = new GradientDrawable(angle, colors);
            view.setBackground(gradientDrawable);
        } catch (Exception e) {

        }
    }


    /**
     * 设置渐变色
     *
     * @param view
     * @param st     開始渐變顏色
     * @param ed     結束渐變顏色
     * @param radius 圆角半径
     * @param angle  渐變色角度
     */
    public static void shapeRectShadow(View view, String st, String ed, int radius, GradientDrawable.Orientation angle) {
        // Corners follow the direction. TOP_BOTTOM rounds only the top two, BOTTOM_TOP only the
        // bottom two, and LEFT_RIGHT all four; every other orientation, such as RIGHT_LEFT or a
        // diagonal, keeps square corners. With radius 6 and TOP_BOTTOM the array is
        // {6,6,6,6,0,0,0,0}.
        try {
            int[] colors = new int[]{Color.parseColor(st), Color.parseColor(ed)};//分别为开始颜色，结束颜色
            GradientDrawable gradientDrawable = new GradientDrawable(angle, colors);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // 上下
            if (angle == GradientDrawable.Orientation.TOP_BOTTOM) {
                gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            }
            // 下上
            if (angle == GradientDrawable.Orientation.BOTTOM_TOP) {
                gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
            }
            // 左右
            if (angle == GradientDrawable.Orientation.LEFT_RIGHT) {
                gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});//分别为左上，右上，右下，左下
            }

            view.setBackground(gradientDrawable);
        } catch (Exception e) {
        }
    }


    /**
     * 设置渐变色
     *
     * @param view
     * @param st         開始渐變顏色
     * @param ed         結束渐變顏色
     * @param radius     圆角半径
     * @param angle      渐變色角度
     * @param cornerType 左右渐变时：0 右侧圆角 ；1 左侧圆角 ；其他 四角圆角
     */
    public static void shapeRectShadow(View view, String st, String ed, int radius, GradientDrawable.Orientation angle, int cornerType) {
        /**
         * 角度如下：
         * ORIENTATION.TOP_BOTTOM :上下 ORIENTATION.BOTTOM_TOP :下上
         * ORIENTATION.TR_BL : 右上到左下  ORIENTATION.BR_TL 下右到上左
         * ORIENTATION.LEFT_RIGHT 左右 ORIENTATION.RIGHT_LEFT 右左
         * ORIENTATION.BL_TR 左下到右上 ORIENTATION.TL_BR 左上到右下
         * **/
        try {
            // TOP_BOTTOM and BOTTOM_TOP round the same corners as the five-argument version.
            // cornerType is read only for LEFT_RIGHT, and other orientations keep square corners.
            int[] colors = new int[]{Color.parseColor(st), Color.parseColor(ed)};//分别为开始颜色，结束颜色
            GradientDrawable gradientDrawable = new GradientDrawable(angle, colors);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // 上下
            if (angle == GradientDrawable.Orientation.TOP_BOTTOM) {
                gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            }
            // 下上
            if (angle == GradientDrawable.Orientation.BOTTOM_TOP) {
                gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
            }
            // 左右
            if (angle == GradientDrawable.Orientation.LEFT_RIGHT) {
                if (cornerType == 0) {
                    // Radius 10 gives {0,0,10,10,10,10,0,0}, which rounds the top-right and
                    // bottom-right corners.
                    gradientDrawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});//分别为左上，右上，右下，左下
                } else if (cornerType == 1) {
                    gradientDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});//分别为左上，右上，右下，左下
                } else {
                    gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});//分别为左上，右上，右下，左下
                }
            }

            view.setBackground(gradientDrawable);
        } catch (Exception e) {
        }
    }

    /**
     * Sets a horizontal two-color gradient shader on the text paint. The gradient's width is
     * estimated as text size times character count: 16 px text with 5 characters spans 80 px, and
     * CLAMP keeps the end color past that. This method has no try/catch, and invalidate redraws
     * the view with the new shader.
     */
    public static void setTextViewStyles(TextView tv) {
        //这里生成一个字体渐变颜色的效果
        int startColor = Color.parseColor("#FF818F");
        int endColor = Color.parseColor("#FF2261");
        float[] position = new float[]{0f, 1.0f};
        LinearGradient linearGradient = new LinearGradient(0, 0, tv.getPaint().getTextSize() * tv.getText().length(), 0, new int[]{startColor, endColor}, position, Shader.TileMode.CLAMP);
        tv.getPaint().setShader(linearGradient);
        tv.invalidate();
    }

    /**
     * round goes to setCornerRadii unchanged, so it must use the same eight-value layout, an x,y
     * pair per corner. A bad color string leaves the background unchanged.
     */
    public static void setShapeColor(View view, String color, float[] round) {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setCornerRadii(round);//分别为左上，右上，右下，左下
            gradientDrawable.setColor(Color.parseColor(color));
            view.setBackground(gradientDrawable);
        } catch (Exception e) {

        }
    }

}
