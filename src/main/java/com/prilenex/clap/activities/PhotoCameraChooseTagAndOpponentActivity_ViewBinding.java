/*
 * Connects the activity's annotated view fields and its close-button handler to views in the
 * layout, and later undoes that link. The one-argument constructor searches from the activity
 * window's decor view, while the two-argument one searches from the given view. Each id is looked
 * up with ButterKnife's required-view helpers, which throw when a view is missing or has the wrong
 * type. unbind clears the stored target first, then nulls every field and detaches the click
 * listener.
 */
package com.prilenex.clap.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoCameraChooseTagAndOpponentActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how a second unbind is
     * detected.
     */
    private PhotoCameraChooseTagAndOpponentActivity target;

    /**
     * Kept so unbind can remove the listener from the same view that received it.
     */
    private View viewImageButtonPhotoCameraChooseTagAndOpponentActivityCloseButton;

    @UiThread
    public PhotoCameraChooseTagAndOpponentActivity_ViewBinding(PhotoCameraChooseTagAndOpponentActivity target) {
        // The decor view is the root of the whole window, so every id in the content layout lies
        // beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoCameraChooseTagAndOpponentActivity_ViewBinding(final PhotoCameraChooseTagAndOpponentActivity target, View source) {
        this.target = target;

        View view;
        target.roundedImageViewPhotoCameraChooseTagAndOpponentActivityProfilePicture = Utils.findRequiredViewAsType(source, R.id.roundedImageViewPhotoCameraChooseTagAndOpponentActivityProfilePicture, "field 'roundedImageViewPhotoCameraChooseTagAndOpponentActivityProfilePicture'", SimpleDraweeView.class);
        target.viewLineSeparatorPhotoCameraChooseTagAndOpponentActivity = Utils.findRequiredView(source, R.id.viewLineSeparatorPhotoCameraChooseTagAndOpponentActivity, "field 'viewLineSeparatorPhotoCameraChooseTagAndOpponentActivity'");
        target.imageViewPhotoCameraChooseTagAndOpponentActivityTakenImageHolder = Utils.findRequiredViewAsType(source, R.id.imageViewPhotoCameraChooseTagAndOpponentActivityTakenImageHolder, "field 'imageViewPhotoCameraChooseTagAndOpponentActivityTakenImageHolder'", SimpleDraweeView.class);
        target.textViewPhotoCameraChooseTagAndOpponentActivityChooseChallengeTopic = Utils.findRequiredViewAsType(source, R.id.textViewPhotoCameraChooseTagAndOpponentActivityChooseChallengeTopic, "field 'textViewPhotoCameraChooseTagAndOpponentActivityChooseChallengeTopic'", TextView.class);
        target.recyclerViewPhotoCameraChooseTagAndOpponentActivityChallengeTopics = Utils.findRequiredViewAsType(source, R.id.recyclerViewPhotoCameraChooseTagAndOpponentActivityChallengeTopics, "field 'recyclerViewPhotoCameraChooseTagAndOpponentActivityChallengeTopics'", RecyclerView.class);
        target.textViewPhotoCameraChooseTagAndOpponentActivityChooseOpponentText = Utils.findRequiredViewAsType(source, R.id.textViewPhotoCameraChooseTagAndOpponentActivityChooseOpponentText, "field 'textViewPhotoCameraChooseTagAndOpponentActivityChooseOpponentText'", TextView.class);
        target.recyclerViewPhotoCameraChooseTagAndOpponentActivityChooseOpponent = Utils.findRequiredViewAsType(source, R.id.recyclerViewPhotoCameraChooseTagAndOpponentActivityChooseOpponent, "field 'recyclerViewPhotoCameraChooseTagAndOpponentActivityChooseOpponent'", RecyclerView.class);
        // The description names the handler method and appears in the exception message if the
        // button is absent from the layout.
        view = Utils.findRequiredView(source, R.id.imageButtonPhotoCameraChooseTagAndOpponentActivityCloseButton, "method 'onImageButtonPhotoCameraChooseTagAndOpponentActivityCloseButtonClick'");
        viewImageButtonPhotoCameraChooseTagAndOpponentActivityCloseButton = view;
        // DebouncingOnClickListener routes clicks through doClick and ignores clicks that arrive
        // in quick succession, so a double tap calls the close handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageButtonPhotoCameraChooseTagAndOpponentActivityCloseButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoCameraChooseTagAndOpponentActivity target = this.target;
        // A second call finds target already null and throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roundedImageViewPhotoCameraChooseTagAndOpponentActivityProfilePicture = null;
        target.viewLineSeparatorPhotoCameraChooseTagAndOpponentActivity = null;
        target.imageViewPhotoCameraChooseTagAndOpponentActivityTakenImageHolder = null;
        target.textViewPhotoCameraChooseTagAndOpponentActivityChooseChallengeTopic = null;
        target.recyclerViewPhotoCameraChooseTagAndOpponentActivityChallengeTopics = null;
        target.textViewPhotoCameraChooseTagAndOpponentActivityChooseOpponentText = null;
        target.recyclerViewPhotoCameraChooseTagAndOpponentActivityChooseOpponent = null;

        // Removing the listener drops the anonymous listener, which holds a reference to the
        // activity.
        viewImageButtonPhotoCameraChooseTagAndOpponentActivityCloseButton.setOnClickListener(null);
        viewImageButtonPhotoCameraChooseTagAndOpponentActivityCloseButton = null;
    }
}
