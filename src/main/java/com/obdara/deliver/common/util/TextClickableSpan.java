/*
 * A clickable text span that draws its text in a fixed color without an underline. When tapped, it
 * passes its stored context and URL to UrlScheme.toUrl.
 */
package com.obdara.deliver.common.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obdara.deliver.UrlScheme;

/**
 * @desc : 可点击文字，点击后跳转url
 */


public class TextClickableSpan extends ClickableSpan {

    Context context;
    String url;

    public TextClickableSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Calling super first keeps the default link styling; the color and the underline are
        // overridden after it.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0A27FF"));  // 设置  文字颜色
        ds.setUnderlineText(false);      // 去除超链接的下划线  
    }

    @Override
    public void onClick(View widget) {

        UrlScheme.toUrl(context, url);
    }
}
