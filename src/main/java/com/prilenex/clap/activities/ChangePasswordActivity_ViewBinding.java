/*
 * Connects ChangePasswordActivity's annotated fields to the views in its layout and sends clicks
 * on six views to the activity's handler methods. The constructor looks each view up by id under a
 * root view. It stores any view that has a click handler in a field of its own, so unbind can
 * detach that listener later. unbind reverses all of this once: it nulls the activity's view
 * fields and removes every listener it installed.
 */
package com.prilenex.clap.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null marks the bindings as already
   * cleared.
   */
  private ChangePasswordActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners, including those
   * for views that have no matching field in the activity.
   */
  private View viewImageViewChangePasswordActivityShowHideOldPassword;

  private View viewImageViewChangePasswordActivityShowHideNewPassword;

  private View viewImageViewChangePasswordActivityShowHideConfirmNewPassword;

  private View viewIvToolbarBack;

  private View viewIvsChangePasswordRecoverPassword;

  private View viewTvToolbarSave;

  /**
   * Uses the window's decor view as the search root, so it only finds views after the activity has
   * called setContentView.
   */
  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception when the id is missing or the view has a
    // different type; the quoted text names the field in that error.
    target.tbChangePassword = Utils.findRequiredViewAsType(source, R.id.tbChangePassword, "field 'tbChangePassword'", Toolbar.class);
    target.textViewChangePasswordActivityOldPasswordErrorMessage = Utils.findRequiredViewAsType(source, R.id.textViewChangePasswordActivityOldPasswordErrorMessage, "field 'textViewChangePasswordActivityOldPasswordErrorMessage'", TextView.class);
    target.editTextChangePasswordActivityOldPassword = Utils.findRequiredViewAsType(source, R.id.editTextChangePasswordActivityOldPassword, "field 'editTextChangePasswordActivityOldPassword'", EditText.class);
    // The image views need both a field and a click handler, so the view is first found untyped,
    // then cast into the field, and the same reference is kept for the listener.
    view = Utils.findRequiredView(source, R.id.imageViewChangePasswordActivityShowHideOldPassword, "field 'imageViewChangePasswordActivityShowHideOldPassword' and method 'onImageViewChangePasswordActivityShowHideOldPassword'");
    target.imageViewChangePasswordActivityShowHideOldPassword = Utils.castView(view, R.id.imageViewChangePasswordActivityShowHideOldPassword, "field 'imageViewChangePasswordActivityShowHideOldPassword'", ImageView.class);
    viewImageViewChangePasswordActivityShowHideOldPassword = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // finished being handled, so a quick double tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageViewChangePasswordActivityShowHideOldPassword();
      }
    });
    target.textViewChangePasswordActivityNewPasswordErrorMessage = Utils.findRequiredViewAsType(source, R.id.textViewChangePasswordActivityNewPasswordErrorMessage, "field 'textViewChangePasswordActivityNewPasswordErrorMessage'", TextView.class);
    target.editTextChangePasswordActivityNewPassword = Utils.findRequiredViewAsType(source, R.id.editTextChangePasswordActivityNewPassword, "field 'editTextChangePasswordActivityNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageViewChangePasswordActivityShowHideNewPassword, "field 'imageViewChangePasswordActivityShowHideNewPassword' and method 'onImageViewChangePasswordActivityShowHideNewPassword'");
    target.imageViewChangePasswordActivityShowHideNewPassword = Utils.castView(view, R.id.imageViewChangePasswordActivityShowHideNewPassword, "field 'imageViewChangePasswordActivityShowHideNewPassword'", ImageView.class);
    viewImageViewChangePasswordActivityShowHideNewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageViewChangePasswordActivityShowHideNewPassword();
      }
    });
    target.textViewChangePasswordActivityNewConfirmPasswordErrorMessage = Utils.findRequiredViewAsType(source, R.id.textViewChangePasswordActivityNewConfirmPasswordErrorMessage, "field 'textViewChangePasswordActivityNewConfirmPasswordErrorMessage'", TextView.class);
    target.editTextChangePasswordActivityNewConfirmPassword = Utils.findRequiredViewAsType(source, R.id.editTextChangePasswordActivityNewConfirmPassword, "field 'editTextChangePasswordActivityNewConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageViewChangePasswordActivityShowHideConfirmNewPassword, "field 'imageViewChangePasswordActivityShowHideConfirmNewPassword' and method 'onImageViewChangePasswordActivityShowHideConfirmNewPassword'");
    target.imageViewChangePasswordActivityShowHideConfirmNewPassword = Utils.castView(view, R.id.imageViewChangePasswordActivityShowHideConfirmNewPassword, "field 'imageViewChangePasswordActivityShowHideConfirmNewPassword'", ImageView.class);
    viewImageViewChangePasswordActivityShowHideConfirmNewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageViewChangePasswordActivityShowHideConfirmNewPassword();
      }
    });
    // The back button and recover-password views are only wired to handlers; the activity has no
    // bound field for them.
    view = Utils.findRequiredView(source, R.id.ivToolbarBack, "method 'onIvToolbarBackClick'");
    viewIvToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvToolbarBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivsChangePasswordRecoverPassword, "method 'onIvsChangePasswordRecoverPasswordClick'");
    viewIvsChangePasswordRecoverPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvsChangePasswordRecoverPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToolbarSave, "method 'onTvToolbarSaveClick'");
    viewTvToolbarSave = view;
    // Because of the debouncing listener, a fast double tap on save sends one change request, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvToolbarSaveClick();
      }
    });
  }

  /**
   * May be called only once per binding instance; a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // target is cleared before any other work, so a repeated call fails at this check rather than
    // partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views; any code that reads a
    // field after unbind will find null.
    target.tbChangePassword = null;
    target.textViewChangePasswordActivityOldPasswordErrorMessage = null;
    target.editTextChangePasswordActivityOldPassword = null;
    target.imageViewChangePasswordActivityShowHideOldPassword = null;
    target.textViewChangePasswordActivityNewPasswordErrorMessage = null;
    target.editTextChangePasswordActivityNewPassword = null;
    target.imageViewChangePasswordActivityShowHideNewPassword = null;
    target.textViewChangePasswordActivityNewConfirmPasswordErrorMessage = null;
    target.editTextChangePasswordActivityNewConfirmPassword = null;
    target.imageViewChangePasswordActivityShowHideConfirmNewPassword = null;

    // Removing each listener drops the anonymous classes that hold the target, so the views no
    // longer refer back to the activity.
    viewImageViewChangePasswordActivityShowHideOldPassword.setOnClickListener(null);
    viewImageViewChangePasswordActivityShowHideOldPassword = null;
    viewImageViewChangePasswordActivityShowHideNewPassword.setOnClickListener(null);
    viewImageViewChangePasswordActivityShowHideNewPassword = null;
    viewImageViewChangePasswordActivityShowHideConfirmNewPassword.setOnClickListener(null);
    viewImageViewChangePasswordActivityShowHideConfirmNewPassword = null;
    viewIvToolbarBack.setOnClickListener(null);
    viewIvToolbarBack = null;
    viewIvsChangePasswordRecoverPassword.setOnClickListener(null);
    viewIvsChangePasswordRecoverPassword = null;
    viewTvToolbarSave.setOnClickListener(null);
    viewTvToolbarSave = null;
  }
}
