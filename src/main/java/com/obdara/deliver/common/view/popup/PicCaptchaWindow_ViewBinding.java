/*
 * Wires a PicCaptchaWindow to its layout. Clicks on next and piccode go to onNext and onRefreshPic
 * through debouncing listeners, each text change in edit calls onCaptchaChange, and error and
 * loading are only looked up and stored. unbind nulls all five fields and detaches the listeners
 * and the watcher it added, which it keeps in fields so that exactly those can be removed. A
 * second unbind throws.
 */
package com.obdara.deliver.common.view.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdara.deliver.R;

import net.duohuo.core.fresco.FrescoImageView;

public class PicCaptchaWindow_ViewBinding implements Unbinder {
  private PicCaptchaWindow target;

  private View nextClick;
  private View editWatched;
  private TextWatcher editWatcher;
  private View piccodeClick;

  public PicCaptchaWindow_ViewBinding(final PicCaptchaWindow target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, with the quoted field and method named in the
    // message.
    view = Utils.findRequiredView(source, R.id.next, "field 'nextV' and method 'onNext'");
    target.nextV = Utils.castView(view, R.id.next, "field 'nextV'", TextView.class);
    nextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'editV' and method 'onCaptchaChange'");
    target.editV = Utils.castView(view, R.id.edit, "field 'editV'", TextView.class);
    editWatched = view;
    // Only onTextChanged forwards, so the state of next is recomputed once per edit.
    editWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCaptchaChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editWatcher);
    view = Utils.findRequiredView(source, R.id.piccode, "field 'piccodeV' and method 'onRefreshPic'");
    target.piccodeV = Utils.castView(view, R.id.piccode, "field 'piccodeV'", FrescoImageView.class);
    piccodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshPic();
      }
    });
    // error and loading get no listeners, so unbind only clears their fields.
    target.errorV = Utils.findRequiredView(source, R.id.error, "field 'errorV'");
    target.loadingV = Utils.findRequiredView(source, R.id.loading, "field 'loadingV'");
  }

  @Override
  public void unbind() {
    PicCaptchaWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.nextV = null;
    target.editV = null;
    target.piccodeV = null;
    target.errorV = null;
    target.loadingV = null;

    nextClick.setOnClickListener(null);
    nextClick = null;
    ((TextView) editWatched).removeTextChangedListener(editWatcher);
    editWatcher = null;
    editWatched = null;
    piccodeClick.setOnClickListener(null);
    piccodeClick = null;
  }
}
