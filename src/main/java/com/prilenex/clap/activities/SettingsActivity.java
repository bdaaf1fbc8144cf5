/*
 * Shows and edits the signed-in user's profile settings. It loads the form from PreferenceHelper
 * and saves it back through the edit-profile API. onCreate binds the views and runs
 * setupReferences, which sets up the toolbar, the Facebook login button, the place autocomplete,
 * the stored values and the gender spinner, and adds the username watcher last. Typing a username
 * starts availability checks, and the latest answer that still matches the field sets
 * isUsernameAvailable. The toolbar save runs checkEnteredData, and a Facebook login also calls
 * callEditUserProfileAPI. Whenever the server reports success, its copy of the user replaces the
 * stored user data.
 */
package com.prilenex.clap.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilenex.clap.R;
import com.prilenex.clap.adapters.PlacesAutoCompleteAdapter;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.PermissionManager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.harm.ValidationManager;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;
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
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SettingsActivity extends AppCompatActivity {
    @BindView(R.id.tbSettings)
    Toolbar tbSettings;
    @BindView(R.id.etSettingsName)
    EditText etSettingsName;
    @BindView(R.id.etSettingsEmail)
    EditText etSettingsEmail;
    @BindView(R.id.tvSettingsEmailError)
    TextView tvSettingsEmailError;
    @BindView(R.id.ivSettingsFacebookConnect)
    ImageButton ivSettingsFacebookConnect;
    @BindView(R.id.ivSettingsFacebookLogout)
    ImageButton ivSettingsFacebookLogout;
    @BindView(R.id.tvSettingsFacebook)
    TextView tvSettingsFacebook;
    @BindView(R.id.etSettingsUsername)
    EditText etSettingsUsername;
    @BindView(R.id.tvSettingsUsernameError)
    TextView tvSettingsUsernameError;
    @BindView(R.id.etSettingsCity)
    AutoCompleteTextView etSettingsCity;
    @BindView(R.id.etSettingsAge)
    EditText etSettingsAge;
    @BindView(R.id.sSettingsGender)
    Spinner sSettingsGender;
    @BindView(R.id.lbSettingFBLogin)
    LoginButton lbSettingFBLogin;
    @BindView(R.id.tvSettingsLogout)
    TextView tvSettingsLogout;

    /**
     * Created once in setupReferences and shared by the username check and the profile update
     * calls.
     */
    private APIInterface apiInterface;
    private PreferenceHelper preferenceHelper;
    private PermissionManager permissionManager;

    private ImageView ivToolbarBack;
    private TextView tvToolbarTitle;
    private TextView tvToolbarSave;
    /**
     * Receives login results forwarded from onActivityResult. It is created in setupReferences,
     * before the LoginButton can start a login.
     */
    private CallbackManager callbackManager;
    /**
     * Also read by the item click listener, which turns the chosen position back into the
     * suggestion text.
     */
    private PlacesAutoCompleteAdapter adapter;

    /**
     * Starts true so the username loaded from preferences passes save without a check. Afterwards
     * it holds the verdict of the last username check that was applied.
     */
    private boolean isUsernameAvailable = true;

    /**
     * Seeded from preferences in initializeData and replaced only when an autocomplete suggestion
     * is picked. Typing a city without picking one leaves these three unchanged while the resident
     * city text changes.
     */
    private String strCity, strState, strCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must come before setupReferences, because every step there reads or writes the
        // bound views.
        ButterKnife.bind(this);

        setupReferences();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the FacebookCallback registered in setupReferences would never
        // hear about the login screen's result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.ivToolbarBack)
    void onIvToolbarBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tvToolbarSave)
    void onTvToolbarSaveClick() {
        // Saving always goes through validation first; callEditUserProfileAPI runs only if every
        // check passes.
        checkEnteredData();
    }

    private void setupReferences() {
        HarmUtils.setStatusBarColor(this, R.color.colorThemeColor);
        // Initialize all toolbar views
        ivToolbarBack = findViewById(R.id.ivToolbarBack);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarSave = findViewById(R.id.tvToolbarSave);

        // Set visibility to views
        ivToolbarBack.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.VISIBLE);
        tvToolbarSave.setVisibility(View.VISIBLE);

        // Set title text
        tvToolbarTitle.setText(getResources().getString(R.string.settings));

        // The watcher is added only after initializeData fills the username, so no check runs for
        // the stored name and this flag must already allow it.
        isUsernameAvailable = true;

        apiInterface = APIClient.getClient().create(APIInterface.class);

        // The Graph request in setFacebookData needs these read permissions.
        lbSettingFBLogin.setReadPermissions(Arrays.asList("public_profile","email"));
        callbackManager = CallbackManager.Factory.create();

        lbSettingFBLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            // Kept as a field of the callback so the tracker's own callback can reach it and stop
            // it.
            ProfileTracker mProfileTracker;
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // Right after login the profile may not be loaded yet. In that case the tracker
                // waits for it, and otherwise the current profile is used at once.
                if(Profile.getCurrentProfile() == null) {
                    mProfileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            // Stopping first means later profile changes don't send the profile
                            // update again.
                            mProfileTracker.stopTracking();
                            setFacebookData(loginResult, currentProfile);
                            Log.d("HarM", "Facebook Login Successful");
                        }
                    };
                    // no need to call startTracking() on mProfileTracker
                    // because it is called by its constructor, internally.
                } else {
                    setFacebookData(loginResult, Profile.getCurrentProfile());
                    Log.d("HarM", "Facebook Login Successful");
                }
            }
            @Override
            public void onCancel() {
                Log.d("HarM", "Facebook Login Canceled");
                HarmUtils.showToast("Facebook Login Canceled", SettingsActivity.this);
            }
            @Override
            public void onError(FacebookException exception) {
                Log.d("HarM", "Facebook Login Error");
                HarmUtils.showToast("Facebook Login Error "+ exception.toString(), SettingsActivity.this);
            }
        });

        preferenceHelper = new PreferenceHelper(this);
        permissionManager = new PermissionManager(this);

        // Email is shown read-only
        etSettingsEmail.setKeyListener(null);

        setEditTextRegisterActivityResidenceOnClickEventListener();

        initializeData();

        initializeGenderSpinner();

        // Set Username text change listener
        setUserNameTextChangeListener();
    }

    @OnClick(R.id.ivSettingsFacebookConnect)
    void onIvSettingsFacebookConnectClick() {
        // The visible image button only forwards the click to the LoginButton, which runs the
        // login flow registered in setupReferences.
        lbSettingFBLogin.performClick();
    }

    @OnClick(R.id.ivSettingsFacebookLogout)
    void onIvSettingsFacebookLogoutClick() {
        // Uses the same LoginButton as connect, so what happens depends on the LoginButton's own
        // handling of the current login state.
        lbSettingFBLogin.performClick();
    }

    private void initializeGenderSpinner() {
        // The first entry is a placeholder label. checkEnteredData rejects it, so the user must
        // pick male or female before saving.
        ArrayList<String> arrToAddData = new ArrayList<>();
        arrToAddData.add(getResources().getString(R.string.m_f));
        arrToAddData.add(getResources().getString(R.string.male));
        arrToAddData.add(getResources().getString(R.string.female));

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_gender_spinner, arrToAddData);

        sSettingsGender.setAdapter(arrayAdapter);

        // The stored gender is matched against the entries by exact label text. With no stored
        // gender the spinner stays on the placeholder.
        if(!TextUtils.isEmpty(preferenceHelper.getGender())) {
            sSettingsGender.setSelection(arrayAdapter.getPosition(preferenceHelper.getGender()));
        }
    }

    private void setUserNameTextChangeListener() {
        etSettingsUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves a non-empty name starts its own request. For example,
                // typing "abc" sends checks for "a", "ab" and "abc", and only the answer for "abc"
                // is applied. Clearing the field sends nothing and leaves the last verdict in
                // place.
                String strUsername = etSettingsUsername.getText().toString().trim();
                if(!TextUtils.isEmpty(strUsername)) {
                    callCheckUsernameAPI(strUsername);
                }
            }
        });
    }

    private void callCheckUsernameAPI(final String username) {
        // When offline, no request is sent and the error dialog's action retries this same name
        // once the network is back.
        if (HarmUtils.isNetworkAvailable(SettingsActivity.this)) {
            Log.d("HarM", "callCheckUsernameAPI Parameters: - " +
                    "username: " + username);

            apiInterface.callCheckUsernameAPI(username).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    GeneralResponse generalResponse = response.body();
                    // A missing body, such as from an HTTP error status, is routed into the same
                    // failure dialog as a network error.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    // An answer for a name the field no longer holds is stale: a later request answers for the current one.
                    if (!username.equals(etSettingsUsername.getText().toString().trim())) return;
                    // isStatus() true means the name is free: a green note for a free name, a red
                    // note for a taken one.
                    if(generalResponse.isStatus()) {
                        tvSettingsUsernameError.setVisibility(View.VISIBLE);
                        tvSettingsUsernameError.setText(getResources().getString(R.string.this_username_is_perfect));
                        tvSettingsUsernameError.setTextColor(getResources().getColor(R.color.colorGreen));
                    } else {
                        tvSettingsUsernameError.setVisibility(View.VISIBLE);
                        tvSettingsUsernameError.setText(getResources().getString(R.string.username_already_used));
                        tvSettingsUsernameError.setTextColor(getResources().getColor(R.color.colorRed));
                    }
                    // This is the only place the flag changes after startup. Failures and stale
                    // answers leave the earlier verdict, which checkEnteredData then relies on.
                    isUsernameAvailable = generalResponse.isStatus();
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    HarmUtils.showErrorDialog(SettingsActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        } else {
            HarmUtils.showErrorDialog(SettingsActivity.this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    // The retry checks the network again. If it is still down, it opens the
                    // device's internet settings instead of looping.
                    if(HarmUtils.isNetworkAvailable(SettingsActivity.this))
                        callCheckUsernameAPI(username);
                    else
                        HarmUtils.showInternetOnSettings(SettingsActivity.this);
                }
            });
        }
    }

    private void setFacebookData(LoginResult loginResult, final Profile profile) {
        // Runs the Graph "me" request with the token from this login, so the callback fires only
        // after Facebook answers.
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {

                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        // The returned JSON is not read. Only the profile id is used, sent with
                        // every other field taken from preferences and is_facebook set to "Yes",
                        // the same value initializeData treats as connected.
                        String strFacebookID = profile.getId();

                        // Calling Update UserProfile API Here
                        callEditUserProfileAPI(preferenceHelper.getUserId(),
                                preferenceHelper.getName(),
                                preferenceHelper.getAge(),
                                preferenceHelper.getResidentCity(),
                                preferenceHelper.getCity(),
                                preferenceHelper.getState(),
                                preferenceHelper.getCountry(),
                                "Yes",
                                strFacebookID,
                                preferenceHelper.getGender(),
                                preferenceHelper.getUserName());
                    }
                });
        Bundle parameters = new Bundle();
        // Fields asked of the Graph API for the me request.
        parameters.putString("fields", "id,email,first_name,last_name,gender");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void callEditUserProfileAPI(final String user_id, final String first_name, final String age, final String resident_city,
                                        final String city, final String state, final String country,
                                        final String is_facebook,
                                        final String fbid, final String gender, final String username) {

        // The dialog is shown before the network check, so every path below must remove it: the
        // success path, onFailure, and the offline branch.
        HarmUtils.showSimpleProgressDialog(SettingsActivity.this);
        if (HarmUtils.isNetworkAvailable(SettingsActivity.this)) {
            Log.d("HarM", "callEditUserProfileAPI Parameters: - " +
                    "user_id: " + user_id + ", " +
                    "first_name: " + first_name + ", " +
                    "age: " + age + ", " +
                    "resident_city: " + resident_city + ", " +
                    "city: " + city + ", " +
                    "state: " + state + ", " +
                    "country: " + country + ", " +
                    "is_facebook: " + is_facebook + ", " +
                    "fbid: " + fbid + ", " +
                    "gender: " + gender + ", " +
                    "username: " + username);

            apiInterface.callEditUserProfileAPI(user_id, first_name, age, resident_city, city,
                    state, country, is_facebook, fbid, gender, username).enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                    RegisterResponse registerResponse = response.body();
                    // A missing body goes to onFailure, which also removes the progress dialog;
                    // returning here keeps it from being removed twice.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    if (registerResponse.isStatus()) {
                        // On success the server's user data replaces the stored copy. This
                        // screen's fields are not reloaded here.
                        setLoginDataInPreference(registerResponse.getData());
                    } else {
                        // On a false status the server's message is shown and preferences stay as
                        // they were.
                        HarmUtils.showToast(registerResponse.getMessage(), SettingsActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    HarmUtils.showErrorDialog(SettingsActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(SettingsActivity.this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    // The retry repeats the request with the exact same arguments captured when it
                    // was first made.
                    if(HarmUtils.isNetworkAvailable(SettingsActivity.this))
                        callEditUserProfileAPI(user_id,first_name,age,resident_city,city,state,country,is_facebook,fbid,gender,username);
                    else
                        HarmUtils.showInternetOnSettings(SettingsActivity.this);
                }
            });
        }
    }

    private void setLoginDataInPreference(Data data) {
        // Overwrites every stored profile field, including the login flag and Facebook state, with
        // the server's values. Null values are passed through exactly as returned.
        preferenceHelper.putIsLogin(true);
        preferenceHelper.putUserId(data.getUserId());
        preferenceHelper.putName(data.getFirstName());
        preferenceHelper.putUserName(data.getUsername());
        preferenceHelper.putUserEmail(data.getEmail());
        preferenceHelper.putPassword(data.getPassword());
        preferenceHelper.putBirthdate(data.getBirthdate());
        preferenceHelper.putGender(data.getGender());
        preferenceHelper.putAge(data.getAge());
        preferenceHelper.putImage(data.getImage());
        preferenceHelper.putResidentCity(data.getResidentCity());
        preferenceHelper.putCity(data.getCity());
        preferenceHelper.putState(data.getState());
        preferenceHelper.putCountry(data.getCountry());
        preferenceHelper.putIsFacebook(data.getIsFacebook());
        preferenceHelper.putFBID(data.getFbid());
        preferenceHelper.putIsVerified(data.getIsVerifier());
        preferenceHelper.putReferalCode(data.getReferralCode());
        preferenceHelper.putIsReferralCodeUsed(data.getIsReferralCodeUsed());
        preferenceHelper.putIsVideo(data.getIsVideo());
    }

    /**
     * These click targets are bound but do nothing yet when tapped.
     */
    @OnClick(R.id.ivSettingsFollowing)
    void onIvSettingsFollowingClick() {

    }

    @OnClick(R.id.ivSettingsGeneralCondition)
    void onIvSettingsGeneralConditionClick() {
    }

    @OnClick(R.id.ivSettingsBlockedUser)
    void onIvSettingsBlockedUserClick() {
        // Blocked users and password change each open their own activity through HarmUtils.
        HarmUtils.openActivity(SettingsActivity.this, BlockedUserListActivity.class);
    }

    @OnClick(R.id.ivSettingsChangePassword)
    void onIvSettingsChangePasswordClick() {
        HarmUtils.openActivity(SettingsActivity.this, ChangePasswordActivity.class);
    }

    private void setEditTextRegisterActivityResidenceOnClickEventListener() {
        // Initialize Adapter object
        adapter = new PlacesAutoCompleteAdapter(this, R.layout.list_item_autocomplete);
        // Setting Adapter object for auto complete text view
        etSettingsCity.setAdapter(adapter);
        // Handling on Auto Complete Text View List view item click event.
        etSettingsCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                etSettingsCity.setText(adapter.getItem(position));
                // The clicked position indexes the adapter's static place list, which holds city,
                // state and country for each suggestion. If that list is null, only the text
                // changes and the three stored parts keep their earlier values.
                if (PlacesAutoCompleteAdapter.arPlaceList != null) {
                    Log.d("Array list", "---->" + PlacesAutoCompleteAdapter.arPlaceList.get(position).getDescription());
                    strCity = PlacesAutoCompleteAdapter.arPlaceList.get(position).getCity();
                    strState = PlacesAutoCompleteAdapter.arPlaceList.get(position).getState();
                    strCountry = PlacesAutoCompleteAdapter.arPlaceList.get(position).getCountry();
                    Log.d("Array list", "---->" + strCity + " ,\n" + strState + " ,\n" + strCountry + " ,\n");
                }
            }
        });
    }

    @OnClick(R.id.tvSettingsLogout)
    void onTvSettingsLogoutClick() {
        // The confirmation dialog is given the logout and cancel labels plus runnableOnLogout as
        // its action.
        HarmUtils.showConfirmationDialog(SettingsActivity.this, getResources().getString(R.string.are_sure_you_want_to_logout),
                getResources().getString(R.string.logout), getResources().getString(R.string.cancel), runnableOnLogout);
    }

    /**
     * Clears stored user data through onLogOut before LoginActivity opens, so the login screen
     * starts without the old session.
     */
    Runnable runnableOnLogout = new Runnable() {
        @Override
        public void run() {
            preferenceHelper.onLogOut();
            HarmUtils.openActivityAndClearPreviousStack(getApplicationContext(), LoginActivity.class);
        }
    };

    private void initializeData() {
        etSettingsName.setText(preferenceHelper.getName());
        etSettingsEmail.setText(preferenceHelper.getUserEmail());
        tvSettingsEmailError.setText("");
        // "Yes" is the marker setFacebookData sends. Exactly one of the connect and logout buttons
        // is made visible, and its label is set to match.
        if(preferenceHelper.getIsFacebook().equals("Yes")) {
            ivSettingsFacebookLogout.setVisibility(View.VISIBLE);
            tvSettingsFacebook.setText(getResources().getString(R.string.connected));
        }
        else {
            ivSettingsFacebookConnect.setVisibility(View.VISIBLE);
            tvSettingsFacebook.setText(getResources().getString(R.string.connect));
        }
        // Filled before the watcher exists, so loading the stored name doesn't start an
        // availability check.
        etSettingsUsername.setText(preferenceHelper.getUserName());
        tvSettingsUsernameError.setText("");
        etSettingsCity.setText(preferenceHelper.getResidentCity());
        etSettingsAge.setText(preferenceHelper.getAge());
        // These seed the hidden city parts, so saving without picking a new suggestion resends the
        // stored values.
        strCity = preferenceHelper.getCity();
        strState = preferenceHelper.getState();
        strCountry = preferenceHelper.getCountry();
    }

    private void checkEnteredData() {
        // Clears inline errors from the last attempt so only the current failure is shown.
        tvSettingsEmailError.setText("");
        tvSettingsUsernameError.setText("");

        String strName = etSettingsName.getText().toString().trim();
        String strAge = etSettingsAge.getText().toString().trim();
        // The gender sent is the spinner's label text, the same text initializeGenderSpinner
        // matches when restoring it.
        String strGender = sSettingsGender.getSelectedItem().toString();

        String strResidentCity = etSettingsCity.getText().toString().trim();
        String strUserName = etSettingsUsername.getText().toString().trim();

        // Checks run in a fixed order and only the first failure is reported. For example, an
        // empty name with a bad age shows only the name message. The API is called only when every
        // branch is passed.
        if(TextUtils.isEmpty(strName)) {
            HarmUtils.showErrorToastMessage(this, 0.025f, "Inserire nome e cognome");
        } else if(TextUtils.isEmpty(etSettingsEmail.getText().toString())) {
            HarmUtils.showErrorToastMessage(this, 0.025f, "Inserire un indirizzo email valido");
        } else if(!ValidationManager.isValidEmail(etSettingsEmail.getText().toString())) {
            tvSettingsEmailError.setText("Inserire un indirizzo email valido");
            HarmUtils.showErrorToastMessage(this, 0.025f, "Inserire un indirizzo email valido");
        } else if (TextUtils.isEmpty(strUserName)) {
            HarmUtils.showErrorToastMessage(this, 0.025f, "User Name field shouldn't be empty.!");
        } else if (TextUtils.isEmpty(strResidentCity)) {
            HarmUtils.showErrorToastMessage(this, 0.025f, "City shouldn't be empty.!");
        } else if (TextUtils.isEmpty(strAge)) {
            HarmUtils.showErrorToastMessage(this, 0.025f, "Please select valid age.!");
        } else if(!isUsernameAvailable) {
            HarmUtils.showErrorToastMessage(this, 0.025f, getResources().getString(R.string.username_already_used), etSettingsUsername);
        } else if(strGender.equals(getResources().getString(R.string.m_f))) {
            HarmUtils.showErrorToastMessage(this, 0.025f, "Please select valid gender.!");
        } else {

            // Facebook state and id are passed unchanged from preferences. City, state and country
            // come from the autocomplete fields, not from the resident city text.
            callEditUserProfileAPI(preferenceHelper.getUserId(), strName, strAge, strResidentCity,
                    strCity, strState, strCountry, preferenceHelper.getIsFacebook(),
                    preferenceHelper.getFBID(), strGender, strUserName);
        }
    }

}
