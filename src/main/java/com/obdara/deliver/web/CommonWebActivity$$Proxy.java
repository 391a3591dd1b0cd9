/*
 * Fills CommonWebActivity's url field from the launching intent. It reads the "url" extra first,
 * then the same key passed through StrUtil.camel2Underline, and uses a fixed default address when
 * the result is null or empty.
 */
package com.obdara.deliver.web;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class CommonWebActivity$$Proxy implements IProxy<CommonWebActivity> {

    @Override
    public void inject(Context context, CommonWebActivity t) {
        if(t.getIntent().hasExtra("url")){
            t.url = t.getIntent().getStringExtra("url");
        } else {
            t.url = t.getIntent().getStringExtra(StrUtil.camel2Underline("url"));
        }
        if(t.url==null || t.url.length() == 0) {
            t.url = "http://webshop.example";
        }
    }

    @Override
    public void injectEvent(CommonWebActivity t) {
    }

    @Override
    public void unInjectEvent(CommonWebActivity t) {
    }

}
