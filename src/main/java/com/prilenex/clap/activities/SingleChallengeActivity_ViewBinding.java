/*
 * Binds the single-challenge screen's views and click handlers to a SingleChallengeActivity and
 * releases them again. The constructor finds each view by id under a root view and stores a typed
 * reference in an activity field. Seven of those views also get a debounced listener that calls
 * the matching activity method, and those seven are kept in this object as well. unbind clears the
 * activity fields, then detaches the listeners, and only its first call on an instance succeeds.
 */
package com.prilenex.clap.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;
import com.facebook.drawee.view.SimpleDraweeView;

import pl.droidsonroids.gif.GifImageView;

public class SingleChallengeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being populated. unbind nulls it, so a second unbind call can detect that bindings
   * are already cleared.
   */
  private SingleChallengeActivity target;

  /**
   * All seven views with listeners also have activity fields. unbind nulls those fields first, so
   * it uses these copies to detach the listeners.
   */
  private View llItemHomeLefttUserParentView;

  private View ivSingleChallengeActivityHashTagBackgroundImageView;

  private View llItemHomeRightUserParentView;

  private View ivSingleChallengeActivityLeftImageView;

  private View ivSingleChallengeActivityRightImageView;

  private View ibSingleChallengeActivityLeftReportChallengeView;

  private View ibSingleChallengeActivityRightReportChallengeView;

  @UiThread
  public SingleChallengeActivity_ViewBinding(SingleChallengeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleChallengeActivity_ViewBinding(final SingleChallengeActivity target, View source) {
    this.target = target;

    // Scratch reference, reused by each view that needs both a field and a listener.
    View view;
    // Two-step pattern for views with a handler: find once as View, cast for the activity field,
    // keep the same instance here, then attach the listener. The first such view is cast to
    // LinearLayout, stored in target.llItemHomeLefttUserParent and llItemHomeLefttUserParentView,
    // and wired to onLlItemHomeLefttUserParentClick.
    view = Utils.findRequiredView(source, R.id.llItemHomeLefttUserParent, "field 'llItemHomeLefttUserParent' and method 'onLlItemHomeLefttUserParentClick'");
    target.llItemHomeLefttUserParent = Utils.castView(view, R.id.llItemHomeLefttUserParent, "field 'llItemHomeLefttUserParent'", LinearLayout.class);
    llItemHomeLefttUserParentView = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlItemHomeLefttUserParentClick();
      }
    });
    // Plain typed lookups with no listener, so this object keeps no reference to them.
    target.ivSingleChallengeActivityLeftUserImage = Utils.findRequiredViewAsType(source, R.id.ivSingleChallengeActivityLeftUserImage, "field 'ivSingleChallengeActivityLeftUserImage'", SimpleDraweeView.class);
    target.tvSingleChallengeActivityLeftUserTitle = Utils.findRequiredViewAsType(source, R.id.tvSingleChallengeActivityLeftUserTitle, "field 'tvSingleChallengeActivityLeftUserTitle'", TextView.class);
    target.tvSingleChallengeActivityLeftUserContent = Utils.findRequiredViewAsType(source, R.id.tvSingleChallengeActivityLeftUserContent, "field 'tvSingleChallengeActivityLeftUserContent'", TextView.class);
    // The hashtag background image is both a field and a click target. It is cast to
    // SimpleDraweeView, and a layout view of any other class fails in castView.
    view = Utils.findRequiredView(source, R.id.ivSingleChallengeActivityHashTagBackgroundImage, "field 'ivSingleChallengeActivityHashTagBackgroundImage' and method 'onIvSingleChallengeActivityHashTagBackgroundImageClick'");
    target.ivSingleChallengeActivityHashTagBackgroundImage = Utils.castView(view, R.id.ivSingleChallengeActivityHashTagBackgroundImage, "field 'ivSingleChallengeActivityHashTagBackgroundImage'", SimpleDraweeView.class);
    ivSingleChallengeActivityHashTagBackgroundImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvSingleChallengeActivityHashTagBackgroundImageClick();
      }
    });
    target.tvSingleChallengeActivityHashTagText = Utils.findRequiredViewAsType(source, R.id.tvSingleChallengeActivityHashTagText, "field 'tvSingleChallengeActivityHashTagText'", TextView.class);
    // The right-side parent mirrors the left one above, with its own field, stored view and
    // handler.
    view = Utils.findRequiredView(source, R.id.llItemHomeRightUserParent, "field 'llItemHomeRightUserParent' and method 'onLlItemHomeRightUserParentClick'");
    target.llItemHomeRightUserParent = Utils.castView(view, R.id.llItemHomeRightUserParent, "field 'llItemHomeRightUserParent'", LinearLayout.class);
    llItemHomeRightUserParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlItemHomeRightUserParentClick();
      }
    });
    target.tvSingleChallengeActivityRightUserTitle = Utils.findRequiredViewAsType(source, R.id.tvSingleChallengeActivityRightUserTitle, "field 'tvSingleChallengeActivityRightUserTitle'", TextView.class);
    target.tvSingleChallengeActivityRightUserContent = Utils.findRequiredViewAsType(source, R.id.tvSingleChallengeActivityRightUserContent, "field 'tvSingleChallengeActivityRightUserContent'", TextView.class);
    target.ivSingleChallengeActivityRightUserImage = Utils.findRequiredViewAsType(source, R.id.ivSingleChallengeActivityRightUserImage, "field 'ivSingleChallengeActivityRightUserImage'", SimpleDraweeView.class);
    // The left and right challenge images each forward to a separate handler, so the activity can
    // tell which side was tapped without inspecting the view argument.
    view = Utils.findRequiredView(source, R.id.ivSingleChallengeActivityLeftImage, "field 'ivSingleChallengeActivityLeftImage' and method 'onIvSingleChallengeActivityLeftImageClick'");
    target.ivSingleChallengeActivityLeftImage = Utils.castView(view, R.id.ivSingleChallengeActivityLeftImage, "field 'ivSingleChallengeActivityLeftImage'", SimpleDraweeView.class);
    ivSingleChallengeActivityLeftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvSingleChallengeActivityLeftImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSingleChallengeActivityRightImage, "field 'ivSingleChallengeActivityRightImage' and method 'onIvSingleChallengeActivityRightImageClick'");
    target.ivSingleChallengeActivityRightImage = Utils.castView(view, R.id.ivSingleChallengeActivityRightImage, "field 'ivSingleChallengeActivityRightImage'", SimpleDraweeView.class);
    ivSingleChallengeActivityRightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvSingleChallengeActivityRightImageClick();
      }
    });
    // Each side has an ImageView and a GifImageView for its clap indicator, plus a TextView named
    // for its claps value. All six are display-only here.
    target.ivSingleChallengeActivityLeftImageClap = Utils.findRequiredViewAsType(source, R.id.ivSingleChallengeActivityLeftImageClap, "field 'ivSingleChallengeActivityLeftImageClap'", ImageView.class);
    target.givSingleChallengeActivityLeftImageClap = Utils.findRequiredViewAsType(source, R.id.givSingleChallengeActivityLeftImageClap, "field 'givSingleChallengeActivityLeftImageClap'", GifImageView.class);
    target.tvSingleChallengeActivityLeftUserClapsValue = Utils.findRequiredViewAsType(source, R.id.tvSingleChallengeActivityLeftUserClapsValue, "field 'tvSingleChallengeActivityLeftUserClapsValue'", TextView.class);
    target.tvSingleChallengeActivityRightUserClapsValue = Utils.findRequiredViewAsType(source, R.id.tvSingleChallengeActivityRightUserClapsValue, "field 'tvSingleChallengeActivityRightUserClapsValue'", TextView.class);
    target.ivSingleChallengeActivityRightImageClap = Utils.findRequiredViewAsType(source, R.id.ivSingleChallengeActivityRightImageClap, "field 'ivSingleChallengeActivityRightImageClap'", ImageView.class);
    target.givSingleChallengeActivityRightImageClap = Utils.findRequiredViewAsType(source, R.id.givSingleChallengeActivityRightImageClap, "field 'givSingleChallengeActivityRightImageClap'", GifImageView.class);
    // The report buttons are cast to ImageButton and each forwards to its own handler. They are
    // the last two stored views.
    view = Utils.findRequiredView(source, R.id.ibSingleChallengeActivityLeftReportChallenge, "field 'ibSingleChallengeActivityLeftReportChallenge' and method 'onIbSingleChallengeActivityLeftReportChallengeClick'");
    target.ibSingleChallengeActivityLeftReportChallenge = Utils.castView(view, R.id.ibSingleChallengeActivityLeftReportChallenge, "field 'ibSingleChallengeActivityLeftReportChallenge'", ImageButton.class);
    ibSingleChallengeActivityLeftReportChallengeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbSingleChallengeActivityLeftReportChallengeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibSingleChallengeActivityRightReportChallenge, "field 'ibSingleChallengeActivityRightReportChallenge' and method 'onIbSingleChallengeActivityRightReportChallengeClick'");
    target.ibSingleChallengeActivityRightReportChallenge = Utils.castView(view, R.id.ibSingleChallengeActivityRightReportChallenge, "field 'ibSingleChallengeActivityRightReportChallenge'", ImageButton.class);
    ibSingleChallengeActivityRightReportChallengeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbSingleChallengeActivityRightReportChallengeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes target into a local and nulls the field first, so a repeated unbind throws instead of
    // running twice.
    SingleChallengeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty activity fields assigned in the constructor, so the activity stops holding
    // the layout. Activity code that reads them after unbind gets null.
    target.llItemHomeLefttUserParent = null;
    target.ivSingleChallengeActivityLeftUserImage = null;
    target.tvSingleChallengeActivityLeftUserTitle = null;
    target.tvSingleChallengeActivityLeftUserContent = null;
    target.ivSingleChallengeActivityHashTagBackgroundImage = null;
    target.tvSingleChallengeActivityHashTagText = null;
    target.llItemHomeRightUserParent = null;
    target.tvSingleChallengeActivityRightUserTitle = null;
    target.tvSingleChallengeActivityRightUserContent = null;
    target.ivSingleChallengeActivityRightUserImage = null;
    target.ivSingleChallengeActivityLeftImage = null;
    target.ivSingleChallengeActivityRightImage = null;
    target.ivSingleChallengeActivityLeftImageClap = null;
    target.givSingleChallengeActivityLeftImageClap = null;
    target.tvSingleChallengeActivityLeftUserClapsValue = null;
    target.tvSingleChallengeActivityRightUserClapsValue = null;
    target.ivSingleChallengeActivityRightImageClap = null;
    target.givSingleChallengeActivityRightImageClap = null;
    target.ibSingleChallengeActivityLeftReportChallenge = null;
    target.ibSingleChallengeActivityRightReportChallenge = null;

    // The listeners captured the activity as target. Removing them stops a late click from calling
    // a handler on an activity whose view fields are now null.
    llItemHomeLefttUserParentView.setOnClickListener(null);
    llItemHomeLefttUserParentView = null;
    ivSingleChallengeActivityHashTagBackgroundImageView.setOnClickListener(null);
    ivSingleChallengeActivityHashTagBackgroundImageView = null;
    llItemHomeRightUserParentView.setOnClickListener(null);
    llItemHomeRightUserParentView = null;
    ivSingleChallengeActivityLeftImageView.setOnClickListener(null);
    ivSingleChallengeActivityLeftImageView = null;
    ivSingleChallengeActivityRightImageView.setOnClickListener(null);
    ivSingleChallengeActivityRightImageView = null;
    ibSingleChallengeActivityLeftReportChallengeView.setOnClickListener(null);
    ibSingleChallengeActivityLeftReportChallengeView = null;
    ibSingleChallengeActivityRightReportChallengeView.setOnClickListener(null);
    ibSingleChallengeActivityRightReportChallengeView = null;
  }
}
