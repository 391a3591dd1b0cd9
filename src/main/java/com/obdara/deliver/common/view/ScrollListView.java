/*
 * A ListView that turns vertical drags past its first or last item into a pull "progress" value
 * and reports it to listeners, with platform over-scroll turned off. onTouchEvent records a start
 * Y and, while the list sits at its top or bottom edge, converts the finger's distance from that
 * point through moveToProcess. It passes the progress to the update callbacks during the move and
 * to the release callbacks on ACTION_UP. The last progress values are kept in fields so a release
 * is still reported after the list has left its edge. Separately, onDraw watches the first child's
 * top edge and reports each change together with the previous value.
 */
package com.obdara.deliver.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Toast;

public class ScrollListView extends ListView {
    public static final String logTag = ScrollListView.class.getSimpleName();
    OnFristViewTopChangeListener onFristViewTopChangeListener;
    Toast toast;


    public void setOnFristViewTopChangeListener(OnFristViewTopChangeListener onFristViewTopChangeListener) {
        this.onFristViewTopChangeListener = onFristViewTopChangeListener;
    }

    public void setOnUpdateViewListener(OnUpdateViewListener onUpdateViewListener) {
        this.onUpdateViewListener = onUpdateViewListener;
    }

    public OnUpdateViewListener onUpdateViewListener;

    public ScrollListView(Context context) {
        super(context);
        init();
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no children (an empty adapter or before layout) there is no first view to track, so
        // nothing is reported.
        if (getChildAt(0) == null) {
            return;
        }
        int top = getChildAt(0).getTop();
        // Only a changed top fires the callback, and lastFristTop is overwritten after the call,
        // so the listener gets the old value as its second argument: going from 0 to -30 reports
        // (-30, 0). Because lastFristTop starts at 0, a first child drawn at top 0 reports
        // nothing.
        if (lastFristTop != top) {
            onFristViewTopChange(top);
            lastFristTop = top;
        }


    }

    /**
     * Runs before onDraw stores the new top, which is why lastFristTop still holds the previous
     * value here.
     */
    public void onFristViewTopChange(int top) {
        if (onFristViewTopChangeListener != null) {
            onFristViewTopChangeListener.onTopChange(top, lastFristTop);
        }


    }


    /**
     * android api 9 可用属性，这里兼容以前的版本
     */
    public void init() {
        // OVER_SCROLL_NEVER removes the platform edge effect at both ends of the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }

    }

    public boolean isTop() {
        // True only when item 0 is the first visible child and its top edge has not moved below
        // the top padding; an empty list, with no child, is never at the top.
        if (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() <= getPaddingTop()) {
            return true;
        } else
            return false;

    }

    /**
     * 判断是否滑到底
     */
    public boolean isBottom() {
        // Also true when every item fits on screen, so a short list is both top and bottom; the
        // touch handling checks top first in that case.
        return (getLastVisiblePosition() == (getCount() - 1));

    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        // Every nonzero vertical delta returns true without calling super, so ListView never
        // over-scrolls vertically; only a zero deltaY reaches the default behavior.
        if (deltaY < 0) {

            return true;
        } else if (deltaY > 0) {

            return true;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                isTouchEvent);
    }

    /**
     * starty is the Y the current pull is measured from; hasdown marks that it has been taken for
     * this gesture.
     */
    public float starty = 0;
    public boolean hasdown = false;
    public boolean isDown = false;
    public int scrollUpCount = 0;
    public int scrollDownCount = 0;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Falls back to the first move's Y when no down event has set the start point.
                if (!hasdown) {
                    starty = ev.getY(); //取滑动开始点，防止控件在move过程中发生变化
                    hasdown = true;
                }
                if (isTop()) {
                    // A positive value means the finger has moved down since starty;
                    // smoothScrollToPosition(0) keeps the list held at its first item while
                    // pulling.
                    float move = ev.getY() - starty;
                    if (move > 0) {
                        smoothScrollToPosition(0);
                        onUpdateTop(moveToProcess(move));
                    }

                } else if (isBottom()) {
                    // The sign is flipped so that an upward drag at the bottom gives a positive
                    // distance.
                    float move = -(ev.getY() - starty);
                    if (move > 0) {
                        setSelection(getCount() - 1);
                        onUpdateBottom(moveToProcess(move));
                    }
                } else {
                    // Away from both edges the start point follows the finger, so a pull counts
                    // from where the list reached its edge.
                    starty = ev.getY();
                }


                break;
            case MotionEvent.ACTION_UP:
                hasdown = false;
                // lastupprocess > 0 lets a release still report a top pull after the list has
                // scrolled off the top; it is reset to 0 after onTopUp stores into it, so the next
                // gesture starts clean. The move here may be zero or negative if the finger came
                // back past starty.
                if (isTop() || lastupprocess > 0) {
                    float move = ev.getY() - starty;
                    onTopUp(moveToProcess(move));
                    lastupprocess = 0;
                } else if (isBottom() || lastbottomprocess > 0) {
                    float move = -(ev.getY() - starty);
                    onBottomUp(moveToProcess(move));
                    lastbottomprocess = 0;

                }

                break;
            case MotionEvent.ACTION_DOWN:
                hasdown = true;//取滑动开始点，防止控件在move过程中发生变化
                // The start point is only taken at an edge; elsewhere the move handler keeps
                // re-taking it until an edge is reached.
                if (isTop() || isBottom()) {

                    starty = ev.getY();
                }
                break;

        }

        // Every event still goes to ListView, so normal scrolling and item clicks work alongside
        // the pull tracking.
        return super.onTouchEvent(ev);
    }

    /**
     * Reaches ListView's own touch handling without the pull tracking above.
     */
    public boolean superOntoUchEvent(MotionEvent ev) {

        return super.onTouchEvent(ev);
    }

    public float moveToProcess(float move) {
        // Progress is the distance measured against half the view's width: on a 1080 px wide list
        // a 270 px pull gives 270 / 540 = 0.5 and a 540 px pull gives 1.0; nothing clamps it, so
        // longer pulls go past 1.
        return move / (getWidth() / 2.0F);
    }

    /**
     * Last reported progress per edge; ACTION_UP reads these to decide whether a release ends a
     * pull.
     */
    public float lastupprocess = 0;
    public float lastbottomprocess = 0;

    /**
     * 顶部滑动回调
     */
    public void onUpdateTop(float proces) {
        lastupprocess = proces;
        if (onUpdateViewListener != null) {
            onUpdateViewListener.onUpdateTop(proces);
        }

    }

    /**
     * bottom滑动
     */
    public void onUpdateBottom(float proces) {
        lastbottomprocess = proces;
        if (onUpdateViewListener != null) {
            onUpdateViewListener.onUpdaetBottom(proces);
        }

    }

    /**
     * 回弹事件
     */
    public boolean onTopUp(float proces) {
        // The listener's return value is passed back, or false without a listener; onTouchEvent
        // ignores it.
        lastupprocess = proces;
        if (onUpdateViewListener != null) {
            return onUpdateViewListener.onTopUp(proces);
        } else {
            return false;
        }

    }

    public boolean onBottomUp(float proces) {
        lastbottomprocess = proces;
        if (onUpdateViewListener != null) {
            return onUpdateViewListener.onBottomUp(proces);
        } else {
            return false;
        }

    }


    /**
     * Top of the first child at the previous change, starting at 0.
     */
    int lastFristTop;


    public interface OnFristViewTopChangeListener {
        public void onTopChange(int top, int last);
    }


    /**
     * Progress values come from moveToProcess; the move callbacks fire only for positive
     * distances, while the release callbacks may get zero or negative values.
     */
    public interface OnUpdateViewListener {
        public void onUpdateTop(float proces);

        public void onUpdaetBottom(float proces);

        public boolean onTopUp(float proces);

        public boolean onBottomUp(float proces);

    }


}
