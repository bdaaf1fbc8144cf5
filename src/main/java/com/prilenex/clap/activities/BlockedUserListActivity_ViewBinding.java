/*
 * Binds BlockedUserListActivity's toolbar, list and no-data text to layout views and sends clicks
 * on ivToolbarBack to onIvToolbarBackClick, with unbind undoing each step. The decor view is the
 * default search root, missing views fail at bind time, and a second unbind throws
 * IllegalStateException.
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

public class BlockedUserListActivity_ViewBinding implements Unbinder {
  private BlockedUserListActivity target;

  private View viewIvToolbarBack;

  @UiThread
  public BlockedUserListActivity_ViewBinding(BlockedUserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockedUserListActivity_ViewBinding(final BlockedUserListActivity target, View source) {
    this.target = target;

    View view;
    target.tbBlockedUserList = Utils.findRequiredViewAsType(source, R.id.tbBlockedUserList, "field 'tbBlockedUserList'", Toolbar.class);
    target.rvBlockedUserList = Utils.findRequiredViewAsType(source, R.id.rvBlockedUserList, "field 'rvBlockedUserList'", RecyclerView.class);
    target.tvBlockedUserListNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvBlockedUserListNoDataFound, "field 'tvBlockedUserListNoDataFound'", TextView.class);
    // The click listener on the back arrow comes from here; the activity's own findViewById lookup
    // of the same view happens later, in setupReferences, after ButterKnife.bind.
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
    BlockedUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBlockedUserList = null;
    target.rvBlockedUserList = null;
    target.tvBlockedUserListNoDataFound = null;

    // Clearing the listener releases the activity captured by the anonymous listener before the
    // view reference is dropped.
    viewIvToolbarBack.setOnClickListener(null);
    viewIvToolbarBack = null;
  }
}
