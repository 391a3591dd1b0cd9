/*
 * Copies the white and navigator_bg color resources into BaseWebActivity's fields, resolved
 * against the activity itself or, in the view form, against that view's context; unbind has
 * nothing to clear because only color ints are set.
 */
package com.obdara.deliver.web;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.obdara.deliver.R;

public class BaseWebActivity_ViewBinding implements Unbinder {

    public BaseWebActivity_ViewBinding(BaseWebActivity target) {
        this(target, target);
    }

    @Deprecated
    public BaseWebActivity_ViewBinding(BaseWebActivity target, View source) {
        this(target, source.getContext());
    }

    public BaseWebActivity_ViewBinding(BaseWebActivity target, Context context) {
        target.white = ContextCompat.getColor(context, R.color.white);
        target.navigatorBg = ContextCompat.getColor(context, R.color.navigator_bg);
    }

    @Override
    public void unbind() {
    }
}
