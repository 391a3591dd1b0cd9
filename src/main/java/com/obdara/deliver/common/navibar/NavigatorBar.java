/*
 * Wraps a page's top bar, whose views are bound from the Activity layout, and offers chainable
 * setters for the title, the back label, up to three icon actions and a text action. init must be
 * called first: it stores the Activity and binds views only when the layout contains
 * navigator_bar, so on other layouts every bound field stays null. A tap on the bar goes to a
 * registered ScollerTopCallback if one is set, otherwise it scrolls the Activity's listView to the
 * top; a tap on the back area finishes the Activity.
 */
package com.obdara.deliver.common.navibar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdara.deliver.R;

import net.duohuo.core.util.IUtil;

public class NavigatorBar implements ScrollToTopHelper {


    @BindView(R.id.navi_back_text)
    TextView naviBackTextV;
    @BindView(R.id.navi_back)
    LinearLayout naviBackV;
    @BindView(R.id.navi_title)
    TextView naviTitleV;
    @BindView(R.id.navi_action)
    ImageView naviActionV;
    @BindView(R.id.navi_action_second)
    ImageView naviActionSecondV;
    @BindView(R.id.navi_action_third)
    ImageView naviActionThirdV;
    @BindView(R.id.navi_action_text)
    TextView naviActionTextV;
    @BindView(R.id.navi_bar)
    RelativeLayout naviBarV;
    @BindView(R.id.navi_title_more)
    ImageView naviTitleMoreV;
    @BindView(R.id.navigator_bar)
    View navigatorBar;
    @BindView(R.id.icon_navi_back)
    ImageView iconNaviBackV;
    @BindView(R.id.navi_line)
    View lineV;
    /**
     * 状态栏占位View
     */
    View blankForStatueV;

    /**
     * Set even when binding is skipped, because finish and the listView lookup in naviBarClick
     * both need it.
     */
    Activity activity;

    public static NavigatorBar init(Activity activity) {
        NavigatorBar naviBar = new NavigatorBar();
        naviBar.activity = activity;
        // Without navigator_bar nothing is bound, and only getTitle, setTitle, the two back-title
        // setters, hideBack and addView check their view for null, so callers must not use the
        // other view methods on such a bar.
        if (activity.findViewById(R.id.navigator_bar) == null) {
            return naviBar;
        }
        // navi_back, navi_action, navi_bar, navigator_bar, icon_navi_back and navi_line are
        // required, so a layout that has navigator_bar but lacks any of them makes this bind
        // throw.
        ButterKnife.bind(naviBar, activity);
        if (activity.findViewById(R.id.blank_for_status) != null) {
            naviBar.blankForStatueV = activity.findViewById(R.id.blank_for_status);
        }
        // IUtil.touchAlpha is applied to these four views only; navi_action_third does not get it.
        IUtil.touchAlpha(naviBar.naviActionV);
        IUtil.touchAlpha(naviBar.naviBackV);
        IUtil.touchAlpha(naviBar.naviActionSecondV);
        IUtil.touchAlpha(naviBar.naviActionTextV);
        return naviBar;
    }

    /**
     * 点击导航条：优先交给回调，否则将列表滚动到顶部
     */
    @OnClick(R.id.navi_bar)
    public void naviBarClick() {
        // A registered callback takes precedence and replaces the default list scroll entirely.
        if (scollerTopCallback != null) {
            scollerTopCallback.scollToTop();
            return;
        }
        // The default looks up R.id.listView in the Activity; on pages without that id the tap
        // does nothing.
        ListView listView = activity.findViewById(R.id.listView);
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * 显示导航条
     */
    public void show() {
        naviBarV.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏导航条
     */
    public void hide() {
        naviBarV.setVisibility(View.GONE);
    }

    /**
     * 设置导航条背景色
     */
    public void setBackgroundColor(int color) {
        navigatorBar.setBackgroundColor(color);
    }

    /**
     * navi_title的文本
     */
    public String getTitle() {
        // Returns an empty string rather than null when the title view is absent, so callers need
        // no null check.
        if (naviTitleV == null) {
            return "";
        }
        return naviTitleV.getText().toString();
    }

    /**
     * 获取返回文字的 TextView
     */
    public TextView getNaviBackTextView() {
        return naviBackTextV;
    }

    /**
     * 标题文本 设置 navi_title
     */
    public NavigatorBar setTitle(CharSequence naviTitle) {
        if (naviTitleV != null) {
            naviTitleV.setText(naviTitle);
        }
        return this;
    }

    public NavigatorBar setTitleClick(View.OnClickListener titleClick) {
        // A custom title click hides the navi_title_more indicator; unlike setTitle, this needs
        // both views to be present in the layout.
        naviTitleMoreV.setVisibility(View.GONE);
        naviTitleV.setOnClickListener(titleClick);
        return this;
    }

    /**
     * 添加 图标 id="navi_action"
     */
    public NavigatorBar setAction(int icon, View.OnClickListener actionClick) {

        // Image, listener and visibility are replaced together, so calling this again replaces the
        // previous action.
        naviActionV.setImageResource(icon);
        naviActionV.setOnClickListener(actionClick);
        naviActionV.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置 navi_action点击事件监听
     */
    public NavigatorBar setAction(View.OnClickListener actionClick) {

        // Keeps whatever image the layout or an earlier setAction(icon, listener) call set.
        naviActionV.setOnClickListener(actionClick);
        naviActionV.setVisibility(View.VISIBLE);
        return this;
    }

    public NavigatorBar setSecondAction(int icon, View.OnClickListener actionClick) {

        // Works like setAction with an icon, but navi_action_second is optionally bound, so the
        // layout must contain it.
        naviActionSecondV.setImageResource(icon);
        naviActionSecondV.setOnClickListener(actionClick);
        naviActionSecondV.setVisibility(View.VISIBLE);
        return this;
    }

    public NavigatorBar setThirdAction(int icon, View.OnClickListener actionClick) {

        naviActionThirdV.setImageResource(icon);
        naviActionThirdV.setOnClickListener(actionClick);
        naviActionThirdV.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 使用文本而不是图标
     */
    public NavigatorBar setActionText(String text, View.OnClickListener actionClick) {

        // Shows a text action; the visibility of the icon in navi_action is left as it is.
        naviActionTextV.setText(text);
        naviActionTextV.setOnClickListener(actionClick);
        naviActionTextV.setVisibility(View.VISIBLE);
        return this;
    }

    public NavigatorBar setNaviBackTitle(String backText) {
        // Both back-title setters do nothing when navi_back_text is missing from the layout.
        if (naviBackTextV != null) {
            naviBackTextV.setText(backText);
        }
        return this;
    }

    public NavigatorBar setNaviBackTitleListener(View.OnClickListener listener) {
        if (naviBackTextV != null) {
            naviBackTextV.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 设置导航条高度
     */
    public NavigatorBar setNaviBarHeight(int height) {
        // The cast needs naviBarV's parent to be a LinearLayout; any other parent type throws
        // ClassCastException. The height is in pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) naviBarV.getLayoutParams();

        layoutParams.height = height;

        naviBarV.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 关闭当前
     */
    @OnClick(R.id.navi_back)
    public void finish() {
        // Bound to navi_back clicks; callers can also call it directly to close the page.
        activity.finish();
    }

    /**
     * 修改左侧返回图标
     */
    public NavigatorBar setIconNaviBack(int resId) {
        iconNaviBackV.setImageResource(resId);

        return this;
    }

    /**
     * 设置左侧返回图标显示状态
     */
    public NavigatorBar setIconNaviBackVisible(int visibility) {
        // Takes a View visibility constant such as View.GONE, not a boolean.
        iconNaviBackV.setVisibility(visibility);

        return this;
    }

    /**
     * 隐藏navi_action
     */
    public void hideAction() {
        naviActionV.setVisibility(View.GONE);
    }

    public void showAction() {
        naviActionV.setVisibility(View.VISIBLE);
    }

    /**
     * 修改 navi_action_text 文本
     */
    public void setActionText(String textString) {
        // Unlike setActionText(String, listener), this only replaces the text and neither shows
        // the view nor changes its listener.
        naviActionTextV.setText(textString);
    }

    /**
     * 隐藏返回按钮
     */
    public void hideBack() {
        if (naviBackV != null) {
            naviBackV.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏 分割线 navi_line
     */
    public void hideLineV() {
        lineV.setVisibility(View.GONE);
    }

    public void setVisible(boolean visible) {
        // Same effect as show and hide; hiding uses GONE, so the bar stops taking up layout space.
        this.naviBarV.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取 naviBarV 的  VISIBLE GONE INVISIBLE
     */
    public int getNavigatorVisible() {
        // Reports the visibility of the inner navi_bar, not of the outer navigator_bar.
        return this.naviBarV.getVisibility();
    }
    /**
     * 设置分割线背景色
     */
    public void setNaviLineBackgroundColor(int color){
        lineV.setBackgroundColor(color);
    }

    public void addView(View view){
        // Appends the view as the last child of navigator_bar only when that view is a ViewGroup;
        // otherwise the call is ignored.
        if (navigatorBar != null && navigatorBar instanceof ViewGroup) {
            ((ViewGroup)navigatorBar).addView(view);
        }
    }

    /**
     * 获取 navi_action 对象
     */
    public ImageView getNaviActionV(){
        return naviActionV;
    }


    /**
     * Null until setScollerToTopCallback is called; setting it back to null restores the listView
     * scroll.
     */
    ScollerTopCallback scollerTopCallback;

    @Override
    public void setScollerToTopCallback(ScollerTopCallback scollerTopCallback) {
        this.scollerTopCallback = scollerTopCallback;
    }


}
