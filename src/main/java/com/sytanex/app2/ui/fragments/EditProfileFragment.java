/*
 * Lets the user edit their profile. After the activity is created, the profile stored in DbManager
 * fills the text fields. Choosing the ok menu item sends the name and surname in an
 * UpdateProfileRequest. On success the returned profile replaces the stored one, a
 * LoadProfileEvent is posted on the bus and the back stack is popped.
 */
package com.sytanex.app2.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.LoadProfileEvent;
import com.sytanex.app2.bus.events.ToggleSlideEvent;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.model.ProfileResult;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.UpdateProfileRequest;
import com.sytanex.app2.network.responses.ProfileResultResponse;
import com.sytanex.app2.util.LoginUtil;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileFragment extends BaseFragment {

    @InjectView(R.id.name)
    EditText name;
    @InjectView(R.id.surname)
    EditText surname;
    @InjectView(R.id.email_edittext)
    EditText email;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.phone_number)
    EditText number;

    @Inject
    DbManager dbManager;

    @Inject
    LoginUtil loginUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the ok item that saves the
        // profile would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        setActionBarTitleWithValue(getString(R.string.profile), R.drawable.ic_menu, new ToggleSlideEvent());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true only for the ok item, so other items stay unhandled here and reach other
        // handlers.
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.ok:
                saveProfile();
                result = true;
                break;

        }
        return result;
    }

    private void saveProfile() {
        JSONObject parameters = new JSONObject();
        try {
            // Only name and surname go into the parameters; the email, password and number fields
            // are never read here.
            parameters.put("name", name.getText());
            parameters.put("surname", surname.getText());
        } catch (JSONException e) {
            Log.d("", e.toString());
        }
        UpdateProfileRequest updateProfileRequest = new UpdateProfileRequest(loginUtil.getToken(),parameters, new Response.Listener<ProfileResultResponse>() {
            @Override
            public void onResponse(ProfileResultResponse profileResultResponse) {
                // A response arriving after the inherited activity field has become null is
                // ignored, so nothing is stored and no navigation happens.
                if (activity != null) {
                    dbManager.setMyProfile(profileResultResponse.getResult());
                    // The drawer header shows the name too
                    getBus().post(new LoadProfileEvent());
                    // Popping the back stack returns to the screen shown before this fragment once
                    // the update succeeds.
                    getFragmentManager().popBackStack();
                }
            }
        }, new DefaultErrorListener(activity));
        getRequestQueue().add(updateProfileRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getMyProfile must return a profile here, because setProfileData reads its fields without
        // a null check.
        ProfileResult data = dbManager.getMyProfile();
        setProfileData(data);
    }

    private void setProfileData(ProfileResult data) {
        name.setText(data.name);
        surname.setText(data.surname);
        email.setText(data.email);
        // The number field is always cleared rather than filled from the profile.
        number.setText("");
    }
}
