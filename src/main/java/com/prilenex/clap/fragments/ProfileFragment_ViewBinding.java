/*
 * Binds the views of a ProfileFragment layout to the fragment's fields, routes taps on twelve of
 * them to the fragment's click methods, and undoes all of it in unbind. The constructor looks up
 * each view by id inside the source view, casts it to the field's type and stores it on the
 * target. For each clickable view it also keeps its own reference, so the listener can be detached
 * later without going through the fragment. unbind must run once, after the constructor has
 * finished: it nulls every target field, then detaches each listener and drops its own references,
 * and a second call throws.
 */
package com.prilenex.clap.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills; unbind sets it to null, and that null is how a
   * repeated unbind call is detected.
   */
  private ProfileFragment target;

  /**
   * Each of these twelve fields holds a clickable view found in the constructor, kept here because
   * unbind clears the fragment's copy before it removes the listener from the view.
   */
  private View viewTvProfileModification;

  private View viewIvProfileUserImage;

  private View viewTvProfileFollow;

  private View viewTvProfileUnfollow;

  private View viewIvProfileBlock;

  private View viewIvProfileSettings;

  private View viewIvProfileTrophy;

  private View viewTvProfileGrid;

  private View viewTvProfileSingle;

  private View viewTvProfileOpen;

  private View viewTvProfileClosed;

  private View viewTvFollowers;

  /**
   * Runs every lookup in sequence against source. A missing id makes Butter Knife's lookup throw
   * with the quoted description, so the fragment never ends up with some fields set and a listener
   * missing.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so an error for a missing view
    // reports both uses of this id.
    view = Utils.findRequiredView(source, R.id.tvProfileModification, "field 'tvProfileModification' and method 'onTvProfileModificationClick'");
    // castView checks the found view against TextView and throws, naming the field, when the
    // layout declares another view type there.
    target.tvProfileModification = Utils.castView(view, R.id.tvProfileModification, "field 'tvProfileModification'", TextView.class);
    viewTvProfileModification = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives before the main thread
    // has handled the previous debounced click, so a double tap runs onTvProfileModificationClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvProfileModificationClick();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step; it is used here because the
    // fragment has no click method for this view, so no reference is kept.
    target.rlProfileImageParent = Utils.findRequiredViewAsType(source, R.id.rlProfileImageParent, "field 'rlProfileImageParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivProfileUserImage, "field 'ivProfileUserImage' and method 'onIvProfileUserImageClick'");
    // The user image is a Fresco SimpleDraweeView, so the cast is to that class rather than to
    // ImageView.
    target.ivProfileUserImage = Utils.castView(view, R.id.ivProfileUserImage, "field 'ivProfileUserImage'", SimpleDraweeView.class);
    viewIvProfileUserImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvProfileUserImageClick();
      }
    });
    target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tvProfileName, "field 'tvProfileName'", TextView.class);
    target.tvProfileUsername = Utils.findRequiredViewAsType(source, R.id.tvProfileUsername, "field 'tvProfileUsername'", TextView.class);
    target.tvProfileCity = Utils.findRequiredViewAsType(source, R.id.tvProfileCity, "field 'tvProfileCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvProfileFollow, "field 'tvProfileFollow' and method 'onTvProfileFollowClick'");
    target.tvProfileFollow = Utils.castView(view, R.id.tvProfileFollow, "field 'tvProfileFollow'", TextView.class);
    viewTvProfileFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvProfileFollowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProfileUnfollow, "field 'tvProfileUnfollow' and method 'onTvProfileUnfollowClick'");
    target.tvProfileUnfollow = Utils.castView(view, R.id.tvProfileUnfollow, "field 'tvProfileUnfollow'", TextView.class);
    viewTvProfileUnfollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvProfileUnfollowClick();
      }
    });
    // The block, settings and trophy controls are bound as ImageView while the other clickable
    // views are TextView, and each cast must match the layout or the constructor throws.
    view = Utils.findRequiredView(source, R.id.ivProfileBlock, "field 'ivProfileBlock' and method 'onIvProfileBlockClick'");
    target.ivProfileBlock = Utils.castView(view, R.id.ivProfileBlock, "field 'ivProfileBlock'", ImageView.class);
    viewIvProfileBlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvProfileBlockClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivProfileSettings, "field 'ivProfileSettings' and method 'onIvProfileSettingsClick'");
    target.ivProfileSettings = Utils.castView(view, R.id.ivProfileSettings, "field 'ivProfileSettings'", ImageView.class);
    viewIvProfileSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvProfileSettingsClick();
      }
    });
    // The follower count is display-only, while the separate tvFollowers view further down carries
    // the click handler.
    target.tvProfileNoOfFollowers = Utils.findRequiredViewAsType(source, R.id.tvProfileNoOfFollowers, "field 'tvProfileNoOfFollowers'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivProfileTrophy, "field 'ivProfileTrophy' and method 'onIvProfileTrophyClick'");
    target.ivProfileTrophy = Utils.castView(view, R.id.ivProfileTrophy, "field 'ivProfileTrophy'", ImageView.class);
    viewIvProfileTrophy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvProfileTrophyClick();
      }
    });
    // The trophy, grid, single, open and closed controls are each paired with a dot ImageView,
    // bound without a listener.
    target.ivProfileTrophyDot = Utils.findRequiredViewAsType(source, R.id.ivProfileTrophyDot, "field 'ivProfileTrophyDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvProfileGrid, "field 'tvProfileGrid' and method 'onTvProfileGridClick'");
    target.tvProfileGrid = Utils.castView(view, R.id.tvProfileGrid, "field 'tvProfileGrid'", TextView.class);
    viewTvProfileGrid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvProfileGridClick();
      }
    });
    target.ivProfileGridDot = Utils.findRequiredViewAsType(source, R.id.ivProfileGridDot, "field 'ivProfileGridDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvProfileSingle, "field 'tvProfileSingle' and method 'onTvProfileSingleClick'");
    target.tvProfileSingle = Utils.castView(view, R.id.tvProfileSingle, "field 'tvProfileSingle'", TextView.class);
    viewTvProfileSingle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvProfileSingleClick();
      }
    });
    target.ivProfileSingleDot = Utils.findRequiredViewAsType(source, R.id.ivProfileSingleDot, "field 'ivProfileSingleDot'", ImageView.class);
    target.llProfileOpenClosedParent = Utils.findRequiredViewAsType(source, R.id.llProfileOpenClosedParent, "field 'llProfileOpenClosedParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvProfileOpen, "field 'tvProfileOpen' and method 'onTvProfileOpenClick'");
    target.tvProfileOpen = Utils.castView(view, R.id.tvProfileOpen, "field 'tvProfileOpen'", TextView.class);
    viewTvProfileOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvProfileOpenClick();
      }
    });
    target.ivProfileOpenDot = Utils.findRequiredViewAsType(source, R.id.ivProfileOpenDot, "field 'ivProfileOpenDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvProfileClosed, "field 'tvProfileClosed' and method 'onTvProfileClosedClick'");
    target.tvProfileClosed = Utils.castView(view, R.id.tvProfileClosed, "field 'tvProfileClosed'", TextView.class);
    viewTvProfileClosed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvProfileClosedClick();
      }
    });
    target.ivProfileClosedDot = Utils.findRequiredViewAsType(source, R.id.ivProfileClosedDot, "field 'ivProfileClosedDot'", ImageView.class);
    // Both a RecyclerView and a ListView with feed ids are required, so the layout must contain
    // both views even if only one is shown at a time.
    target.rvProfileFeed = Utils.findRequiredViewAsType(source, R.id.rvProfileFeed, "field 'rvProfileFeed'", RecyclerView.class);
    target.lvProfileFeed = Utils.findRequiredViewAsType(source, R.id.lvProfileFeed, "field 'lvProfileFeed'", ListView.class);
    target.tvProfileNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvProfileNoDataFound, "field 'tvProfileNoDataFound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFollowers, "field 'tvFollowers' and method 'onTvFollowersClick'");
    target.tvFollowers = Utils.castView(view, R.id.tvFollowers, "field 'tvFollowers'", TextView.class);
    viewTvFollowers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvFollowersClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second call finds target already null and throws instead of dereferencing the cleared view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so even if a later step throws, another
    // unbind call fails fast.
    this.target = null;

    // All twenty-six view fields on the fragment are nulled, so code that touches them after
    // unbind gets a NullPointerException instead of using views from a destroyed layout.
    target.tvProfileModification = null;
    target.rlProfileImageParent = null;
    target.ivProfileUserImage = null;
    target.tvProfileName = null;
    target.tvProfileUsername = null;
    target.tvProfileCity = null;
    target.tvProfileFollow = null;
    target.tvProfileUnfollow = null;
    target.ivProfileBlock = null;
    target.ivProfileSettings = null;
    target.tvProfileNoOfFollowers = null;
    target.ivProfileTrophy = null;
    target.ivProfileTrophyDot = null;
    target.tvProfileGrid = null;
    target.ivProfileGridDot = null;
    target.tvProfileSingle = null;
    target.ivProfileSingleDot = null;
    target.llProfileOpenClosedParent = null;
    target.tvProfileOpen = null;
    target.ivProfileOpenDot = null;
    target.tvProfileClosed = null;
    target.ivProfileClosedDot = null;
    target.rvProfileFeed = null;
    target.lvProfileFeed = null;
    target.tvProfileNoDataFound = null;
    target.tvFollowers = null;

    // Each listener is removed through the reference saved in the constructor, because the
    // fragment's fields were already nulled above; removing it keeps the view from calling a
    // fragment it was detached from.
    viewTvProfileModification.setOnClickListener(null);
    viewTvProfileModification = null;
    viewIvProfileUserImage.setOnClickListener(null);
    viewIvProfileUserImage = null;
    viewTvProfileFollow.setOnClickListener(null);
    viewTvProfileFollow = null;
    viewTvProfileUnfollow.setOnClickListener(null);
    viewTvProfileUnfollow = null;
    viewIvProfileBlock.setOnClickListener(null);
    viewIvProfileBlock = null;
    viewIvProfileSettings.setOnClickListener(null);
    viewIvProfileSettings = null;
    viewIvProfileTrophy.setOnClickListener(null);
    viewIvProfileTrophy = null;
    viewTvProfileGrid.setOnClickListener(null);
    viewTvProfileGrid = null;
    viewTvProfileSingle.setOnClickListener(null);
    viewTvProfileSingle = null;
    viewTvProfileOpen.setOnClickListener(null);
    viewTvProfileOpen = null;
    viewTvProfileClosed.setOnClickListener(null);
    viewTvProfileClosed = null;
    viewTvFollowers.setOnClickListener(null);
    viewTvFollowers = null;
  }
}
