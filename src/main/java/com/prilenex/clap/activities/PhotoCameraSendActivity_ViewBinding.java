/*
 * Binds PhotoCameraSendActivity's image field and routes clicks on its close, save and send
 * buttons to the activity's handler methods. The button views are kept so that unbind can detach
 * their listeners.
 */
package com.prilenex.clap.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;

public class PhotoCameraSendActivity_ViewBinding implements Unbinder {
  private PhotoCameraSendActivity target;

  /**
   * Held only so that unbind can remove this button's click listener.
   */
  private View closeButton;

  private View saveImageButton;

  private View sendButton;

  @UiThread
  public PhotoCameraSendActivity_ViewBinding(PhotoCameraSendActivity target) {
    // With only the activity given, its window's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoCameraSendActivity_ViewBinding(final PhotoCameraSendActivity target, View source) {
    this.target = target;

    View view;
    target.imageViewPhotoCameraSendActivityTakenImageHolder = Utils.findRequiredViewAsType(source, R.id.imageViewPhotoCameraSendActivityTakenImageHolder, "field 'imageViewPhotoCameraSendActivityTakenImageHolder'", ImageView.class);
    // Throws if the layout has no view with this id; the quoted method name goes into the error
    // message.
    view = Utils.findRequiredView(source, R.id.imageButtonPhotoCameraSendActivityCloseButton, "method 'onImageButtonPhotoCameraSendActivityCloseButtonClick'");
    closeButton = view;
    // ButterKnife's debouncing listener drops further clicks on any debounced view until the
    // re-enable task posted by the first click has run, so a quick double tap fires the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonPhotoCameraSendActivityCloseButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonPhotoCameraSendActivitySaveImageButton, "method 'onImageButtonPhotoCameraSendActivitySaveImageButtonClick'");
    saveImageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonPhotoCameraSendActivitySaveImageButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonPhotoCameraSendActivitySendButton, "method 'onImageButtonPhotoCameraSendActivitySendButtonClick'");
    sendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonPhotoCameraSendActivitySendButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoCameraSendActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewPhotoCameraSendActivityTakenImageHolder = null;

    // Listeners are removed before the references are nulled, so the buttons no longer call into
    // the activity.
    closeButton.setOnClickListener(null);
    closeButton = null;
    saveImageButton.setOnClickListener(null);
    saveImageButton = null;
    sendButton.setOnClickListener(null);
    sendButton = null;
  }
}
