/*
 * Passes the subclass's answer to a JavaScript confirm dialog back to the WebView through confirm
 * or cancel.
 */
package net.duohuo.webview;

import android.webkit.JsResult;

public class JsResultWrapper {
    private final JsResult result;

    public JsResultWrapper(JsResult result) {
        this.result = result;
    }

    public void confirm() {
        result.confirm();
    }

    public void cancel() {
        result.cancel();
    }
}
