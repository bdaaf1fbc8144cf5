/*
 * Wires AcceptChallengeFromNotificationActivity's annotated fields to views in its layout and
 * routes the accept button's clicks to its handler, as a ButterKnife Unbinder. The one-argument
 * constructor searches the window's decor view. The two-argument form looks up each required view
 * by id and type and fails if any is absent. unbind reverses the wiring once: it clears the
 * target, nulls every bound field and detaches the click listener, and a second call throws.
 */
package com.prilenex.clap.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AcceptChallengeFromNotificationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private AcceptChallengeFromNotificationActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View viewImageButtonAcceptChallengeFromNotificationActivityAcceptChallenge;

  @UiThread
  public AcceptChallengeFromNotificationActivity_ViewBinding(AcceptChallengeFromNotificationActivity target) {
    // Uses the decor view as the search root so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptChallengeFromNotificationActivity_ViewBinding(final AcceptChallengeFromNotificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field if the id is not in the
    // layout or the view is of a different class, so a layout change surfaces at bind time rather
    // than as a later null.
    target.roundedImageViewAcceptChallengeFromNotificationActivityUserImage = Utils.findRequiredViewAsType(source, R.id.roundedImageViewAcceptChallengeFromNotificationActivityUserImage, "field 'roundedImageViewAcceptChallengeFromNotificationActivityUserImage'", SimpleDraweeView.class);
    target.textViewAcceptChallengeFromNotificationActivityUsername = Utils.findRequiredViewAsType(source, R.id.textViewAcceptChallengeFromNotificationActivityUsername, "field 'textViewAcceptChallengeFromNotificationActivityUsername'", TextView.class);
    target.textViewAcceptChallengeFromNotificationActivityCity = Utils.findRequiredViewAsType(source, R.id.textViewAcceptChallengeFromNotificationActivityCity, "field 'textViewAcceptChallengeFromNotificationActivityCity'", TextView.class);
    target.imageViewAcceptChallengeFromNotificationActivityHashTagBackgroundImage = Utils.findRequiredViewAsType(source, R.id.imageViewAcceptChallengeFromNotificationActivityHashTagBackgroundImage, "field 'imageViewAcceptChallengeFromNotificationActivityHashTagBackgroundImage'", SimpleDraweeView.class);
    target.textViewAcceptChallengeFromNotificationActivityHashTagText = Utils.findRequiredViewAsType(source, R.id.textViewAcceptChallengeFromNotificationActivityHashTagText, "field 'textViewAcceptChallengeFromNotificationActivityHashTagText'", TextView.class);
    target.imageViewAcceptChallengeFromNotificationActivityChallengeImage = Utils.findRequiredViewAsType(source, R.id.imageViewAcceptChallengeFromNotificationActivityChallengeImage, "field 'imageViewAcceptChallengeFromNotificationActivityChallengeImage'", SimpleDraweeView.class);
    // The button is looked up without a cast since only setOnClickListener is needed; the
    // description string names the handler method for the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.imageButtonAcceptChallengeFromNotificationActivityAcceptChallenge, "method 'onImageButtonAcceptChallengeFromNotificationActivityAcceptChallengeClick'");
    viewImageButtonAcceptChallengeFromNotificationActivityAcceptChallenge = view;
    // DebouncingOnClickListener filters repeated clicks arriving in quick succession, so a fast
    // double tap calls the handler once rather than opening the camera screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonAcceptChallengeFromNotificationActivityAcceptChallengeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptChallengeFromNotificationActivity target = this.target;
    // Guards against double unbinding: the first call nulls target, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundedImageViewAcceptChallengeFromNotificationActivityUserImage = null;
    target.textViewAcceptChallengeFromNotificationActivityUsername = null;
    target.textViewAcceptChallengeFromNotificationActivityCity = null;
    target.imageViewAcceptChallengeFromNotificationActivityHashTagBackgroundImage = null;
    target.textViewAcceptChallengeFromNotificationActivityHashTagText = null;
    target.imageViewAcceptChallengeFromNotificationActivityChallengeImage = null;

    // Removing the listener drops the anonymous class's reference to the activity, which it holds
    // through the final target parameter.
    viewImageButtonAcceptChallengeFromNotificationActivityAcceptChallenge.setOnClickListener(null);
    viewImageButtonAcceptChallengeFromNotificationActivityAcceptChallenge = null;
  }
}
