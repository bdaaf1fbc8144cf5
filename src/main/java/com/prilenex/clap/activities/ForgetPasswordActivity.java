/*
 * Lets the user request a password reset by email. A click on the get-password button checks the
 * typed address, and only a non-empty, valid one is sent through the Retrofit APIInterface built
 * during onCreate. The request runs asynchronously under a progress dialog, and every outcome
 * removes that dialog. A true status in the body shows a confirmation toast and opens
 * LoginActivity, while a false status only shows a toast. An empty body takes the same failure
 * path as a network error, and with no connection an error dialog offers a retry.
 */
package com.prilenex.clap.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilenex.clap.R;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.ValidationManager;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;
import com.facebook.drawee.backends.pipeline.Fresco;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ForgetPasswordActivity extends AppCompatActivity {

    @BindView(R.id.imageViewForgetPasswordActivityLogo)
    ImageView imageViewForgetPasswordActivityLogo;
    @BindView(R.id.textViewForgetPasswordActivityInformation)
    TextView textViewForgetPasswordActivityInformation;
    @BindView(R.id.textViewForgetPasswordActivityForgetPasswordTitle)
    TextView textViewForgetPasswordActivityForgetPasswordTitle;
    @BindView(R.id.editTextForgetPasswordActivityEmail)
    EditText editTextForgetPasswordActivityEmail;
    @BindView(R.id.buttonForgetPasswordActivityGetPassword)
    Button buttonForgetPasswordActivityGetPassword;

    /**
     * Created in setupReferences during onCreate, so it is non-null before any click can reach
     * callForgetPasswordAPI.
     */
    private APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize Fresco if not already done
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }

        setContentView(R.layout.activity_forget_password);
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is inflated.
        ButterKnife.bind(this);

        setupReferences();
    }

    @OnClick(R.id.imageButtonForgetPasswordActivityBack)
    void onImageButtonForgetPasswordActivityBackClick() {
        HarmUtils.hideKeyboardByDefault(this);
        onBackPressed();
    }

    @OnClick(R.id.buttonForgetPasswordActivityGetPassword)
    void onButtonForgetPasswordActivityGetPasswordClick() {
        String email = editTextForgetPasswordActivityEmail.getText().toString();
        // Empty and malformed addresses get the same error toast, tied to the email field, and
        // neither one sends a request.
        if (TextUtils.isEmpty(email)) {
            HarmUtils.showErrorToastMessage(this, 0.025f, "Inserire un indirizzo email valido", editTextForgetPasswordActivityEmail);
        } else if (!ValidationManager.isValidEmail(email)) {
            HarmUtils.showErrorToastMessage(this, 0.025f, "Inserire un indirizzo email valido", editTextForgetPasswordActivityEmail);
        } else {
            callForgetPasswordAPI(email);
        }
    }

    private void setupReferences() {
        HarmUtils.setStatusBarColor(this, R.color.colorPrimary);    // Changes status bar color

        apiInterface = APIClient.getClient().create(APIInterface.class);
    }

    private void callForgetPasswordAPI(final String email) {
        // The dialog is shown before the connectivity check, so both branches below must remove
        // it.
        HarmUtils.showSimpleProgressDialog(this);

        if (HarmUtils.isNetworkAvailable(this)) {
            Log.d("HarM", "callForgetPasswordAPI Parameters: - email: " + email);

            apiInterface.callForgetPasswordAPI(email).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    GeneralResponse responseObject = response.body();
                    // A response with no body, such as one with a non-2xx status, is wrapped in an
                    // HttpException and handed to onFailure, which removes the dialog. The return
                    // keeps isStatus from being called on null.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    if (responseObject.isStatus()) {
                        HarmUtils.showToast("Nuova password inviata al tuo indirizzo email",
                                ForgetPasswordActivity.this);
                        // A true status is the only path that leaves this screen.
                        HarmUtils.openActivityAndClearPreviousStack(ForgetPasswordActivity.this, LoginActivity.class);
                    } else {
                        HarmUtils.showToast("Password Failed to Reset.!", ForgetPasswordActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    // The dialog's action does nothing, so the request is not repeated from here
                    // and the user has to tap the button again.
                    HarmUtils.showErrorDialog(ForgetPasswordActivity.this, R.drawable.error_technical_issue,
                            new Runnable() {
                                @Override
                                public void run() {
                                    //ignore
                                }
                            });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            // The dialog action checks connectivity again. If it is back, the same email is
            // resent, which shows a fresh progress dialog; otherwise showInternetOnSettings is
            // called.
            HarmUtils.showErrorDialog(this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if (HarmUtils.isNetworkAvailable(ForgetPasswordActivity.this)) {
                        callForgetPasswordAPI(email);
                    } else {
                        HarmUtils.showInternetOnSettings(ForgetPasswordActivity.this);
                    }
                }
            });
        }
    }
}
