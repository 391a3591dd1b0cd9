/*
 * Connects HistoryOrderlActivity's listView and tagBoxV fields to views found under a root view.
 * Tag box clicks are routed to tagBoxClick through a debouncing listener. unbind clears those
 * fields and the listener, and works only once: a second call throws IllegalStateException.
 */
package com.obdara.deliver.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdara.deliver.R;
import com.obdara.deliver.common.view.MagListView;

public class HistoryOrderlActivity_ViewBinding implements Unbinder {
  private HistoryOrderlActivity target;

  private View tagBoxView;

  public HistoryOrderlActivity_ViewBinding(HistoryOrderlActivity target) {
    // The single-argument form uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOrderlActivity_ViewBinding(final HistoryOrderlActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup fail with the quoted description, naming the field that
    // could not be filled.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MagListView.class);
    view = Utils.findRequiredView(source, R.id.tag_box, "field 'tagBoxV' and method 'tagBoxClick'");
    target.tagBoxV = view;
    // The tag box is also kept here so unbind can remove its listener after clearing the target's
    // field.
    tagBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tagBoxClick();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryOrderlActivity target = this.target;
    // Clearing target right after this check is what makes a second unbind fail instead of
    // touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tagBoxV = null;

    tagBoxView.setOnClickListener(null);
    tagBoxView = null;
  }
}
