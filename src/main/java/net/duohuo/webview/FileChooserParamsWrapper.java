/*
 * Holds the page's file-chooser parameters and exposes only createIntent, which builds the Intent
 * for picking files.
 */
package net.duohuo.webview;

import android.content.Intent;
import android.webkit.WebChromeClient;

public class FileChooserParamsWrapper {
    private final WebChromeClient.FileChooserParams params;

    public FileChooserParamsWrapper(WebChromeClient.FileChooserParams params) {
        this.params = params;
    }

    public Intent createIntent() {
        return params.createIntent();
    }
}
