/*
 * Reads and writes login, Facebook, tutorial and saved-search values in one private
 * SharedPreferences file named Sytanex, and each accessor opens the file afresh. Every setter
 * commits synchronously and ignores the boolean that commit returns. Getters supply their own
 * defaults when a key is absent, and these differ: the authentication token and Facebook id
 * default to null, while email, password, token and Facebook username default to an empty string.
 */
package com.sytanex.app2.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

	public static void storeAuthenticationToken(Context context, String accessToken) {
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// putString with null removes the key, which is how logout clears the token.
		editor.putString("access_token", accessToken);

		// Commit the edits!
		editor.commit();
	}
	
	/**
	 * Null here means no token was stored or it was cleared.
	 */
	public static String getAuthenticationToken(Context context) {
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		
		return settings.getString("access_token", null);
	}

	public static String getEmail(Context context){
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		// Returns an empty string, not null, when no email is stored or it was cleared.
		return settings.getString("email", "");
	}

	public static String getPassword(Context context){
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		return settings.getString("password", "");
	}

	public static void setEmail(Context context, String email) {
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("email", email);

		// Commit the edits!
		editor.commit();
	}
	
	/**
	 * The password is never stored: logout passes null, which clears one that an earlier version kept.
	 */
	public static void setPassword(Context context, String password) {
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("password", password);

		// Commit the edits!
		editor.commit();
	}

	public static void storeFacebookId(Context context, String facebookId) {
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("facebook_id", facebookId);

		// Commit the edits!
		editor.commit();
	}
	
	public static String getFacebookId(Context context) {
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		
		return settings.getString("facebook_id", null);
	}

	/**
	 * Kept apart from facebook_id. LoginUtil sets it true only after the Graph user is read, and
	 * false on logout.
	 */
	public static void storeUsingFacebook(Context context, boolean facebook) {
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("facebook", facebook);

		// Commit the edits!
		editor.commit();
	}
	
	public static boolean isFacebook(Context context){
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		
		return settings.getBoolean("facebook", false);
	}

	/**
	 * An absent key reads as false until this is first called.
	 */
	public static void setTutorialOpened(Context context, boolean status) {
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("tutorialopened", status);

		// Commit the edits!
		editor.commit();
	}

	public static boolean isTutorialOpened(Context context) {
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);

		return settings.getBoolean("tutorialopened", false);
	}

	/**
	 * Uses the key token, which is independent of access_token written by
	 * storeAuthenticationToken.
	 */
	public static void setToken(Context context, String token) {
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("token", token);

		// Commit the edits!
		editor.commit();
	}

	public static String getToken(Context context){
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		return settings.getString("token", "");
	}
	public static void setSavedSearch(Context context, int savedSearch) {
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("saved_search", savedSearch);

		// Commit the edits!
		editor.commit();
	}


	/**
	 * Returns 0 when never set.
	 */
	public static int getSavedSearch(Context context){
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		return settings.getInt("saved_search", 0);
	}

	/**
	 * LoginUtil clears this with null on logout, after which the getter returns an empty string.
	 */
	public static void setFacebookUsername(Context context, String facebookUsername) {
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("facebook_username", facebookUsername);

		// Commit the edits!
		editor.commit();
	}

	public static String getFacebookUsername(Context context){
		SharedPreferences settings = context.getSharedPreferences("Sytanex", Context.MODE_PRIVATE);
		return settings.getString("facebook_username", "");
	}
}
