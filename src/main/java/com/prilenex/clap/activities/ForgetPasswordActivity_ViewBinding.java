/*
 * Connects ForgetPasswordActivity to its layout. The constructor looks up the logo, both text
 * views, the email field and the get-password button by id and stores them in the activity's
 * fields. It then wires the get-password and back buttons to the activity's click methods through
 * debouncing listeners. Both clickable views are also kept here, so unbind can detach their
 * listeners. unbind clears every field and listener it set, and a second call throws.
 */
package com.prilenex.clap.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and used as the marker that the bindings were already cleared.
   */
  private ForgetPasswordActivity target;

  private View viewButtonForgetPasswordActivityGetPassword;

  private View viewImageButtonForgetPasswordActivityBack;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.imageViewForgetPasswordActivityLogo = Utils.findRequiredViewAsType(source, R.id.imageViewForgetPasswordActivityLogo, "field 'imageViewForgetPasswordActivityLogo'", ImageView.class);
    target.textViewForgetPasswordActivityInformation = Utils.findRequiredViewAsType(source, R.id.textViewForgetPasswordActivityInformation, "field 'textViewForgetPasswordActivityInformation'", TextView.class);
    target.textViewForgetPasswordActivityForgetPasswordTitle = Utils.findRequiredViewAsType(source, R.id.textViewForgetPasswordActivityForgetPasswordTitle, "field 'textViewForgetPasswordActivityForgetPasswordTitle'", TextView.class);
    target.editTextForgetPasswordActivityEmail = Utils.findRequiredViewAsType(source, R.id.editTextForgetPasswordActivityEmail, "field 'editTextForgetPasswordActivityEmail'", EditText.class);
    // The button is both a field and a click target, so a single lookup feeds the cast field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.buttonForgetPasswordActivityGetPassword, "field 'buttonForgetPasswordActivityGetPassword' and method 'onButtonForgetPasswordActivityGetPasswordClick'");
    target.buttonForgetPasswordActivityGetPassword = Utils.castView(view, R.id.buttonForgetPasswordActivityGetPassword, "field 'buttonForgetPasswordActivityGetPassword'", Button.class);
    viewButtonForgetPasswordActivityGetPassword = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, which guards against a double tap starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonForgetPasswordActivityGetPasswordClick();
      }
    });
    // The back button has no field in the activity; it is looked up only to attach its listener
    // and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.imageButtonForgetPasswordActivityBack, "method 'onImageButtonForgetPasswordActivityBackClick'");
    viewImageButtonForgetPasswordActivityBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonForgetPasswordActivityBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any further call to unbind hits the check above.
    this.target = null;

    target.imageViewForgetPasswordActivityLogo = null;
    target.textViewForgetPasswordActivityInformation = null;
    target.textViewForgetPasswordActivityForgetPasswordTitle = null;
    target.editTextForgetPasswordActivityEmail = null;
    target.buttonForgetPasswordActivityGetPassword = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners that capture it.
    viewButtonForgetPasswordActivityGetPassword.setOnClickListener(null);
    viewButtonForgetPasswordActivityGetPassword = null;
    viewImageButtonForgetPasswordActivityBack.setOnClickListener(null);
    viewImageButtonForgetPasswordActivityBack = null;
  }
}
