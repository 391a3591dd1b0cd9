/*
 * A web view built on AbstractBizWebView that decides how links open, passes page events to one
 * WebViewEventCallback and acts as a nested-scrolling child. Links not starting with http go to
 * UrlScheme.toUrl, and links containing .zip, .rar or .apk go to an ACTION_VIEW intent. Other
 * links are loaded here with the current page as Referer. JS alerts become short toasts, JS
 * confirms become a dialog, and SSL errors cancel the load. Page events are forwarded only while a
 * callback is set. When nested scrolling is on, each touch move is first offered to the
 * nested-scrolling parent.
 */
package com.obdara.deliver.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.obdara.deliver.API;
import com.obdara.deliver.UrlScheme;
import com.obdara.deliver.common.util.UrlUtils;
import com.obdara.deliver.login.bean.UserPreference;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.LogUtil;
import net.duohuo.webview.AbstractBizWebView;
import net.duohuo.webview.CustomViewCallbackWrapper;
import net.duohuo.webview.FileChooserParamsWrapper;
import net.duohuo.webview.JsResultWrapper;
import net.duohuo.webview.SslErrorHandlerWrapper;
import net.duohuo.webview.ValueCallbackWrapper;
import net.duohuo.webview.WebResourceResponseSon;

public class MagBizWebView extends AbstractBizWebView implements NestedScrollingChild {
    /**
     * While this is null, every forwarded page event below is dropped.
     */
    public WebViewEventCallback mWebViewEventCallback;

    private boolean isFirstLoad;
    /**
     * Reused output buffers for dispatchNestedPreScroll: the helper writes the parent's consumed
     * distance and this view's window shift into them.
     */
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    private int mNestedYOffset = 0;
    /**
     * Y of the previous down or move, used to work out each move's dy.
     */
    private int mLastMotionY;
    /**
     * Records that a gesture start was seen, so a move that arrives without a down can start the
     * nested scroll itself.
     */
    boolean hasDown = false;

    /**
     * When false, onTouchEvent hands every event straight to the base web view.
     */
    boolean isNestedScroll = true;

    /**
     * Implemented by the hosting screen; each method matches one event forwarded from the
     * overrides below.
     */
    public interface WebViewEventCallback {


        void onHideCustomView();

        void onReceivedTitle(String title);

        void onPageStarted(String url);

        void onShowFileChooser(ValueCallbackWrapper<Uri[]> uploadMsg, FileChooserParamsWrapper fileChooserParams);

        void openFileChooser(ValueCallbackWrapper<Uri> uploadMsg, String acceptType, String capture);

        void onPageFinished();

        void onShowCustomView(View view, CustomViewCallbackWrapper callback);

        void onProgressChanged(int newProgress);

        void onShowLoading();

        void onShowProgress();

        void onShowErrorPage();
    }


    public MagBizWebView(Context context) {
        this(context, null);
    }

    public MagBizWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagBizWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    protected void onGeolocationPermissionsShowPrompt() {

    }

    @Override
    protected void onCreateWindow(String url) {
        // New-window requests never open a window: a URL that urlOvewrite does not handle is still
        // passed to UrlScheme.toUrl.
        if (!urlOvewrite(url)) {
            UrlScheme.toUrl(getContext(), url);
        }
    }

    @Override
    protected void onJsConfirm(String message, final JsResultWrapper result) {
        Ioc.get(IDialog.class).showDialog(getContext(), "提示", message, new DialogCallBack() {
            @Override
            public void onDisappear() {

            }

            @Override
            public void onClick(int which) {
                // Only the positive button confirms; any other button cancels the JS confirm.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    result.confirm();
                } else {
                    result.cancel();
                }
            }
        });

    }

    @Override
    protected void onReceivedSslError(SslErrorHandlerWrapper handler) {
        // Any certificate error stops the page load instead of proceeding.
        handler.cancel();
    }

    @Override
    protected void onJsAlert(String message) {
        Ioc.get(IDialog.class).showToastShort(getContext(), message);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(String url) {
        // Always returns true, so the web view never follows a link on its own; the link is either
        // handled by urlOvewrite or reloaded here.
        if (urlOvewrite(url)) {
            return true;
        } else {
            Map<String, String> map = new HashMap<String, String>();
            // getUrl() is still the page the link was clicked on, which makes it the Referer.
            map.put("Referer", getUrl());
            // The link passes through UrlUtils.deleteGetUrlParameter with html_response_json=1
            // before it is loaded.
            loadUrl(UrlUtils.deleteGetUrlParameter(url, "html_response_json=1"), map);
            return true;
        }
    }

    @Override
    protected void onShowFileChooser(ValueCallbackWrapper<Uri[]> uploadMsg, FileChooserParamsWrapper fileChooserParams) {
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.onShowFileChooser(uploadMsg, fileChooserParams);
        }
    }

    @Override
    protected void openFileChooser(ValueCallbackWrapper<Uri> uploadMsg, String acceptType, String capture) {
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.openFileChooser(uploadMsg, acceptType, capture);
        }
    }

    @Override
    protected void onReceivedTitle(String title) {
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.onReceivedTitle(title);
        }
    }

    @Override
    protected void onHideCustomView() {
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.onHideCustomView();
        }
    }

    @Override
    protected void onShowCustomView(View view, CustomViewCallbackWrapper callback) {
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.onShowCustomView(view, callback);
        }
    }

    @Override
    protected void onProgressChanged(int newProgress) {
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.onProgressChanged(newProgress);
        }
    }

    @Override
    protected void onReceivedError(int errorCode, String description, String failingUrl) {
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.onShowErrorPage();
        }
    }

    @Override
    protected void onPageFinished() {
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.onPageFinished();
        }
    }

    @Override
    protected void onPageStarted(String url) {
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.onPageStarted(url);
        }
    }

    @Override
    protected WebResourceResponseSon shouldInterceptRequest(String url) {

        return null;
    }

    /**
     * An empty URL is ignored. Otherwise the user agent is rebuilt from defaultUserAgent plus
     * API.getUserAgent for the current UserPreference before every load, so changes to the user's
     * data show up on the next request.
     */
    public void loadFromNet(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        } else {
            setUserAgentString(defaultUserAgent + " " + API.getUserAgent(Ioc.get(UserPreference.class)));
            Map<String, String> map = new HashMap<String, String>();
            map.put("Referer", getUrl());
            loadUrl(url, map);
        }
    }

    public boolean urlOvewrite(String url) {
        if (!url.startsWith("http") && !url.startsWith("https")) {
            UrlScheme.toUrl(getContext(), url);
            return true;
        } else if (url.contains(".zip") || url.contains(".rar") || url.contains(".apk")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResClickRecognit(String script) {

    }

    public void setWebViewEventCallback(WebViewEventCallback webviewEventCallback) {
        this.mWebViewEventCallback = webviewEventCallback;
    }

    public void setNestedScroll(boolean isNestedScroll) {
        this.isNestedScroll = isNestedScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isNestedScroll) {
            MotionEvent vtev = MotionEvent.obtain(ev);
            // The masked action ignores the pointer index, so secondary-pointer events match their
            // own cases.
            final int action = MotionEventCompat.getActionMasked(ev);

            if (action == MotionEvent.ACTION_DOWN) {
                mNestedYOffset = 0;
            }

            vtev.offsetLocation(0, mNestedYOffset);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    LogUtil.i("zmh", "down");
                    mNestedYOffset = 0;
                    hasDown = true;
                    mLastMotionY = (int) ev.getY();
                    // Claims the vertical axis so a nested-scrolling parent above can take part in
                    // this gesture.
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move with no recorded down starts the nested scroll and only sets the
                    // baseline Y. It returns true without passing to super, so this first move
                    // does not scroll the page.
                    if (!hasDown) {
                        hasDown = true;
                        mLastMotionY = (int) ev.getY();
                        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                        mNestedYOffset = 0;
                        return true;
                    }

                    int y = (int) ev.getY();
                    // dy is the travel since the last move. For example, 500 then and 470 now gives
                    // dy = 30 (finger moved up).
                    int dy = mLastMotionY - y;
                    mLastMotionY = y;

                    // When the parent consumes any part of dy, the move is reported as handled and
                    // the web view does not scroll itself. Otherwise it falls through to super.
                    if (ViewCompat.dispatchNestedPreScroll(this, 0, dy, mScrollConsumed, mScrollOffset)) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel and up both end the gesture, so the next move without a down starts a
                    // new nested scroll.
                    hasDown = false;
                    stopNestedScroll();
                    break;
                case MotionEvent.ACTION_UP:
                    hasDown = false;
                    stopNestedScroll();
                    break;
            }
        }
        // Every event reaches the base web view except moves consumed above.
        return super.onTouchEvent(ev);
    }

    /**
     * Holds the nested-scrolling state, including the parent found by startNestedScroll, for the
     * interface methods below, which all delegate to it.
     */
    private NestedScrollingChildHelper mScrollingChildHelper = new NestedScrollingChildHelper(this);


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


}
