/*
 * Runs a multi-page sign-up flow in a ViewPager and reads each input field straight from the
 * adapter. Every page change is checked against the last accepted page, so the user can move
 * forward only once the page being left is filled in correctly. The Next button advances one page
 * until setUsernameAvailability(true) has been called; after that it sends all collected values to
 * the register endpoint through Retrofit. A successful reply stores the returned user data in
 * preferences and replaces the task stack with MainActivity. Server failures and a missing network
 * show error dialogs, and the network one offers a retry.
 */
package com.prilenex.clap.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilenex.clap.R;
import com.prilenex.clap.adapters.RegistrationPagerAdapter;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.harm.ValidationManager;
import com.prilenex.clap.models.RegisterResponse.Data;
import com.prilenex.clap.models.RegisterResponse.RegisterResponse;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;
import com.facebook.drawee.backends.pipeline.Fresco;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {

    /**
     * Index of the last page whose data passed validation. checkEnteredData compares the requested
     * page against it, and the pager snaps back to it when a forward move is refused.
     */
    private int page = 0;
    private RegistrationPagerAdapter registrationPagerAdapter;
    private APIInterface apiInterface;
    private PreferenceHelper preferenceHelper;

    @BindView(R.id.vpRegister)
    ViewPager vpRegister;
    @BindView(R.id.btnRegisterNext)
    ImageView btnRegisterNext;
    @BindView(R.id.ibRegisterBack)
    ImageButton ibRegisterBack;

    /**
     * Gate for the Next button: while false the button only pages forward, and once true it
     * submits the registration. Only setUsernameAvailability changes it.
     */
    private boolean isUsernameAvailable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Initialization of Fresco
        if (!Fresco.hasBeenInitialized()){
            Fresco.initialize(this);
        }
        setContentView(R.layout.activity_register);
        //Butter Knife View Binding
        ButterKnife.bind(this);
        //Setup Reference of All Objects
        setupReference();
    }

    @Override
    public void onBackPressed() {
        // getItem(0) is just the current page index, so from page 2 this moves to page 1, and only
        // page 0 closes the activity. Moving back always passes validation because the target
        // index is below page.
        if (getItem(0) > 0) {
            // continue previous screen
            goToPreviousPage();
        } else {
            finish();
        }
    }

    @OnClick(R.id.ibRegisterBack)
    void onIbRegisterBackClick(){
        onBackPressed();
    }

    @OnClick(R.id.btnRegisterNext)
    void onBtnRegisterNextClick(){
        // Argument order must match callRegisterAPI's parameters. The name field feeds first_name
        // and the city text box feeds resident_city, while city, state and country come from the
        // adapter's strCity, strState and strCountry values.
        if (isUsernameAvailable){
            callRegisterAPI(registrationPagerAdapter.etRegisterName.getText().toString().trim(),
                    registrationPagerAdapter.etRegisterUsername.getText().toString().trim(),
                    registrationPagerAdapter.etRegisterEmail.getText().toString().trim(),
                    registrationPagerAdapter.etRegisterPassword.getText().toString().trim(),
                    registrationPagerAdapter.etRegisterCity.getText().toString().trim(),
                    "custom",
                    preferenceHelper.getDeviceToken(),
                    "android",
                    registrationPagerAdapter.strCity,
                    registrationPagerAdapter.strState,
                    registrationPagerAdapter.strCountry);
        } else{
            // Requests the next page; onPageSelected then validates the page being left and snaps
            // back if it fails.
            vpRegister.setCurrentItem(getItem(1));
        }
    }

    private void setupReference(){
        //Status bar color
        HarmUtils.setStatusBarColor(this, R.color.colorWhite);
        //Initiate Retrofit call.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        page = 0;
        preferenceHelper = new PreferenceHelper(this);
        // Keeps up to five pages on each side of the current one alive, so pages the user has left
        // keep their views and typed text instead of being rebuilt.
        vpRegister.setOffscreenPageLimit(5);
        registrationPagerAdapter = new RegistrationPagerAdapter(this, this);
        vpRegister.setAdapter(registrationPagerAdapter);
        vpRegister.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A refused move resets the pager to the last accepted page, so page only advances
                // when the check passes.
                if (checkEnteredData(i)){
                    page = i;
                } else{
                    vpRegister.setCurrentItem(page);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    private void goToPreviousPage() {
        // go back to previous screen
        vpRegister.setCurrentItem(getItem(-1));
    }

    private int getItem(int i) {
        // Offset from the current page: -1 gives the previous page, 0 the current one and 1 the
        // next.
        return vpRegister.getCurrentItem() + i;
    }

    /**
     * Validates the fields belonging to page, the page being left, but only when the requested
     * page is the same or later; any backward move returns true. For example, with page 1 and a
     * swipe to 2, an empty or malformed email shows a toast and returns false. Checks run in order
     * and return at the first failure, so each call shows at most one toast.
     */
    private boolean checkEnteredData(int currentPage){
        if (page == 0){
            if (currentPage >= page){
                if (TextUtils.isEmpty(registrationPagerAdapter.etRegisterName.getText().toString().trim())){
                    HarmUtils.showErrorToastMessage(this, 0.025f, "Inserire nome e cognome");
                    return false;
                }
            }
        } else if (page == 1){
            if (currentPage >= page){
                if (TextUtils.isEmpty(registrationPagerAdapter.etRegisterEmail.getText().toString().trim())){
                    HarmUtils.showErrorToastMessage(this, 0.025f, "Inserire un indirizzo email valido");
                    return false;
                } else if (!ValidationManager.isValidEmail(registrationPagerAdapter.etRegisterEmail.getText().toString().trim())){
                    HarmUtils.showErrorToastMessage(this, 0.025f, "Inserire un indirizzo email valido");
                    return false;
                }
            }
        } else if (page == 2){
            if (currentPage >= page) {
                // Length is measured on the untrimmed text, while the emptiness and match checks
                // below use trimmed values.
                if (registrationPagerAdapter.etRegisterPassword.getText().toString().length() < 6) {
                    HarmUtils.showErrorToastMessage(this, 0.025f, "Le password sono diverse!");
                    return false;
                }else if (TextUtils.isEmpty(registrationPagerAdapter.etRegisterPassword.getText().toString().trim())){
                    HarmUtils.showErrorToastMessage(this, 0.025f, "Password field shouldn't be empty.!");
                    return false;
                } else if (TextUtils.isEmpty(registrationPagerAdapter.etRegisterConfirmPassword.getText().toString().trim())){
                    HarmUtils.showErrorToastMessage(this, 0.025f, "Confirm Password field shouldn't be empty.!");
                    return false;
                } else if (!registrationPagerAdapter.etRegisterConfirmPassword.getText().toString().trim().equals(registrationPagerAdapter.etRegisterPassword.getText().toString().trim())){
                    HarmUtils.showErrorToastMessage(this, 0.025f, "Password & Confirm Password mismatched.!");
                    return false;
                }
            }
        } else if (page == 3){
            if (currentPage >= page){
                if (TextUtils.isEmpty(registrationPagerAdapter.etRegisterCity.getText().toString().trim())){
                    HarmUtils.showErrorToastMessage(this, 0.025f, "City shouldn't be empty.!");
                    return false;
                }
            }
        } else if (page == 4){
            if (currentPage >= page){
                if (TextUtils.isEmpty(registrationPagerAdapter.etRegisterUsername.getText().toString().trim())){
                    HarmUtils.showErrorToastMessage(this, 0.025f, "Please select valid age.!");
                    return false;
                }
            }
        }
        return true;
    }

    private void callRegisterAPI(String first_name,
                                 String username,
                                 String email,
                                 String password,
                                 String resident_city,
                                 String login_type,
                                 String device_id,
                                 String device_type,
                                 String city,
                                 String state,
                                 String country){
        // The progress dialog is shown before the network check, so both branches below have to
        // remove it.
        HarmUtils.showSimpleProgressDialog(this);
        if (HarmUtils.isNetworkAvailable(this)){
            // The password is masked in this debug log; every other value is logged as given.
            Log.d("HarM", "callRegisterAPI" + " Parameters: - " +
                    "first_name: " + first_name + ", " +
                    "username: " + username + ", " +
                    "email: " + email + ", " +
                    "password: ***, " +
                    "resident_city: " + resident_city + ", " +
                    "login_type: " + login_type + ", " +
                    "device_id: " + device_id + ", " +
                    "device_type: " + device_type + ", " +
                    "city: " + city + ", " +
                    "state: " + state + ", " +
                    "country: " + country + "");
            apiInterface.callRegisterAPI(
                    first_name,
                    username,
                    email,
                    password,
                    resident_city,
                    login_type,
                    device_id,
                    device_type,
                    city,
                    state,
                    country).enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                    // A reply without a body is routed through onFailure, which removes the
                    // progress dialog and shows the technical error dialog. The return keeps the
                    // code below from reading a null body.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    RegisterResponse registerResponse = response.body();
                    if (registerResponse.isStatus()){
                        HarmUtils.showToast("Register Successful.!", RegisterActivity.this);
                        // Preferences are written before the stack is cleared and MainActivity is
                        // opened.
                        RegisterActivity.this.setLoginDataInPreference(registerResponse.getData());
                        HarmUtils.openActivityAndClearPreviousStack(RegisterActivity.this, MainActivity.class);
                    } else{
                        // On a false status the server's message is shown and the user stays on
                        // the current page.
                        HarmUtils.showErrorToastMessage(RegisterActivity.this, 0.025f, registerResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    // With an empty Runnable, this error dialog offers no retry for server or
                    // transport errors.
                    HarmUtils.showErrorDialog(RegisterActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        } else{
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    //Retry Code
                    if (HarmUtils.isNetworkAvailable(RegisterActivity.this)){
                        // Retries with the same captured arguments; the new call shows its own
                        // progress dialog again.
                        callRegisterAPI(first_name, username, email, password, resident_city, login_type, device_id, device_type, city, state, country);
                    } else {
                        // Still offline, so the user is sent to the device settings instead of
                        // retrying.
                        HarmUtils.showInternetOnSettings(RegisterActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Marks the user as logged in and copies each field of the returned Data into preferences, one
     * setter per field.
     */
    private void setLoginDataInPreference(Data data){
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
     * Public hook that switches the Next button between paging and submitting. A true value also
     * gives the button a green rounded border, and false removes the background.
     */
    public void setUsernameAvailability(boolean value){
        isUsernameAvailable = value;
        if (isUsernameAvailable){
            btnRegisterNext.setBackground(getResources().getDrawable(R.drawable.green_border_round_theme));
        } else{
            btnRegisterNext.setBackground(null);
        }
    }
}
