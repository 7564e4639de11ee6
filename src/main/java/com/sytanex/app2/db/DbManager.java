/*
 * Holds app-wide session state in memory: the user's profile, a Facebook session, the last place
 * and camera position, and flags for reloading favorites and loading an image. Only the token and
 * the saved-search count are written through to PreferenceUtil when set and read back from it on
 * every get, so they outlast the instance. The other fields live only as long as this object and
 * start as null, false or zero.
 */
package com.sytanex.app2.db;

import android.content.Context;

import com.facebook.Session;
import com.google.android.gms.maps.model.CameraPosition;
import com.sytanex.app2.model.ProfileResult;
import com.sytanex.app2.util.PreferenceUtil;

/**
 * class that provides the different objects nedded to coordinate the app status such as profile, session, token and others
 */
public class DbManager {
    private final Context context;
    ProfileResult myProfile;
    Session session;
    String token;
    String lastPlace;
    CameraPosition lastPosition;
    boolean reloadFavorites;
    int savedSearches;
    private boolean needToLoadImage;

    public DbManager(Context context) {
        // Keeps the application context rather than the caller's, so holding this object does not
        // keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public void reloadFromDb() {
    }

    public void setMyProfile(ProfileResult profile) {
        this.myProfile = profile;
    }

    public ProfileResult getMyProfile() {
        return myProfile;
    }

    public void setToken(String token) {
        PreferenceUtil.setToken(context, token);
        this.token = token;
    }

    /**
     * Always re-reads the stored token, so a value written through PreferenceUtil elsewhere wins
     * over the cached field, which is refreshed as a side effect.
     */
    public String getToken() {
        token = PreferenceUtil.getToken(context);
        return token;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public boolean mustLoadImage() {
        return needToLoadImage;
    }

    public void setMustLoadImage(boolean needToLoadImage) {
        this.needToLoadImage = needToLoadImage;
    }

    public boolean isReloadFavorites() {
        return reloadFavorites;
    }

    public void setReloadFavorites(boolean reloadFavorites) {
        this.reloadFavorites = reloadFavorites;
    }

    public String getLastPlace() {
        return lastPlace;
    }

    public void setLastPlace(String lastPlace) {
        this.lastPlace = lastPlace;
    }

    public CameraPosition getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(CameraPosition lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setSavedSearches(int savedSearches) {
        PreferenceUtil.setSavedSearch(context, savedSearches);
        this.savedSearches = savedSearches;
    }

    public int getSavedSearches() {
        // Like getToken, this reads the preference on every call and overwrites the cached count
        // with it.
        savedSearches = PreferenceUtil.getSavedSearch(context);
        return savedSearches;
    }
}
