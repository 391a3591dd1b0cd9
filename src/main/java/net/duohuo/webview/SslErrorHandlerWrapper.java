/*
 * Exposes only cancel of the SSL error handler, so the hook can refuse a page that has a
 * certificate error.
 */
package net.duohuo.webview;

import android.webkit.SslErrorHandler;

public class SslErrorHandlerWrapper {
    private final SslErrorHandler handler;

    public SslErrorHandlerWrapper(SslErrorHandler handler) {
        this.handler = handler;
    }

    public void cancel() {
        handler.cancel();
    }
}
