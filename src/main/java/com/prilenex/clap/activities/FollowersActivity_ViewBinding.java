/*
 * Connects FollowersActivity's toolbar, follower list and no-data text to their views and sends
 * back-button clicks to the activity. unbind may run only once: it nulls the fields and removes
 * the click listener.
 */
package com.prilenex.clap.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;

public class FollowersActivity_ViewBinding implements Unbinder {
  private FollowersActivity target;

  private View viewIvToolbarBack;

  /**
   * Searches the window's decor view, so it must run after setContentView.
   */
  @UiThread
  public FollowersActivity_ViewBinding(FollowersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowersActivity_ViewBinding(final FollowersActivity target, View source) {
    this.target = target;

    View view;
    target.tbFollowerUserList = Utils.findRequiredViewAsType(source, R.id.tbFollowerUserList, "field 'tbFollowerUserList'", Toolbar.class);
    target.rvFollowerUserList = Utils.findRequiredViewAsType(source, R.id.rvFollowerUserList, "field 'rvFollowerUserList'", RecyclerView.class);
    target.tvFollowerUserListNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvFollowerUserListNoDataFound, "field 'tvFollowerUserListNoDataFound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivToolbarBack, "method 'onIvToolbarBackClick'");
    viewIvToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvToolbarBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowersActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbFollowerUserList = null;
    target.rvFollowerUserList = null;
    target.tvFollowerUserListNoDataFound = null;

    // Removing the listener frees the anonymous class that holds the activity.
    viewIvToolbarBack.setOnClickListener(null);
    viewIvToolbarBack = null;
  }
}
