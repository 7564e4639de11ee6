/*
 * Drives MainActivity and the login and registration screens in Robolectric against the test
 * server. It checks the login gate, email and Facebook login, registration and logout. Screen
 * changes are replayed by hand: next picks up the started activity and runs the lifecycle in the
 * system's order, back unwinds it, and waitFor(() -> true) idles the main looper once so posted
 * work and Volley replies run. Each test starts from freshStart and a new MainActivity, and state
 * checks read the app's preferences and the server's /debug/state.
 */
package com.sytanex.app2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.facebook.SessionState;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytanex.app2.R;
import com.sytanex.app2.TestServer;
import com.sytanex.app2.application.SytanexApplication;
import com.sytanex.app2.model.DrawerElement;
import com.sytanex.app2.ui.fragments.MainFragment;
import com.sytanex.app2.ui.fragments.ProfileFragment;
import com.sytanex.app2.util.PreferenceUtil;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: the login gate, login, registration, Facebook login and logout, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AccountTest {
    /**
     * The password of every account that account() creates; the login tests type it back.
     */
    static final String PASSWORD = "secret1";
    ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        freshStart();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The condition holds at once, so this only idles the main looper a single time, running
        // whatever has been posted so far.
        TestServer.waitFor(() -> true);
    }

    /** The process-wide bus and Facebook session as a new process has them (no earlier test's screens, no session). */
    static void freshStart() throws Exception {
        TestServer.start();
        // bus is static, so it is cleared with a null target; set(null, …) would throw
        // NullPointerException on an instance field.
        Field bus = SytanexApplication.class.getDeclaredField("bus");
        bus.setAccessible(true);
        bus.set(null, null);
        noFacebookSession();
        // Set before any MainActivity is built in the test.
        PreferenceUtil.setTutorialOpened(RuntimeEnvironment.getApplication(), true);
    }

    /** Leaves no Facebook token to later tests: the SDK keeps its cache in the first test's context. */
    @After
    public void end() {
        noFacebookSession();
    }

    static void noFacebookSession() {
        // A Session on the application context clears the cached token, and then the active
        // session is dropped as well.
        new Session(RuntimeEnvironment.getApplication()).closeAndClearTokenInformation();
        Session.setActiveSession(null);
    }

    /** A new account on the server with one saved search (so the drawer's counter has something to show); its email. */
    static String account(String name) throws Exception {
        String email = name.toLowerCase() + System.nanoTime() + "@example.com";
        // Registers straight on the server rather than through the app, and keeps the reply's
        // token only for the saved search below.
        String token = TestServer.send("POST", "auth/register.json", "{\"name\":\"" + name + "\",\"surname\":\"Test\",\"email\":\""
                + email + "\",\"password\":\"" + PASSWORD + "\"}", "").getAsJsonObject("result").get("authentication_token").getAsString();
        TestServer.send("POST", "researches.json", "{\"name\":\"Case\",\"query_type\":\"units\"}", token);
        return email;
    }

    /** The activity that `from` started, brought up as the system would, with `from` stopped behind it. */
    static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each started activity is picked
        // up only once.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The old activity is paused, the new one is created, started and resumed, and then the
        // old one is stopped; this is the order Android uses, so pause and stop code sees the
        // screens as it would on a device.
        from.pause();
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        from.stop();
        return next;
    }

    /** `top` finishes (it must have asked to) and `below` comes back. */
    static void back(ActivityController<?> top, ActivityController<?> below) throws Exception {
        // Fails unless top has called finish().
        assertTrue(top.get().isFinishing());
        top.pause();
        // below restarts and resumes before top is stopped and destroyed, again in the system's
        // order; then the looper is idled for any replies the return set off.
        below.restart().resume();
        top.stop().destroy();
        TestServer.waitFor(() -> true);
    }

    /** Taps the drawer header's access button and logs in on LoginActivity with the two taps the user makes. */
    static ActivityController<LoginActivity> login(ActivityController<MainActivity> main, String email, String password) {
        main.get().findViewById(R.id.access_button).performClick();
        ActivityController<LoginActivity> login = next(main, LoginActivity.class);
        type(login.get(), email, password);
        return login;
    }

    /**
     * The first tap reveals the email form when it is hidden. After a failed attempt the form is
     * already shown and a single tap submits, which lets this method be reused for a retry.
     */
    static void type(Activity login, String email, String password) {
        View button = login.findViewById(R.id.login_button);
        if (login.findViewById(R.id.email_field).getVisibility() != View.VISIBLE) {
            button.performClick();
        }
        assertEquals(View.VISIBLE, login.findViewById(R.id.password_field).getVisibility());
        ((EditText) login.findViewById(R.id.email_edittext)).setText(email);
        ((EditText) login.findViewById(R.id.password_edittext)).setText(password);
        button.performClick();
    }

    static String header(Activity main) {
        // The user's name and surname as shown in the logged-in header.
        return ((TextView) main.findViewById(R.id.logged).findViewById(R.id.text)).getText().toString();
    }

    /** The drawer's saved-searches row. */
    static DrawerElement savedSearches(ActivityController<MainActivity> main) {
        // Row 2 of the drawer list; rows 2 to 4 are the gated places tried in the first test.
        return (DrawerElement) ((ListView) main.get().findViewById(R.id.slidingmenu_view)).getItemAtPosition(2);
    }

    static JsonObject user(String email) throws Exception {
        // Scans the server's users for the email, ignoring case, and returns null when none
        // matches.
        for (JsonElement user : TestServer.state().getAsJsonObject("users").asMap().values()) {
            if (email.equalsIgnoreCase(user.getAsJsonObject().get("email").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    static String token() {
        // The stored token; the tests expect "" when nobody is logged in.
        return PreferenceUtil.getToken(RuntimeEnvironment.getApplication());
    }

    /** The dialog shown last asks to log in; "access" opens LoginActivity from `controller`'s activity. */
    static void gate(ActivityController<?> controller) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(controller.get().getString(R.string.you_are_not_logged), shadowOf(dialog).getMessage().toString());
        // The positive button is the access choice, and idling lets its click start LoginActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Forgets this dialog so the next gate call can't pass on a dialog shown earlier.
        ShadowAlertDialog.reset();
    }

    @Test
    public void loggedOutTheGatedPlacesAskToLogIn() throws Exception {
        ListView drawer = (ListView) main.get().findViewById(R.id.slidingmenu_view);
        for (int position = 2; position <= 4; position++) {
            // A tap on each gated drawer row must show the gate and leave the home fragment in
            // place.
            drawer.performItemClick(null, position, 0);
            gate(main);
        }
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);

        // Id 101 must exist on the server; waiting for a street name means the house has loaded
        // before its buttons are tried.
        ActivityController<DetailHouseActivity> house = Robolectric.buildActivity(DetailHouseActivity.class,
                new Intent(main.get(), DetailHouseActivity.class).putExtra("id", "101")).setup();
        TestServer.waitFor(() -> ((TextView) house.get().findViewById(R.id.street)).length() > 0);
        CheckBox favorite = (CheckBox) house.get().findViewById(R.id.favorite);
        favorite.performClick();
        gate(house);
        // The gate refuses the favourite, so the box stays unchecked.
        assertFalse(favorite.isChecked());
        house.get().findViewById(R.id.contactsButton).performClick();
        gate(house);

        ActivityController<DetailRoomActivity> room = Robolectric.buildActivity(DetailRoomActivity.class,
                new Intent(main.get(), DetailRoomActivity.class).putExtra("id", "102")).setup();
        // Waits for the contacts button to get its listener, since a tap before that would do
        // nothing.
        TestServer.waitFor(() -> room.get().findViewById(R.id.contactsButton).hasOnClickListeners());
        room.get().findViewById(R.id.contactsButton).performClick();
        gate(room);
    }

    @Test
    public void loginWithEmailAfterAWrongPasswordAndAgainOnTheNextStart() throws Exception {
        String email = account("Laura");
        ActivityController<LoginActivity> login = login(main, email, "wrong");
        // The failed login shows a toast; the screen stays open, its progress dialog is hidden and
        // no token is stored.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.get().getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.get().isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", token());

        // One tap is enough this time, since the form stayed open.
        type(login.get(), email, PASSWORD);
        TestServer.waitFor(() -> login.get().isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        back(login, main);
        // The server's id for the user, matched against device owners below.
        String id = user(email).get("id").getAsString();
        TestServer.waitFor(() -> header(main.get()).equals("Laura Test"));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.logged).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.unlogged).getVisibility());
        TestServer.waitFor(() -> savedSearches(main).getNumber() > 0);
        // The saved-searches row turns white once the user's count arrives; logout turns it gray
        // again.
        assertEquals(Color.WHITE, savedSearches(main).getTextColor());
        // After login, the app registers the device on the server for this user.
        TestServer.waitFor(() -> TestServer.state().getAsJsonObject("devices").asMap().values().stream()
                .anyMatch(device -> id.equals(device.getAsJsonObject().get("owner").getAsString())));

        // the next start: the token keeps the user logged in, and the password is kept nowhere on the device
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.waitFor(() -> header(again.get()).equals("Laura Test"));
        assertFalse(main.get().getSharedPreferences("Sytanex", 0).getAll().containsValue(PASSWORD));
    }

    @Test
    public void registrationLogsTheNewAccountIn() throws Exception {
        main.get().findViewById(R.id.access_button).performClick();
        ActivityController<LoginActivity> login = next(main, LoginActivity.class);
        login.get().findViewById(R.id.register_button).performClick();
        ActivityController<RegisterActivity> register = next(login, RegisterActivity.class);
        String email = "sara" + System.nanoTime() + "@example.com";
        String[] values = {"Sara", "Neri", "marco.bianchi@example.com", PASSWORD};
        int[] fields = {R.id.name, R.id.surname, R.id.email_edittext, R.id.password};
        // values and fields pair by index: name, surname, email and password.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) register.get().findViewById(fields[i])).setText(values[i]);
        }
        // an email that already has an account: the server refuses it, the form says so and stays
        register.get().findViewById(R.id.enter).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(register.get().getString(R.string.registration_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(register.get().isFinishing());
        ((EditText) register.get().findViewById(R.id.email_edittext)).setText(email);
        register.get().findViewById(R.id.enter).performClick();
        TestServer.waitFor(() -> register.get().isFinishing());
        // Unwinds register and then login, each finishing on its own, back to main.
        back(register, login);
        back(login, main);

        JsonObject user = user(email);
        assertEquals("Sara", user.get("name").getAsString());
        assertEquals("Neri", user.get("surname").getAsString());
        TestServer.waitFor(() -> header(main.get()).equals("Sara Neri"));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.logged).getVisibility());
    }

    @Test
    public void logoutFromTheProfileReturnsToTheHomeSearch() throws Exception {
        // An account the server already holds with this password.
        ActivityController<LoginActivity> login = login(main, "marco.bianchi@example.com", "marco2026");
        TestServer.waitFor(() -> login.get().isFinishing());
        back(login, main);
        TestServer.waitFor(() -> header(main.get()).equals("Marco Bianchi"));
        // Tapping the logged-in header opens the profile.
        main.get().findViewById(R.id.logged).performClick();
        TestServer.waitFor(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ProfileFragment);

        // Logout asks first; confirm taps yes and idles.
        main.get().findViewById(R.id.logout_check).performClick();
        confirm();
        assertEquals("", token());
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.unlogged).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.logged).getVisibility());
        assertEquals("", PreferenceUtil.getEmail(main.get()));
        // The row is gray again, as it is for a logged-out user.
        assertEquals(Color.GRAY, savedSearches(main).getTextColor());
    }

    /** Taps "yes" on the dialog shown last. */
    static void confirm() throws Exception {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> true);
    }

    /**
     * The Facebook service can't be reached here: the session that its login screen would open is opened with a token, as
     * the SDK does when that screen returns. Facebook's /me request then fails (no network) and the app goes on.
     */
    @Test
    public void facebookLoginFromAnOpenedSession() throws Exception {
        main.get().findViewById(R.id.access_button).performClick();
        ActivityController<LoginActivity> login = next(main, LoginActivity.class);
        AtomicInteger logins = new AtomicInteger();
        // Counts requests to auth/facebook.json as they are queued; the listener is added before
        // the session opens so the first request is seen.
        login.get().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().endsWith("/auth/facebook.json")) logins.incrementAndGet();
        });
        // The nanoTime suffix makes each run's token new to the server.
        Session.getActiveSession().open(AccessToken.createFromExistingAccessToken("fb-token-" + System.nanoTime(), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, Arrays.asList("public_profile", "email")), null);
        TestServer.waitFor(() -> login.get().isFinishing());
        assertEquals(1, logins.get());
        back(login, main);
        // the token the app keeps is the one auth/facebook.json gave
        JsonObject me = TestServer.send("GET", "users/me.json", null, token()).getAsJsonObject("result");
        assertNotNull(me.get("facebook_uid").getAsString());
        TestServer.waitFor(() -> header(main.get()).equals("Facebook User"));
        // The count is still one: coming back to MainActivity sends no second Facebook login.
        assertEquals(1, logins.get());
    }

    /** Backing out of Facebook's login screen ends the session CLOSED_LOGIN_FAILED: the progress goes, nobody logs in. */
    @Test
    public void cancelledFacebookLoginHidesTheProgress() throws Exception {
        main.get().findViewById(R.id.access_button).performClick();
        ActivityController<LoginActivity> login = next(main, LoginActivity.class);
        login.get().findViewById(R.id.login_with_facebook).performClick();
        // The latest dialog is the progress shown while the Facebook login runs.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // the Facebook login screen, which would need the Facebook service, returns cancelled
        ShadowActivity.IntentForResult facebook = shadowOf(login.get()).getNextStartedActivityForResult();
        assertEquals(com.facebook.LoginActivity.class.getName(), facebook.intent.getComponent().getClassName());
        // Replays the Facebook screen returning RESULT_CANCELED with no data.
        shadowOf(login.get()).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        // One idle lets the session handle the result before its state is read.
        TestServer.waitFor(() -> true);
        assertEquals(SessionState.CLOSED_LOGIN_FAILED, Session.getActiveSession().getState());
        assertFalse(progress.isShowing());
        assertFalse(login.get().isFinishing());
        assertEquals("", token());
    }
}
