/*
 * Hosts the signed-in main screen: a toolbar, a navigation drawer, and a bottom bar that swaps
 * five tab fragments into one container, plus drawer items for invite, tutorial, settings and
 * rating. onCreate binds views and calls setupReference. That method builds the preference,
 * permission and API helpers, fills the header from cached preferences, may open the referral and
 * tutorial prompts, and shows the home tab. Every tab switch and every onResume refreshes the
 * unread-notification marker and the claps total from the server. The referral and tutorial calls
 * overwrite the cached profile through setLoginDataInPreference, and later prompt checks read
 * those fields back. While alive, the activity is published in the static Manager.mainActivity,
 * and its public methods near the end serve as entry points for other screens.
 */
package com.prilenex.clap.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilenex.clap.R;
import com.prilenex.clap.fragments.HomeFragment;
import com.prilenex.clap.fragments.NotificationFragment;
import com.prilenex.clap.fragments.ProfileFragment;
import com.prilenex.clap.fragments.RankingFragment;
import com.prilenex.clap.fragments.SearchFragment;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PermissionManager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.GetClapTotalPointResponse.GetClapTotalPointResponse;
import com.prilenex.clap.models.GetNotificationCountResponse.GetNotificationCountResponse;
import com.prilenex.clap.models.RegisterResponse.Data;
import com.prilenex.clap.models.RegisterResponse.RegisterResponse;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.ivMainUserImage)
    SimpleDraweeView ivMainUserImage;
    @BindView(R.id.tvMainUserName)
    TextView tvMainUserName;
    @BindView(R.id.tvMainClaps)
    TextView tvMainClaps;
    @BindView(R.id.ivMainUnreadNotificationIcon)
    ImageView ivMainUnreadNotificationIcon;
    @BindView(R.id.ivMainHome)
    ImageView ivMainHome;
    @BindView(R.id.llMainHome)
    LinearLayout llMainHome;
    @BindView(R.id.ivMainNotification)
    ImageView ivMainNotification;
    @BindView(R.id.llMainNotification)
    RelativeLayout llMainNotification;
    @BindView(R.id.ivMainCamera)
    ImageView ivMainCamera;
    @BindView(R.id.llMainCamera)
    LinearLayout llMainCamera;
    @BindView(R.id.ivMainRanking)
    ImageView ivMainRanking;
    @BindView(R.id.llMainRanking)
    LinearLayout llMainRanking;
    @BindView(R.id.ivMainSearch)
    ImageView ivMainSearch;
    @BindView(R.id.llMainSearch)
    LinearLayout llMainSearch;
    @BindView(R.id.nvMain)
    NavigationView nvMain;
    @BindView(R.id.dlMain)
    DrawerLayout dlMain;
    @BindView(R.id.flMain)
    FrameLayout flMain;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    /**
     * Counts the tab entries this activity has pushed onto the fragment back stack. setFragment
     * resets it to 0 when it clears the stack and adds 1 per pushed entry, and onBackPressed reads
     * it to choose between exiting and popping. With the shown callers, which all clear and then
     * push, it is 1 after each tab switch.
     */
    private int stackValue = 0;

    @BindView(R.id.llMainInviteParent)
    LinearLayout llMainInviteParent;
    @BindView(R.id.mTvInvitePoint)
    TextView mTvInvitePoint;
    @BindView(R.id.llMainLiveTutorialParent)
    LinearLayout llMainLiveTutorialParent;
    @BindView(R.id.mTvLiveTutorialPoint)
    TextView mTvLiveTutorialPoint;
    @BindView(R.id.llMainSettingsParent)
    LinearLayout llMainSettingsParent;
    @BindView(R.id.llMainCurrencyClapParent)
    LinearLayout llMainCurrencyClapParent;
    @BindView(R.id.llMainCompleteProfileParent)
    LinearLayout llMainCompleteProfileParent;
    @BindView(R.id.mTvCompletePoint)
    TextView mTvCompletePoint;

    /**
     * These toolbar views are looked up with findViewById in setupReference, so they are null
     * until that method runs. resetBottomToolbarIcons and setHeaderFooter depend on it having run.
     */
    private ImageView ivToolbarBack, ivToolbarMenu, ivToolbarClaps, ivToolbarProfile;

    private TextView tvToolbarTitle, tvToolbarClaps;

    private PreferenceHelper preferenceHelper;

    private FragmentTransaction fragmentTransaction;

    /**
     * Set by setFragment to the last fragment committed; no shown method reads it.
     */
    private Fragment currentFragment = null;

    /**
     * Each tab fragment is created once with the activity and reused on every switch. replace()
     * therefore reattaches the same instance, and the permission and activity-result forwarding
     * below reach these same objects.
     */
    private HomeFragment homeFragment = new HomeFragment();
    private NotificationFragment notificationFragment = new NotificationFragment();
    private RankingFragment rankingFragment = new RankingFragment();
    private SearchFragment searchFragment = new SearchFragment();
    private ProfileFragment profileFragment = new ProfileFragment();

    private APIInterface apiInterface;

    private PermissionManager permissionManager;

    /**
     * Handed to PermissionManager as the follow-up for camera and storage permission results. It
     * simulates a tap on the camera tab, so both permission checks run again and the camera screen
     * opens once both pass.
     */
    private Runnable runnablePermissionCheck = new Runnable() {
        @Override
        public void run() {
            llMainCamera.performClick();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fresco has to be initialized before setContentView, because the layout contains a
        // SimpleDraweeView that cannot be inflated without it. The check avoids initializing it a
        // second time when the activity is recreated.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }

        setContentView(R.layout.activity_main);
        // ButterKnife.bind must follow setContentView so the annotated views and click handlers
        // resolve against the inflated layout.
        ButterKnife.bind(this);

        // Static reference to this instance; it is cleared in onDestroy.
        Manager.mainActivity = this;

        setupReference();

    }

    /**
     * Refreshes the unread-notification marker and the claps total each time the screen returns to
     * the foreground. preferenceHelper was created in onCreate through setupReference, which
     * always runs before onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        callGetNotificationCountAPI(preferenceHelper.getUserId(), false);
        callGetTotalClapPointAPI(preferenceHelper.getUserId());
    }

    @Override
    public void onBackPressed() {
        // A stackValue of 1 or less means only the current tab's entry is on the stack. Instead of
        // popping to an empty container, the user is asked to confirm exiting. For example, after
        // launch setHomeFragment leaves stackValue at 1, so Back shows the confirmation.
        if (stackValue <= 1) {

            HarmUtils.showConfirmationDialog(MainActivity.this, "Are you sure to exit this app?", "Yes", "Cancel", new Runnable() {
                @Override
                public void run() {
                    // On confirmation the whole process is killed rather than the activity being
                    // finished.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            });

        } else {
            // Keeps the counter in step with the entry that super.onBackPressed pops.
            stackValue--;
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        Manager.mainActivity = null;
        super.onDestroy();
    }

    @OnClick(R.id.ivToolbarMenu)
    void onIVToolbarMenuClick() {

        // Toggles the start drawer from the toolbar menu icon. The icon is bound by id here even
        // though it is not an annotated field.
        if (dlMain.isDrawerOpen(Gravity.START))
            dlMain.closeDrawer(Gravity.START);
        else
            dlMain.openDrawer(Gravity.START);

    }

    @OnClick(R.id.llMainHome)
    void onLLMainHomeClick() {
        setHomeFragment();
    }

    @OnClick(R.id.llMainNotification)
    void onLLMainNotificationClick() {
        setNotificationFragment();
    }

    /**
     * Opens the camera screen only when checkAndRequestPermissions passes for the camera and then
     * for storage. If either check does not pass, nothing else happens here, and the retry arrives
     * through runnablePermissionCheck after the permission result.
     */
    @OnClick(R.id.llMainCamera)
    void onLlMainCameraClick() {

        if (permissionManager.checkAndRequestPermissions(PermissionManager.CAMERA, PermissionManager.CAMERA_SERVICE_CODE)) {
            if (permissionManager.checkAndRequestPermissions(PermissionManager.WRITE_EXTERNAL_STORAGE, PermissionManager.WRITE_EXTERNAL_STORAGE_SERVICE_CODE)) {
                // The progress dialog is still showing when the camera screen opens; this class
                // does not remove it on this path.
                HarmUtils.showSimpleProgressDialog(MainActivity.this);
                // All four challenge-origin flags are cleared so the camera screen starts without
                // any earlier challenge context.
                Manager.isUserChallengedFromUserProfile = false;
                Manager.isUserChallengedFromSearchUser = false;
                Manager.isUserChallengedFromNotification = false;
                Manager.isUserChallengedFromRandomChallenge = false;
                HarmUtils.openActivity(MainActivity.this, PhotoCameraActivity.class);
            }
        }

    }

    @OnClick(R.id.llMainRanking)
    void onLLMainRankingClick() {
        setRankingFragment();
    }

    @OnClick(R.id.llMainSearch)
    void onLLMainSearchClick() {
        setSearchFragment();
    }

    @OnClick(R.id.ivToolbarProfile)
    void onIvToolbarProfileClick() {
        // Stores the signed-in user's id in Manager.selectedUserIDForProfile before switching to
        // the profile tab.
        Manager.selectedUserIDForProfile = preferenceHelper.getUserId();
        setProfileFragment();
    }

    @OnClick(R.id.llMainInviteParent)
    void onLlMainInviteParentClick() {
        // Starts a plain-text share intent directly, without a chooser. The message embeds the
        // cached referral code, which setupReference requests from the server when it is empty.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Scarica Clap, guadagnando punti potrai vincere premi per i tuoi brand preferisci! Cosa aspetti? Unisciti a me!” Scrivi il mio codice \"" + preferenceHelper.getReferalCode() + "\" dopo aver loggato e fammi guadagnare qualche punto, potrai farlo anche tu!");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @OnClick(R.id.llMainLiveTutorialParent)
    void onLlMainLiveTutorialParentClick() {
        showTutorialDialog();
    }

    /**
     * The complete-profile and settings drawer items both open the same settings screen.
     */
    @OnClick(R.id.llMainCompleteProfileParent)
    void onLlMainCompleteProfileParentClick() {
        HarmUtils.openActivity(MainActivity.this, SettingsActivity.class);
    }

    @OnClick(R.id.llMainSettingsParent)
    void onLlMainSettingsParentClick() {
        HarmUtils.openActivity(MainActivity.this, SettingsActivity.class);
    }

    @OnClick(R.id.llMainCurrencyClapParent)
    void onLlMainCurrencyClapParentClick() {
        HarmUtils.showRateUsIntent(MainActivity.this);
    }

    /**
     * Runs once from onCreate. The helpers must exist before anything reads preferences or calls
     * the API. setHomeFragment comes last because it triggers API calls and touches the views set
     * up above.
     */
    private void setupReference() {

        HarmUtils.setStatusBarColor(MainActivity.this, R.color.colorThemeColor);

        ivToolbarBack = findViewById(R.id.ivToolbarBack);
        ivToolbarMenu = findViewById(R.id.ivToolbarMenu);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarClaps = findViewById(R.id.tvToolbarClaps);
        ivToolbarClaps = findViewById(R.id.ivToolbarClaps);
        ivToolbarProfile = findViewById(R.id.ivToolbarProfile);

        // Makes the toolbar's menu, title, claps and profile views visible; the back icon is
        // looked up but left as the layout defines it.
        ivToolbarMenu.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.VISIBLE);
        tvToolbarClaps.setVisibility(View.VISIBLE);
        ivToolbarClaps.setVisibility(View.VISIBLE);
        ivToolbarProfile.setVisibility(View.VISIBLE);

        preferenceHelper = new PreferenceHelper(MainActivity.this);

        permissionManager = new PermissionManager(MainActivity.this);

        apiInterface = APIClient.getClient().create(APIInterface.class);

        // Shows the cached total at once; callGetTotalClapPointAPI later overwrites both labels
        // with the server value.
        tvToolbarClaps.setText(preferenceHelper.getTotalClaps());
        tvMainClaps.setText(preferenceHelper.getTotalClaps());

        HarmUtils.setProgressiveImageFresco(ivMainUserImage, preferenceHelper.getImage());
        tvMainUserName.setText(preferenceHelper.getName());

        // Reset before setHomeFragment, which brings it to 1.
        stackValue = 0;

        // The referral prompt appears only while the cached flag is not exactly "Yes" and the user
        // has never pressed No on it. Any other stored value, including an empty one, shows the
        // prompt.
        if (!preferenceHelper.getIsReferralCodeUsed().equals("Yes") && preferenceHelper.getIsReferralCodeDialogDisabled() == false) {
            showReferralCodeAskDialog();

        }

        // TextUtils.isEmpty treats a null and an empty cached code the same, so either one
        // triggers generation.
        if (TextUtils.isEmpty(preferenceHelper.getReferalCode())) {
            callGenerateReferralCodeAPI(preferenceHelper.getUserId());
        }

        // The tutorial prompt appears on every creation until the cached video flag is "Yes". That
        // flag is refreshed from server data by setLoginDataInPreference.
        if (!preferenceHelper.getIsVideo().equals("Yes")) {
            showTutorialAskDialog();
        }

        setHomeFragment();

    }

    /**
     * Asks the server to create a referral code. On success it stores the whole returned profile,
     * including the new code, in preferences.
     */
    private void callGenerateReferralCodeAPI(final String user_id) {
        HarmUtils.showSimpleProgressDialog(MainActivity.this);

        if (HarmUtils.isNetworkAvailable(MainActivity.this)) {

            Log.d("HarM", "callGenerateReferralCodeAPI Parameters: " + "- user_id: " + user_id);

            apiInterface.callGenerateReferralCodeAPI(user_id).enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {

                    RegisterResponse responseBody = response.body();
                    // A missing body is routed to onFailure with an HttpException built from the
                    // response. The progress dialog is therefore removed and the technical-issue
                    // dialog shown on that path too.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    // Removed only after the null check, because the onFailure path removes it
                    // itself.
                    HarmUtils.removeSimpleProgressDialog();

                    if (responseBody.isStatus()) {

                        setLoginDataInPreference(responseBody.getData());

                    } else {
                        HarmUtils.showToast(responseBody.getMessage(), MainActivity.this);
                    }

                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable e) {

                    HarmUtils.removeSimpleProgressDialog();

                    // The technical-issue dialog has an empty action, so server errors offer no
                    // retry, unlike the offline branch.
                    HarmUtils.showErrorDialog(MainActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                }
            });

        } else {

            HarmUtils.removeSimpleProgressDialog();

            // Offline branch: the dialog's action retries the same call if the network is back,
            // and otherwise opens the system network settings. The retry repeats for as long as
            // the user keeps confirming.
            HarmUtils.showErrorDialog(MainActivity.this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {

                    if (HarmUtils.isNetworkAvailable(MainActivity.this)) {
                        callGenerateReferralCodeAPI(user_id);
                    } else {
                        HarmUtils.showInternetOnSettings(MainActivity.this);
                    }

                }
            });

        }

    }

    /**
     * Non-cancelable prompt. It closes only through No, which disables it for good, or through a
     * successful callUseReferralCodeAPI, which dismisses it.
     */
    private void showReferralCodeAskDialog() {

        final Dialog dialog = new Dialog(MainActivity.this);

        dialog.setContentView(R.layout.dialog_ask_for_referral_code);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The transparent window background and wrap-content size let the layout's own shape
        // define the dialog's visible bounds.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        final EditText etAskReferralCode = dialog.findViewById(R.id.etAskReferralCode);

        final TextView tvAskReferralYes = dialog.findViewById(R.id.tvAskReferralYes);
        final TextView tvAskReferralNo = dialog.findViewById(R.id.tvAskReferralNo);

        tvAskReferralYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The entered code is trimmed, so whitespace-only input counts as empty and only
                // produces a toast.
                String referralCode = etAskReferralCode.getText().toString().trim();

                if (TextUtils.isEmpty(referralCode)) {
                    HarmUtils.showToast("Please enter valid referral code!", MainActivity.this);
                } else {
                    callUseReferralCodeAPI(preferenceHelper.getUserId(), referralCode, dialog);
                }


            }
        });

        tvAskReferralNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Persisted so setupReference stops showing the prompt on later launches.
                preferenceHelper.putIsReferralCodeDialogDisabled(true);
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Sends the entered code for the current user. The prompt dialog is passed in and dismissed
     * only on a successful status, so it stays open for another attempt after a rejection message
     * or an error.
     */
    private void callUseReferralCodeAPI(final String user_id, final String referral_code, final Dialog dialog) {

        HarmUtils.showSimpleProgressDialog(MainActivity.this);

        if (HarmUtils.isNetworkAvailable(MainActivity.this)) {

            Log.d("HarM", "callUseReferralCodeAPI Parameters: " + "- user_id: " + user_id + "" + ", referral_code: " + referral_code);

            apiInterface.callUseReferralCodeAPI(user_id, referral_code).enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {

                    RegisterResponse responseBody = response.body();
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    HarmUtils.removeSimpleProgressDialog();

                    if (responseBody.isStatus()) {

                        // The server's profile replaces the cached one, including the
                        // referral-used flag that the prompt condition checks.
                        setLoginDataInPreference(responseBody.getData());

                        dialog.dismiss();

                    } else {
                        HarmUtils.showToast(responseBody.getMessage(), MainActivity.this);
                    }

                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable e) {

                    HarmUtils.removeSimpleProgressDialog();

                    HarmUtils.showErrorDialog(MainActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                }
            });

        } else {

            HarmUtils.removeSimpleProgressDialog();

            HarmUtils.showErrorDialog(MainActivity.this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {

                    if (HarmUtils.isNetworkAvailable(MainActivity.this)) {
                        callUseReferralCodeAPI(user_id, referral_code, dialog);
                    } else {
                        HarmUtils.showInternetOnSettings(MainActivity.this);
                    }

                }
            });

        }

    }

    /**
     * Non-cancelable yes/no prompt. Yes opens the image tutorial and then dismisses the prompt; No
     * only dismisses it. The prompt therefore returns on the next creation while the video flag is
     * not "Yes".
     */
    private void showTutorialAskDialog() {

        final Dialog dialog = new Dialog(MainActivity.this);

        dialog.setContentView(R.layout.dialog_show_tutorial);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        final TextView tvShowTutorialYes = dialog.findViewById(R.id.tvShowTutorialYes);
        final TextView tvShowTutorialNo = dialog.findViewById(R.id.tvShowTutorialNo);

        tvShowTutorialYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showTutorialDialog();

                dialog.dismiss();

            }
        });

        tvShowTutorialNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });

        dialog.show();

    }

    private void showTutorialDialog() {

        // A full-screen black dialog that, unlike the prompts, closes with Back or an outside tap.
        // Closing it early skips the completion call below.
        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.solo_image_viewer_for_tutorial);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        // A one-element array so the click listener can change the index captured from this
        // method.
        final int[] counter = {0};

        // The tutorial images are ten drawables with consecutive resource ids
        final ImageView imageView = dialog.findViewById(R.id.imageViewSoloImageViewerForTutorial);
        imageView.setImageDrawable(getResources().getDrawable(counter[0] + R.drawable.tutorial_1));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap advances the image. Counter 0 shows the first drawable, 1 through 9
                // show the following nine, and the tap that makes it 10 ends the tutorial.
                if (++counter[0] <= 9) {
                    imageView.setImageDrawable(getResources().getDrawable(counter[0] + R.drawable.tutorial_1));
                } else if (counter[0] > 9) {
                    // The completion call is made only while the cached video flag is not "Yes".
                    // When the flag is already "Yes", a finished viewing only closes the dialog.
                    if (!preferenceHelper.getIsVideo().equals("Yes")) {
                        callLiveTutorialAPI(preferenceHelper.getUserId());
                    }

                    dialog.dismiss();
                }

            }
        });

        // The tutorial can be opened from a drawer item, so the drawer is closed before the
        // full-screen dialog shows.
        if (dlMain.isDrawerOpen(Gravity.START))
            dlMain.closeDrawer(Gravity.START);

        dialog.show();

    }

    /**
     * Reports the finished tutorial. On success it stores the returned profile and then
     * immediately refreshes the claps total shown in the header and drawer.
     */
    private void callLiveTutorialAPI(final String user_id) {
        HarmUtils.showSimpleProgressDialog(MainActivity.this);

        if (HarmUtils.isNetworkAvailable(MainActivity.this)) {

            Log.d("HarM", "callLiveTutorialAPI Parameters: " + "- user_id: " + user_id);

            apiInterface.callLiveTutorialAPI(user_id).enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {

                    RegisterResponse responseBody = response.body();
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    HarmUtils.removeSimpleProgressDialog();

                    if (responseBody.isStatus()) {

                        setLoginDataInPreference(responseBody.getData());

                        callGetTotalClapPointAPI(user_id);

                    } else {
                        HarmUtils.showToast(responseBody.getMessage(), MainActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable e) {

                    HarmUtils.removeSimpleProgressDialog();

                    HarmUtils.showErrorDialog(MainActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                }
            });

        } else {

            HarmUtils.removeSimpleProgressDialog();

            HarmUtils.showErrorDialog(MainActivity.this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {

                    if (HarmUtils.isNetworkAvailable(MainActivity.this)) {
                        callLiveTutorialAPI(user_id);
                    } else {
                        HarmUtils.showInternetOnSettings(MainActivity.this);
                    }

                }
            });

        }
    }

    /**
     * Marks the user as logged in and overwrites every cached profile field from one server Data
     * object. The referral prompt, referral generation and tutorial checks all read fields written
     * here.
     */
    private void setLoginDataInPreference(Data data) {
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
     * Sets all five bottom icons and the toolbar profile icon to their unselected images.
     * setHeaderFooter then marks exactly one, so it must run after this.
     */
    private void resetBottomToolbarIcons() {
        ivMainHome.setImageResource(R.drawable.home_unselected);
        ivMainNotification.setImageResource(R.drawable.notification_unselected);
        ivMainCamera.setImageResource(R.drawable.camera_unselected);
        ivMainRanking.setImageResource(R.drawable.ranking_unselected);
        ivMainSearch.setImageResource(R.drawable.search_unselected);
        ivToolbarProfile.setImageResource(R.drawable.user_profile_icon_old);
    }

    /**
     * Refreshes the server counts, resets the icons, optionally empties the back stack, then
     * replaces the container content and optionally records a back-stack entry. stackValue mirrors
     * these pushes.
     */
    private void setFragment(Fragment fragment, boolean addToBackStack, boolean clearBackStack) {

        callGetNotificationCountAPI(preferenceHelper.getUserId(), false);
        callGetTotalClapPointAPI(preferenceHelper.getUserId());

        resetBottomToolbarIcons();

        final FragmentManager fm = getSupportFragmentManager();

        if (clearBackStack) {
            // popBackStack is asynchronous, so the entry count stays the same during the loop and
            // one pop is queued per existing entry. For example, with one entry one pop is queued,
            // ahead of the transaction below.
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                fm.popBackStack();
            }
            stackValue = 0;
        }

        fragmentTransaction = fm.beginTransaction();

        // replace removes whatever fragment is in flMain and shows the given one. With
        // addToBackStack the replace can be reversed by Back.
        fragmentTransaction.replace(R.id.flMain, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        if (addToBackStack) {
            stackValue++;
            fragmentTransaction.addToBackStack(null);
        }

        currentFragment = fragment;

        // commit is asynchronous, so the container changes on a later pass of the main thread,
        // after setHeaderFooter has already updated the toolbar.
        fragmentTransaction.commit();
    }

    /**
     * Every tab switch passes true for both flags, so the stack holds only the latest tab.
     */
    private void setHomeFragment() {
        setFragment(homeFragment, true, true);
        setHeaderFooter("Home", ivMainHome, R.drawable.home_selected);
    }

    private void setNotificationFragment() {
        setFragment(notificationFragment, true, true);
        setHeaderFooter("Notifications", ivMainNotification, R.drawable.notification_selected);
    }

    private void setRankingFragment() {
        setFragment(rankingFragment, true, true);
        setHeaderFooter("Rankings", ivMainRanking, R.drawable.ranking_selected);
    }

    private void setSearchFragment() {
        setFragment(searchFragment, true, true);
        setHeaderFooter("Search", ivMainSearch, R.drawable.search_selected);
    }

    private void setProfileFragment() {
        setFragment(profileFragment, true, true);
        setHeaderFooter("Profile", ivToolbarProfile, R.drawable.user_profile_icon_selected);
    }

    /**
     * Shows the tab title and puts the selected image on the given icon; it must run after
     * resetBottomToolbarIcons or the selection is overwritten.
     */
    private void setHeaderFooter(String title, ImageView imageView, int imageResource) {
        tvToolbarTitle.setText(title);
        imageView.setImageResource(imageResource);
    }

    /**
     * Compares the server's notification count with the last count stored as seen, and shows or
     * hides the unread marker accordingly. Passing true for isFromNotificationFragment marks the
     * current count as seen.
     */
    private void callGetNotificationCountAPI(final String user_id, final boolean isFromNotificationFragment) {
        if (HarmUtils.isNetworkAvailable(MainActivity.this)) {

            Log.d("HarM", "callGetNotificationCountAPI Parameters: " + "- user_id: " + user_id);

            apiInterface.callGetNotificationCountAPI(user_id).enqueue(new Callback<GetNotificationCountResponse>() {
                @Override
                public void onResponse(Call<GetNotificationCountResponse> call, Response<GetNotificationCountResponse> response) {

                    GetNotificationCountResponse responseBody = response.body();
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    if (responseBody.isStatus()) {

                        String count = responseBody.getCount().getCou();

                        if (!TextUtils.isEmpty(count)) {

                            int countValue = Integer.parseInt(count);

                            // The marker shows when the server count exceeds the stored one. For
                            // example, a stored 3 against a server 5 shows it. A call from the
                            // notification screen then stores 5 and hides it, and later calls
                            // returning 5 keep it hidden until the count grows.
                            if (preferenceHelper.getNotificationCounter() < countValue) {
                                ivMainUnreadNotificationIcon.setVisibility(View.VISIBLE);
                            } else {
                                ivMainUnreadNotificationIcon.setVisibility(View.GONE);
                            }

                            if (isFromNotificationFragment) {
                                preferenceHelper.putNotificationCounter(countValue);
                                ivMainUnreadNotificationIcon.setVisibility(View.GONE);
                            }

                        } else {
                            // An empty count hides the marker and leaves the stored counter
                            // unchanged.
                            ivMainUnreadNotificationIcon.setVisibility(View.GONE);
                        }

                    } else {
                        HarmUtils.showToast(responseBody.getMessage(), MainActivity.this);
                    }

                }

                @Override
                public void onFailure(Call<GetNotificationCountResponse> call, Throwable e) {

                    // No progress dialog is involved here, so a failure only shows the error
                    // dialog.
                    HarmUtils.showErrorDialog(MainActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                }
            });

        } else {

            // When offline, this call and the claps call each show a no-internet dialog, so one
            // tab switch without network opens two.
            HarmUtils.showErrorDialog(MainActivity.this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {

                    if (HarmUtils.isNetworkAvailable(MainActivity.this)) {
                        callGetNotificationCountAPI(user_id, isFromNotificationFragment);
                    } else {
                        HarmUtils.showInternetOnSettings(MainActivity.this);
                    }

                }
            });

        }
    }

    /**
     * Fetches the user's total claps and writes the same value to the toolbar and drawer labels,
     * without a progress dialog.
     */
    private void callGetTotalClapPointAPI(final String user_id) {
        if (HarmUtils.isNetworkAvailable(MainActivity.this)) {

            Log.d("HarM", "callGetTotalClapPointAPI Parameters: " + "- user_id: " + user_id);

            apiInterface.callGetTotalClapPointAPI(user_id).enqueue(new Callback<GetClapTotalPointResponse>() {
                @Override
                public void onResponse(Call<GetClapTotalPointResponse> call, Response<GetClapTotalPointResponse> response) {
                    GetClapTotalPointResponse responseBody = response.body();
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    if (responseBody.isStatus()) {

                        tvToolbarClaps.setText(responseBody.getDataList().getClapTotalPoint());
                        tvMainClaps.setText(responseBody.getDataList().getClapTotalPoint());

                    } else {
                        HarmUtils.showToast(responseBody.getMessage(), MainActivity.this);
                    }

                }

                @Override
                public void onFailure(Call<GetClapTotalPointResponse> call, Throwable e) {

                    HarmUtils.showErrorDialog(MainActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                }
            });

        } else {

            HarmUtils.showErrorDialog(MainActivity.this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {

                    if (HarmUtils.isNetworkAvailable(MainActivity.this)) {
                        callGetTotalClapPointAPI(user_id);
                    } else {
                        HarmUtils.showInternetOnSettings(MainActivity.this);
                    }

                }
            });

        }
    }

    //Some Other Activity/Fragment Related Methods Starts
    public void updateNotificationAlert(String userId, boolean isFromNotificationFragment) {
        // Entry point for other screens. Passing true records the current server count as seen and
        // hides the marker.
        callGetNotificationCountAPI(userId, isFromNotificationFragment);
    }

    /**
     * Public wrappers that switch tabs with the same back-stack and toolbar handling as the bottom
     * bar.
     */
    public void setHomeFragmentTab() {
        setHomeFragment();
    }

    public void setProfileFragmentTab() {
        setProfileFragment();
    }
    //Some Other Activity/Fragment Related Methods Ends

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Camera and storage results are forwarded with runnablePermissionCheck, which retries the
        // camera click.
        if (requestCode == PermissionManager.CAMERA_SERVICE_CODE) {
            permissionManager.onRequestPermissionResult(requestCode, permissions, grantResults, runnablePermissionCheck);
        }

        if (requestCode == PermissionManager.WRITE_EXTERNAL_STORAGE_SERVICE_CODE) {
            permissionManager.onRequestPermissionResult(requestCode, permissions, grantResults, runnablePermissionCheck);
        }
        // Only the first result is checked. When it is granted, location results go to the home
        // fragment's runnableLocation. Any empty or denied result, for any request code including
        // camera and storage, makes the home fragment run setupReferences.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (requestCode == PermissionManager.ACCESS_COARSE_LOCATION_SERVICE_CODE) {
                permissionManager.onRequestPermissionResult(requestCode, permissions, grantResults, homeFragment.runnableLocation);
            } else if (requestCode == PermissionManager.ACCESS_FINE_LOCATION_SERVICE_CODE) {
                permissionManager.onRequestPermissionResult(requestCode, permissions, grantResults, homeFragment.runnableLocation);
            }

        } else {

            homeFragment.setupReferences();

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is forwarded to the profile fragment after the default handling,
        // whichever tab is showing.
        profileFragment.onActivityResult(requestCode, resultCode, data);
    }

}
