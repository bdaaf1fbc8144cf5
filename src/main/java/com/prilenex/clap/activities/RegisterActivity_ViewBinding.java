/*
 * Binds RegisterActivity's pager, Next button and back button by id and routes their clicks to
 * onBtnRegisterNextClick and onIbRegisterBackClick through debouncing listeners. unbind reverses
 * this and may be called only once.
 */
package com.prilenex.clap.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewBtnRegisterNext;

  private View viewIbRegisterBack;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, so a layout
    // mismatch surfaces at bind time.
    target.vpRegister = Utils.findRequiredViewAsType(source, R.id.vpRegister, "field 'vpRegister'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnRegisterNext, "field 'btnRegisterNext' and method 'onBtnRegisterNextClick'");
    target.btnRegisterNext = Utils.castView(view, R.id.btnRegisterNext, "field 'btnRegisterNext'", ImageView.class);
    // The raw view is kept so unbind can detach its listener after the activity field is cleared.
    viewBtnRegisterNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRegisterNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibRegisterBack, "field 'ibRegisterBack' and method 'onIbRegisterBackClick'");
    target.ibRegisterBack = Utils.castView(view, R.id.ibRegisterBack, "field 'ibRegisterBack'", ImageButton.class);
    viewIbRegisterBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbRegisterBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpRegister = null;
    target.btnRegisterNext = null;
    target.ibRegisterBack = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    viewBtnRegisterNext.setOnClickListener(null);
    viewBtnRegisterNext = null;
    viewIbRegisterBack.setOnClickListener(null);
    viewIbRegisterBack = null;
  }
}
