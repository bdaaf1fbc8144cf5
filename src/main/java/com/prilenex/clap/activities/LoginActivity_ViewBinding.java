/*
 * Connects LoginActivity's bound fields and click handlers to the views under a root view. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it. For
 * clickable views it installs a DebouncingOnClickListener that calls the matching handler, and it
 * keeps those views in fields so unbind can detach their listeners. unbind clears every bound
 * field in the activity and works only once.
 */
package com.prilenex.clap.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.widget.LoginButton;

public class LoginActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a repeated unbind is detected.
	 */
	private LoginActivity target;

	private View viewIvLoginHidePassword;
	private View viewBtnLoginForgetPassword;
	private View viewBtnLoginLogin;
	private View viewRlLoginFacebookParent;
	private View viewTvLoginRegister;
	private View viewTvLoginTermsAndConditions;

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target) {
		// Uses the window's decor view as the root, so every id is searched across the whole
		// activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginActivity_ViewBinding(final LoginActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws an exception naming the field if the id is missing or the
		// view has another type, so the layout and the field types must match.
		target.ivLoginBanner = Utils.findRequiredViewAsType(source, R.id.ivLoginBanner, "field 'ivLoginBanner'", SimpleDraweeView.class);
		target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
		target.etLoginEmail = Utils.findRequiredViewAsType(source, R.id.etLoginEmail, "field 'etLoginEmail'", EditText.class);
		target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.etLoginPassword, "field 'etLoginPassword'", EditText.class);
		// For a view with a click handler, the view is fetched once, cast into the field,
		// remembered for unbind, and then given a listener.
		view = Utils.findRequiredView(source, R.id.ivLoginHidePassword, "field 'ivLoginHidePassword' and method 'onIvLoginHidePasswordClick'");
		target.ivLoginHidePassword = Utils.castView(view, R.id.ivLoginHidePassword, "field 'ivLoginHidePassword'", ImageView.class);
		viewIvLoginHidePassword = view;
		// DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which
		// forwards to the activity's handler.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onIvLoginHidePasswordClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.btnLoginForgetPassword, "field 'btnLoginForgetPassword' and method 'onBtnLoginForgetPasswordClick'");
		target.btnLoginForgetPassword = Utils.castView(view, R.id.btnLoginForgetPassword, "field 'btnLoginForgetPassword'", TextView.class);
		viewBtnLoginForgetPassword = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBtnLoginForgetPasswordClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.btnLoginLogin, "field 'btnLoginLogin' and method 'onBtnLoginLoginClick'");
		target.btnLoginLogin = Utils.castView(view, R.id.btnLoginLogin, "field 'btnLoginLogin'", Button.class);
		viewBtnLoginLogin = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBtnLoginLoginClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.rlLoginFacebookParent, "field 'rlLoginFacebookParent' and method 'onRLLoginFacebookParentClick'");
		target.rlLoginFacebookParent = Utils.castView(view, R.id.rlLoginFacebookParent, "field 'rlLoginFacebookParent'", RelativeLayout.class);
		viewRlLoginFacebookParent = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRLLoginFacebookParentClick();
			}
		});
		// These three views have no handler, so only the field is set; the Facebook button is
		// clicked through rlLoginFacebookParent's handler and its own SDK listener.
		target.loginButtonLoginFacebook = Utils.findRequiredViewAsType(source, R.id.loginButtonLoginFacebook, "field 'loginButtonLoginFacebook'", LoginButton.class);
		target.buttonLoginActivityLoginWithFacebook = Utils.findRequiredViewAsType(source, R.id.buttonLoginActivityLoginWithFacebook, "field 'buttonLoginActivityLoginWithFacebook'", TextView.class);
		target.imageViewLoginActivityFacebookFIcon = Utils.findRequiredViewAsType(source, R.id.imageViewLoginActivityFacebookFIcon, "field 'imageViewLoginActivityFacebookFIcon'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.tvLoginRegister, "field 'tvLoginRegister' and method 'onTVLoginRegisterClick'");
		target.tvLoginRegister = Utils.castView(view, R.id.tvLoginRegister, "field 'tvLoginRegister'", TextView.class);
		viewTvLoginRegister = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onTVLoginRegisterClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.tvLoginTermsAndConditions, "field 'tvLoginTermsAndConditions' and method 'onTVLoginTermsAndConditionsClick'");
		target.tvLoginTermsAndConditions = Utils.castView(view, R.id.tvLoginTermsAndConditions, "field 'tvLoginTermsAndConditions'", TextView.class);
		viewTvLoginTermsAndConditions = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onTVLoginTermsAndConditionsClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginActivity target = this.target;
		// Throws on a second call instead of working on bindings that are already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the activity's references to its views.
		target.ivLoginBanner = null;
		target.tvLogin = null;
		target.etLoginEmail = null;
		target.etLoginPassword = null;
		target.ivLoginHidePassword = null;
		target.btnLoginForgetPassword = null;
		target.btnLoginLogin = null;
		target.rlLoginFacebookParent = null;
		target.loginButtonLoginFacebook = null;
		target.buttonLoginActivityLoginWithFacebook = null;
		target.imageViewLoginActivityFacebookFIcon = null;
		target.tvLoginRegister = null;
		target.tvLoginTermsAndConditions = null;

		// Each listener is removed before its view field is cleared, because after nulling the
		// view can no longer be reached.
		viewIvLoginHidePassword.setOnClickListener(null);
		viewIvLoginHidePassword = null;
		viewBtnLoginForgetPassword.setOnClickListener(null);
		viewBtnLoginForgetPassword = null;
		viewBtnLoginLogin.setOnClickListener(null);
		viewBtnLoginLogin = null;
		viewRlLoginFacebookParent.setOnClickListener(null);
		viewRlLoginFacebookParent = null;
		viewTvLoginRegister.setOnClickListener(null);
		viewTvLoginRegister = null;
		viewTvLoginTermsAndConditions.setOnClickListener(null);
		viewTvLoginTermsAndConditions = null;
	}
}
