/*
 * Shows the signed-in user's profile and lets the user change the profile picture, delete the
 * account, log out, or open the edit screen from the options menu. Views are bound in
 * onCreateView, then onActivityCreated fills them from the profile stored in dbManager or, when
 * none is stored, from a network load through loginUtil. setProfileData writes the text fields and
 * loads the picture with Glide, then blurs one copy of it on a background thread for the header
 * while a second copy is shown sharp. A picture picked through uploadClick returns in
 * onActivityResult, is uploaded, and the profile is loaded again so the new picture appears. The
 * injected helpers are filled by ProfileFragment$$InjectAdapter and the view fields by
 * ProfileFragment$$ViewInjector.
 */
package com.sytanex.app2.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.sytanex.app2.Callback;
import com.sytanex.app2.ProfileCallback;
import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.ToggleSlideEvent;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.model.ProfileResult;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.DeleteProfileRequest;
import com.sytanex.app2.util.ImageBlurUtil;
import com.sytanex.app2.util.LoginUtil;
import com.sytanex.app2.util.PreferenceUtil;
import com.sytanex.app2.util.UploadUtil;

import javax.inject.Inject;

public class ProfileFragment extends BaseFragment {

    @Inject
    LoginUtil loginUtil;

    @Inject
    DbManager dbManager;

    @Inject
    UploadUtil uploadUtil;

    @Inject
    ImageBlurUtil imageBlurUtil;

    @InjectView(R.id.name_value)
    TextView nameValue;
    @InjectView(R.id.surname_value)
    TextView surnameValue;
    @InjectView(R.id.name_below_image)
    TextView nameBelowImage;
    @InjectView(R.id.email_value)
    TextView emailValue;
    @InjectView(R.id.phone_value)
    TextView phoneValue;
    @InjectView(R.id.facebook_check)
    CheckBox facebookCheck;
    @InjectView(R.id.background_user_image)
    ImageView backgroundUserImage;
    @InjectView(R.id.user_image)
    ImageView userImage;
    @InjectView(R.id.facebook_value)
    TextView facebookValue;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called and the edit item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart so the title and icon are applied again whenever the screen becomes
        // visible, for example after going back from the edit screen.
        setActionBarTitleWithValue(getString(R.string.profile), R.drawable.ic_menu, new ToggleSlideEvent());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the edit item is handled; any other item returns false so other handlers may take
        // it.
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.edit:
                replaceWithEditFragment();
                handled = true;
                break;
        }
        return handled;
    }

    private void replaceWithEditFragment() {
        // Adding to the back stack lets Back return to this profile; commitAllowingStateLoss
        // avoids an exception when state was already saved, at the cost of the change possibly
        // being lost on restore.
        FragmentTransaction transactionProfile = getFragmentManager().beginTransaction();
        transactionProfile.addToBackStack(null);
        transactionProfile.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out);
        transactionProfile.replace(R.id.fragment_container,
                new EditProfileFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A stored profile is shown at once with no network call; the network load runs only when
        // nothing is stored.
        if (dbManager.getMyProfile() != null) {
            setProfileData(dbManager.getMyProfile());
        } else {
            loadProfileData();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only uploadClick starts an activity for a result here, so any OK result is handled as a
        // picked image.
        if (resultCode == Activity.RESULT_OK) {
            Uri selectedImage = data.getData();
            final String path = getPath(selectedImage);

            // The upload is sent as the field named photo with the current token; when it
            // completes the profile is reloaded so the new picture URL is fetched and displayed.
            uploadUtil.updateImage(activity, loginUtil.getToken(), path, "photo", getRequestQueue(), new Callback() {
                @Override
                public void callback(Object data) {
                    loadProfileData();
                }
            });
        }
    }

    /**
     * Turns a content Uri into a file path by reading the MediaStore DATA column of the first row;
     * when the query gives no cursor the Uri's own path is used, and a null Uri gives null.
     */
    public String getPath(Uri uri) {
        String filePath = null;
        if (uri != null) {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                filePath = cursor.getString(column_index);
            } else {
                filePath = uri.getPath();
            }
        }
        return filePath;
    }

    /**
     * Cross-fades from a transparent layer to the given drawable, so a freshly blurred header
     * fades in over 400 ms instead of appearing abruptly.
     */
    protected TransitionDrawable attachFadeIn(final Drawable currentDrawable) {
        final Drawable transparent = activity.getResources().getDrawable(R.color.transparent);
        final Drawable[] drawables = new Drawable[]{transparent, currentDrawable};
        final TransitionDrawable transition = new TransitionDrawable(drawables);
        transition.startTransition(400);
        return transition;
    }

    public void setProfileData(ProfileResult data) {
        nameValue.setText(data.name);
        surnameValue.setText(data.surname);
        emailValue.setText(data.email);
        nameBelowImage.setText(data.name + " " + data.surname);
        phoneValue.setText(data.phone);
        // The checkbox and Facebook name are changed only when a Facebook id is present; otherwise
        // both keep their layout defaults.
        if (data.facebook_uid != null) {
            facebookCheck.setChecked(true);
            facebookValue.setText(PreferenceUtil.getFacebookUsername(activity));
        }
        if (data.profile_picture_big != null) {
            // setResource is overridden so Glide does not place the image itself; the view is
            // updated only after the blur below finishes.
            Glide.with(this).load(data.profile_picture_big).into(new ImageViewTarget<GlideDrawable>(userImage) {
                @Override
                protected void setResource(final GlideDrawable resource) {
                    // The cast requires Glide to deliver a bitmap-backed drawable for this URL.
                    final Bitmap image = ((GlideBitmapDrawable) resource).getBitmap();
                    // Two mutable copies are made so the blur can work on one while the other is
                    // shown unchanged, and neither shares pixels with the bitmap Glide holds.
                    final Bitmap firstLayer = image.copy(image.getConfig(), true);
                    final Bitmap secondLayer = image.copy(image.getConfig(), true);
                    new AsyncTask<Void, Bitmap, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(Void... params) {
                            // The fragment may be detached by the time this runs, so a null
                            // activity gives a null result, which onPostExecute then ignores.
                            return activity != null && firstLayer != null ?
                                    imageBlurUtil.blurBitmap(activity, firstLayer) : null;
                        }

                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            super.onPostExecute(bitmap);
                            // backgroundUserImage is null once onDestroyView has reset the views,
                            // so a blur that finishes after the user left does nothing.
                            if (backgroundUserImage != null && bitmap != null) {
                                backgroundUserImage.setImageDrawable(attachFadeIn(new BitmapDrawable(
                                        activity.getResources(), bitmap)));
                                // The sharp picture is set together with the blurred header, so
                                // both change at the same moment.
                                userImage.setImageBitmap(secondLayer);
                            }
                        }
                    }.execute();
                }
            });
        }
    }

    @OnClick(R.id.upload_image)
    public void uploadClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("*/*");
        // Request code 1 starts the picker inside a chooser titled with the attach string; the
        // result arrives in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.attach)), 1);
    }

    @OnClick(R.id.delete_account)
    public void deleteAccount(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.are_you_sure_delete)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i("LOG", "delete");
                        // The delete request uses the current token; only on success does it log
                        // out, and errors go to DefaultErrorListener.
                        DeleteProfileRequest deleteProfileRequest = new DeleteProfileRequest(loginUtil.getToken(),
                                new Response.Listener<Void>() {
                                    @Override
                                    public void onResponse(Void response) {
                                        // The reply may arrive after the fragment is detached,
                                        // when activity is null and logout is skipped.
                                        if (activity != null) {
                                            loginUtil.logout(activity);
                                        }
                                    }
                                }, new DefaultErrorListener(activity));
                        getRequestQueue().add(deleteProfileRequest);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @OnClick(R.id.logout_check)
    public void logout(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.are_you_sure_logout)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i("LOG", "logout");
                        loginUtil.logout(activity);
                        // The back stack is cleared before MainFragment is launched, so Back
                        // cannot return to this profile after logout.
                        clearBackStack(getFragmentManager());
                        SlidingMenuFragment.launchFragment(activity, new MainFragment());
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Views must be bound here, before onActivityCreated calls setProfileData, or every view
        // field would still be null.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    private void loadProfileData() {
        loginUtil.loadProfile(activity, new ProfileCallback() {
            @Override
            public void loadedProfileData(ProfileResult profileResult) {
                // Only while the views exist: the reply may come after the user left this screen
                if (getView() != null) {
                    setProfileData(profileResult);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields lets late callbacks such as the blur result and the profile
        // load see that the views are gone.
        ButterKnife.reset(this);
    }
}
