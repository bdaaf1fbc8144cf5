/*
 * Binds IntroActivity's pager and move-next button from the layout and attaches a debouncing click
 * listener that calls onImageButtonMoveNextClick. unbind undoes all of this and throws if it is
 * called a second time.
 */
package com.prilenex.clap.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  private View viewImageButtonMoveNext;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    // The decor view is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    View view;
    target.viewpagerSplashScreen = Utils.findRequiredViewAsType(source, R.id.viewpagerSplashScreen, "field 'viewpagerSplashScreen'", ViewPager.class);
    // One lookup serves both the button field and its click listener. A missing id, or a view that
    // is not a Button, throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.imageButtonMoveNext, "field 'imageButtonMoveNext' and method 'onImageButtonMoveNextClick'");
    target.imageButtonMoveNext = Utils.castView(view, R.id.imageButtonMoveNext, "field 'imageButtonMoveNext'", Button.class);
    viewImageButtonMoveNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonMoveNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerSplashScreen = null;
    target.imageButtonMoveNext = null;

    // Detaching the listener drops the reference to the activity that it holds through the
    // captured target.
    viewImageButtonMoveNext.setOnClickListener(null);
    viewImageButtonMoveNext = null;
  }
}
