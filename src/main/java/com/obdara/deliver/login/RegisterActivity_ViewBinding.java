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
  private RegisterActivity target;

  private View view7f0801f3;
  private TextWatcher view7f0801f3TextWatcher;
  private View view7f0801f2;
  private View view7f080237;
  private TextWatcher view7f080237TextWatcher;
  private View view7f080236;
  private View view7f08022d;
  private TextWatcher view7f08022dTextWatcher;
  private View view7f08022c;
  private View view7f0802e7;
  private View view7f0802e8;
  private View view7f0802a7;
  private View view7f0802a9;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.name, "field 'nameV' and method 'onTextNameChanged'");
    target.nameV = Utils.castView(view, R.id.name, "field 'nameV'", EditText.class);
    view7f0801f3 = view;
    view7f0801f3TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7f0801f3TextWatcher);
    view = Utils.findRequiredView(source, R.id.name_clear, "field 'nameClearV' and method 'nameClearClick'");
    target.nameClearV = view;
    view7f0801f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nameClearClick();
      }
    });
    target.namelineV = Utils.findRequiredView(source, R.id.nameline, "field 'namelineV'");
    target.errorNameV = Utils.findRequiredViewAsType(source, R.id.error_name, "field 'errorNameV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone, "field 'phoneV' and method 'onTextPhoneChanged'");
    target.phoneV = Utils.castView(view, R.id.phone, "field 'phoneV'", EditText.class);
    view7f080237 = view;
    view7f080237TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7f080237TextWatcher);
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClearV' and method 'phoneClearClick'");
    target.phoneClearV = view;
    view7f080236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneClearClick();
      }
    });
    target.phonelineV = Utils.findRequiredView(source, R.id.phoneline, "field 'phonelineV'");
    target.errorPhoneV = Utils.findRequiredViewAsType(source, R.id.error_phone, "field 'errorPhoneV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.identification_code, "field 'identificationCodeV' and method 'onTextCodeChanged'");
    target.identificationCodeV = Utils.castView(view, R.id.identification_code, "field 'identificationCodeV'", EditText.class);
    view7f08022d = view;
    view7f08022dTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7f08022dTextWatcher);
    view = Utils.findRequiredView(source, R.id.identification_clear, "field 'identificationClearV' and method 'codeClearClick'");
    target.identificationClearV = view;
    view7f08022c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeClearClick();
      }
    });
    target.identificationlineV = Utils.findRequiredView(source, R.id.identificationline, "field 'identificationlineV'");
    target.errorIdentificationV = Utils.findRequiredViewAsType(source, R.id.error_identification, "field 'errorIdentificationV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_text, "field 'registerTextV' and method 'registerTextClick'");
    target.registerTextV = Utils.castView(view, R.id.register_text, "field 'registerTextV'", TextView.class);
    view7f0802e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cheeck, "field 'imageViewV' and method 'radioButtonVClcik'");
    target.imageViewV = Utils.castView(view, R.id.cheeck, "field 'imageViewV'", ImageView.class);
    view7f0802e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonVClcik();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_to_apply, "method 'applyClick'");
    view7f0802a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_to_privacy, "method 'privacyClick'");
    view7f0802a7 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.imageViewV = null;

    ((TextView) view7f0801f3).removeTextChangedListener(view7f0801f3TextWatcher);
    view7f0801f3TextWatcher = null;
    view7f0801f3 = null;
    view7f0801f2.setOnClickListener(null);
    view7f0801f2 = null;
    ((TextView) view7f080237).removeTextChangedListener(view7f080237TextWatcher);
    view7f080237TextWatcher = null;
    view7f080237 = null;
    view7f080236.setOnClickListener(null);
    view7f080236 = null;
    ((TextView) view7f08022d).removeTextChangedListener(view7f08022dTextWatcher);
    view7f08022dTextWatcher = null;
    view7f08022d = null;
    view7f08022c.setOnClickListener(null);
    view7f08022c = null;
    view7f0802e8.setOnClickListener(null);
    view7f0802e8 = null;
    view7f0802e7.setOnClickListener(null);
    view7f0802e7 = null;
    view7f0802a9.setOnClickListener(null);
    view7f0802a9 = null;
    view7f0802a7.setOnClickListener(null);
    view7f0802a7 = null;
  }
}
