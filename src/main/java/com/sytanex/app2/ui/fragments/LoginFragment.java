/*
 * Runs the login screen: email and password login through the host LoginActivity, a Facebook login
 * driven through a hidden Facebook LoginButton, and a link to registration. onCreateView binds the
 * views, wires the click handlers and creates the UiLifecycleHelper. The lifecycle overrides
 * forward resume, pause, destroy, saved state and activity results to that helper. Facebook
 * session changes reach onSessionStateChange through the callback field. onActivityCreated tries
 * an automatic login from stored preferences.
 */
package com.sytanex.app2.ui.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.FinishEvent;
import com.sytanex.app2.ui.LoginActivity;
import com.sytanex.app2.ui.RegisterActivity;
import com.sytanex.app2.util.PreferenceUtil;
import com.squareup.otto.Subscribe;

import java.util.Arrays;

public class LoginFragment extends BaseFragment {
    @InjectView(R.id.email_edittext)
    EditText emailView;
    @InjectView(R.id.password_edittext)
    EditText passwordView;
    @InjectView(R.id.login_button)
    Button loginButton;
    @InjectView(R.id.email_field)
    LinearLayout emailLayout;
    @InjectView(R.id.password_field)
    LinearLayout passwordLayout;

	private UiLifecycleHelper uiHelper;
	/**
	 * Forwards every Facebook session status change to onSessionStateChange; it is handed to the
	 * UiLifecycleHelper in onCreateView.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
	    @Override
	    public void call(Session session, SessionState state, Exception exception) {
	        onSessionStateChange(session, state, exception);
	    }
	};

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.inject(this, rootView);

		// The helper needs the host activity, so it is created here rather than as a field
		// initialiser; onResume, onPause, onDestroy and onSaveInstanceState dereference uiHelper
		// and rely on this having run.
		uiHelper = new UiLifecycleHelper(getActivity(), callback);
		uiHelper.onCreate(savedInstanceState);

        //fade-in animation
        final Animation fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);

        // add a first listener to turn on form fields
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only reveals the email and password rows with a fade-in, then
                // replaces this listener, so a login is attempted from the second tap onward.
                emailLayout.setVisibility(View.VISIBLE);
                emailLayout.startAnimation(fadeInAnimation);
                passwordLayout.setVisibility(View.VISIBLE);
                passwordLayout.startAnimation(fadeInAnimation);
                // change the login listener
                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // String.valueOf turns each Editable into plain text; the email is saved
                        // before the login call, so it is stored whatever the login outcome.
                        String email = String.valueOf(emailView.getText());
                        String password = String.valueOf(passwordView.getText());
                        PreferenceUtil.setEmail(activity, email);
                        getLoginActivity().login(email, password);
                    }
                });
            }
        });

		//custom Facebook login
		LinearLayout facebookLogin = (LinearLayout) rootView.findViewById(R.id.login_with_facebook);
		// The visible custom row only forwards clicks to this hidden Facebook button. setFragment
		// makes the Facebook login result return through this fragment's onActivityResult, and the
		// requested read permissions are the public profile and the email.
		final LoginButton facebookLoginHidden = (LoginButton) rootView.findViewById(R.id.login_facebook_hidden);
		facebookLoginHidden.setFragment(this);
		facebookLoginHidden.setReadPermissions(Arrays.asList("public_profile", "email"));
		facebookLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgress(true);
				// callOnClick exists only from API level 15, so older devices fall back to
				// performClick; performClick also plays the click sound.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					facebookLoginHidden.callOnClick();
				} else {
					facebookLoginHidden.performClick();
				}
			}
		});

		LinearLayout registerButton = (LinearLayout) rootView.findViewById(R.id.register_button);
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegisterActivity.startActivity(getActivity());
			}
		});

        return rootView;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Check for stored credentials. Login keeps the email only, so this logs in only with a
		// password that an earlier version stored, until logout clears it.
		String email = PreferenceUtil.getEmail(activity);
		String password = PreferenceUtil.getPassword(activity);

		// Log in automatically with the stored credentials
		if (!email.equals("") && !password.equals("")){
			getLoginActivity().login(email, password);
		}
	}

	/**
	 * Only opened and closed states act. An opened session goes to the activity's Facebook login,
	 * and a closed one goes to the activity's own status callback. Intermediate states, such as
	 * opening, are ignored.
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			Log.i("Facebook", "Logged in...");
			getLoginActivity().loginFacebook(session);
		} else if (state.isClosed()) {
			Log.i("Facebook", "Logged out...");
			// The activity's own callback hides the progress (a cancelled or failed login)
			getLoginActivity().call(session, state, exception);
		}
	}

    /**
     * Casts without checking, so this fragment must be hosted by a LoginActivity; otherwise every
     * caller throws ClassCastException.
     */
    private LoginActivity getLoginActivity(){
        return (LoginActivity)getActivity();
    }

	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Subscribe
	public void finishFragment(FinishEvent finishEvent) {
		activity.finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Set on each start so the action bar shows the login title with the close drawable, and a
		// FinishEvent is passed with them.
		setActionBarTitleWithValue(getString(R.string.login_title), R.drawable.ic_close, new FinishEvent());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The null check covers a result that arrives before onCreateView has created the helper;
		// the helper must see the result to finish the login flow started by the hidden button.
		if (uiHelper != null) {
			uiHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the helper save Facebook session state into the bundle that a later onCreateView
		// passes back to uiHelper.onCreate.
		uiHelper.onSaveInstanceState(outState);
	}
}
