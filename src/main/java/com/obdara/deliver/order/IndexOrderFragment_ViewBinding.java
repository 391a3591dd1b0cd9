/*
 * Fills IndexOrderFragment's indicator, pager, status spacer and menu button fields from the given
 * root view. It attaches debouncing click listeners: the menu button calls btnShowMenuClick and
 * the historicalRecords view calls historicalRecordsClick. The historical records view only gets a
 * listener and is not stored on the target. unbind nulls the four fields, removes both listeners,
 * and throws IllegalStateException if called again.
 */
package com.obdara.deliver.order;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdara.deliver.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndexOrderFragment_ViewBinding implements Unbinder {
  private IndexOrderFragment target;

  private View btnShowMenuView;

  private View historicalRecordsView;

  public IndexOrderFragment_ViewBinding(final IndexOrderFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is absent under source, so
    // the layout must contain all of these views.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.page, "field 'viewPager'", ViewPager.class);
    target.blankforStatusV = Utils.findRequiredView(source, R.id.blank_for_status, "field 'blankforStatusV'");
    view = Utils.findRequiredView(source, R.id.btn_show_menu, "field 'btnShowMenuV' and method 'btnShowMenuClick'");
    // The menu view is looked up once, then cast and checked as a TextView. The same view object
    // receives the click listener below.
    target.btnShowMenuV = Utils.castView(view, R.id.btn_show_menu, "field 'btnShowMenuV'", TextView.class);
    btnShowMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnShowMenuClick();
      }
    });
    // The description names only the method, because this view is held here for its listener and
    // never assigned to a target field.
    view = Utils.findRequiredView(source, R.id.historicalRecords, "method 'historicalRecordsClick'");
    historicalRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.historicalRecordsClick();
      }
    });
  }

  @Override
  public void unbind() {
    IndexOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.blankforStatusV = null;
    target.btnShowMenuV = null;

    // The listeners are removed through the views kept in this class. This reaches
    // historicalRecords even though the target has no field for it.
    btnShowMenuView.setOnClickListener(null);
    btnShowMenuView = null;
    historicalRecordsView.setOnClickListener(null);
    historicalRecordsView = null;
  }
}
