/*
 * Binds the settings screen's views and click handlers to a SettingsActivity and later releases
 * them. The constructor looks up each view by resource id under a root view and writes the typed
 * ones into the activity's fields. Views that need a click handler get a debounced listener that
 * forwards to the matching activity method, and each of those views is also kept in a field of
 * this object. unbind reverses both steps, and only the first call on an instance succeeds.
 */
package com.prilenex.clap.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;
import com.facebook.login.widget.LoginButton;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being populated. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private SettingsActivity target;

  /**
   * Each View field holds a view that received a click listener, so unbind can remove it. The
   * first three have matching activity fields; the other six, from ivToolbarBackView on, exist
   * only here, so this object holds the only reference unbind can use for them.
   */
  private View tvSettingsLogoutView;

  private View ivSettingsFacebookConnectView;

  private View ivSettingsFacebookLogoutView;

  private View ivToolbarBackView;

  private View tvToolbarSaveView;

  private View ivSettingsChangePasswordView;

  private View ivSettingsFollowingView;

  private View ivSettingsBlockedUserView;

  private View ivSettingsGeneralConditionView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // Scratch reference, reused for each view that needs both a field and a listener.
    View view;
    target.tbSettings = Utils.findRequiredViewAsType(source, R.id.tbSettings, "field 'tbSettings'", Toolbar.class);
    target.lbSettingFBLogin = Utils.findRequiredViewAsType(source, R.id.lbSettingFBLogin, "field 'lbSettingFBLogin'", LoginButton.class);
    target.etSettingsName = Utils.findRequiredViewAsType(source, R.id.etSettingsName, "field 'etSettingsName'", EditText.class);
    target.tvSettingsEmailError = Utils.findRequiredViewAsType(source, R.id.tvSettingsEmailError, "field 'tvSettingsEmailError'", TextView.class);
    target.tvSettingsFacebook = Utils.findRequiredViewAsType(source, R.id.tvSettingsFacebook, "field 'tvSettingsFacebook'", TextView.class);
    target.etSettingsEmail = Utils.findRequiredViewAsType(source, R.id.etSettingsEmail, "field 'etSettingsEmail'", EditText.class);
    target.tvSettingsUsernameError = Utils.findRequiredViewAsType(source, R.id.tvSettingsUsernameError, "field 'tvSettingsUsernameError'", TextView.class);
    target.etSettingsUsername = Utils.findRequiredViewAsType(source, R.id.etSettingsUsername, "field 'etSettingsUsername'", EditText.class);
    target.etSettingsCity = Utils.findRequiredViewAsType(source, R.id.etSettingsCity, "field 'etSettingsCity'", AutoCompleteTextView.class);
    target.etSettingsAge = Utils.findRequiredViewAsType(source, R.id.etSettingsAge, "field 'etSettingsAge'", EditText.class);
    target.sSettingsGender = Utils.findRequiredViewAsType(source, R.id.sSettingsGender, "field 'sSettingsGender'", Spinner.class);
    // A view with both a field and a handler is fetched once untyped, then cast for the activity.
    // For example, tvSettingsLogout is found as a View, cast to TextView into
    // target.tvSettingsLogout, kept in tvSettingsLogoutView and wired to onTvSettingsLogoutClick,
    // so all three refer to the same instance.
    view = Utils.findRequiredView(source, R.id.tvSettingsLogout, "field 'tvSettingsLogout' and method 'onTvSettingsLogoutClick'");
    target.tvSettingsLogout = Utils.castView(view, R.id.tvSettingsLogout, "field 'tvSettingsLogout'", TextView.class);
    tvSettingsLogoutView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on a
    // later main-thread pass, so a fast double tap reaches onTvSettingsLogoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSettingsLogoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSettingsFacebookConnect, "field 'ivSettingsFacebookConnect' and method 'onIvSettingsFacebookConnectClick'");
    target.ivSettingsFacebookConnect = Utils.castView(view, R.id.ivSettingsFacebookConnect, "field 'ivSettingsFacebookConnect'", ImageButton.class);
    ivSettingsFacebookConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvSettingsFacebookConnectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSettingsFacebookLogout, "field 'ivSettingsFacebookLogout' and method 'onIvSettingsFacebookLogoutClick'");
    target.ivSettingsFacebookLogout = Utils.castView(view, R.id.ivSettingsFacebookLogout, "field 'ivSettingsFacebookLogout'", ImageButton.class);
    ivSettingsFacebookLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvSettingsFacebookLogoutClick();
      }
    });
    // From here on the views only get a handler. The description names just the method, and no
    // activity field is assigned.
    view = Utils.findRequiredView(source, R.id.ivToolbarBack, "method 'onIvToolbarBackClick'");
    ivToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvToolbarBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToolbarSave, "method 'onTvToolbarSaveClick'");
    tvToolbarSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvToolbarSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSettingsChangePassword, "method 'onIvSettingsChangePasswordClick'");
    ivSettingsChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvSettingsChangePasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSettingsFollowing, "method 'onIvSettingsFollowingClick'");
    ivSettingsFollowingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvSettingsFollowingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSettingsBlockedUser, "method 'onIvSettingsBlockedUserClick'");
    ivSettingsBlockedUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvSettingsBlockedUserClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSettingsGeneralCondition, "method 'onIvSettingsGeneralConditionClick'");
    ivSettingsGeneralConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvSettingsGeneralConditionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and clears the field before anything else, so a repeated call
    // throws instead of clearing twice.
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it stops holding the layout. Activity code that reads
    // these fields after unbind gets null.
    target.tbSettings = null;
    target.lbSettingFBLogin = null;
    target.etSettingsName = null;
    target.tvSettingsEmailError = null;
    target.tvSettingsFacebook = null;
    target.etSettingsEmail = null;
    target.tvSettingsUsernameError = null;
    target.etSettingsUsername = null;
    target.etSettingsCity = null;
    target.etSettingsAge = null;
    target.sSettingsGender = null;
    target.tvSettingsLogout = null;
    target.ivSettingsFacebookConnect = null;
    target.ivSettingsFacebookLogout = null;

    // Each listener captured the activity as target. Removing them stops a late click from calling
    // into an activity whose view fields are now null.
    tvSettingsLogoutView.setOnClickListener(null);
    tvSettingsLogoutView = null;
    ivSettingsFacebookConnectView.setOnClickListener(null);
    ivSettingsFacebookConnectView = null;
    ivSettingsFacebookLogoutView.setOnClickListener(null);
    ivSettingsFacebookLogoutView = null;
    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
    tvToolbarSaveView.setOnClickListener(null);
    tvToolbarSaveView = null;
    ivSettingsChangePasswordView.setOnClickListener(null);
    ivSettingsChangePasswordView = null;
    ivSettingsFollowingView.setOnClickListener(null);
    ivSettingsFollowingView = null;
    ivSettingsBlockedUserView.setOnClickListener(null);
    ivSettingsBlockedUserView = null;
    ivSettingsGeneralConditionView.setOnClickListener(null);
    ivSettingsGeneralConditionView = null;
  }
}
