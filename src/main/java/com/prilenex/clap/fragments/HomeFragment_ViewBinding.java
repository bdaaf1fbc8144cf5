/*
 * Fills HomeFragment's view fields from a source view with ButterKnife's helpers, and wires the
 * hashtag close image to onIvHomeHashTagCloseClick; unbind undoes both. The constructor needs a
 * source view that already holds every listed id, and unbind may run only once, after which every
 * bound field of the fragment is null.
 */
package com.prilenex.clap.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds HomeFragment's views and routes clicks on the hashtag close image to its handler.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind clears it, and that is how a repeated unbind is caught.
   */
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are nulled.
   */
  private View ivHomeHashTagCloseView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, naming the field in
    // the message.
    target.srlHome = Utils.findRequiredViewAsType(source, R.id.srlHome, "field 'srlHome'", SwipeRefreshLayout.class);
    target.rlHomeHashTagParent = Utils.findRequiredViewAsType(source, R.id.rlHomeHashTagParent, "field 'rlHomeHashTagParent'", RelativeLayout.class);
    target.ivHomeHashTagImage = Utils.findRequiredViewAsType(source, R.id.ivHomeHashTagImage, "field 'ivHomeHashTagImage'", SimpleDraweeView.class);
    target.tvHomeHashTagName = Utils.findRequiredViewAsType(source, R.id.tvHomeHashTagName, "field 'tvHomeHashTagName'", TextView.class);
    // This view is looked up once and used three ways: cast into the field, kept for unbind, and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.ivHomeHashTagClose, "field 'ivHomeHashTagClose' and method 'onIvHomeHashTagCloseClick'");
    target.ivHomeHashTagClose = Utils.castView(view, R.id.ivHomeHashTagClose, "field 'ivHomeHashTagClose'", ImageView.class);
    ivHomeHashTagCloseView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after one it has just handled,
    // so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIvHomeHashTagCloseClick();
      }
    });
    target.lvHomeFeed = Utils.findRequiredViewAsType(source, R.id.lvHomeFeed, "field 'lvHomeFeed'", ListView.class);
    target.tvHomeNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvHomeNoDataFound, "field 'tvHomeNoDataFound'", TextView.class);
    target.btnHomeLoadMore = Utils.findRequiredViewAsType(source, R.id.btnHomeLoadMore, "field 'btnHomeLoadMore'", Button.class);
    target.pbHome = Utils.findRequiredViewAsType(source, R.id.pbHome, "field 'pbHome'", ProgressBar.class);
    target.mLinearLayoutProgress = Utils.findRequiredViewAsType(source, R.id.mLinearLayoutProgress, "field 'mLinearLayoutProgress'", LinearLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call throws instead of clearing them again.
    this.target = null;

    target.srlHome = null;
    target.rlHomeHashTagParent = null;
    target.ivHomeHashTagImage = null;
    target.tvHomeHashTagName = null;
    target.ivHomeHashTagClose = null;
    target.lvHomeFeed = null;
    target.tvHomeNoDataFound = null;
    target.btnHomeLoadMore = null;
    target.pbHome = null;
    target.mLinearLayoutProgress = null;
    target.tvProgress = null;

    // Dropping the listener also drops its reference to the fragment, which the anonymous class
    // captured.
    ivHomeHashTagCloseView.setOnClickListener(null);
    ivHomeHashTagCloseView = null;
  }
}
