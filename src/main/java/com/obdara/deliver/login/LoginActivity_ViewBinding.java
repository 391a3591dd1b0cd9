/*
 * Connects LoginActivity's annotated fields and handlers to its layout. Each view is looked up by
 * id and stored on the activity. The phone field gets a text watcher that forwards to
 * onTextChanged. The clear icon, login button and register link get click listeners that call
 * phoneClearClick, getCode and toApplyClick. References to the listened views are kept so that
 * unbind, which may run once, can detach everything and null the activity's fields.
 */
package com.obdara.deliver.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdara.deliver.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View phoneEditView;
  private TextWatcher phoneEditTextWatcher;
  private View phoneClearView;
  private View loginButtonView;
  private View toApplyView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phoneV' and method 'onTextChanged'");
    target.phoneV = Utils.castView(view, R.id.phone, "field 'phoneV'", EditText.class);
    phoneEditView = view;
    // Only the onTextChanged callback is forwarded to the activity; the other two callbacks stay
    // empty.
    phoneEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneEditTextWatcher);
    target.loginIcon = Utils.findRequiredViewAsType(source, R.id.login_icon, "field 'loginIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClearV' and method 'phoneClearClick'");
    target.phoneClearV = Utils.castView(view, R.id.phone_clear, "field 'phoneClearV'", ImageView.class);
    phoneClearView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has moved past the
    // first one. This sits in front of the activity's own fast-click check in getCode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'loginV' and method 'getCode'");
    target.loginV = view;
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is handed on as getCode's parameter.
        target.getCode(p0);
      }
    });
    target.phonelineV = Utils.findRequiredView(source, R.id.phoneline, "field 'phonelineV'");
    target.errorTipV = Utils.findRequiredViewAsType(source, R.id.error_tip, "field 'errorTipV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_apply, "field 'toApplyV' and method 'toApplyClick'");
    target.toApplyV = Utils.castView(view, R.id.to_apply, "field 'toApplyV'", TextView.class);
    toApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toApplyClick();
      }
    });
    target.loginTextV = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'loginTextV'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here, before it can touch the listener views that the first call already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, then the watcher and listeners are removed so the views no longer
    // reach the activity.
    target.phoneV = null;
    target.loginIcon = null;
    target.phoneClearV = null;
    target.loginV = null;
    target.phonelineV = null;
    target.errorTipV = null;
    target.toApplyV = null;
    target.loginTextV = null;

    ((TextView) phoneEditView).removeTextChangedListener(phoneEditTextWatcher);
    phoneEditTextWatcher = null;
    phoneEditView = null;
    phoneClearView.setOnClickListener(null);
    phoneClearView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    toApplyView.setOnClickListener(null);
    toApplyView = null;
  }
}
