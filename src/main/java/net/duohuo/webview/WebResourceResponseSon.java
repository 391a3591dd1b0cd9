package net.duohuo.webview;

import android.webkit.WebResourceResponse;

import java.io.InputStream;

/**
 * A response a subclass may give in place of the network's.
 */
public class WebResourceResponseSon extends WebResourceResponse {

    public WebResourceResponseSon(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
