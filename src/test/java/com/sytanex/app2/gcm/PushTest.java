/*
 * Exercises push messaging against the test server. GcmIntentUtil registers this device for the
 * logged-in user, and a GCM-style broadcast goes through the receiver to GCMIntentService, whose
 * notification opens MainActivity on a matching screen. Each registration test stores a token
 * through TestServer before building a fresh GcmIntentUtil and DbManager. It then waits on the
 * server or on Volley's request events, both polled while the main looper is idled.
 */
package com.sytanex.app2.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.sytanex.app2.R;
import com.sytanex.app2.TestServer;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.ui.MainActivity;
import com.sytanex.app2.ui.fragments.ConversationFragment;
import com.sytanex.app2.ui.fragments.ResearchesFragment;
import com.sytanex.app2.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Returns the first device in the user's list; it throws IndexOutOfBoundsException while the
     * list is empty, so it is called only after a wait that has seen one.
     */
    private static JsonObject device(String token) throws Exception {
        return TestServer.send("GET", "devices.json", null, token).getAsJsonArray("result").get(0).getAsJsonObject();
    }

    @Test
    public void deviceRegistersAfterLoginAndIsReactivatedOnTheNextOne() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        String token = TestServer.registerAndLogin("Paola");
        new GcmIntentUtil(application, new DbManager(application)).registerIfNeeded();
        // Registration replies arrive asynchronously, so the server is polled until exactly one
        // device is listed.
        TestServer.waitFor(() -> TestServer.send("GET", "devices.json", null, token).getAsJsonArray("result").size() == 1);
        JsonObject device = device(token);
        assertTrue(device.get("active").getAsBoolean());

        // Marks the device inactive on the server while keeping its token and kind, so the next
        // registration has something to reactivate.
        TestServer.send("PUT", "devices/" + device.get("id").getAsString() + ".json",
                "{\"token\":\"" + device.get("token").getAsString() + "\",\"kind\":\"android\",\"active\":false}", token);
        new GcmIntentUtil(application, new DbManager(application)).registerIfNeeded();
        TestServer.waitFor(() -> device(token).get("active").getAsBoolean());
        // The id is the same, so the device was reactivated rather than registered again.
        assertEquals(device.get("id"), device(token).get("id"));
    }

    /** registerIfNeeded for the user logged in now, until its first `requests` replies have come back. */
    private static void register(int requests) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        GcmIntentUtil util = new GcmIntentUtil(application, new DbManager(application));
        AtomicInteger finished = new AtomicInteger();
        // Added before registerIfNeeded so no finished event is missed; REQUEST_FINISHED counts
        // successful and failed requests alike.
        util.requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.incrementAndGet();
        });
        util.registerIfNeeded();
        TestServer.waitFor(() -> finished.get() == requests);
    }

    /** A registration the backend rejects (an expired login) keeps no id; the device reaches whoever logs in next. */
    @Test
    public void deviceIsRegisteredAfterARejectedRegistrationAndForTheNextUser() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Started first, because nothing else in this test reaches the server before the app's own
        // request.
        TestServer.start();
        PreferenceUtil.setToken(application, "expired");
        register(1);
        // The GcmIntentUtil preferences file holds the id under the key registration; after the
        // rejection it reads as empty.
        assertEquals("", application.getSharedPreferences("GcmIntentUtil", Context.MODE_PRIVATE).getString("registration", ""));

        String first = TestServer.registerAndLogin("Ugo");
        register(1);
        assertEquals(1, TestServer.send("GET", "devices.json", null, first).getAsJsonArray("result").size());
        // another user logs in on the same device
        String next = TestServer.registerAndLogin("Vera");
        register(1);
        TestServer.waitFor(() -> TestServer.send("GET", "devices.json", null, next).getAsJsonArray("result").size() == 1);
        // Both users' first devices carry the same token.
        assertEquals(device(first).get("token"), device(next).get("token"));
    }

    /** A push as GCM broadcasts it: the receiver starts the service, which posts the notification. */
    private static Notification push(Intent message) {
        Application application = RuntimeEnvironment.getApplication();
        // Grants the app GCM's SEND permission so a broadcast it sends itself can reach a receiver
        // that requires it; the action, plus the app's package as category, addresses the message
        // as GCM does.
        shadowOf(application).grantPermissions("com.google.android.c2dm.permission.SEND");
        application.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory("com.sytanex.app2"));
        // Idling delivers the broadcast; the check below shows the receiver's effect is a started
        // service.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // The started service is created, and its onHandleIntent is called directly with the same
        // intent, so the notification is posted before this returns.
        Robolectric.buildService(GCMIntentService.class, started).create().get().onHandleIntent(started);
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every push is read under id 1, which gives the latest notification posted with that id.
        return shadowOf(manager).getNotification(1);
    }

    private static MainActivity open(Notification notification) {
        // The saved intent is what tapping the notification would launch; setup runs
        // MainActivity's full start with it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        return Robolectric.buildActivity(MainActivity.class, tap).setup().get();
    }

    @Test
    public void pushMessagesPostTheirNotificationsAndTheTapOpensTheirScreen() throws Exception {
        TestServer.registerAndLogin("Sara");

        Notification chat = push(new Intent().putExtra("alert", "Nuovo messaggio").putExtra("conversation", "7")
                .putExtra("peer_name", "Giulia Rossi").putExtra("message_body", "Ciao, è ancora libera?"));
        assertEquals("Giulia Rossi", shadowOf(chat).getContentTitle().toString());
        assertEquals("Ciao, è ancora libera?", shadowOf(chat).getContentText().toString());
        MainActivity messages = open(chat);
        TestServer.waitFor(() -> messages.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ConversationFragment);

        // The two unit ids in the JSON array give the count 2 in the content text, and the
        // research name fills the title.
        Notification search = push(new Intent().putExtra("units", "[\"3\",\"9\"]").putExtra("research_name", "Navigli"));
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.update_search, "Navigli"), shadowOf(search).getContentTitle().toString());
        assertEquals(context.getString(R.string.update_search_content, 2), shadowOf(search).getContentText().toString());
        MainActivity researches = open(search);
        TestServer.waitFor(() -> researches.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ResearchesFragment);

        Notification alert = push(new Intent().putExtra("alert", "Benvenuto"));
        assertEquals("Benvenuto", shadowOf(alert).getContentText().toString());
        // A plain alert carries no goto extra in the intent its tap launches.
        assertNull(shadowOf(alert.contentIntent).getSavedIntent().getStringExtra("goto"));
    }
}
