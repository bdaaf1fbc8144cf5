/*
 * Drives the registration pager: each page is one value of RegistrationScreenModels, whose layout
 * and title resources give the page view and its tab text. When a page is instantiated,
 * setupReferences looks up that page's input views by position and stores them in public fields,
 * so a field stays null until its page has been created. The password page gets show/hide toggles,
 * and the city page gets an autocomplete that records city, state and country. The username page
 * gets a live availability check. That check calls the server through Retrofit, updates the label
 * under the field and reports the result to RegisterActivity.
 */
package com.prilenex.clap.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilenex.clap.R;
import com.prilenex.clap.activities.RegisterActivity;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;
import com.prilenex.clap.models.RegistrationScreenModels;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RegistrationPagerAdapter extends PagerAdapter {

    /**
     * Filled by setupReferences for positions 0, 1, 2 and 4; each refers to the view from the most
     * recent instantiation of the page that holds it.
     */
    public EditText etRegisterName, etRegisterEmail, etRegisterPassword, etRegisterConfirmPassword, etRegisterUsername;
    public ImageView ivRegisterShowHidePassword, ivRegisterShowHideConfirmPassword;
    public TextView tvRegisterUserNameAvailability;
    public AutoCompleteTextView etRegisterCity;
    private RegisterActivity registerActivity;

    private APIInterface apiInterface;

    /**
     * True means masked; each click on the matching eye icon flips its flag and then reapplies the
     * icon and transformation.
     */
    private boolean isPasswordHidePassword = true;
    private boolean isPasswordHideConfirmPassword = true;

    private Context mContext;
    private PlacesAutoCompleteAdapter adapter;

    /**
     * Set only when a city suggestion is picked while arPlaceList is non-null; otherwise they keep
     * their earlier values, null at first.
     */
    public String strCity, strState, strCountry;


    public RegistrationPagerAdapter(Context mContext, RegisterActivity registerActivity) {
        this.mContext = mContext;
        this.registerActivity = registerActivity;
        isPasswordHidePassword = true;
        isPasswordHideConfirmPassword = true;
        apiInterface = APIClient.getClient().create(APIInterface.class);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position indexes the enum's declaration order, so page order and the position cases in
        // setupReferences both depend on it.
        RegistrationScreenModels models = RegistrationScreenModels.values()[position];
        ViewGroup mLayout = (ViewGroup) LayoutInflater.from(mContext).inflate(models.getLayoutResId(), container, false);
        // PagerAdapter leaves adding the page to the container to the adapter; the returned layout
        // is also the key object that isViewFromObject compares.
        container.addView(mLayout);

        setupReferences(position, mLayout);

        return mLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Removes only the view; fields set by setupReferences keep pointing at it until that page
        // is instantiated again.
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return RegistrationScreenModels.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        RegistrationScreenModels models = RegistrationScreenModels.values()[position];
        return mContext.getString(models.getTitleResId());
    }

    /**
     * Positions outside 0 to 4 match no case and wire nothing.
     */
    private void setupReferences(int position, ViewGroup viewGroup) {
        switch (position) {
            case 0:
                etRegisterName = viewGroup.findViewById(R.id.etRegisterName);
                break;
            case 1:
                etRegisterEmail = viewGroup.findViewById(R.id.etRegisterEmail);
                break;
            case 2:
                etRegisterPassword = viewGroup.findViewById(R.id.etRegisterPassword);
                etRegisterConfirmPassword = viewGroup.findViewById(R.id.etRegisterConfirmPassword);

                ivRegisterShowHidePassword = viewGroup.findViewById(R.id.ivRegisterShowHidePassword);
                ivRegisterShowHideConfirmPassword = viewGroup.findViewById(R.id.ivRegisterShowHideConfirmPassword);

                ivRegisterShowHidePassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isPasswordHidePassword = !isPasswordHidePassword;
                        // After the flip, true masks the text with a new
                        // PasswordTransformationMethod and shows the hide icon; false removes the
                        // transformation so the text shows as typed.
                        if (isPasswordHidePassword) {
                            ivRegisterShowHidePassword.setImageResource(R.drawable.hide_password_icon);
                            etRegisterPassword.setTransformationMethod(new PasswordTransformationMethod());
                        } else {
                            ivRegisterShowHidePassword.setImageResource(R.drawable.show_password_icon);
                            etRegisterPassword.setTransformationMethod(null);
                        }
                    }
                });

                ivRegisterShowHideConfirmPassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same toggle as above with its own flag, so the two password fields are
                        // masked independently.
                        isPasswordHideConfirmPassword = !isPasswordHideConfirmPassword;
                        if (isPasswordHideConfirmPassword) {
                            ivRegisterShowHideConfirmPassword.setImageResource(R.drawable.hide_password_icon);
                            etRegisterConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
                        } else {
                            ivRegisterShowHideConfirmPassword.setImageResource(R.drawable.show_password_icon);
                            etRegisterConfirmPassword.setTransformationMethod(null);
                        }
                    }
                });
                break;
            case 3:
                etRegisterCity = viewGroup.findViewById(R.id.etRegisterCity);

                setEditTextRegisterActivityResidenceOnClickEventListener();
                break;
            case 4:
                etRegisterUsername = viewGroup.findViewById(R.id.etRegisterUsername);
                tvRegisterUserNameAvailability = viewGroup.findViewById(R.id.tvRegisterUserNameAvailability);
                setUserNameTextChangeListener();
                break;
        }
    }

    private void setEditTextRegisterActivityResidenceOnClickEventListener() {
        adapter = new PlacesAutoCompleteAdapter(mContext, R.layout.list_item_autocomplete);
        etRegisterCity.setAdapter(adapter);
        etRegisterCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked suggestion replaces the typed text. City, state and country are then
                // taken from the static place list at the same index the adapter reported.
                etRegisterCity.setText(adapter.getItem(position));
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


    private void setUserNameTextChangeListener() {
        etRegisterUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so empty or whitespace-only input sends no request. Every
                // other edit sends one, so several may be in flight; only the response for the
                // username still typed sets the label.
                final String username = etRegisterUsername.getText().toString().trim();
                if (!TextUtils.isEmpty(username)) {
                    callCheckUsernameAPI(username);
                }
            }
        });
    }


    /**
     * Checks one username with the server. When offline, it shows a no-internet dialog whose
     * action either retries or calls showInternetOnSettings.
     */
    private void callCheckUsernameAPI(final String username) {
        if (HarmUtils.isNetworkAvailable(mContext)) {
            Log.d("HarM", "callCheckUsernameAPI Parameters: - username: " + username);
            apiInterface.callCheckUsernameAPI(username).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    GeneralResponse generalResponse = response.body();
                    // A missing body is passed to onFailure as an HttpException so it gets the
                    // same error dialog. This runs before the staleness check, so an outdated
                    // request can still show that dialog.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    // Drops answers for text no longer in the field. If "ab" is sent, then "abc",
                    // a late answer for "ab" is ignored and only the "abc" answer sets the label.
                    if (!username.equals(etRegisterUsername.getText().toString().trim())) return;
                    if (generalResponse.isStatus()) {
                        //Username Available
                        tvRegisterUserNameAvailability.setText(mContext.getResources().getString(R.string.this_username_is_perfect));
                        tvRegisterUserNameAvailability.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                    } else {
                        //Username already used
                        tvRegisterUserNameAvailability.setText(mContext.getResources().getString(R.string.username_already_used));
                        tvRegisterUserNameAvailability.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                    }
                    // The activity receives the same boolean that chose the label, true meaning
                    // available.
                    registerActivity.setUsernameAvailability(generalResponse.isStatus());
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    // The dialog's action does nothing, so the label keeps its previous text after
                    // an error.
                    HarmUtils.showErrorDialog(mContext, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        } else {
            HarmUtils.showErrorDialog(mContext, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    // Network is checked again when the dialog action runs. If it is back, the
                    // same username is retried, and a stale answer is later dropped by the text
                    // comparison; if not, showInternetOnSettings is called.
                    if (HarmUtils.isNetworkAvailable(mContext))
                        callCheckUsernameAPI(username);
                    else
                        HarmUtils.showInternetOnSettings(mContext);
                }
            });
        }
    }


}
