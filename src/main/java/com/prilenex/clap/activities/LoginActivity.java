/*
 * Runs the sign-in screen. Both email/password login and Facebook login end in a Retrofit call
 * that returns a RegisterResponse; its data is saved through PreferenceHelper, then MainActivity
 * opens with the back stack cleared. onCreate binds views with ButterKnife before setupReference
 * runs, because setupReference uses those views and creates the preference helper, API interface
 * and Facebook CallbackManager that later clicks and callbacks rely on. Facebook login runs from
 * the LoginButton callback, through an optional wait for the profile, to a Graph "me" request and
 * then the app's Facebook login endpoint. One TextWatcher restyles the login button, and the terms
 * popup is kept in a field.
 */
package com.prilenex.clap.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilenex.clap.R;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.harm.ValidationManager;
import com.prilenex.clap.models.RegisterResponse.Data;
import com.prilenex.clap.models.RegisterResponse.RegisterResponse;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.ivLoginBanner)
    SimpleDraweeView ivLoginBanner;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.etLoginEmail)
    EditText etLoginEmail;
    @BindView(R.id.etLoginPassword)
    EditText etLoginPassword;
    @BindView(R.id.ivLoginHidePassword)
    ImageView ivLoginHidePassword;
    @BindView(R.id.btnLoginForgetPassword)
    TextView btnLoginForgetPassword;
    @BindView(R.id.btnLoginLogin)
    Button btnLoginLogin;
    @BindView(R.id.rlLoginFacebookParent)
    RelativeLayout rlLoginFacebookParent;
    @BindView(R.id.loginButtonLoginFacebook)
    LoginButton loginButtonLoginFacebook;
    @BindView(R.id.buttonLoginActivityLoginWithFacebook)
    TextView buttonLoginActivityLoginWithFacebook;
    @BindView(R.id.imageViewLoginActivityFacebookFIcon)
    ImageView imageViewLoginActivityFacebookFIcon;
    @BindView(R.id.tvLoginRegister)
    TextView tvLoginRegister;
    @BindView(R.id.tvLoginTermsAndConditions)
    TextView tvLoginTermsAndConditions;

    //Other References
    private boolean isPasswordHide = true;
    /**
     * Created in setupReference and null until then, so validation and the API callbacks depend on
     * onCreate having finished.
     */
    private PreferenceHelper preferenceHelper;
    /**
     * Retrofit service built from APIClient's client; both the email and the Facebook login calls
     * go through it.
     */
    private APIInterface apiInterface;
    /**
     * Holds the latest terms dialog so the Accept button's listener can dismiss it; it is replaced
     * each time the popup opens.
     */
    private Dialog dialog = null;
    /**
     * A single watcher instance is attached to both input fields, so a change in either field
     * re-checks both.
     */
    private TextWatcher textWatcher;

    //Facebook
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fresco must be initialized before the layout inflates its SimpleDraweeView banner; the
        // check skips a second initialization when the activity is created again.
        if (!Fresco.hasBeenInitialized())
            Fresco.initialize(this);

        setContentView(R.layout.activity_login);
        // Binding has to come before setupReference, which uses the bound views right away.
        ButterKnife.bind(this);
        setupReference();
    }

    @OnClick(R.id.btnLoginForgetPassword)
    void onBtnLoginForgetPasswordClick() {
        HarmUtils.openActivity(LoginActivity.this, ForgetPasswordActivity.class);
    }

    @OnClick(R.id.ivLoginHidePassword)
    void onIvLoginHidePasswordClick() {
        // The flag is flipped first, then applied. The true branch masks the text; the false
        // branch clears the transformation so characters show plainly. Since the flag starts as
        // true, the first tap reveals the password.
        isPasswordHide = !isPasswordHide;
        if (isPasswordHide) {
            ivLoginHidePassword.setImageResource(R.drawable.hide_password_icon);
            etLoginPassword.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            ivLoginHidePassword.setImageResource(R.drawable.show_password_icon);
            etLoginPassword.setTransformationMethod(null);
        }
    }

    @OnClick(R.id.btnLoginLogin)
    void onBtnLoginLoginClick() {
        // Both values are trimmed, so a password made only of spaces counts as empty, and leading
        // or trailing spaces are never sent.
        String email = etLoginEmail.getText().toString().trim();
        String password = etLoginPassword.getText().toString().trim();

        // Checks run in order and only the first failure is shown: empty email, then malformed
        // email, then empty password, then a missing device token. For example, an email of three
        // spaces trims to "" and stops at this first branch, with the same message as the
        // malformed case.
        if (TextUtils.isEmpty(email)) {
            HarmUtils.showErrorToastMessage(LoginActivity.this, (float) 0.025, "Inserire un indirizzo email valido", etLoginEmail);
        } else if (!ValidationManager.isValidEmail(email)) {
            HarmUtils.showErrorToastMessage(LoginActivity.this, (float) 0.025, "Inserire un indirizzo email valido", etLoginEmail);
        } else if (TextUtils.isEmpty(password)) {
            HarmUtils.showErrorToastMessage(LoginActivity.this, (float) 0.025, "Password field shouldn't be empty.!", etLoginPassword);
        } else if (TextUtils.isEmpty(preferenceHelper.getDeviceToken())) {
            HarmUtils.showErrorToastMessage(LoginActivity.this, (float) 0.025, "There is some issue, please check your internet connection and try again.!");
        } else {
            // The stored device token goes out as device_id and the fixed string "android" as
            // device_type.
            callLoginAPI(email, password, preferenceHelper.getDeviceToken(), "android");
        }
    }

    @OnClick(R.id.rlLoginFacebookParent)
    void onRLLoginFacebookParentClick() {
        // The styled parent layout forwards its click to the LoginButton, so the SDK button's own
        // login flow, and the callback registered in setupReference, handle it.
        loginButtonLoginFacebook.performClick();
    }

    @OnClick(R.id.tvLoginRegister)
    void onTVLoginRegisterClick() {
        HarmUtils.openActivity(LoginActivity.this, RegisterActivity.class);
    }

    @OnClick(R.id.tvLoginTermsAndConditions)
    void onTVLoginTermsAndConditionsClick() {
        showTermsAndConditionsDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook login result comes back through onActivityResult; passing it to
        // callbackManager is what fires the FacebookCallback registered in setupReference.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setupReference() {
        HarmUtils.setStatusBarColor(LoginActivity.this, R.color.colorPrimary);
        // ORs the underline flag into the existing paint flags so the flags already set are kept.
        btnLoginForgetPassword.setPaintFlags(btnLoginForgetPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Html.fromHtml turns the <u> tags around the second string into underlined text, followed
        // by a period.
        tvLoginTermsAndConditions.setText(Html.fromHtml(getResources().getString(R.string.registrandoti_o_accedendo_a_clap_accetti_i_nostri_termini_condizioni1) + " <u>"
                + getResources().getString(R.string.registrandoti_o_accedendo_a_clap_accetti_i_nostri_termini_condizioni2) + "</u>."));
        preferenceHelper = new PreferenceHelper(LoginActivity.this);
        apiInterface = APIClient.getClient().create(APIInterface.class);

        // Email permission is requested because setFacebookData reads the email field from the
        // Graph response.
        loginButtonLoginFacebook.setReadPermissions(Arrays.asList("public_profile", "email"));
        // This same instance is passed to registerCallback below and fed from onActivityResult;
        // the callback only fires when both use it.
        callbackManager = CallbackManager.Factory.create();

        loginButtonLoginFacebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            // Kept as a field so the tracker's own callback can reach it to stop tracking.
            private ProfileTracker mProfileTracker;

            @Override
            public void onSuccess(final LoginResult loginResult) {
                // Right after login the current Profile may not be loaded yet. In that case a
                // ProfileTracker waits for the first profile change, stops itself and passes the
                // new profile on, so setFacebookData runs once for that change.
                if (Profile.getCurrentProfile() == null) {
                    mProfileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
                            mProfileTracker.stopTracking();
                            setFacebookData(loginResult, newProfile);
                            Log.d("HarM", "Facebook Login Successful");
                        }
                    };
                    // no need to call startTracking() on mProfileTracker
                    // because it is called by its constructor, internally.
                } else {
                    // The profile is already available, so the Graph request starts at once.
                    setFacebookData(loginResult, Profile.getCurrentProfile());
                    Log.d("HarM", "Facebook Login Successful");
                }
            }

            @Override
            public void onCancel() {
                Log.d("HarM", "Facebook Login Canceled");
                HarmUtils.showToast("Facebook Login Canceled", LoginActivity.this);
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("HarM", "Facebook Login Error");
                // The exception text is appended to the toast so the SDK's reason is visible to
                // the user.
                HarmUtils.showToast("Facebook Login Error " + exception.toString(), LoginActivity.this);
            }
        });

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit in either field and checks both trimmed values. Only when
                // both are non-empty does the button get the filled style with white text;
                // otherwise it gets the outlined style with orange text. The style is only visual,
                // and onBtnLoginLoginClick validates again on tap.
                if (!TextUtils.isEmpty(etLoginEmail.getText().toString().trim()) && !TextUtils.isEmpty(etLoginPassword.getText().toString().trim())) {
                    btnLoginLogin.setBackground(getResources().getDrawable(R.drawable.button_sign_in_theme_filled));
                    btnLoginLogin.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    btnLoginLogin.setBackground(getResources().getDrawable(R.drawable.button_sign_in_theme_normal));
                    btnLoginLogin.setTextColor(getResources().getColor(R.color.colorOrange));
                }
            }
        };

        // Registering the same watcher on both fields keeps the button style in step with
        // whichever field changes.
        etLoginEmail.addTextChangedListener(textWatcher);
        etLoginPassword.addTextChangedListener(textWatcher);
    }

    private void setFacebookData(final LoginResult loginResult, final Profile profile) {
        // Sends a Graph "me" request with the login's access token; the result arrives later in
        // onCompleted.
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        try {
                            // getString throws JSONException when a field is absent, for example
                            // an account with no email. The catch then shows an error toast and
                            // the app's login endpoint is not called.
                            String email = response.getJSONObject().getString("email");
                            String first_name = response.getJSONObject().getString("first_name");
                            String last_name = response.getJSONObject().getString("last_name");
                            // The id comes from the Profile passed in, not from the Graph
                            // response, and is used to build the large profile picture URL.
                            String profileId = profile.getId();
                            String imageUrl = "https://graph.facebook.com/" + profileId + "/picture?type=large";

                            // First and last name are joined with one space, so first_name "A" and
                            // last_name "B" are sent as "A B".
                            callFBLoginAPI(first_name + " " + last_name, email, imageUrl, profileId, preferenceHelper.getDeviceToken(), "android");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            HarmUtils.showToast("Facebook Login Error " + e.toString(), LoginActivity.this);
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // The fields parameter limits what the Graph API returns; gender is requested but not read
        // in onCompleted.
        parameters.putString("fields", "id,email,first_name,last_name,gender");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Shows the progress dialog first, then either sends the request or, with no network, removes
     * the dialog and shows a no-internet dialog. That dialog's action retries this method with the
     * same arguments or opens the internet settings.
     */
    private void callLoginAPI(final String email, final String password, final String device_id, final String device_type) {
        HarmUtils.showSimpleProgressDialog(LoginActivity.this);
        if (HarmUtils.isNetworkAvailable(LoginActivity.this)) {
            Log.d("HarM", "callLoginAPI Parameters: - email: " + email + ", device_id: " + device_id + ", device_type: " + device_type);
            apiInterface.callLoginAPI(email, password, device_id, device_type).enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                    RegisterResponse registerResponse = response.body();
                    // A response with no body, such as one with an HTTP error status, is routed
                    // into onFailure with an HttpException. That removes the progress dialog and
                    // shows the technical error dialog, and the early return keeps the null body
                    // from being read.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    // When status is true, the data is stored before MainActivity opens so that
                    // screen can read it. When it is false, the server's message is shown and the
                    // user stays on this screen.
                    if (registerResponse.isStatus()) {
                        HarmUtils.showToast("Login Successful.!", LoginActivity.this);
                        setLoginDataInPreference(registerResponse.getData());
                        HarmUtils.openActivityAndClearPreviousStack(LoginActivity.this, MainActivity.class);
                    } else {
                        HarmUtils.showToast(registerResponse.getMessage(), LoginActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    // The empty Runnable gives the technical error dialog no follow-up action, so
                    // there is no retry from this path.
                    HarmUtils.showErrorDialog(LoginActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            // The progress dialog shown at the top of the method is removed at once because no
            // request is made.
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(LoginActivity.this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    // The network is checked again when the user taps; a retry re-enters
                    // callLoginAPI, which shows a new progress dialog.
                    if (HarmUtils.isNetworkAvailable(LoginActivity.this))
                        callLoginAPI(email, password, device_id, device_type);
                    else
                        HarmUtils.showInternetOnSettings(LoginActivity.this);
                }
            });
        }
    }

    /**
     * Same flow as callLoginAPI, but for the Facebook endpoint: name, email, picture URL and
     * Facebook id are sent in place of a password.
     */
    private void callFBLoginAPI(final String name, final String email, final String image, final String fbid, final String device_id, final String device_type) {
        HarmUtils.showSimpleProgressDialog(LoginActivity.this);
        if (HarmUtils.isNetworkAvailable(LoginActivity.this)) {
            Log.d("HarM", "callFBLoginAPI Parameters: - name: " + name + ", email: " + email + ", image: " + image + ", fbid: " + fbid + ", device_id: " + device_id + ", device_type: " + device_type);
            apiInterface.callFBLoginAPI(name, email, image, fbid, device_id, device_type).enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                    RegisterResponse registerResponse = response.body();
                    // As in callLoginAPI, a missing body goes through onFailure and returns before
                    // the body is used.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    if (registerResponse.isStatus()) {
                        HarmUtils.showToast("Login Successful.!", LoginActivity.this);
                        setLoginDataInPreference(registerResponse.getData());
                        HarmUtils.openActivityAndClearPreviousStack(LoginActivity.this, MainActivity.class);
                    } else {
                        HarmUtils.showToast(registerResponse.getMessage(), LoginActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    HarmUtils.showErrorDialog(LoginActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(LoginActivity.this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    // Retries with the same arguments only if the network is back when the user
                    // taps; otherwise it opens the internet settings.
                    if (HarmUtils.isNetworkAvailable(LoginActivity.this))
                        callFBLoginAPI(name, email, image, fbid, device_id, device_type);
                    else
                        HarmUtils.showInternetOnSettings(LoginActivity.this);
                }
            });
        }
    }

    /**
     * Marks the session as logged in and copies every field of the server's Data into preferences.
     * Both login paths call this, so email and Facebook logins leave the same keys set.
     */
    private void setLoginDataInPreference(Data loginData) {
        preferenceHelper.putIsLogin(true);
        preferenceHelper.putUserId(loginData.getUserId());
        preferenceHelper.putName(loginData.getFirstName());
        preferenceHelper.putUserName(loginData.getUsername());
        preferenceHelper.putUserEmail(loginData.getEmail());
        preferenceHelper.putPassword(loginData.getPassword());
        preferenceHelper.putBirthdate(loginData.getBirthdate());
        preferenceHelper.putGender(loginData.getGender());
        preferenceHelper.putAge(loginData.getAge());
        preferenceHelper.putImage(loginData.getImage());
        preferenceHelper.putResidentCity(loginData.getResidentCity());
        preferenceHelper.putCity(loginData.getCity());
        preferenceHelper.putState(loginData.getState());
        preferenceHelper.putCountry(loginData.getCountry());
        preferenceHelper.putIsFacebook(loginData.getIsFacebook());
        preferenceHelper.putFBID(loginData.getFbid());
        preferenceHelper.putIsVerified(loginData.getIsVerifier());
        preferenceHelper.putReferalCode(loginData.getReferralCode());
        preferenceHelper.putIsReferralCodeUsed(loginData.getIsReferralCodeUsed());
        preferenceHelper.putIsVideo(loginData.getIsVideo());
    }

    private void showTermsAndConditionsDialog() {
        // The field is reassigned on each call, and the Accept listener reads the field when
        // clicked, so it dismisses the most recently created dialog.
        dialog = null;
        dialog = new Dialog(LoginActivity.this);
        dialog.setContentView(R.layout.terms_and_conditions_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This lookup must come after setContentView, since before that the dialog has no views to
        // find.
        Button buttonTermsAndConditionsPopupAccept = dialog.findViewById(R.id.buttonTermsAndConditionsPopupAccept);
        buttonTermsAndConditionsPopupAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
