/*
 * Drives the profile page of a logged-in user, reached by tapping the drawer header. It covers
 * showing the account for a password login and a Facebook login, editing the name, uploading a new
 * picture, the conversion path of a large upload through UploadUtil, and deleting the account.
 * profile() prepares each test: it resets the app with AccountTest.freshStart, stores the token,
 * builds MainActivity, waits for the header to show a name and optionally clears the cached
 * profile, then taps the header and waits for ProfileFragment. Several tests run their steps for
 * two users in a row, so anything the first run leaves behind must not break the second.
 */
package com.sytanex.app2.ui;

import static com.sytanex.app2.ui.AccountTest.confirm;
import static com.sytanex.app2.ui.AccountTest.header;
import static com.sytanex.app2.ui.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytanex.app2.R;
import com.sytanex.app2.TestServer;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.model.ConvertData;
import com.sytanex.app2.ui.fragments.EditProfileFragment;
import com.sytanex.app2.ui.fragments.ProfileFragment;
import com.sytanex.app2.util.LoginUtil;
import com.sytanex.app2.util.PreferenceUtil;
import com.sytanex.app2.util.UploadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

/** Issue 11: the profile of a logged-in user, opened from the drawer header. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ProfileTest {

    static ActivityController<MainActivity> profile(String token) throws Exception {
        // The default keeps the profile the drawer already loaded.
        return profile(token, true);
    }

    /** MainActivity started with `token` stored, showing the profile opened from the drawer header. */
    static ActivityController<MainActivity> profile(String token, boolean cached) throws Exception {
        // The reset comes first and the token is stored after it, so the activity built next
        // starts logged in as this token's user.
        AccountTest.freshStart();
        PreferenceUtil.setToken(RuntimeEnvironment.getApplication(), token);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // More than one character in the header means the user's name has loaded.
        TestServer.waitFor(() -> header(main.get()).length() > 1);
        if (!cached) { // the drawer has not loaded the profile yet
            // dbManager is private in LoginUtil, so it is read by reflection, and setting its
            // profile to null makes the profile page fetch it from the server.
            Field dbManager = LoginUtil.class.getDeclaredField("dbManager");
            dbManager.setAccessible(true);
            ((DbManager) dbManager.get(main.get().loginUtil)).setMyProfile(null);
        }
        // The "logged" header view opens the profile.
        main.get().findViewById(R.id.logged).performClick();
        TestServer.waitFor(() -> shown(main) instanceof ProfileFragment);
        return main;
    }

    static Object shown(ActivityController<MainActivity> main) {
        return main.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the item of the toolbar's menu. */
    static void menu(Activity activity, int id) {
        // performIdentifierAction returns false if no item handles the id, so a missing or ignored
        // menu item fails here.
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0));
    }

    static JsonObject me(String token) throws Exception {
        // Returns the "result" object of the current user, as the server stores it.
        return TestServer.send("GET", "users/me.json", null, token).getAsJsonObject("result");
    }

    @Test
    public void profileShowsTheAccount() throws Exception {
        // A seeded account logged in with email and password.
        Activity marco = profile(TestServer.send("POST", "auth/login.json",
                "{\"email\":\"marco.bianchi@example.com\",\"password\":\"marco2026\"}", "").getAsJsonObject("result")
                .get("authentication_token").getAsString()).get();
        assertEquals("Marco", text(marco, R.id.name_value));
        assertEquals("Bianchi", text(marco, R.id.surname_value));
        assertEquals("Marco Bianchi", text(marco, R.id.name_below_image));
        assertEquals("marco.bianchi@example.com", text(marco, R.id.email_value));
        assertEquals("+39 02 7654321", text(marco, R.id.phone_value));
        // A password account is not linked to Facebook.
        assertFalse(((CheckBox) marco.findViewById(R.id.facebook_check)).isChecked());

        // Passing false makes the profile page load the account itself, so the email arrives only
        // after a server reply.
        Activity facebook = profile(TestServer.send("POST", "auth/facebook.json", "{\"access_token\":\"fb\"}", "")
                .getAsJsonObject("result").get("authentication_token").getAsString(), false).get();
        TestServer.waitFor(() -> text(facebook, R.id.email_value).equals("facebook.user@example.com"));
        assertEquals("Facebook User", text(facebook, R.id.name_below_image));
        assertTrue(((CheckBox) facebook.findViewById(R.id.facebook_check)).isChecked());
    }

    @Test
    public void editChangesNameAndSurname() throws Exception {
        for (String name : new String[] {"Anna", "Piero"}) {
            String token = TestServer.registerAndLogin(name);
            ActivityController<MainActivity> main = profile(token);
            menu(main.get(), R.id.edit);
            TestServer.waitFor(() -> shown(main) instanceof EditProfileFragment);
            // The edit form starts with the first name used at registration.
            assertEquals(name, text(main.get(), R.id.name));
            ((EditText) main.get().findViewById(R.id.name)).setText(name + "a");
            ((EditText) main.get().findViewById(R.id.surname)).setText("Verdi");
            // OK saves the changes and returns to the profile page.
            menu(main.get(), R.id.ok);
            TestServer.waitFor(() -> shown(main) instanceof ProfileFragment);

            JsonObject me = me(token);
            assertEquals(name + "a", me.get("name").getAsString());
            assertEquals("Verdi", me.get("surname").getAsString());
            // The full name is name and surname joined by a space, for example "Annaa Verdi".
            TestServer.waitFor(() -> text(main.get(), R.id.name_below_image).equals(name + "a Verdi"));
            assertEquals("Verdi", text(main.get(), R.id.surname_value));
            // The drawer header must follow the rename as well.
            TestServer.waitFor(() -> header(main.get()).equals(name + "a Verdi"));
        }
    }

    @Test
    public void newPictureIsUploadedAndShownOverItsBlurredCopy() throws Exception {
        for (String name : new String[] {"Carla", "Dario"}) {
            String token = TestServer.registerAndLogin(name);
            ActivityController<MainActivity> main = profile(token);
            ImageView picture = (ImageView) main.get().findViewById(R.id.user_image);
            main.get().findViewById(R.id.upload_image).performClick();
            Intent pick = shadowOf(main.get()).getNextStartedActivity();
            // The upload button starts a chooser whose EXTRA_INTENT is an ACTION_PICK.
            assertEquals(Intent.ACTION_PICK, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

            File file = new File(main.get().getCacheDir(), name + ".png");
            // A solid 64 by 48 picture in one colour, so the size and one pixel are enough to
            // recognise it later.
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(200, 40, 40));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Returns the file's URI as the picker's result, to the same intent that was started.
            shadowOf(main.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

            // Waits until the server holds a URL, not null, for the big picture.
            TestServer.waitFor(() -> me(token).get("profile_picture_big").isJsonPrimitive());
            String url = me(token).get("profile_picture_big").getAsString();
            // The file key follows "/files/", whose 7 characters are skipped.
            String key = url.substring(url.indexOf("/files/") + 7);
            // The stored byte count equals the file's length, so the file reached the server
            // unchanged in size.
            assertEquals(file.length(), TestServer.state().getAsJsonObject("files").getAsJsonObject(key).get("bytes").getAsLong());
            // The blurred copy is shown through a TransitionDrawable.
            TestServer.waitFor(() -> ((ImageView) main.get().findViewById(R.id.background_user_image)).getDrawable() instanceof TransitionDrawable);
            Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
            assertEquals(64, shown.getWidth());
            // The shown bitmap keeps the picked picture's width and colour.
            assertEquals(Color.rgb(200, 40, 40), shown.getPixel(10, 10));
        }
    }

    /** A large picture is converted after the convert reply: the upload hands on the refreshed, processed result. */
    @Test
    public void largePictureIsHandedOnOnceProcessed() throws Exception {
        String token = TestServer.registerAndLogin("Gino");
        ActivityController<MainActivity> main = profile(token);
        File file = new File(main.get().getCacheDir(), "large.png");
        // Random pixels from seed 1 compress badly, and 256 × 256 × 4 bytes give 262,144 raw
        // bytes, so the PNG stays large and the same on every run.
        Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int i = 0; i < 256 * 256; i++) {
            bitmap.setPixel(i % 256, i / 256, random.nextInt());
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file must be over 100,000 bytes to count as a large picture for this test.
        assertTrue(file.length() > 100_000);
        AtomicReference<Object> converted = new AtomicReference<>();
        // The listener stores whatever the upload hands on; the upload is called directly, without
        // the profile page.
        new UploadUtil().updateImage(main.get(), token, file.getPath(), "photo", main.get().getRequestQueue(), converted::set);
        TestServer.waitFor(() -> {
            // Each poll advances the looper by 100 ms, so about ten polls cover the one-second
            // delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the refresh is sent a second after the reply
            return converted.get() != null;
        });
        // The object handed on must be the refreshed, processed result.
        assertTrue(((ConvertData) converted.get()).processed);
    }

    @Test
    public void deletedAccountIsGoneAndLoggedOut() throws Exception {
        for (String name : new String[] {"Elisa", "Fabio"}) {
            String token = TestServer.registerAndLogin(name);
            // The email is read before deleting, because the token stops working afterwards.
            String email = me(token).get("email").getAsString();
            ActivityController<MainActivity> main = profile(token);
            main.get().findViewById(R.id.delete_account).performClick();
            // Confirms the dialog that the delete button opened.
            confirm();
            TestServer.waitFor(() -> main.get().findViewById(R.id.unlogged).getVisibility() == View.VISIBLE);
            assertNull(user(email));
            // Logging out leaves an empty string as the stored token.
            assertEquals("", PreferenceUtil.getToken(main.get()));

            // Logging in again with the old credentials must fail and keep the login screen open.
            ActivityController<LoginActivity> login = AccountTest.login(main, email, AccountTest.PASSWORD);
            TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(login.get().getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
            assertFalse(login.get().isFinishing());
            // Clears the toast, so the second user's wait for a toast is not satisfied by this
            // one.
            ShadowToast.reset();
        }
    }
}
