/*
 * Connects an ActionSheet to the views in its layout and later undoes that. The constructor looks
 * up top, actions and cancel in source, stores them in the sheet's fields, and sends top and
 * cancel clicks to its onClick through debouncing listeners that drop rapid repeat taps. unbind
 * clears those fields and listeners and may run only once.
 */
package com.obdara.deliver.common.view.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdara.deliver.R;

public class ActionSheet_ViewBinding implements Unbinder {
  private ActionSheet target;

  private View topClick;
  private View cancelClick;

  public ActionSheet_ViewBinding(final ActionSheet target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, and the quoted text names the field and method in the
    // error message.
    view = Utils.findRequiredView(source, R.id.top, "field 'top' and method 'onClick'");
    target.top = view;
    topClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actionsV = Utils.findRequiredViewAsType(source, R.id.actions, "field 'actionsV'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActionSheet target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top = null;
    target.actionsV = null;
    target.cancel = null;

    // Removing the listeners stops the views from holding a reference back to the sheet.
    topClick.setOnClickListener(null);
    topClick = null;
    cancelClick.setOnClickListener(null);
    cancelClick = null;
  }
}
