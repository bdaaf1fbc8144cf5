/*
 * Connects SplashActivity's two view fields to views found by id, and clears them again on unbind.
 * The one-argument constructor searches the window's decor view. unbind nulls target before it
 * clears the fields, so a second call throws.
 */
package com.prilenex.clap.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilenex.clap.R;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised if a required view is missing or has the
    // wrong type.
    target.imageViewSplashScreenDefaultActivityClapImage = Utils.findRequiredViewAsType(source, R.id.imageViewSplashScreenDefaultActivityClapImage, "field 'imageViewSplashScreenDefaultActivityClapImage'", ImageView.class);
    target.gifImageViewSplashScreenDefaultActivityClapAnimation = Utils.findRequiredViewAsType(source, R.id.gifImageViewSplashScreenDefaultActivityClapAnimation, "field 'gifImageViewSplashScreenDefaultActivityClapAnimation'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewSplashScreenDefaultActivityClapImage = null;
    target.gifImageViewSplashScreenDefaultActivityClapAnimation = null;
  }
}
