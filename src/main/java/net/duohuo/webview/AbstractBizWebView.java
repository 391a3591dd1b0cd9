/*
 * Sets up an Android WebView once at construction and turns each WebViewClient and WebChromeClient
 * callback into a simpler protected hook, so a subclass handles page events without the platform
 * callback types. Platform handles that need an answer (SSL errors, custom views, confirm dialogs,
 * file choosers) reach the subclass inside small wrappers, while alerts and geolocation prompts
 * are answered here before their hook runs. New-window requests are caught through a throwaway
 * WebView whose first url goes to onCreateWindow. loadUrl also records the url it was given.
 */
package net.duohuo.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * Android's WebView with JavaScript and DOM storage on, whose page and chrome events reach the
 * subclass through the protected hooks below.
 */
public abstract class AbstractBizWebView extends WebView {

    /**
     * The url last asked to load.
     */
    protected String baseUrl;
    /**
     * The WebView's own user agent, read once when the view is made.
     */
    protected String defaultUserAgent;

    /**
     * Both constructors run init after super, so every instance gets the same settings and
     * clients.
     */
    public AbstractBizWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbstractBizWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Kept for the application's start-up call; Android's WebView needs no engine set-up.
     */
    public static void initX5Env(Context context) {
    }

    private void init() {
        WebSettings settings = getSettings();
        // JavaScript and DOM storage let pages run scripts and use localStorage; geolocation still
        // needs the prompt answered below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // Together with the next line, this lets window.open and target=_blank links reach
        // onCreateWindow instead of loading in this view.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Taken before setUserAgentString can change the setting, so later changes leave this
        // value as it was.
        defaultUserAgent = settings.getUserAgentString();
        // Each override forwards to the hook of the same name with only the arguments the hook
        // needs, dropping the view argument.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AbstractBizWebView.this.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AbstractBizWebView.this.onPageFinished();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AbstractBizWebView.this.onReceivedError(errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                AbstractBizWebView.this.onReceivedSslError(new SslErrorHandlerWrapper(handler));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The hook's boolean goes back unchanged, and true keeps this view from loading
                // the url.
                return AbstractBizWebView.this.shouldOverrideUrlLoading(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // WebView calls this on a background thread, so the hook runs off the main thread
                // too.
                return AbstractBizWebView.this.shouldInterceptRequest(url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                AbstractBizWebView.this.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                AbstractBizWebView.this.onReceivedTitle(title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                AbstractBizWebView.this.onShowCustomView(view, new CustomViewCallbackWrapper(callback));
            }

            @Override
            public void onHideCustomView() {
                AbstractBizWebView.this.onHideCustomView();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AbstractBizWebView.this.onJsAlert(message);
                // Confirming at once lets the page's script go on, and returning true stops the
                // WebView from showing its own alert dialog.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                AbstractBizWebView.this.onJsConfirm(message, new JsResultWrapper(result));
                // Returning true leaves the dialog to the subclass, and the page's script waits
                // until the wrapper's confirm or cancel is called.
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Every origin is allowed at once; false means the grant is not remembered, so the
                // next request prompts again.
                callback.invoke(origin, true, false);
                AbstractBizWebView.this.onGeolocationPermissionsShowPrompt();
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The new window's first navigation gives its url; the window itself is dropped.
                WebView window = new WebView(getContext());
                window.setWebViewClient(new WebViewClient() {
                    // Set by whichever of shouldOverrideUrlLoading or onPageStarted comes first,
                    // so onCreateWindow fires once per window even when both run.
                    boolean done;

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView w, String url) {
                        open(w, url);
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView w, String url, Bitmap favicon) {
                        open(w, url);
                    }

                    void open(final WebView w, String url) {
                        if (done) {
                            return;
                        }
                        done = true;
                        // Stops the popup's own load once its url has been caught.
                        w.stopLoading();
                        AbstractBizWebView.this.onCreateWindow(url);
                        // Destroyed on a later main-loop turn, after the callback now running on
                        // this WebView has returned.
                        new Handler(Looper.getMainLooper()).post(w::destroy);
                    }
                });
                ((WebViewTransport) resultMsg.obj).setWebView(window);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                AbstractBizWebView.this.onShowFileChooser(new ValueCallbackWrapper<>(filePathCallback), new FileChooserParamsWrapper(fileChooserParams));
                // Returning true tells the WebView the chooser is handled, so the chosen Uris, or
                // null, must come back through the wrapper.
                return true;
            }

            // Older WebViews call this hidden method for <input type="file">.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // It overrides no public method, so it carries no @Override, and this path answers
                // with one Uri, not an array.
                AbstractBizWebView.this.openFileChooser(new ValueCallbackWrapper<>(uploadMsg), acceptType, capture);
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // Recorded before the load starts, so baseUrl is set even if the load fails.
        baseUrl = url;
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Same bookkeeping as the one-argument form; the headers are passed on and not kept.
        baseUrl = url;
        super.loadUrl(url, additionalHttpHeaders);
    }

    public void setUserAgentString(String userAgent) {
        // Changes only the setting, while defaultUserAgent keeps the value read at construction.
        getSettings().setUserAgentString(userAgent);
    }

    protected abstract void onPageStarted(String url);

    protected abstract void onPageFinished();

    protected abstract void onReceivedError(int errorCode, String description, String failingUrl);

    protected abstract void onReceivedSslError(SslErrorHandlerWrapper handler);

    /**
     * Returns true when the subclass handles the url itself.
     */
    protected abstract boolean shouldOverrideUrlLoading(String url);

    /**
     * Returns null to let the WebView fetch the url.
     */
    protected abstract WebResourceResponseSon shouldInterceptRequest(String url);

    protected abstract void onProgressChanged(int newProgress);

    protected abstract void onReceivedTitle(String title);

    protected abstract void onShowCustomView(View view, CustomViewCallbackWrapper callback);

    protected abstract void onHideCustomView();

    /**
     * The alert is already confirmed when this is called.
     */
    protected abstract void onJsAlert(String message);

    /**
     * The subclass answers with result.confirm() or result.cancel().
     */
    protected abstract void onJsConfirm(String message, JsResultWrapper result);

    /**
     * Called after the page was granted geolocation.
     */
    protected abstract void onGeolocationPermissionsShowPrompt();

    /**
     * A page opened a new window on url.
     */
    protected abstract void onCreateWindow(String url);

    protected abstract void onShowFileChooser(ValueCallbackWrapper<Uri[]> uploadMsg, FileChooserParamsWrapper fileChooserParams);

    protected abstract void openFileChooser(ValueCallbackWrapper<Uri> uploadMsg, String acceptType, String capture);

    /**
     * A script the page hands over when a resource on it is clicked.
     */
    public abstract void onResClickRecognit(String script);
}
