/*
 * Wires MainActivity's layout to the activity. The constructor looks up each view by resource id,
 * stores it in an activity field, and for clickable views attaches a listener that forwards the
 * click to a named activity method. Views with click handlers are also kept in fields here so that
 * unbind can detach their listeners. unbind must run at most once after construction. It clears
 * the activity's view fields and listeners, so none of those handlers fire afterwards.
 */
package com.prilenex.clap.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared by unbind, so a null value
   * means the bindings have already been released and a second unbind call fails.
   */
  private MainActivity target;

  /**
   * The view fields below hold each view that got a click listener, so unbind can remove it. Two
   * of them, the toolbar menu and profile icons, exist only here and have no matching activity
   * field.
   */
  private View viewLlMainHome;

  private View viewLlMainNotification;

  private View viewLlMainCamera;

  private View viewLlMainRanking;

  private View viewLlMainSearch;

  private View viewLlMainInviteParent;

  private View viewLlMainLiveTutorialParent;

  private View viewLlMainCompleteProfileParent;

  private View viewLlMainSettingsParent;

  private View viewLlMainCurrencyClapParent;

  private View viewIvToolbarMenu;

  private View viewIvToolbarProfile;

  /**
   * Uses the window's decor view as the search root, so every id below must resolve somewhere in
   * the activity's whole window hierarchy.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused scratch variable for the views that are both stored in a field and given a click
    // handler.
    View view;
    target.dlMain = Utils.findRequiredViewAsType(source, R.id.dlMain, "field 'dlMain'", DrawerLayout.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.flMain, "field 'flMain'", FrameLayout.class);
    // Views with both a field and a handler are looked up untyped first, then cast. The same
    // instance is then stored on the activity, kept for unbind and given the listener. The
    // describing string mentions both so a failure points at either use.
    view = Utils.findRequiredView(source, R.id.llMainHome, "field 'llMainHome' and method 'onLLMainHomeClick'");
    target.llMainHome = Utils.castView(view, R.id.llMainHome, "field 'llMainHome'", LinearLayout.class);
    viewLlMainHome = view;
    // The listener captures the final target parameter rather than the field. It keeps calling
    // this activity even after unbind nulls the field, which is why unbind must also remove it.
    // The debouncing base class filters rapid repeat clicks, so only one of them reaches the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLLMainHomeClick();
      }
    });
    target.ivMainHome = Utils.findRequiredViewAsType(source, R.id.ivMainHome, "field 'ivMainHome'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llMainNotification, "field 'llMainNotification' and method 'onLLMainNotificationClick'");
    // This view is cast to RelativeLayout, unlike the LinearLayout siblings. A layout change to
    // this view's type must be mirrored here and in the activity field, or the cast throws at
    // startup.
    target.llMainNotification = Utils.castView(view, R.id.llMainNotification, "field 'llMainNotification'", RelativeLayout.class);
    viewLlMainNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLLMainNotificationClick();
      }
    });
    // Plain views with no handler are found and type-checked in one call and are not tracked for
    // unbind beyond nulling the activity field.
    target.ivMainUnreadNotificationIcon = Utils.findRequiredViewAsType(source, R.id.ivMainUnreadNotificationIcon, "field 'ivMainUnreadNotificationIcon'", ImageView.class);
    target.ivMainNotification = Utils.findRequiredViewAsType(source, R.id.ivMainNotification, "field 'ivMainNotification'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llMainCamera, "field 'llMainCamera' and method 'onLlMainCameraClick'");
    target.llMainCamera = Utils.castView(view, R.id.llMainCamera, "field 'llMainCamera'", LinearLayout.class);
    viewLlMainCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMainCameraClick();
      }
    });
    target.ivMainCamera = Utils.findRequiredViewAsType(source, R.id.ivMainCamera, "field 'ivMainCamera'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llMainRanking, "field 'llMainRanking' and method 'onLLMainRankingClick'");
    target.llMainRanking = Utils.castView(view, R.id.llMainRanking, "field 'llMainRanking'", LinearLayout.class);
    viewLlMainRanking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLLMainRankingClick();
      }
    });
    target.ivMainRanking = Utils.findRequiredViewAsType(source, R.id.ivMainRanking, "field 'ivMainRanking'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llMainSearch, "field 'llMainSearch' and method 'onLLMainSearchClick'");
    target.llMainSearch = Utils.castView(view, R.id.llMainSearch, "field 'llMainSearch'", LinearLayout.class);
    viewLlMainSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLLMainSearchClick();
      }
    });
    target.ivMainSearch = Utils.findRequiredViewAsType(source, R.id.ivMainSearch, "field 'ivMainSearch'", ImageView.class);
    target.nvMain = Utils.findRequiredViewAsType(source, R.id.nvMain, "field 'nvMain'", NavigationView.class);
    target.tvMainClaps = Utils.findRequiredViewAsType(source, R.id.tvMainClaps, "field 'tvMainClaps'", TextView.class);
    // SimpleDraweeView is a Fresco image view, so the layout must declare this id with that class
    // or a subclass.
    target.ivMainUserImage = Utils.findRequiredViewAsType(source, R.id.ivMainUserImage, "field 'ivMainUserImage'", SimpleDraweeView.class);
    target.tvMainUserName = Utils.findRequiredViewAsType(source, R.id.tvMainUserName, "field 'tvMainUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llMainInviteParent, "field 'llMainInviteParent' and method 'onLlMainInviteParentClick'");
    target.llMainInviteParent = Utils.castView(view, R.id.llMainInviteParent, "field 'llMainInviteParent'", LinearLayout.class);
    viewLlMainInviteParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMainInviteParentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMainLiveTutorialParent, "field 'llMainLiveTutorialParent' and method 'onLlMainLiveTutorialParentClick'");
    target.llMainLiveTutorialParent = Utils.castView(view, R.id.llMainLiveTutorialParent, "field 'llMainLiveTutorialParent'", LinearLayout.class);
    viewLlMainLiveTutorialParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMainLiveTutorialParentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMainCompleteProfileParent, "field 'llMainCompleteProfileParent' and method 'onLlMainCompleteProfileParentClick'");
    target.llMainCompleteProfileParent = Utils.castView(view, R.id.llMainCompleteProfileParent, "field 'llMainCompleteProfileParent'", LinearLayout.class);
    viewLlMainCompleteProfileParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMainCompleteProfileParentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMainSettingsParent, "field 'llMainSettingsParent' and method 'onLlMainSettingsParentClick'");
    target.llMainSettingsParent = Utils.castView(view, R.id.llMainSettingsParent, "field 'llMainSettingsParent'", LinearLayout.class);
    viewLlMainSettingsParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMainSettingsParentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMainCurrencyClapParent, "field 'llMainCurrencyClapParent' and method 'onLlMainCurrencyClapParentClick'");
    target.llMainCurrencyClapParent = Utils.castView(view, R.id.llMainCurrencyClapParent, "field 'llMainCurrencyClapParent'", LinearLayout.class);
    viewLlMainCurrencyClapParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMainCurrencyClapParentClick();
      }
    });
    target.mTvInvitePoint = Utils.findRequiredViewAsType(source, R.id.mTvInvitePoint, "field 'mTvInvitePoint'", TextView.class);
    target.mTvLiveTutorialPoint = Utils.findRequiredViewAsType(source, R.id.mTvLiveTutorialPoint, "field 'mTvLiveTutorialPoint'", TextView.class);
    target.mTvCompletePoint = Utils.findRequiredViewAsType(source, R.id.mTvCompletePoint, "field 'mTvCompletePoint'", TextView.class);
    // Only a click handler is bound here, with no activity field. The view is reachable only
    // through viewIvToolbarMenu, and its describing string mentions the method alone.
    view = Utils.findRequiredView(source, R.id.ivToolbarMenu, "method 'onIVToolbarMenuClick'");
    viewIvToolbarMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIVToolbarMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivToolbarProfile, "method 'onIvToolbarProfileClick'");
    viewIvToolbarProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvToolbarProfileClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before clearing it, so the rest of the method works on the
    // activity while the field already reads as unbound.
    MainActivity target = this.target;
    // Guards against double unbind. The second call finds the field null and throws instead of
    // touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity view field this binding set, so the activity no longer references these
    // views. Code in the activity that touches them after unbind will see null.
    target.dlMain = null;
    target.tbMain = null;
    target.flMain = null;
    target.llMainHome = null;
    target.ivMainHome = null;
    target.llMainNotification = null;
    target.ivMainUnreadNotificationIcon = null;
    target.ivMainNotification = null;
    target.llMainCamera = null;
    target.ivMainCamera = null;
    target.llMainRanking = null;
    target.ivMainRanking = null;
    target.llMainSearch = null;
    target.ivMainSearch = null;
    target.nvMain = null;
    target.tvMainClaps = null;
    target.ivMainUserImage = null;
    target.tvMainUserName = null;
    target.llMainInviteParent = null;
    target.llMainLiveTutorialParent = null;
    target.llMainCompleteProfileParent = null;
    target.llMainSettingsParent = null;
    target.llMainCurrencyClapParent = null;
    target.mTvInvitePoint = null;
    target.mTvLiveTutorialPoint = null;
    target.mTvCompletePoint = null;

    // Listeners are removed before the field is dropped. Each anonymous listener holds the
    // activity, so a view that outlives this call would otherwise keep calling into an unbound
    // activity. These calls assume the constructor completed, because any field left null by an
    // earlier failure would throw here.
    viewLlMainHome.setOnClickListener(null);
    viewLlMainHome = null;
    viewLlMainNotification.setOnClickListener(null);
    viewLlMainNotification = null;
    viewLlMainCamera.setOnClickListener(null);
    viewLlMainCamera = null;
    viewLlMainRanking.setOnClickListener(null);
    viewLlMainRanking = null;
    viewLlMainSearch.setOnClickListener(null);
    viewLlMainSearch = null;
    viewLlMainInviteParent.setOnClickListener(null);
    viewLlMainInviteParent = null;
    viewLlMainLiveTutorialParent.setOnClickListener(null);
    viewLlMainLiveTutorialParent = null;
    viewLlMainCompleteProfileParent.setOnClickListener(null);
    viewLlMainCompleteProfileParent = null;
    viewLlMainSettingsParent.setOnClickListener(null);
    viewLlMainSettingsParent = null;
    viewLlMainCurrencyClapParent.setOnClickListener(null);
    viewLlMainCurrencyClapParent = null;
    viewIvToolbarMenu.setOnClickListener(null);
    viewIvToolbarMenu = null;
    viewIvToolbarProfile.setOnClickListener(null);
    viewIvToolbarProfile = null;
  }
}
