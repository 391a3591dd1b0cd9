/*
 * Connects RegisterActivity to its layout. It looks up each view by id, stores it in the
 * activity's fields, and wires text watchers and click listeners to the activity's handler
 * methods. The binding keeps its own references to the views it listens to and to its watchers, so
 * unbind can detach exactly what it attached. The activity's fields are set from construction
 * until unbind; after unbind they are null and the handlers stop being called.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as the "already cleared"
   * marker.
   */
  private RegisterActivity target;

  /**
   * These copies outlive the nulling of the activity's fields in unbind, which still needs them to
   * remove the listeners.
   */
  private View nameView;
  private TextWatcher nameTextWatcher;
  private View nameClearView;
  private View phoneView;
  private TextWatcher phoneTextWatcher;
  private View phoneClearView;
  private View identificationCodeView;
  private TextWatcher identificationCodeTextWatcher;
  private View identificationClearView;
  private View agreeCheckView;
  private View registerTextView;
  private View wxToPrivacyView;
  private View wxToApplyView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so every id must be inside the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout. The text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.name, "field 'nameV' and method 'onTextNameChanged'");
    target.nameV = Utils.castView(view, R.id.name, "field 'nameV'", EditText.class);
    nameView = view;
    // Only onTextChanged forwards; the handler ignores the arguments and reads the box text
    // itself. It also fires for setText from code, so the clear buttons take the same update path
    // as typing.
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    view = Utils.findRequiredView(source, R.id.name_clear, "field 'nameClearV' and method 'nameClearClick'");
    target.nameClearV = view;
    nameClearView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
    // handled the first one, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nameClearClick();
      }
    });
    // The line and error views get fields but no listeners.
    target.namelineV = Utils.findRequiredView(source, R.id.nameline, "field 'namelineV'");
    // findRequiredViewAsType also checks that the found view is a TextView before assigning it.
    target.errorNameV = Utils.findRequiredViewAsType(source, R.id.error_name, "field 'errorNameV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone, "field 'phoneV' and method 'onTextPhoneChanged'");
    target.phoneV = Utils.castView(view, R.id.phone, "field 'phoneV'", EditText.class);
    phoneView = view;
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextPhoneChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClearV' and method 'phoneClearClick'");
    target.phoneClearV = view;
    phoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneClearClick();
      }
    });
    target.phonelineV = Utils.findRequiredView(source, R.id.phoneline, "field 'phonelineV'");
    target.errorPhoneV = Utils.findRequiredViewAsType(source, R.id.error_phone, "field 'errorPhoneV'", TextView.class);
    // Same pattern as name and phone: this watcher calls onTextCodeChanged on every edit of the
    // code box.
    view = Utils.findRequiredView(source, R.id.identification_code, "field 'identificationCodeV' and method 'onTextCodeChanged'");
    target.identificationCodeV = Utils.castView(view, R.id.identification_code, "field 'identificationCodeV'", EditText.class);
    identificationCodeView = view;
    identificationCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextCodeChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(identificationCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.identification_clear, "field 'identificationClearV' and method 'codeClearClick'");
    target.identificationClearV = view;
    identificationClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeClearClick();
      }
    });
    target.identificationlineV = Utils.findRequiredView(source, R.id.identificationline, "field 'identificationlineV'");
    target.errorIdentificationV = Utils.findRequiredViewAsType(source, R.id.error_identification, "field 'errorIdentificationV'", TextView.class);
    // Clicks reach registerTextClick, whose own fast-click guard sits on top of this debouncing.
    view = Utils.findRequiredView(source, R.id.register_text, "field 'registerTextV' and method 'registerTextClick'");
    target.registerTextV = Utils.castView(view, R.id.register_text, "field 'registerTextV'", TextView.class);
    registerTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerTextClick();
      }
    });
    // Each tap calls agreeCheckClick, which flips the agreement flag and redraws the register
    // button.
    view = Utils.findRequiredView(source, R.id.cheeck, "field 'agreeCheckV' and method 'agreeCheckClick'");
    target.agreeCheckV = Utils.castView(view, R.id.cheeck, "field 'agreeCheckV'", ImageView.class);
    agreeCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreeCheckClick();
      }
    });
    // These two views have no field in the activity; only their references are kept, so unbind can
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.wx_to_apply, "method 'applyClick'");
    wxToApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_to_privacy, "method 'privacyClick'");
    wxToPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call to unbind throws instead of repeating the clean-up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so the binding already counts as cleared if a later step throws.
    this.target = null;

    // The activity's fields are nulled before the listeners are removed; the removal below works
    // from the binding's own view copies.
    target.nameV = null;
    target.nameClearV = null;
    target.namelineV = null;
    target.errorNameV = null;
    target.phoneV = null;
    target.phoneClearV = null;
    target.phonelineV = null;
    target.errorPhoneV = null;
    target.identificationCodeV = null;
    target.identificationClearV = null;
    target.identificationlineV = null;
    target.errorIdentificationV = null;
    target.registerTextV = null;
    target.agreeCheckV = null;

    ((TextView) nameView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameView = null;
    // Setting null detaches the debouncing wrapper added in the constructor.
    nameClearView.setOnClickListener(null);
    nameClearView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    phoneClearView.setOnClickListener(null);
    phoneClearView = null;
    ((TextView) identificationCodeView).removeTextChangedListener(identificationCodeTextWatcher);
    identificationCodeTextWatcher = null;
    identificationCodeView = null;
    identificationClearView.setOnClickListener(null);
    identificationClearView = null;
    registerTextView.setOnClickListener(null);
    registerTextView = null;
    agreeCheckView.setOnClickListener(null);
    agreeCheckView = null;
    wxToApplyView.setOnClickListener(null);
    wxToApplyView = null;
    wxToPrivacyView.setOnClickListener(null);
    wxToPrivacyView = null;
  }
}
