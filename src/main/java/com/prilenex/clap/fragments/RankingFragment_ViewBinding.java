/*
 * Binds the views of a RankingFragment's layout to its fields and later clears them. The
 * constructor finds each view by id inside the source view and stores it in the matching field of
 * the target. unbind sets all of those fields to null and drops the target, so it must come after
 * the constructor and can run only once.
 */
package com.prilenex.clap.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilenex.clap.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RankingFragment_ViewBinding implements Unbinder {
  private RankingFragment target;

  @UiThread
  public RankingFragment_ViewBinding(RankingFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // another type, so a broken layout shows up here rather than as a later null.
    target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvNoDataFound, "field 'tvNoDataFound'", TextView.class);
    target.rvRankingUserImage = Utils.findRequiredViewAsType(source, R.id.rvRankingUserImage, "field 'rvRankingUserImage'", SimpleDraweeView.class);
    target.tvRankingName = Utils.findRequiredViewAsType(source, R.id.tvRankingName, "field 'tvRankingName'", TextView.class);
    target.tvRankingClaps = Utils.findRequiredViewAsType(source, R.id.tvRankingClaps, "field 'tvRankingClaps'", TextView.class);
    target.ivRankingStars = Utils.findRequiredViewAsType(source, R.id.ivRankingStars, "field 'ivRankingStars'", ImageView.class);
    target.tvRankingRank = Utils.findRequiredViewAsType(source, R.id.tvRankingRank, "field 'tvRankingRank'", TextView.class);
    target.rvRankingFeed = Utils.findRequiredViewAsType(source, R.id.rvRankingFeed, "field 'rvRankingFeed'", RecyclerView.class);
    target.rvRankingHashtags = Utils.findRequiredViewAsType(source, R.id.rvRankingHashtags, "field 'rvRankingHashtags'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a layout that is being torn
    // down.
    target.tvNoDataFound = null;
    target.rvRankingUserImage = null;
    target.tvRankingName = null;
    target.tvRankingClaps = null;
    target.ivRankingStars = null;
    target.tvRankingRank = null;
    target.rvRankingFeed = null;
    target.rvRankingHashtags = null;
  }
}
