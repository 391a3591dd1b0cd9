package com.obdara.deliver.web;

import android.webkit.JavascriptInterface;

import com.obdara.deliver.common.util.PermissionsChecker;

/**
 * Bridge exposed to page scripts as "duoyunlivehelper". Every call runs on the UI thread.
 */
public class WebObj {

    public interface WebObjCapable {
        MagBizWebView getWebView();

        String getBaseUrl();

        void setRefreshAble(boolean refreshAble);

        void getLocation();
    }

    /**
     * Page-author hooks; none of them is exposed to scripts.
     */
    public interface DizUserCallback {
        void followAuthorFromWeb(int id);

        void showNaviAuthor();

        void hideNaviAuthor();
    }

    BaseWebActivity activity;
    WebObjCapable capable;

    public WebObj(BaseWebActivity activity, WebObjCapable capable, DizUserCallback userCallback) {
        this.activity = activity;
        this.capable = capable;
    }

    @JavascriptInterface
    public void getPicFromCamera() {
        activity.runOnUiThread(() -> {
            if (new PermissionsChecker(activity).hasCameraPermission(activity)) {
                activity.picUpload().getPicFromCamera();
            }
        });
    }

    @JavascriptInterface
    public void closeWin() {
        activity.runOnUiThread(activity::closeWin);
    }

    @JavascriptInterface
    public void webViewGoback() {
        activity.runOnUiThread(activity::onBackPressed);
    }

    @JavascriptInterface
    public void setRefreshAble(boolean refreshAble) {
        activity.runOnUiThread(() -> capable.setRefreshAble(refreshAble));
    }

    @JavascriptInterface
    public void getLocation() {
        activity.runOnUiThread(capable::getLocation);
    }

    /**
     * Calls window.name(data) if the page defines it; data is a JSON object or "" for no argument.
     */
    public void jsCallBack(String name, Object data) {
        String js = "window." + name + " && window." + name + "(" + data + ")";
        activity.runOnUiThread(() -> capable.getWebView().evaluateJavascript(js, null));
    }
}
