/*
 * Connects ValidatePhoneCodeActivity's view fields and click methods to its inflated layout. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each required id, casts it, and wires tips to reSend and next_login_text to nextLoginTextClick
 * through debouncing listeners. The two clickable views are kept in fields so that unbind can
 * detach their listeners after it clears the activity's fields.
 */
package com.obdara.deliver.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdara.deliver.R;
import com.obdara.deliver.common.view.VerificationCodeView;

public class ValidatePhoneCodeActivity_ViewBinding implements Unbinder {
  private ValidatePhoneCodeActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View tipsView;

  private View nextLoginTextView;

  public ValidatePhoneCodeActivity_ViewBinding(ValidatePhoneCodeActivity target) {
    // The decor view is the search root, so setContentView must have run before this binding is
    // made.
    this(target, target.getWindow().getDecorView());
  }

  public ValidatePhoneCodeActivity_ViewBinding(final ValidatePhoneCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.phoneV = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneV'", TextView.class);
    target.timerV = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timerV'", TextView.class);
    // Butter Knife's findRequiredView throws when the id is missing; the string names what was
    // bound to it, for that error.
    view = Utils.findRequiredView(source, R.id.tips, "field 'tipsV' and method 'reSend'");
    target.tipsV = Utils.castView(view, R.id.tips, "field 'tipsV'", TextView.class);
    tipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_login_text, "field 'nextLoginTextV' and method 'nextLoginTextClick'");
    target.nextLoginTextV = Utils.castView(view, R.id.next_login_text, "field 'nextLoginTextV'", TextView.class);
    nextLoginTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextLoginTextClick();
      }
    });
    target.codeView = Utils.findRequiredViewAsType(source, R.id.codeview, "field 'codeView'", VerificationCodeView.class);
  }

  @Override
  public void unbind() {
    ValidatePhoneCodeActivity target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneV = null;
    target.timerV = null;
    target.tipsV = null;
    target.nextLoginTextV = null;
    target.codeView = null;

    // Detaching the listeners stops later clicks from reaching the activity through the discarded
    // binding.
    tipsView.setOnClickListener(null);
    tipsView = null;
    nextLoginTextView.setOnClickListener(null);
    nextLoginTextView = null;
  }
}
