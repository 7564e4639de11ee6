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

import com.google.gson.JsonObject;
import com.sytanex.app2.R;
import com.sytanex.app2.TestServer;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.ui.MainActivity;
import com.sytanex.app2.ui.fragments.ConversationFragment;
import com.sytanex.app2.ui.fragments.ResearchesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static JsonObject device(String token) throws Exception {
        return TestServer.send("GET", "devices.json", null, token).getAsJsonArray("result").get(0).getAsJsonObject();
    }

    @Test
    public void deviceRegistersAfterLoginAndIsReactivatedOnTheNextOne() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        String token = TestServer.registerAndLogin("Paola");
        new GcmIntentUtil(application, new DbManager(application)).registerIfNeeded();
        TestServer.waitFor(() -> TestServer.send("GET", "devices.json", null, token).getAsJsonArray("result").size() == 1);
        JsonObject device = device(token);
        assertTrue(device.get("active").getAsBoolean());

        TestServer.send("PUT", "devices/" + device.get("id").getAsString() + ".json",
                "{\"token\":\"" + device.get("token").getAsString() + "\",\"kind\":\"android\",\"active\":false}", token);
        new GcmIntentUtil(application, new DbManager(application)).registerIfNeeded();
        TestServer.waitFor(() -> device(token).get("active").getAsBoolean());
        assertEquals(device.get("id"), device(token).get("id"));
    }

    /** A push as GCM broadcasts it: the receiver starts the service, which posts the notification. */
    private static Notification push(Intent message) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions("com.google.android.c2dm.permission.SEND");
        application.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory("com.sytanex.app2"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(GCMIntentService.class, started).create().get().onHandleIntent(started);
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    private static MainActivity open(Notification notification) {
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

        Notification search = push(new Intent().putExtra("units", "[\"3\",\"9\"]").putExtra("research_name", "Navigli"));
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.update_search, "Navigli"), shadowOf(search).getContentTitle().toString());
        assertEquals(context.getString(R.string.update_search_content, 2), shadowOf(search).getContentText().toString());
        MainActivity researches = open(search);
        TestServer.waitFor(() -> researches.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ResearchesFragment);

        Notification alert = push(new Intent().putExtra("alert", "Benvenuto"));
        assertEquals("Benvenuto", shadowOf(alert).getContentText().toString());
        assertNull(shadowOf(alert.contentIntent).getSavedIntent().getStringExtra("goto"));
    }
}
