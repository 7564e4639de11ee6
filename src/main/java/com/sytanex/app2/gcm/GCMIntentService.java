/*
 * Turns each incoming GCM message into a status-bar notification. The message extras set the title
 * and text. By default it uses the alert. A conversation id switches to the peer name and message
 * body. A units JSON array switches to a saved-search update showing how many units matched, and
 * this case wins when both extras appear. The same extras choose which screen MainActivity is
 * asked to open. If the units array cannot be parsed, no notification is posted and only the stack
 * trace is printed.
 */
package com.sytanex.app2.gcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.sytanex.app2.R;
import com.sytanex.app2.ui.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;

import services.BaseIntentService;

/**
 * class to handle the messages received from GCM
 */
public class GCMIntentService extends BaseIntentService {

    private final static String ANDROID = "android";
    private static String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public GCMIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try { // try to parse JSON
            String title;
            String contentText;
            // The id is fixed, so each new notification replaces the previous one instead of
            // stacking.
            int notificationId = 1;

            // Chat message
            title = intent.getStringExtra("alert");
            contentText = title;
            final String conversationId = intent.getStringExtra("conversation");

            // A conversation id replaces the alert with the sender's name and the message body.
            if (conversationId != null) {
                title = intent.getStringExtra("peer_name");
                contentText = intent.getStringExtra("message_body");
            }

            // Matching search
            String units = intent.getStringExtra("units");
            if (units != null) {
                // get unit count
                JSONArray jsonArray = new JSONArray(units);
                // get search name
                String name = intent.getStringExtra("research_name");
                // A missing search name becomes an empty string, so the formatted title does not
                // show "null".
                if (name == null)
                    name = "";
                // priorize it
                title = getString(R.string.update_search, name);
                // add message
                contentText = getString(R.string.update_search_content, jsonArray.length());
            }

            Intent activityIntent = new Intent(this, MainActivity.class);
            // For navigation a conversation wins over units, although units won for the text. With
            // neither extra, MainActivity opens without a goto extra.
            if (conversationId != null) {
                activityIntent.putExtra("goto", "conversations");
            } else if (units != null) {
                activityIntent.putExtra("goto", "savedsearches");
            }

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
            // extras, so the goto of the newest message applies.
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            activityIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );

            // Tapping the notification dismisses it and fires the pending intent. Only the default
            // sound is requested.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_stat_logo)
                    .setContentTitle(title)
                    .setColor(getResources().getColor(R.color.dark_grey))
                    .setContentText(contentText)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setContentIntent(resultPendingIntent);

            // Add as notification
            NotificationManagerCompat manager = NotificationManagerCompat.from(this);
            manager.notify(notificationId, notificationBuilder.build());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
