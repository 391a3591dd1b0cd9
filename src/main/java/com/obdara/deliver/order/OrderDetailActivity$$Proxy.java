/*
 * Fills OrderDetailActivity's id and type fields from its launching Intent. Each field is read
 * under its own key when that key is present, and otherwise under StrUtil.camel2Underline of the
 * key. The event hooks set up and remove nothing.
 */
package com.obdara.deliver.order;

import android.content.Context;
import android.content.Intent;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class OrderDetailActivity$$Proxy implements IProxy<OrderDetailActivity> {
    @Override
    public void inject(Context context, OrderDetailActivity target) {
        Intent intent = target.getIntent();
        // When neither key is present, getStringExtra returns null, and that null replaces the
        // activity's empty-string default.
        if (intent.hasExtra("id")) {
            target.id = target.getIntent().getStringExtra("id");
        } else {
            target.id = target.getIntent().getStringExtra(StrUtil.camel2Underline("id"));
        }
        if (intent.hasExtra("type")) {
            target.type = target.getIntent().getStringExtra("type");
        } else {
            target.type = target.getIntent().getStringExtra(StrUtil.camel2Underline("type"));
        }
    }

    @Override
    public void injectEvent(final OrderDetailActivity target) {
    }

    @Override
    public void unInjectEvent(final OrderDetailActivity target) {
    }
}
