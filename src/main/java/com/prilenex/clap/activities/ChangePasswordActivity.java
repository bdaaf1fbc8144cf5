/*
 * Lets the logged-in user change their password by entering the old password, a new one and a
 * confirmation. ButterKnife connects the layout's views and click handlers in onCreate, and
 * setupReferences then builds the preference helper, the Retrofit API interface and the shared
 * toolbar. Tapping save validates the three fields and, only when all pass, sends the user id with
 * the old and new passwords through callChangePasswordAPI. A successful response shows the server
 * message and closes the screen. A failed status only shows the message, and network or HTTP
 * failures open an error dialog. Each of the three eye icons switches its own field between masked
 * and plain text.
 */
package com.prilenex.clap.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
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
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.harm.ValidationManager;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {

    private APIInterface apiInterface;
    private PreferenceHelper preferenceHelper;
    /**
     * Holds the trimmed new password taken at the moment a submission passes validation; it stays
     * empty until then.
     */
    private String newPassword = "";

    private ImageView ivToolbarBack;
    private TextView tvToolbarTitle;
    private TextView tvToolbarSave;

    @BindView(R.id.tbChangePassword)
    Toolbar tbChangePassword;

    @BindView(R.id.editTextChangePasswordActivityOldPassword)
    EditText editTextChangePasswordActivityOldPassword;
    @BindView(R.id.editTextChangePasswordActivityNewPassword)
    EditText editTextChangePasswordActivityNewPassword;
    @BindView(R.id.editTextChangePasswordActivityNewConfirmPassword)
    EditText editTextChangePasswordActivityNewConfirmPassword;

    @BindView(R.id.textViewChangePasswordActivityOldPasswordErrorMessage)
    TextView textViewChangePasswordActivityOldPasswordErrorMessage;
    @BindView(R.id.textViewChangePasswordActivityNewPasswordErrorMessage)
    TextView textViewChangePasswordActivityNewPasswordErrorMessage;
    @BindView(R.id.textViewChangePasswordActivityNewConfirmPasswordErrorMessage)
    TextView textViewChangePasswordActivityNewConfirmPasswordErrorMessage;


    @BindView(R.id.imageViewChangePasswordActivityShowHideOldPassword)
    ImageView imageViewChangePasswordActivityShowHideOldPassword;
    @BindView(R.id.imageViewChangePasswordActivityShowHideNewPassword)
    ImageView imageViewChangePasswordActivityShowHideNewPassword;
    @BindView(R.id.imageViewChangePasswordActivityShowHideConfirmNewPassword)
    ImageView imageViewChangePasswordActivityShowHideConfirmNewPassword;

    /**
     * One flag per field, where true means the field is masked; they start true to match the
     * masked fields in the layout.
     */
    private boolean isPasswordHideOldPassword = true, isPasswordHideNewPassword = true, isPasswordHideConfirmNewPassword = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must come after setContentView, because the binder looks the views up in the
        // window's view tree; setupReferences needs the bound views, so it runs last.
        ButterKnife.bind(this);

        setupReferences();
    }

    @OnClick(R.id.ivToolbarBack)
    void onIvToolbarBackClick(){
        onBackPressed();
    }

    @OnClick(R.id.ivsChangePasswordRecoverPassword)
    void onIvsChangePasswordRecoverPasswordClick(){
        HarmUtils.openActivity(this, RecoverPasswordActivity.class);
    }

    @OnClick(R.id.tvToolbarSave)
    void onTvToolbarSaveClick(){
        // All three error labels are cleared first, so a message from an earlier tap does not stay
        // beside a field that is now valid.
        textViewChangePasswordActivityOldPasswordErrorMessage.setText("");
        textViewChangePasswordActivityNewPasswordErrorMessage.setText("");
        textViewChangePasswordActivityNewConfirmPasswordErrorMessage.setText("");
        // The checks run in a fixed order and stop at the first failure, so at most one error
        // label is filled per tap; for example, an empty old password hides any problem in the new
        // fields until it is filled in.
        if(ValidationManager.isEmpty(editTextChangePasswordActivityOldPassword.getText().toString().trim())){
            textViewChangePasswordActivityOldPasswordErrorMessage.setText("Old Password field shouldn't be empty.!");
        } else if(ValidationManager.isEmpty(editTextChangePasswordActivityNewPassword.getText().toString().trim())) {
            textViewChangePasswordActivityNewPasswordErrorMessage.setText(getResources().getString(R.string.use_at_least_six_letters_and_one_number));
        } else if(ValidationManager.isEmpty(editTextChangePasswordActivityNewConfirmPassword.getText().toString().trim())) {
            textViewChangePasswordActivityNewConfirmPasswordErrorMessage.setText("New Confirm Password field shouldn't be empty.!");
        } else if(!editTextChangePasswordActivityNewPassword.getText().toString().trim().equals(editTextChangePasswordActivityNewConfirmPassword.getText().toString().trim())) {
            // A mismatch is reported under the new password field, not under the confirmation
            // field.
            textViewChangePasswordActivityNewPasswordErrorMessage.setText("Le password sono diverse");
        } else {
            // The old password is trimmed in the same way before being sent, so leading or
            // trailing spaces typed in either field never reach the server.
            newPassword = editTextChangePasswordActivityNewPassword.getText().toString().trim();
            callChangePasswordAPI(preferenceHelper.getUserId(), editTextChangePasswordActivityOldPassword.getText().toString().trim(),
                    newPassword);
        }
    }


    @OnClick(R.id.imageViewChangePasswordActivityShowHideOldPassword)
    void onImageViewChangePasswordActivityShowHideOldPassword(){
        // The flag is flipped first, so the branch below sets the new state: masked fields get the
        // hide icon and a PasswordTransformationMethod, while a null transformation shows the text
        // as typed.
        isPasswordHideOldPassword = !isPasswordHideOldPassword;
        if (isPasswordHideOldPassword) {
            imageViewChangePasswordActivityShowHideOldPassword.setImageResource(R.drawable.hide_password_icon);
            editTextChangePasswordActivityOldPassword.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            imageViewChangePasswordActivityShowHideOldPassword.setImageResource(R.drawable.show_password_icon);
            editTextChangePasswordActivityOldPassword.setTransformationMethod(null);
        }
    }

    @OnClick(R.id.imageViewChangePasswordActivityShowHideNewPassword)
    void onImageViewChangePasswordActivityShowHideNewPassword(){
        isPasswordHideNewPassword = !isPasswordHideNewPassword;
        if (isPasswordHideNewPassword) {
            imageViewChangePasswordActivityShowHideNewPassword.setImageResource(R.drawable.hide_password_icon);
            editTextChangePasswordActivityNewPassword.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            imageViewChangePasswordActivityShowHideNewPassword.setImageResource(R.drawable.show_password_icon);
            editTextChangePasswordActivityNewPassword.setTransformationMethod(null);
        }
    }

    @OnClick(R.id.imageViewChangePasswordActivityShowHideConfirmNewPassword)
    void onImageViewChangePasswordActivityShowHideConfirmNewPassword(){
        isPasswordHideConfirmNewPassword = !isPasswordHideConfirmNewPassword;
        if (isPasswordHideConfirmNewPassword) {
            imageViewChangePasswordActivityShowHideConfirmNewPassword.setImageResource(R.drawable.hide_password_icon);
            editTextChangePasswordActivityNewConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            imageViewChangePasswordActivityShowHideConfirmNewPassword.setImageResource(R.drawable.show_password_icon);
            editTextChangePasswordActivityNewConfirmPassword.setTransformationMethod(null);
        }
    }

    private void setupReferences() {
        HarmUtils.setStatusBarColor(this, R.color.colorThemeColor);

        preferenceHelper = new PreferenceHelper(this);
        apiInterface = APIClient.getClient().create(APIInterface.class);

        // Setting the flags again keeps them in line with the masked fields each time this setup
        // runs.
        isPasswordHideOldPassword = true;
        isPasswordHideNewPassword = true;
        isPasswordHideConfirmNewPassword = true;

        // These toolbar views are looked up directly rather than through field binding; they may
        // be hidden by default, so all three are made visible here, including the save action that
        // submits the form.
        ivToolbarBack = findViewById(R.id.ivToolbarBack);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarSave = findViewById(R.id.tvToolbarSave);

        ivToolbarBack.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.VISIBLE);
        tvToolbarSave.setVisibility(View.VISIBLE);

        tvToolbarTitle.setText(getResources().getString(R.string.change_password));
    }

    /**
     * Sends the change request for the given user. The parameters are final so the retry action of
     * the no-internet dialog can resend exactly the same values.
     */
    private void callChangePasswordAPI(final String user_id, final String oldPassword, final String newPassword) {
        // The progress dialog is shown before the network check, so every branch below has to
        // remove it.
        HarmUtils.showSimpleProgressDialog(this);

        if(HarmUtils.isNetworkAvailable(this)) {
            // Only the user id is logged; neither password is written to the log.
            Log.d("HarM", "callChangePasswordAPI Parameters: - user_id: "+user_id);
            apiInterface.callChangePasswordAPI(user_id, oldPassword, newPassword).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                    GeneralResponse generalResponse = response.body();
                    // A response with no body, such as an HTTP error status, is passed to
                    // onFailure, which removes the progress dialog and shows the technical-issue
                    // dialog. The return stops the status check below from running on a null body.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    HarmUtils.removeSimpleProgressDialog();

                    if(generalResponse.isStatus()) {
                        HarmUtils.showToast(generalResponse.getMessage(), ChangePasswordActivity.this);

                        // On success the screen closes and the user goes back to the previous
                        // activity. On a failed status the screen stays open with its input, so
                        // the user can correct it and tap save again.
                        finish();
                    } else {
                        HarmUtils.showToast(generalResponse.getMessage(), ChangePasswordActivity.this);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();

                    HarmUtils.showErrorDialog(ChangePasswordActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            // With no connection the request is never sent, and the dialog is removed straight
            // after being shown.
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    // The retry action checks connectivity again: if the network is back it
                    // resends the same values, and if not it sends the user to the connection
                    // settings.
                    if(HarmUtils.isNetworkAvailable(ChangePasswordActivity.this)) {
                        callChangePasswordAPI(user_id, oldPassword, newPassword);
                    } else {
                        HarmUtils.showInternetOnSettings(ChangePasswordActivity.this);
                    }
                }
            });
        }
    }
}
