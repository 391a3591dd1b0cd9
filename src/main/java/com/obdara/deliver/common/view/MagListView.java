/*
 * A list view that wraps a paged adapter with a pull-down refresh header and a pull-up load-more
 * footer, and also acts as a nested-scrolling child. The constructor inflates two header views and
 * installs one internal scroll listener that passes each callback to every listener added through
 * setOnScrollListener. setAdapter adds the footer the first time it runs and registers this view
 * for the adapter's load callbacks. Pull fractions given to onUpdateTop and onUpdateBottom resize
 * the header or footer; on release, onTopUp and onBottomUp decide whether to call refresh() or
 * next() on the adapter, and onLoadSuccess collapses the header and resets the footer when a page
 * arrives. Below API 21, onTouchEvent sends vertical drag deltas to a nested-scrolling parent
 * itself.
 */
package com.obdara.deliver.common.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.obdara.deliver.R;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;

/**
 * 上刷新，下加载
 */
public class MagListView extends ScrollListView implements DataPage.OnLoadSuccessCallBack,NestedScrollingChild {

    /**
     * headV is the refresh header; topBox is its "box" child, whose height is resized and animated
     * to show the pull state.
     */
    ViewGroup headV;
    /**
     * The "box" inside the second, default header; addHeaderFromBottom appends here and
     * getHeadView returns it.
     */
    ViewGroup condtentBox;
    /**
     * footBox and footV stay null until the first setAdapter call inflates the footer.
     */
    ViewGroup footBox;
    ViewGroup topBox;
    View footV;

    /**
     * Set only when setAdapter receives a DataPageAdapter and null otherwise, so the load-more and
     * auto-refresh paths check getPageAdapter() for null.
     */
    DataPageAdapter adapter;


    boolean cacheBack = false;

    public void setCacheBack(boolean cacheBack) {
        this.cacheBack = cacheBack;
    }

    Context mContext;
    public MagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the constructor returns before it creates the nested-scrolling
        // helper and the headers, so those fields stay null there.
        if (isInEditMode()) {
            return;
        }
        mContext = context;

        // The helper must exist before setNestedScrollingEnabled runs, because that override and
        // every other nested-scrolling override delegate to it.
        mScrollingChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        initView();

        // Registered through super, so this is the single real listener. The overridden
        // setOnScrollListener only appends to onScrollListeners, and this listener forwards each
        // callback to all of them in the order they were added.
        super.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                for (OnScrollListener l : onScrollListeners) {
                    l.onScrollStateChanged(view, scrollState);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                for (OnScrollListener l : onScrollListeners) {
                    l.onScroll(view, firstVisibleItem, visibleItemCount,
                            totalItemCount);
                }
            }
        });
    }

    /**
     * The refresh header is added first and the default header second, so the refresh strip is the
     * topmost row.
     */
    public void initView() {
        headV = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.list_refresh_head, null);
        topBox = headV.findViewById(R.id.box);

        ViewGroup defaultHead = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.list_default_head_box, null);
        condtentBox =defaultHead.findViewById(R.id.box);

        addHeaderView(headV);
        addHeaderView(defaultHead);
        imageScrollNoLoad();
    }

    public void imageScrollNoLoad() {
    }

    /**
     * mNestedYOffset is reset on each ACTION_DOWN; mLastMotionY holds the last y used to compute
     * the drag delta.
     */
    private int mNestedYOffset = 0;
    private int mLastMotionY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On API 21 and above the platform list view does nested scrolling, so the event goes
        // straight to the superclass.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            //21以上支持嵌套滑动
            return super.onTouchEvent(event);
        }else{//自己实现嵌套滑动
            MotionEvent vtev = MotionEvent.obtain(event);
            final int action = MotionEventCompat.getActionMasked(event);
            if (action == MotionEvent.ACTION_DOWN) {
                mNestedYOffset = 0;
            }
            vtev.offsetLocation(0, mNestedYOffset);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    LogUtil.i("zmh", "down");
                    mNestedYOffset = 0;
                    hasDown = true;
                    // Records the starting y and opens a vertical nested scroll, so later MOVE
                    // events have a parent to dispatch to.
                    mLastMotionY = (int) event.getY();
                    startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A MOVE with no preceding DOWN starts the gesture here and consumes that
                    // event without scrolling.
                    if (!hasDown) {
                        hasDown = true;
                        mLastMotionY = (int) event.getY();
                        startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                        mNestedYOffset = 0;
                        return true;
                    }

                    int y = (int) event.getY();
                    // deltaY is positive when the finger moves up: a last y of 300 and a current y
                    // of 280 give 20.
                    int deltaY = mLastMotionY - y;
                    mLastMotionY = y;
                    LogUtil.i("zmh", "deltaY：  " + deltaY);
                    // If the parent consumes part of the pre-scroll, the event is swallowed and
                    // the list does not scroll for that move.
                    if (ViewCompat.dispatchNestedPreScroll(this, 0, deltaY, mScrollConsumed, mScrollOffset)) {
                        LogUtil.i("xzt", "disssss");
                        return true;
                    }else{
                        LogUtil.i("xzt", "disssss");
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel and up both end the gesture and clear hasDown, so a later MOVE
                    // without a DOWN restarts tracking.
                    hasDown=false;
                    stopNestedScroll();
                    break;
                case MotionEvent.ACTION_UP:
                    hasDown=false;
                    stopNestedScroll();
                    break;
            }
            // Other actions, and moves the parent did not consume, go to the normal list handling.
            return super.onTouchEvent(event);
        }
    }

    boolean hasDown = false;
    /**
     * When false, onUpdateTop ignores pull updates.
     */
    public  boolean canRefresh=true;


    /**
     * Disabling removes the refresh header; enabling again only sets the flag and does not add the
     * header back.
     */
    public void isRefreshAble(boolean able) {
        if (!able) {
            removeHeaderView(headV);
        }

        canRefresh = able;
    }




    /**
     * Notified by onTopUp after a release far enough to start a refresh.
     */
    public interface OnRefreshListener{
        void onRefresh();
    }
    OnRefreshListener onRefreshListener;

    /**
     * Precondition: setAdapter has run, because footBox is only assigned there.
     */
    public void hideTopBottom() {
        topBox.setVisibility(View.INVISIBLE);
        footBox.setVisibility(View.INVISIBLE);
    }


    /**
     * Index 0 places the view above the refresh strip and any other children of headV.
     */
    public void addHeader(View v) {
        headV.addView(v, 0);
    }

    /**
     * Appends to the bottom of the default header, after any views added earlier.
     */
    public void addHeaderFromBottom(View v) {
        condtentBox.addView(v);
    }


    public ViewGroup getHeadView() {
        return condtentBox;
    }


    public DataPageAdapter getPageAdapter() {
        return adapter;
    }


    /**
     * Adds a listener rather than replacing one, and it triggers load-more when the end of the
     * list is visible. For example, a first visible row of 5, 8 visible rows and 13 total rows
     * give 13 ≥ 13 and 13 > 10, so it fires. Lists of 10 rows or fewer never auto-load.
     */
    public void setAutoLoad() {
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount >= totalItemCount
                        && totalItemCount > 10) {
                    if (getPageAdapter() != null
                            && getPageAdapter().hasMore()) {//还有就自动载入下一页
                        // isbottomAnim stops repeated onScroll calls from calling onBottomUp again
                        // until onLoadSuccess clears it.
                        if (!isbottomAnim) {
                            // 1.f is above onBottomUp's 0.8 threshold, so this shows the loading
                            // footer and asks for the next page.
                            onBottomUp(1.f);
                        }
                        isbottomAnim = true;
                    }
                }
            }
        });
    }


    /**
     * Listeners only accumulate and are never removed; each one receives every scroll callback
     * through the forwarding listener set up in the constructor.
     */
    List<OnScrollListener> onScrollListeners = new ArrayList<OnScrollListener>();

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        onScrollListeners.add(l);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is inflated and added only on the first adapter; later calls skip this. The
        // two update calls with 0 collapse the header and footer to zero height.
        if (footV == null) {
            footV = LayoutInflater.from(mContext).inflate(
                    R.layout.list_more_view, null);
            footBox = footV.findViewById(R.id.box);
            addFooterView(footV);
            onUpdateTop(0.f);
            onUpdateBottom(0.f);
        }

        // Each DataPageAdapter that is set gets this view registered for its load-success
        // callbacks.
        if (adapter instanceof DataPageAdapter) {
            this.adapter = (DataPageAdapter) adapter;
            ((DataPageAdapter) adapter).addOnLoadSuccessCallBack(this);
        }

        super.setAdapter(adapter);
    }


    /**
     * Precondition: setAdapter has run, because footBox is only assigned there.
     */
    public void hideMoreView() {
        footBox.setVisibility(View.INVISIBLE);
    }


    /**
     * Collapses the refresh header to zero height over 300 ms while showing tip. When restor is
     * true, it also stops the loading animation, hides the progress bar and restores the arrow
     * image.
     */
    public void onTopBack(boolean restor,String tip) {
        ViewGroup.LayoutParams params = topBox.getLayoutParams();

        if (restor) {
            ImageView array = topBox.findViewById(R.id.array);
            topBox.findViewById(R.id.progressBar).setVisibility(View.GONE);
            if (array.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) (array.getDrawable())).stop();
            }
            array.setImageResource(R.drawable.pull_down1);
        }

        ((TextView) topBox.findViewById(R.id.tips)).setText(tip);

        // ObjectAnimator drives the "height" property by reflection on setHeight, which writes
        // each animated value into topBox's layout params; the animation starts from the header's
        // current height.
        ObjectAnimator.ofInt(new Object() {
            public int height;

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                ViewGroup.LayoutParams params = topBox
                        .getLayoutParams();
                params.height = height;
                topBox.setLayoutParams(params);
                this.height = height;
            }
        }, "height", new int[]{params.height, 0}).setDuration(300).start();
    }


    /**
     * Maps the pull fraction y, clamped to 1, to a header height of y × 2 × 60dp, so a y of 0.5
     * gives 60dp.
     */
    public void onUpdateTop(float y) {
        if(!canRefresh){
            return ;
        }
        if (y > 1.f) {
            y = 1.f;
        }

        float height = y * 2 * IUtil.dip2px(getContext(), 60);

        ViewGroup.LayoutParams params = topBox.getLayoutParams();
        params.height = (int) height;
        topBox.setLayoutParams(params);

        ImageView array = topBox.findViewById(R.id.array);
        array.setVisibility(View.VISIBLE);
        array.setImageResource(R.drawable.pull_down1);
        // The 1.2 scale shows the release tip from a y of about 0.834 (0.84 × 1.2 = 1.008), the
        // same threshold onTopUp uses.
        y = y * 1.2f;

        if (y > 1.f) {
            y = 1.f;
        }
        ((TextView) topBox.findViewById(R.id.tips))
                .setText(y >= 1.f ? "松开加载" : "下拉刷新");

    }


    /**
     * Uses the same height mapping as the header, but returns without changes until setAdapter has
     * created footBox.
     */
    public void onUpdateBottom(float y) {

        if (y > 1.f) {
            y = 1.f;
        }
        float height = y * 2 * IUtil.dip2px(getContext(), 60);
        if (footBox == null) {
            return;
        }

        ViewGroup.LayoutParams params = footBox.getLayoutParams();
        TextView tips = footBox.findViewById(R.id.tips);
        tips.setVisibility(View.VISIBLE);
        // When the footer is already at its full 120dp height it is not resized; only the no-more
        // text may change.
        if (params.height == 2 * IUtil.dip2px(getContext(), 60)) {
            if (this.getPageAdapter() != null
                    && !getPageAdapter().hasMore()) {
                tips.setText(R.string.list_no_more);
                footBox.findViewById(R.id.array).setVisibility(View.GONE);
            }
            return;
        }

        params.height = (int) height;
        footBox.setLayoutParams(params);

        footBox.findViewById(R.id.array).setVisibility(View.VISIBLE);
        ((ImageView) footBox.findViewById(R.id.array))
                .setImageResource(R.drawable.pull_down1);

        // When there are no more pages, the footer shows the no-more string and hides the arrow
        // instead of the pull tip.
        if (this.getPageAdapter() != null && !getPageAdapter().hasMore()) {
            tips.setText(R.string.list_no_more);
            footBox.findViewById(R.id.array).setVisibility(View.GONE);
            return;
        }
        tips.setText(y >= 1.f ? "松开加载更多" : "上拉加载更多");
        tips.setVisibility(View.VISIBLE);
    }

    /**
     * On release, a y of 1/1.2 or more keeps the header open at 60dp with the loading animation,
     * asks the adapter to refresh and then notifies the listener. Smaller pulls collapse the
     * header with a cancel tip. The method returns true in both cases.
     */
    public boolean onTopUp(float y) {
        if (y * 1.2f >= 1.f) {
            ImageView array = topBox.findViewById(R.id.array);
            array.setImageResource(R.drawable.pull_refresh_loading_anim);
            ((AnimationDrawable) array.getDrawable()).start();
            ViewGroup.LayoutParams params = topBox.getLayoutParams();
            params.height = IUtil.dip2px(getContext(), 60);
            topBox.setLayoutParams(params);
            ((TextView) topBox.findViewById(R.id.tips)).setText("加载中...");
            getPageAdapter().refresh();
            if(this.onRefreshListener!=null){
                this.onRefreshListener.onRefresh();
            }
            return true;
        }
        onTopBack(false,"取消刷新");
        return true;

    }

    /**
     * A y of 0.8 or more pins the footer at 60dp with the loading animation, then calls next() if
     * more pages remain and resets the footer otherwise; that branch returns true. Below 0.8 the
     * footer is reset and the method returns false.
     */
    public boolean onBottomUp(float y) {
        if (y >= 0.8) {
            if (footBox != null) {
                ((ImageView) footBox.findViewById(R.id.array))
                        .setImageResource(R.drawable.pull_refresh_loading_anim);
                ((AnimationDrawable) ((ImageView) footBox.findViewById(R.id.array))
                        .getDrawable()).start();
                ViewGroup.LayoutParams params = footBox.getLayoutParams();
                params.height = IUtil.dip2px(getContext(), 60);
                footBox.setLayoutParams(params);
                footBox.findViewById(R.id.tips).setVisibility(View.GONE);

                if (getPageAdapter()!=null&&getPageAdapter().hasMore()) {
                    getPageAdapter().next();
                } else {
                    onUpdateBottom(0.f);
                }
            }
            return true;
        }
        onUpdateBottom(0.f);
        return false;
    }

    /**
     * Scrolls to the first row and opens the header from 0 to 60dp over 300 ms; refresh() is
     * requested only when the opening animation ends. onRefreshListener is not called on this
     * path.
     */
    public void autoRefresh() {
        setSelection(0);

        ImageView array = topBox.findViewById(R.id.array);
        array.setVisibility(View.VISIBLE);
        topBox.findViewById(R.id.progressBar).setVisibility(View.GONE);

        array.setImageResource(R.drawable.pull_refresh_loading_anim);
        ((AnimationDrawable) array.getDrawable()).start();
        int refreshHeight = IUtil.dip2px(getContext(), 60);
        ((TextView) topBox.findViewById(R.id.tips)).setText("正在刷新数据中...");
        final ObjectAnimator openAnimator = ObjectAnimator.ofInt(new Object() {
            public int height;

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                ViewGroup.LayoutParams params = topBox
                        .getLayoutParams();
                params.height = height;
                topBox.setLayoutParams(params);
                this.height = height;
            }
        }, "height", new int[]{0, refreshHeight}).setDuration(300);
        openAnimator.start();
        // Adding the listener right after start still catches the end, because the animation
        // finishes on a later frame.
        openAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if(getPageAdapter() != null) {
                    getPageAdapter().refresh();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });

    }


    /**
     * isbottomAnim is cleared first, so auto-load can fire again even when the task has no result;
     * a null result leaves the header as it is. Otherwise the header collapses with "刷新完成" on
     * success or with the result's message, and the footer goes back to zero height.
     */
    public void onLoadSuccess(Task task, int page) {
        isbottomAnim = false;
        if(task.getResult() ==null){
            return ;
        }
        onTopBack(true,task.getResult().success() ? "刷新完成":task.getResult().msg());
        onUpdateBottom(0.f);

    }

    boolean isbottomAnim=false;


   public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }


    /**
     * Output arrays for the nested pre-scroll dispatch, with index 0 for x and 1 for y; the same
     * arrays are reused for every move.
     */
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    private NestedScrollingChildHelper mScrollingChildHelper;

    /**
     * This and the following nested-scrolling overrides only delegate to the helper created in the
     * constructor.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mScrollingChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }



}
