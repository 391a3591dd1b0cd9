/*
 * Connects a CustomPopupMenu to its layout. layout and text are looked up in source and stored in
 * layoutV and textV, and their clicks go to layoutClick and textClick through debouncing listeners
 * that drop rapid repeat taps. unbind clears the fields and listeners, and throws if it is called
 * again.
 */
package com.obdara.deliver.common.view.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdara.deliver.R;

public class CustomPopupMenu_ViewBinding implements Unbinder {
  private CustomPopupMenu target;

  private View layoutClick;
  private View textClick;

  public CustomPopupMenu_ViewBinding(final CustomPopupMenu target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout, "field 'layoutV' and method 'layoutClick'");
    // layout is kept as a plain View, so it needs no cast, unlike text.
    target.layoutV = view;
    layoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text, "field 'textV' and method 'textClick'");
    // Fails, naming the quoted field, if the view is not a TextView.
    target.textV = Utils.castView(view, R.id.text, "field 'textV'", TextView.class);
    textClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textClick();
      }
    });
  }

  @Override
  public void unbind() {
    CustomPopupMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutV = null;
    target.textV = null;

    layoutClick.setOnClickListener(null);
    layoutClick = null;
    textClick.setOnClickListener(null);
    textClick = null;
  }
}
