/*
 * Exposes only onCustomViewHidden of the platform callback, so the subclass can report that the
 * custom view is gone without the platform type.
 */
package net.duohuo.webview;

import android.webkit.WebChromeClient;

public class CustomViewCallbackWrapper {
    private final WebChromeClient.CustomViewCallback callback;

    public CustomViewCallbackWrapper(WebChromeClient.CustomViewCallback callback) {
        this.callback = callback;
    }

    public void onCustomViewHidden() {
        callback.onCustomViewHidden();
    }
}
