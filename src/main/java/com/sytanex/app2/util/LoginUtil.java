/*
 * Runs the app's sign-in flows against the backend through the Volley request queue of the hosting
 * BaseFragmentActivity, and keeps login state in DbManager and PreferenceUtil. Email login and
 * Facebook login both end in an AuthResponse. Its token is written to DbManager and preferences,
 * and then GCM registration, the LoginListener callback and a saved-search reload run.
 * Registration keeps the token only in DbManager, then finishes the activity and asks for a
 * profile load over the Otto bus. isLogged reads the token back from DbManager, and logout clears
 * it along with the stored preferences and any Facebook session.
 */
package com.sytanex.app2.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.sytanex.app2.LoginListener;
import com.sytanex.app2.ProfileCallback;
import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.LoadProfileEvent;
import com.sytanex.app2.bus.events.LoginEvent;
import com.sytanex.app2.bus.events.ReloadMenuEvent;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.gcm.GcmIntentUtil;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.LoadProfileRequest;
import com.sytanex.app2.network.LoginFacebookRequest;
import com.sytanex.app2.network.LoginRequest;
import com.sytanex.app2.network.RegisterUserRequest;
import com.sytanex.app2.network.responses.AuthResponse;
import com.sytanex.app2.network.responses.ProfileResultResponse;
import com.sytanex.app2.ui.BaseFragmentActivity;
import com.sytanex.app2.ui.LoginActivity;
import com.squareup.otto.Bus;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {

	/**
	 * Holds the in-memory token, Facebook session and profile that the other methods read and
	 * write.
	 */
	DbManager dbManager;
	private final GcmIntentUtil gcmIntentUtil;
	private final SavedSearchUtils savedSearchUtils;

	public LoginUtil(DbManager dbManager, SavedSearchUtils savedSearchUtils, GcmIntentUtil gcmIntentUtil) {
		this.dbManager = dbManager;
		this.gcmIntentUtil = gcmIntentUtil;
		this.savedSearchUtils = savedSearchUtils;
	}

	/**
	 * The session is saved in DbManager before the Graph request so the callback can check that it
	 * is still the active one. The access token is captured now and sent to the backend even if
	 * the Graph call returns no user.
	 */
	public void loginFacebook(final Context context, Session session, final LoginListener loginListener) {
		final String accessToken = session.getAccessToken();

		dbManager.setSession(session);

		Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser user, Response response) {
				// Profile details are stored only if no other session became active while the
				// request ran; the backend login below goes ahead either way.
				if (dbManager.getSession() == Session.getActiveSession()) {
					if (user != null) {
						PreferenceUtil.storeFacebookId(context, user.getId());
						PreferenceUtil.storeUsingFacebook(context, true);
						PreferenceUtil.setFacebookUsername(context, user.getName());
					}
				}

				RequestQueue requestQueue = getRequestQueue(context);

				LoginFacebookRequest loginRequest = new LoginFacebookRequest(accessToken, new com.android.volley.Response.Listener<AuthResponse>() {

					@Override
					public void onResponse(AuthResponse response) {
						// A non-empty errors array means failure. An empty or missing one is taken
						// as success, and getResult() must then hold the token.
						if (response.errors != null && response.errors.length != 0) {
							loginListener.onLogin(new LoginEvent(false));
						} else {
							String token = response.getResult().getAuthentication_token();
							// The token goes to DbManager first, so isLogged() is already true
							// when the listener and the saved-search load run.
							setToken(token);
							PreferenceUtil.storeAuthenticationToken(context, token);
							gcmIntentUtil.registerIfNeeded();
							loginListener.onLogin(new LoginEvent(true));
							dbManager.setMustLoadImage(true);
							savedSearchUtils.loadSavedSearches(getRequestQueue(context), getBus(context));
						}
					}
				}, new DefaultErrorListener(context) {
					@Override
					public void onErrorResponse(VolleyError error) {
						super.onErrorResponse(error);
						loginListener.onLogin(new LoginEvent(false));
					}
				});
				requestQueue.add(loginRequest);
			}
		});

		Request.executeBatchAsync(request);
	}

	public void showLoginDialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.you_are_not_logged).setPositiveButton(R.string.access, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				LoginActivity.startActivity(context);
			}
		}).setNegativeButton(R.string.cancel_label, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}

	/**
	 * Success and failure are handled as in the Facebook path, but the credentials go straight
	 * into LoginRequest; nothing here stores the email or password.
	 */
	public void login(final Context context, final String email, final String password, final LoginListener loginListener) {

		Log.d("LOG", "email: " + email);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("email", email);
			jsonObject.put("password", password);
		} catch (JSONException e) {
			Log.d("", e.toString());
		}
		LoginRequest loginRequest = new LoginRequest(email, password, new com.android.volley.Response.Listener<AuthResponse>() {

			@Override
			public void onResponse(AuthResponse response) {

				if (response.errors != null && response.errors.length != 0) {
					loginListener.onLogin(new LoginEvent(false));
				} else {
					String token = response.getResult().getAuthentication_token();
					setToken(token);
					PreferenceUtil.storeAuthenticationToken(context, token);
					gcmIntentUtil.registerIfNeeded();
					loginListener.onLogin(new LoginEvent(true));
					dbManager.setMustLoadImage(true);
					savedSearchUtils.loadSavedSearches(getRequestQueue(context), getBus(context));
				}

			}
		} , new com.android.volley.Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Failure is reported before the body is logged. response.data is decoded with the
				// platform default charset, and networkResponse is null when no HTTP response
				// arrived, such as on a timeout.
				loginListener.onLogin(new LoginEvent(false));
				NetworkResponse response = error.networkResponse;
				if (response != null) {
					String errorMessage = new String(response.data);
					Log.i("Login", errorMessage);
				}
			}
		});

		RequestQueue requestQueue = getRequestQueue(context);
		requestQueue.add(loginRequest);

	}

	/**
	 * Both helpers cast the Context, so every method here that sends a request, and logout, needs
	 * a BaseFragmentActivity and throws ClassCastException otherwise.
	 */
	private RequestQueue getRequestQueue(final Context context) {
		return ((BaseFragmentActivity) context).getRequestQueue();
	}

	private Bus getBus(final Context context) {
		return ((BaseFragmentActivity) context).getBus();
	}

	/**
	 * The in-memory token is cleared before ReloadMenuEvent is posted. Otto delivers
	 * synchronously, so menu handlers see isLogged() as false, though the stored preferences are
	 * cleared only after they run.
	 */
	public void logout(final Context context) {
		setToken(null);
		getBus(context).post(new ReloadMenuEvent());
		dbManager.setToken(null);
		dbManager.setSavedSearches(0);
		PreferenceUtil.setEmail(context, null);
		PreferenceUtil.setPassword(context, null);
		PreferenceUtil.storeFacebookId(context, null);
		PreferenceUtil.setFacebookUsername(context, null);
		PreferenceUtil.storeAuthenticationToken(context, null);
		PreferenceUtil.storeUsingFacebook(context, false);
		dbManager.setMustLoadImage(true);
		// The close is skipped when no Facebook login has set a session.
		if (dbManager.getSession() != null) {
			dbManager.getSession().close();
			dbManager.setSession(null);
		}

	}

	public String getToken() {
		return dbManager.getToken();
	}

	public void setToken(String token) {
		dbManager.setToken(token);
	}

	/**
	 * Sends the password twice, as password and password_confirmation. On success the token goes
	 * only into DbManager, not preferences, then the calling activity is finished and
	 * LoadProfileEvent is posted.
	 */
	public void register(final Context context, String name, String surname, String email, String password) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("email", email);
			jsonObject.put("name", name);
			jsonObject.put("surname", surname);
			jsonObject.put("password", password);
			jsonObject.put("password_confirmation", password);
		} catch (JSONException e) {
			DLog.d(e);
		}
		RegisterUserRequest registerUserRequest = new RegisterUserRequest(jsonObject, new com.android.volley.Response.Listener<AuthResponse>() {
			@Override
			public void onResponse(AuthResponse data) {
				// A server-side error and a network failure both show the same registration_failed
				// toast and leave the activity open.
				if (data.errors != null && data.errors.length != 0) {
					Toast.makeText(context, R.string.registration_failed, Toast.LENGTH_SHORT).show();
					return;
				}
				setToken(data.result.authentication_token);
				// As after login: the drawer reloads when MainActivity comes back to the front
				dbManager.setMustLoadImage(true);
				((BaseFragmentActivity) context).finish();
				Bus bus = ((BaseFragmentActivity) context).getBus();
				bus.post(new LoadProfileEvent());
			}
		}, new com.android.volley.Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, R.string.registration_failed, Toast.LENGTH_SHORT).show();
			}
		});
		getRequestQueue(context).add(registerUserRequest);
	}

	/**
	 * Uses the current token. The profile is cached in DbManager before the callback runs; on
	 * error only DefaultErrorListener runs and the callback is never called.
	 */
	public void loadProfile(final Context context, final ProfileCallback profileCallback) {
		LoadProfileRequest loadProfileRequest = new LoadProfileRequest(getToken(), new com.android.volley.Response.Listener<ProfileResultResponse>() {

			@Override
			public void onResponse(ProfileResultResponse response) {
				dbManager.setMyProfile(response.getResult());

				profileCallback.loadedProfileData(response.getResult());
			}
		}, new DefaultErrorListener(context));

		getRequestQueue(context).add(loadProfileRequest);
	}

	/**
	 * A null token and an empty string both count as logged out.
	 */
	public boolean isLogged() {
		return getToken() != null && !getToken().isEmpty();
	}
}
