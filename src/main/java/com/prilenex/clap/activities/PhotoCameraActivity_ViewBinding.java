/*
 * Binds views from a photo camera layout into fields of a PhotoCameraActivity and routes clicks on
 * ten of those views to the activity's handler methods; unbind() later undoes all of it. The
 * constructor looks up each view by resource id, casts it to the declared type, and stores it on
 * the activity. For every clickable view it also keeps its own reference, so unbind can detach the
 * listener even after the activity's field has been cleared. The target field is the shared state
 * that tells whether bindings are live. The expected call order is one constructor call, then at
 * most one unbind.
 */
package com.prilenex.clap.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;

import it.sephiroth.android.library.widget.HListView;

public class PhotoCameraActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null. That null value is the only signal that
   * the bindings were already cleared.
   */
  private PhotoCameraActivity target;

  /**
   * Each view field of this kind keeps the exact view that received a click listener, so unbind
   * can remove it. Without it, the listener, which captures the activity, would stay attached to
   * the view.
   */
  private View viewImageButtonPhotoCameraActivityFlashOffButton;

  private View viewImageButtonPhotoCameraActivityFlashOnButton;

  private View viewImageButtonPhotoCameraActivityFlashAutoButton;

  private View viewImageButtonPhotoCameraActivityGallerySelectedButton;

  private View viewImageButtonPhotoCameraActivityGalleryNotSelectedButton;

  private View viewImageButtonPhotoCameraActivityCameraSwitchButton;

  private View viewImageButtonPhotoCameraActivityAddImageButton;

  private View viewImageButtonPhotoCameraActivityDownArrow;

  /**
   * The close view and the categories parent get click handlers but no activity field. This
   * reference is the only handle on them, and unbind uses it.
   */
  private View viewIvPhotoCameraClose;

  private View viewLlPhotoCameraSeeCategoriesParent;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window. The content layout must already be set, or the required lookups throw.
   */
  @UiThread
  public PhotoCameraActivity_ViewBinding(PhotoCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoCameraActivity_ViewBinding(final PhotoCameraActivity target, View source) {
    this.target = target;

    // Reused for each click binding. It holds one looked-up view long enough to cast it, store it
    // and attach its listener.
    View view;
    // Finds the id under source and casts it to the given class. Butter Knife throws if the view
    // is missing or has another type. The quoted text only names the field in that error message.
    target.surfaceViewPhotoCameraActivity = Utils.findRequiredViewAsType(source, R.id.surfaceViewPhotoCameraActivity, "field 'surfaceViewPhotoCameraActivity'", SurfaceView.class);
    target.imageViewPhotoCameraActivityBackgroundTopMenu = Utils.findRequiredViewAsType(source, R.id.imageViewPhotoCameraActivityBackgroundTopMenu, "field 'imageViewPhotoCameraActivityBackgroundTopMenu'", ImageView.class);
    target.ivPhotoCameraArrow = Utils.findRequiredViewAsType(source, R.id.ivPhotoCameraArrow, "field 'ivPhotoCameraArrow'", ImageView.class);
    target.rvPhotoCameraHashtag = Utils.findRequiredViewAsType(source, R.id.rvPhotoCameraHashtag, "field 'rvPhotoCameraHashtag'", RecyclerView.class);
    target.imageViewPhotoCameraActivityBackgroundBottomMenu = Utils.findRequiredViewAsType(source, R.id.imageViewPhotoCameraActivityBackgroundBottomMenu, "field 'imageViewPhotoCameraActivityBackgroundBottomMenu'", ImageView.class);
    target.recyclerViewPhotoCameraActivityGalleryImages = Utils.findRequiredViewAsType(source, R.id.recyclerViewPhotoCameraActivityGalleryImages, "field 'recyclerViewPhotoCameraActivityGalleryImages'", HListView.class);
    target.relativeLayoutPhotoCameraActivityBackgroundBottomMenu = Utils.findRequiredViewAsType(source, R.id.relativeLayoutPhotoCameraActivityBackgroundBottomMenu, "field 'relativeLayoutPhotoCameraActivityBackgroundBottomMenu'", RelativeLayout.class);
    target.maruRelativeLayout = Utils.findRequiredViewAsType(source, R.id.maruRelativeLayout, "field 'maruRelativeLayout'", RelativeLayout.class);
    // Split into find then cast, unlike the plain fields above. The untyped view can then be
    // stored for unbind and given a listener, while the activity gets the ImageButton-typed
    // reference.
    view = Utils.findRequiredView(source, R.id.imageButtonPhotoCameraActivityFlashOffButton, "field 'imageButtonPhotoCameraActivityFlashOffButton' and method 'onImageButtonPhotoCameraActivityFlashOffButtonClick'");
    target.imageButtonPhotoCameraActivityFlashOffButton = Utils.castView(view, R.id.imageButtonPhotoCameraActivityFlashOffButton, "field 'imageButtonPhotoCameraActivityFlashOffButton'", ImageButton.class);
    viewImageButtonPhotoCameraActivityFlashOffButton = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. A fast double tap on the flash button then calls the handler once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final constructor parameter captured by this anonymous class, not
        // through this.target. It still reaches the activity after unbind if the listener were
        // somehow still attached, which is why unbind removes it.
        target.onImageButtonPhotoCameraActivityFlashOffButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonPhotoCameraActivityFlashOnButton, "field 'imageButtonPhotoCameraActivityFlashOnButton' and method 'onImageButtonPhotoCameraActivityFlashOnButtonClick'");
    target.imageButtonPhotoCameraActivityFlashOnButton = Utils.castView(view, R.id.imageButtonPhotoCameraActivityFlashOnButton, "field 'imageButtonPhotoCameraActivityFlashOnButton'", ImageButton.class);
    viewImageButtonPhotoCameraActivityFlashOnButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonPhotoCameraActivityFlashOnButtonClick();
      }
    });
    // Flash off, on and auto each get a separate view and handler. Which mode is active is decided
    // inside the activity's handlers, not here.
    view = Utils.findRequiredView(source, R.id.imageButtonPhotoCameraActivityFlashAutoButton, "field 'imageButtonPhotoCameraActivityFlashAutoButton' and method 'onImageButtonPhotoCameraActivityFlashAutoButtonClick'");
    target.imageButtonPhotoCameraActivityFlashAutoButton = Utils.castView(view, R.id.imageButtonPhotoCameraActivityFlashAutoButton, "field 'imageButtonPhotoCameraActivityFlashAutoButton'", ImageButton.class);
    viewImageButtonPhotoCameraActivityFlashAutoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonPhotoCameraActivityFlashAutoButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonPhotoCameraActivityGallerySelectedButton, "field 'imageButtonPhotoCameraActivityGallerySelectedButton' and method 'onImageButtonPhotoCameraActivityGallerySelectedButtonClick'");
    target.imageButtonPhotoCameraActivityGallerySelectedButton = Utils.castView(view, R.id.imageButtonPhotoCameraActivityGallerySelectedButton, "field 'imageButtonPhotoCameraActivityGallerySelectedButton'", ImageButton.class);
    viewImageButtonPhotoCameraActivityGallerySelectedButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonPhotoCameraActivityGallerySelectedButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonPhotoCameraActivityGalleryNotSelectedButton, "field 'imageButtonPhotoCameraActivityGalleryNotSelectedButton' and method 'onImageButtonPhotoCameraActivityGalleryNotSelectedButtonClick'");
    target.imageButtonPhotoCameraActivityGalleryNotSelectedButton = Utils.castView(view, R.id.imageButtonPhotoCameraActivityGalleryNotSelectedButton, "field 'imageButtonPhotoCameraActivityGalleryNotSelectedButton'", ImageButton.class);
    viewImageButtonPhotoCameraActivityGalleryNotSelectedButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonPhotoCameraActivityGalleryNotSelectedButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonPhotoCameraActivityCameraSwitchButton, "field 'imageButtonPhotoCameraActivityCameraSwitchButton' and method 'onImageButtonPhotoCameraActivityCameraSwitchButtonClick'");
    target.imageButtonPhotoCameraActivityCameraSwitchButton = Utils.castView(view, R.id.imageButtonPhotoCameraActivityCameraSwitchButton, "field 'imageButtonPhotoCameraActivityCameraSwitchButton'", ImageButton.class);
    viewImageButtonPhotoCameraActivityCameraSwitchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonPhotoCameraActivityCameraSwitchButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonPhotoCameraActivityAddImageButton, "field 'imageButtonPhotoCameraActivityAddImageButton' and method 'onImageButtonPhotoCameraActivityAddImageButtonClick'");
    target.imageButtonPhotoCameraActivityAddImageButton = Utils.castView(view, R.id.imageButtonPhotoCameraActivityAddImageButton, "field 'imageButtonPhotoCameraActivityAddImageButton'", ImageButton.class);
    viewImageButtonPhotoCameraActivityAddImageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonPhotoCameraActivityAddImageButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonPhotoCameraActivityDownArrow, "field 'imageButtonPhotoCameraActivityDownArrow' and method 'onImageButtonPhotoCameraActivityDownArrowClick'");
    target.imageButtonPhotoCameraActivityDownArrow = Utils.castView(view, R.id.imageButtonPhotoCameraActivityDownArrow, "field 'imageButtonPhotoCameraActivityDownArrow'", ImageButton.class);
    viewImageButtonPhotoCameraActivityDownArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonPhotoCameraActivityDownArrowClick();
      }
    });
    // These two are plain typed lookups with no listener. Their position after the buttons has no
    // effect, because each lookup is independent of the others.
    target.relativeLayoutPhotoCameraActivityBackgroundTopMenu = Utils.findRequiredViewAsType(source, R.id.relativeLayoutPhotoCameraActivityBackgroundTopMenu, "field 'relativeLayoutPhotoCameraActivityBackgroundTopMenu'", RelativeLayout.class);
    target.imageViewPhotoCameraActivityFullCoverLayer = Utils.findRequiredViewAsType(source, R.id.imageViewPhotoCameraActivityFullCoverLayer, "field 'imageViewPhotoCameraActivityFullCoverLayer'", ImageView.class);
    // Only the click handler is bound here, so the error text names the method alone. If the id is
    // absent, construction fails before the listener is set.
    view = Utils.findRequiredView(source, R.id.ivPhotoCameraClose, "method 'onIvPhotoCameraCloseClick'");
    viewIvPhotoCameraClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvPhotoCameraCloseClick();
      }
    });
    // Same pattern as the close view: a required lookup, a stored reference for unbind, and a
    // listener forwarding to the activity.
    view = Utils.findRequiredView(source, R.id.llPhotoCameraSeeCategoriesParent, "method 'onLlPhotoCameraSeeCategoriesParentClick'");
    viewLlPhotoCameraSeeCategoriesParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlPhotoCameraSeeCategoriesParentClick();
      }
    });
  }

  /**
   * Releases every reference this object created, so the activity and its views can be collected
   * after teardown. A subclass overriding it must call this version, as the annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    PhotoCameraActivity target = this.target;
    // A second call finds target already null and throws. For example, bind, unbind, unbind fails
    // on the last step rather than touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the per-field work, so even if a later step throws, another call still hits
    // the guard above instead of repeating the teardown.
    this.target = null;

    // After these assignments, activity code that reads the bound fields gets null. Any use of
    // them after unbind therefore throws NullPointerException instead of touching detached views.
    target.surfaceViewPhotoCameraActivity = null;
    target.imageViewPhotoCameraActivityBackgroundTopMenu = null;
    target.ivPhotoCameraArrow = null;
    target.rvPhotoCameraHashtag = null;
    target.imageViewPhotoCameraActivityBackgroundBottomMenu = null;
    target.recyclerViewPhotoCameraActivityGalleryImages = null;
    target.relativeLayoutPhotoCameraActivityBackgroundBottomMenu = null;
    target.maruRelativeLayout = null;
    target.imageButtonPhotoCameraActivityFlashOffButton = null;
    target.imageButtonPhotoCameraActivityFlashOnButton = null;
    target.imageButtonPhotoCameraActivityFlashAutoButton = null;
    target.imageButtonPhotoCameraActivityGallerySelectedButton = null;
    target.imageButtonPhotoCameraActivityGalleryNotSelectedButton = null;
    target.imageButtonPhotoCameraActivityCameraSwitchButton = null;
    target.imageButtonPhotoCameraActivityAddImageButton = null;
    target.imageButtonPhotoCameraActivityDownArrow = null;
    target.relativeLayoutPhotoCameraActivityBackgroundTopMenu = null;
    target.imageViewPhotoCameraActivityFullCoverLayer = null;

    // Each listener is removed before its reference is dropped. The constructor set every one of
    // these fields, or it threw first, so these calls never see null on the first unbind.
    viewImageButtonPhotoCameraActivityFlashOffButton.setOnClickListener(null);
    viewImageButtonPhotoCameraActivityFlashOffButton = null;
    viewImageButtonPhotoCameraActivityFlashOnButton.setOnClickListener(null);
    viewImageButtonPhotoCameraActivityFlashOnButton = null;
    viewImageButtonPhotoCameraActivityFlashAutoButton.setOnClickListener(null);
    viewImageButtonPhotoCameraActivityFlashAutoButton = null;
    viewImageButtonPhotoCameraActivityGallerySelectedButton.setOnClickListener(null);
    viewImageButtonPhotoCameraActivityGallerySelectedButton = null;
    viewImageButtonPhotoCameraActivityGalleryNotSelectedButton.setOnClickListener(null);
    viewImageButtonPhotoCameraActivityGalleryNotSelectedButton = null;
    viewImageButtonPhotoCameraActivityCameraSwitchButton.setOnClickListener(null);
    viewImageButtonPhotoCameraActivityCameraSwitchButton = null;
    viewImageButtonPhotoCameraActivityAddImageButton.setOnClickListener(null);
    viewImageButtonPhotoCameraActivityAddImageButton = null;
    viewImageButtonPhotoCameraActivityDownArrow.setOnClickListener(null);
    viewImageButtonPhotoCameraActivityDownArrow = null;
    // The last two views had no activity field, so these stored references are the only way their
    // listeners get removed.
    viewIvPhotoCameraClose.setOnClickListener(null);
    viewIvPhotoCameraClose = null;
    viewLlPhotoCameraSeeCategoriesParent.setOnClickListener(null);
    viewLlPhotoCameraSeeCategoriesParent = null;
  }
}
