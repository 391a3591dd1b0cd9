/*
 * Binds PicVerificationPopWindow's fields to views found under the layout passed in as source.
 * Edits of the captcha field are forwarded to onCaptchaChange. Clicks on the image, confirm and
 * cancel views go to refreshPicClik, determineClik and cancleClick. The listened views are kept so
 * that unbind, which may run only once, can remove the watcher and listeners and null the popup's
 * fields.
 */
package com.obdara.deliver.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdara.deliver.R;

import net.duohuo.core.fresco.FrescoImageView;

public class PicVerificationPopWindow_ViewBinding implements Unbinder {
  private PicVerificationPopWindow target;

  private View editView;
  private TextWatcher editTextWatcher;
  private View piccodeView;
  private View determineView;
  private View cancelView;

  /**
   * There is no single-argument form here, so the caller must pass the popup's inflated layout as
   * source.
   */
  public PicVerificationPopWindow_ViewBinding(final PicVerificationPopWindow target, View source) {
    this.target = target;

    View view;
    target.editBoxV = Utils.findRequiredView(source, R.id.edit_box, "field 'editBoxV'");
    view = Utils.findRequiredView(source, R.id.edit, "field 'editV' and method 'onCaptchaChange'");
    target.editV = Utils.castView(view, R.id.edit, "field 'editV'", TextView.class);
    editView = view;
    // Only onTextChanged is forwarded, so the confirm button's clickable state follows each edit
    // as it happens.
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCaptchaChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    view = Utils.findRequiredView(source, R.id.piccode, "field 'piccodeV' and method 'refreshPicClik'");
    target.piccodeV = Utils.castView(view, R.id.piccode, "field 'piccodeV'", FrescoImageView.class);
    piccodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshPicClik();
      }
    });
    target.loadingV = Utils.findRequiredView(source, R.id.loading, "field 'loadingV'");
    view = Utils.findRequiredView(source, R.id.determine, "field 'determineV' and method 'determineClik'");
    target.determineV = Utils.castView(view, R.id.determine, "field 'determineV'", TextView.class);
    determineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.determineClik();
      }
    });
    // The cancel view is required but stored on no field of the popup. Only this binding keeps it,
    // so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.cancle, "method 'cancleClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleClick();
      }
    });
  }

  @Override
  public void unbind() {
    PicVerificationPopWindow target = this.target;
    // A second call throws here, since the stored views are already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // cancelView has no popup field, so below only this binding's own reference to it is cleared.
    target.editBoxV = null;
    target.editV = null;
    target.piccodeV = null;
    target.loadingV = null;
    target.determineV = null;

    ((TextView) editView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editView = null;
    piccodeView.setOnClickListener(null);
    piccodeView = null;
    determineView.setOnClickListener(null);
    determineView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
