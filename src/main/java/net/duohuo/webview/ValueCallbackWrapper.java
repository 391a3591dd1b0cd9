/*
 * Generic pass-through around a WebView ValueCallback that delivers one value of type T back to
 * the WebView.
 */
package net.duohuo.webview;

import android.webkit.ValueCallback;

public class ValueCallbackWrapper<T> {
    private final ValueCallback<T> callback;

    public ValueCallbackWrapper(ValueCallback<T> callback) {
        this.callback = callback;
    }

    public void onReceiveValue(T value) {
        callback.onReceiveValue(value);
    }
}
