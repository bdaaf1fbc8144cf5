/*
 * Wires PhotoCameraSearchOpponentUserActivity's three bound fields to views found under a root
 * view, and clears them again in unbind.
 */
package com.prilenex.clap.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilenex.clap.R;

public class PhotoCameraSearchOpponentUserActivity_ViewBinding implements Unbinder {
  private PhotoCameraSearchOpponentUserActivity target;

  @UiThread
  public PhotoCameraSearchOpponentUserActivity_ViewBinding(
      PhotoCameraSearchOpponentUserActivity target) {
    // With only the activity given, its window's decor view is used as the root, so the whole
    // layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoCameraSearchOpponentUserActivity_ViewBinding(
      PhotoCameraSearchOpponentUserActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name goes into the message.
    target.listViewPhotoCameraSearchOpponentUserActivity = Utils.findRequiredViewAsType(source, R.id.listViewPhotoCameraSearchOpponentUserActivity, "field 'listViewPhotoCameraSearchOpponentUserActivity'", RecyclerView.class);
    target.editTextPhotoCameraSearchOpponentUserActivity = Utils.findRequiredViewAsType(source, R.id.editTextPhotoCameraSearchOpponentUserActivity, "field 'editTextPhotoCameraSearchOpponentUserActivity'", EditText.class);
    target.textViewPhotoCameraSearchOpponentUserActivitySearchTitle = Utils.findRequiredViewAsType(source, R.id.textViewPhotoCameraSearchOpponentUserActivitySearchTitle, "field 'textViewPhotoCameraSearchOpponentUserActivitySearchTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoCameraSearchOpponentUserActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewPhotoCameraSearchOpponentUserActivity = null;
    target.editTextPhotoCameraSearchOpponentUserActivity = null;
    target.textViewPhotoCameraSearchOpponentUserActivitySearchTitle = null;
  }
}
