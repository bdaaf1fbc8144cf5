/*
 * Binds RecoverPasswordActivity's toolbar, error text and email field, and routes clicks on the
 * back icon and the save text to its handlers; unbind clears all of them again.
 */
package com.prilenex.clap.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;

public class RecoverPasswordActivity_ViewBinding implements Unbinder {
  private RecoverPasswordActivity target;

  private View ivToolbarBackView;

  private View tvToolbarSaveView;

  @UiThread
  public RecoverPasswordActivity_ViewBinding(RecoverPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoverPasswordActivity_ViewBinding(final RecoverPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name goes into the message.
    target.tbRecoverPassword = Utils.findRequiredViewAsType(source, R.id.tbRecoverPassword, "field 'tbRecoverPassword'", Toolbar.class);
    target.tvRecoverPasswordEmailError = Utils.findRequiredViewAsType(source, R.id.tvRecoverPasswordEmailError, "field 'tvRecoverPasswordEmailError'", TextView.class);
    target.etRecoverPasswordEmail = Utils.findRequiredViewAsType(source, R.id.etRecoverPasswordEmail, "field 'etRecoverPasswordEmail'", EditText.class);
    // The same ids that setupReferences also looks up with findViewById get their click handlers
    // here.
    view = Utils.findRequiredView(source, R.id.ivToolbarBack, "method 'onIvToolbarBackClick'");
    ivToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvToolbarBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToolbarSave, "method 'onTvToolbarSaveClick'");
    tvToolbarSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvToolbarSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoverPasswordActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbRecoverPassword = null;
    target.tvRecoverPasswordEmailError = null;
    target.etRecoverPasswordEmail = null;

    // Listeners are removed before the references are nulled, so the views no longer call into the
    // activity.
    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
    tvToolbarSaveView.setOnClickListener(null);
    tvToolbarSaveView = null;
  }
}
