/*
 * Wires a CodePopWindow to its layout. The fields editV, titleV and determineV are filled from
 * source, each text change in edit calls onCaptchaChange, and clicks on determine and cancle go to
 * determineClick and cancleClick through debouncing listeners. unbind reverses all of this once.
 * The watcher and the clicked views are kept in fields so that exactly those can be detached.
 */
package com.obdara.deliver.common.view.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdara.deliver.R;

public class CodePopWindow_ViewBinding implements Unbinder {
  private CodePopWindow target;

  private View editWatched;
  private TextWatcher editWatcher;
  private View determineClick;
  private View cancleClick;

  public CodePopWindow_ViewBinding(final CodePopWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit, "field 'editV' and method 'onCaptchaChange'");
    target.editV = Utils.castView(view, R.id.edit, "field 'editV'", EditText.class);
    editWatched = view;
    // Only onTextChanged forwards to the target, and the other two callbacks are empty, so
    // onCaptchaChange runs once per edit.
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
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.determine, "field 'determineV' and method 'determineClick'");
    target.determineV = Utils.castView(view, R.id.determine, "field 'determineV'", TextView.class);
    determineClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.determineClick();
      }
    });
    // cancle has no field on the target, so only its click is bound.
    view = Utils.findRequiredView(source, R.id.cancle, "method 'cancleClick'");
    cancleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleClick();
      }
    });
  }

  @Override
  public void unbind() {
    CodePopWindow target = this.target;
    // Calling unbind a second time throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editV = null;
    target.titleV = null;
    target.determineV = null;

    ((TextView) editWatched).removeTextChangedListener(editWatcher);
    editWatcher = null;
    editWatched = null;
    determineClick.setOnClickListener(null);
    determineClick = null;
    cancleClick.setOnClickListener(null);
    cancleClick = null;
  }
}
