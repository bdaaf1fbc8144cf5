/*
 * Password recovery screen: the user enters an email, it is checked locally, and a valid address
 * is sent to the server's forgot-password request. On success a toast is shown and the login
 * screen opens with the back stack cleared. The toolbar's back and save views are found by id in
 * setupReferences for display, while ButterKnife binds their clicks to the handlers. Offline and
 * failed requests show error dialogs, and the offline one can retry.
 */
package com.prilenex.clap.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

public class RecoverPasswordActivity extends AppCompatActivity {

    /**
     * Created in setupReferences; callForgetPasswordAPI needs it to be set first.
     */
    private APIInterface apiInterface;

    /*Binding View*/
    @BindView(R.id.tbRecoverPassword)
    Toolbar tbRecoverPassword;
    @BindView(R.id.tvRecoverPasswordEmailError)
    TextView tvRecoverPasswordEmailError;
    @BindView(R.id.etRecoverPasswordEmail)
    EditText etRecoverPasswordEmail;

    /*Toolbar View*/
    private ImageView ivToolbarBack;
    private TextView tvToolbarTitle;
    private TextView tvToolbarSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fresco is set up at most once per process and before setContentView, so any Fresco views
        // in the layout find it ready when they inflate.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }

        setContentView(R.layout.activity_recover_password);

        ButterKnife.bind(this);

        setupReferences();
    }

    @OnClick(R.id.ivToolbarBack)
    void onIvToolbarBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tvToolbarSave)
    void onTvToolbarSaveClick() {
        // The text is not trimmed, so leading or trailing spaces reach ValidationManager and the
        // server as typed.
        String email = etRecoverPasswordEmail.getText().toString();

        // Clearing the old message first means a valid second try does not keep showing the
        // previous error.
        tvRecoverPasswordEmailError.setText("");

        // Empty and malformed addresses show the same message; only an address that passes both
        // checks reaches the server.
        if (TextUtils.isEmpty(email)) {
            tvRecoverPasswordEmailError.setText("Inserire un indirizzo email valido");
        } else if (!ValidationManager.isValidEmail(email)) {
            tvRecoverPasswordEmailError.setText("Inserire un indirizzo email valido");
        } else {
            callForgetPasswordAPI(email);
        }
    }

    private void setupReferences() {
        HarmUtils.setStatusBarColor(this, R.color.colorThemeColor);
        apiInterface = APIClient.getClient().create(APIInterface.class);

        ivToolbarBack = findViewById(R.id.ivToolbarBack);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarSave = findViewById(R.id.tvToolbarSave);

        // The shared toolbar views are made visible here because this screen uses back, title and
        // save together.
        ivToolbarBack.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.VISIBLE);
        tvToolbarSave.setVisibility(View.VISIBLE);

        tvToolbarTitle.setText(getResources().getString(R.string.recovery_password));
    }

    private void callForgetPasswordAPI(final String email) {
        HarmUtils.showSimpleProgressDialog(this);
        if (HarmUtils.isNetworkAvailable(this)) {

            Log.d("HarM", "callForgetPasswordAPI Parameters: - "
                    + "email: " + email);

            apiInterface.callForgetPasswordAPI(email).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    GeneralResponse generalResponse = response.body();
                    // A missing body, as on a non-2xx reply, is handled by onFailure with an
                    // HttpException, so the dialog is removed only once.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    HarmUtils.removeSimpleProgressDialog();

                    if (generalResponse.isStatus()) {
                        HarmUtils.showToast("Nuova password inviata al tuo indirizzo email", RecoverPasswordActivity.this);
                        // The back stack is cleared, so going back from login does not return to
                        // this screen.
                        HarmUtils.openActivityAndClearPreviousStack(RecoverPasswordActivity.this, LoginActivity.class);
                    } else {
                        // Status false shows a toast and keeps the user here with the email still
                        // entered.
                        HarmUtils.showToast("Password Failed to Reset.!", RecoverPasswordActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();

                    HarmUtils.showErrorDialog(RecoverPasswordActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            // The dialog's action checks the network again and resends the same email if it is
            // back; otherwise it opens the system settings.
            HarmUtils.showErrorDialog(this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if (HarmUtils.isNetworkAvailable(RecoverPasswordActivity.this)) {
                        callForgetPasswordAPI(email);
                    } else {
                        HarmUtils.showInternetOnSettings(RecoverPasswordActivity.this);
                    }
                }
            });
        }
    }


}
