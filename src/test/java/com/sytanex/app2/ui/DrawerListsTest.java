/*
 * Drives MainActivity under Robolectric through three drawer pages (favourites, messages and the
 * contact form) and checks both what the views show and what TestServer's state records. Each test
 * calls TestServer.start() first. It then seeds the server with favourites() or conversation()
 * before the activity exists, so the page's first load already sees that data. page() builds the
 * activity, drops the tutorial intent, clicks one drawer row and returns the controller, so every
 * test starts on one chosen page. The list helpers read only the children currently laid out, so a
 * row scrolled off screen would be missing from their results.
 */
package com.sytanex.app2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.format.DateFormat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytanex.app2.R;
import com.sytanex.app2.TestServer;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.model.Message;
import com.sytanex.app2.model.Photo;
import com.sytanex.app2.ui.fragments.FavoritesFragment;
import com.sytanex.app2.ui.fragments.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The drawer's favourites, messages and contact-us pages of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DrawerListsTest {

    /** MainActivity with the drawer's page at pos (3 favourites, 4 messages, 6 contact us) chosen. */
    static ActivityController<MainActivity> page(int pos) throws Exception {
        // setup() runs create, start and resume, so the drawer ListView is inflated and laid out
        // before it is searched.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Consumes the intent started on first launch, so a later getNextStartedActivity() in a
        // test returns only an intent that the test's own clicks started.
        shadowOf(controller.get()).getNextStartedActivity(); // the tutorial
        ListView drawer = (ListView) controller.get().findViewById(R.id.slidingmenu_view);
        // getChildAt(pos) needs row pos to be laid out; pos is passed both as the adapter position
        // and as the row id.
        drawer.performItemClick(drawer.getChildAt(pos), pos, pos);
        // The condition is already true, so this is a single pass of waitFor, used for the pending
        // work it lets run rather than to wait for a state.
        TestServer.waitFor(() -> true);
        return controller;
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if there is no such view.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The streets come out in on-screen order, which is what the sorting assertions compare.
     */
    static List<String> streets(ListView list) {
        List<String> streets = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) streets.add(text(list.getChildAt(i), R.id.street));
        return streets;
    }

    static String favourites(String token) throws Exception {
        // The POST order (110, 103, 118, 112) matches neither expected order, so a list that
        // simply kept the order of favouriting would fail both sort checks.
        String[] ids = {"110", "103", "118", "112"}; // newest first: 110, 112, 118, 103; cheapest first: 110, 118, 112, 103
        for (String id : ids) TestServer.send("POST", "listings/favorites.json", "{\"id\":\"" + id + "\"}", token);
        // The user's id is the key under which the server's "favorites" state keeps this user's
        // listings.
        return DetailTest.uid(token);
    }

    @Test
    public void favouritesListSortsAndOpensDetails() throws Exception {
        TestServer.start();
        favourites(TestServer.registerAndLogin("Pia"));
        MainActivity main = page(3).get();
        // Drawer position 3 must have swapped FavoritesFragment into the container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FavoritesFragment);
        ListView list = (ListView) main.findViewById(R.id.list);
        List<String> byDate = Arrays.asList("Via Melzo 7", "Via Torino 40", "Via Padova 66", "Via Brera 9");
        // By date the rows are ids 110, 112, 118 and 103, so Via Melzo 7 is 110, Via Torino 40 is
        // 112, Via Padova 66 is 118 and Via Brera 9 is 103.
        TestServer.waitFor(() -> streets(list).equals(byDate));
        assertEquals("data", text(main.getWindow().getDecorView(), R.id.ordering_text));
        // a room row and a house row
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.bedrooms_layout_room).getVisibility());
        // Row 3 (id 103) uses the apartment layout instead.
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.bedrooms_layout_apt).getVisibility());
        assertEquals("da € 1.800", text(list.getChildAt(3), R.id.price));

        // The switch toggles the ordering; by price the ids become 110, 118, 112, 103, which is
        // the street list below.
        main.findViewById(R.id.switch_button).performClick();
        TestServer.waitFor(() -> streets(list).equals(Arrays.asList("Via Melzo 7", "Via Padova 66", "Via Torino 40", "Via Brera 9")));
        assertEquals("prezzo", text(main.getWindow().getDecorView(), R.id.ordering_text));
        // A second tap returns to date order, so the switch alternates between exactly these two
        // orderings.
        main.findViewById(R.id.switch_button).performClick();
        TestServer.waitFor(() -> streets(list).equals(byDate));

        // Row 3 is listing 103, a house, so it opens DetailHouseActivity with that id as the "id"
        // extra.
        list.getChildAt(3).performClick();
        Intent house = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailHouseActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("103", house.getStringExtra("id"));
        // Row 0 is listing 110, a room, so it opens DetailRoomActivity instead.
        list.getChildAt(0).performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("110", room.getStringExtra("id"));
    }

    @Test
    public void favouritesFollowChangesMadeInTheListTheDetailAndElsewhere() throws Exception {
        TestServer.start();
        String token = TestServer.registerAndLogin("Ugo");
        String uid = favourites(token);
        ActivityController<MainActivity> controller = page(3);
        MainActivity main = controller.get();
        ListView list = (ListView) main.findViewById(R.id.list);
        // Waits for all four seeded favourites before clicking, because the click targets rows by
        // index.
        TestServer.waitFor(() -> list.getChildCount() == 4);

        // unticking a row removes it
        list.getChildAt(2).findViewById(R.id.favorite).performClick();
        TestServer.waitFor(() -> streets(list).equals(Arrays.asList("Via Melzo 7", "Via Torino 40", "Via Brera 9")));
        // The check is a substring match on the JSON array of this user's favourite ids.
        assertFalse(TestServer.state().getAsJsonObject("favorites").getAsJsonArray(uid).toString().contains("118"));

        // added elsewhere: shows after pulling to refresh
        TestServer.send("POST", "listings/favorites.json", "{\"id\":\"101\"}", token);
        ((FavoritesFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        // Listing 101 is shown as Via Vigevano 18; it is favourited straight on the server, so it
        // appears only after the fragment's onRefresh reloads the list.
        TestServer.waitFor(() -> streets(list).contains("Via Vigevano 18"));

        // unticked in the house detail: gone when the list shows again
        list.getChildAt(streets(list).indexOf("Via Brera 9")).performClick();
        // Pausing and stopping the main activity puts it behind the detail, as on a phone, so its
        // resume later is what reloads the list.
        controller.pause().stop();
        // The detail is built from the intent the row click started, so it receives the same
        // listing id.
        ActivityController<DetailHouseActivity> detail = Robolectric.buildActivity(DetailHouseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // The favourite button is tapped only after the detail's content is visible, which means
        // the listing has loaded.
        TestServer.waitFor(() -> detail.get().findViewById(R.id.main_scroll).getVisibility() == View.VISIBLE);
        detail.get().findViewById(R.id.favorite).performClick();
        // Reads the private dbManager field by reflection in order to poll its reload flag.
        DbManager db = (DbManager) DetailTest.field(detail.get(), DetailHouseActivity.class, "dbManager");
        TestServer.waitFor(db::isReloadFavorites); // the reply reached the detail
        assertFalse(TestServer.state().getAsJsonObject("favorites").getAsJsonArray(uid).toString().contains("103"));
        // The order finish, pause detail, restart and resume main, then stop and destroy detail
        // follows the lifecycle Android uses when the top activity finishes.
        detail.get().finish();
        detail.pause();
        controller.restart().resume();
        detail.stop().destroy();
        // The list must drop Via Brera 9 on its own after resuming; no refresh is triggered here.
        TestServer.waitFor(() -> !streets(list).contains("Via Brera 9") && list.getChildCount() == 3);

        // the empty view once none is left
        for (int rows = 2; rows >= 0; rows--) {
            list.getChildAt(0).findViewById(R.id.favorite).performClick();
            // The loop variable is copied into an effectively final local so the lambda can
            // capture it.
            int left = rows;
            // At zero there are no rows left to count, so the wait switches to the empty view
            // becoming visible.
            TestServer.waitFor(() -> left == 0 ? main.findViewById(R.id.empty_favorite).getVisibility() == View.VISIBLE : list.getChildCount() == left);
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_favorite).getVisibility());
        // The list's container is hidden while the empty view shows.
        assertEquals(View.GONE, main.findViewById(R.id.content).getVisibility());
    }

    /**
     * bodies alternates a sender token and a message text, so it must have an even length or the
     * loop throws ArrayIndexOutOfBoundsException; ids and texts are put into the JSON unescaped,
     * so they must not contain quotes.
     */
    static String conversation(String token, String unit, String recipient, String... bodies) throws Exception {
        // The conversation is opened by token's user for the unit and recipient given, and its id
        // is read from result.id of the reply.
        String id = TestServer.send("POST", "conversations.json", "{\"unit_id\":\"" + unit + "\",\"recipient_id\":\"" + recipient + "\"}", token)
                .getAsJsonObject("result").get("id").getAsString();
        for (int i = 0; i < bodies.length; i += 2) {
            // Each message is posted with its own sender's token, so conversations can hold
            // messages from both sides.
            TestServer.send("POST", "conversations/" + id + "/messages.json", "{\"body\":\"" + bodies[i + 1] + "\"}", bodies[i]);
        }
        return id;
    }

    /**
     * A row without the view yields null, which lets header rows be told apart from conversation
     * rows in the grouped list.
     */
    static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(id);
            texts.add(found == null ? null : ((TextView) found).getText().toString());
        }
        return texts;
    }

    @Test
    public void messagesListGroupedByDateOrAddressOpensTheThread() throws Exception {
        TestServer.start();
        String giulia = DetailTest.login("giulia.rossi@example.com", "giulia2026");
        String nina = TestServer.registerAndLogin("Nina");
        String ninaId = DetailTest.uid(nina);
        // Taken before sending, so together with the time at the check it brackets the minute in
        // which the reply was stamped.
        long sent = System.currentTimeMillis();
        // Listing 110 gets two messages, the second from the other user, which leaves one unread
        // message for the new user.
        String melzo = conversation(nina, "110", "1", nina, "Ciao Giulia, la stanza è libera?", giulia, "Sì, quando vuoi venire?");
        conversation(nina, "102", "2", nina, "Buongiorno Marco");
        conversation(nina, "101", "1", nina, "Il bilocale è arredato?", giulia, "Sì, tutto");
        MainActivity main = page(4).get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        // In date order there is one row per conversation, three in all.
        TestServer.waitFor(() -> list.getChildCount() == 3);
        // by date: one row per conversation, with the other person and the last message
        assertEquals(new HashSet<>(Arrays.asList("Sì, quando vuoi venire?", "Buongiorno Marco", "Sì, tutto")), new HashSet<>(rows(list, R.id.content)));
        int row = rows(list, R.id.content).indexOf("Buongiorno Marco");
        assertEquals("Marco Bianchi", rows(list, R.id.username).get(row));
        // The missing-picture view shows the other person's initials.
        assertEquals("MB", rows(list, R.id.missing_user_image).get(row));
        assertEquals("data", text(main.getWindow().getDecorView(), R.id.ordering_text));
        // by address: a header per listing with its unread messages, then its conversations
        main.findViewById(R.id.switch_button).performClick();
        // By address there are three header rows and three conversation rows.
        TestServer.waitFor(() -> list.getChildCount() == 6);
        assertEquals("indirizzo", text(main.getWindow().getDecorView(), R.id.ordering_text));
        // Headers take positions 0, 2 and 4; conversation rows have no street view, so they give
        // null.
        assertEquals(Arrays.asList("Corso di Porta Ticinese 64", null, "Via Melzo 7", null, "Via Vigevano 18", null), rows(list, R.id.street_message));
        // The header at position 2 has no username, and the conversation under it shows the other
        // participant.
        assertEquals(Arrays.asList(null, "Giulia Rossi"), rows(list, R.id.username).subList(2, 4));
        // The first header has nothing unread, so its badge is hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.new_messages).getVisibility());
        // The Via Melzo 7 header counts the single unread reply.
        assertEquals("1", text(list.getChildAt(2), R.id.number_of_new_messages));

        // the thread: the messages by sender, marked as read, and an answer
        list.getChildAt(3).findViewById(R.id.main_frame).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(melzo, intent.getStringExtra("conversation_id"));
        ConversationThreadActivity thread = Robolectric.buildActivity(ConversationThreadActivity.class, intent).setup().get();
        ListView messages = (ListView) thread.findViewById(R.id.list);
        TestServer.waitFor(() -> messages.getChildCount() == 2);
        // The user's own message is drawn on the right side, with the left side hidden.
        assertEquals(View.VISIBLE, messages.getChildAt(0).findViewById(R.id.layout_right).getVisibility());
        assertEquals(View.GONE, messages.getChildAt(0).findViewById(R.id.layout_left).getVisibility());
        assertEquals("Sì, quando vuoi venire?", text(messages.getChildAt(1), R.id.content));
        // The reply from the other user is drawn on the left.
        assertEquals(View.VISIBLE, messages.getChildAt(1).findViewById(R.id.layout_left).getVisibility());
        // sent just now, shown in the device's time
        String received = text(messages.getChildAt(1), R.id.date_field);
        // Either minute is accepted, so a minute boundary crossed between sending and checking
        // does not fail the test.
        assertTrue(received, received.startsWith("Ricevuto il ") && (received.endsWith(DateFormat.format("HH:mm", sent).toString())
                || received.endsWith(DateFormat.format("HH:mm", System.currentTimeMillis()).toString())));
        // Opening the thread must set this user's unread count on the server to 0.
        TestServer.waitFor(() -> TestServer.state().getAsJsonObject("conversations").getAsJsonObject(melzo).getAsJsonObject("unread").get(ninaId).getAsInt() == 0);
        ((TextView) thread.findViewById(R.id.message_field)).setText("Domani alle 18?");
        thread.findViewById(R.id.enter).performClick();
        // The answer appears as the third message, and the input field is then cleared.
        TestServer.waitFor(() -> messages.getChildCount() == 3);
        assertEquals("Domani alle 18?", text(messages.getChildAt(2), R.id.content));
        assertEquals("", text(thread.getWindow().getDecorView(), R.id.message_field));
        // The other user must be able to read the answer from the server.
        TestServer.waitFor(() -> TestServer.send("GET", "conversations/" + melzo + ".json", null, giulia).toString().contains("Domani alle 18?"));

        // back on the list, the count has dropped
        main.findViewById(R.id.switch_button).performClick();
        main.findViewById(R.id.switch_button).performClick();
        // The Via Melzo 7 header no longer shows an unread badge.
        TestServer.waitFor(() -> list.getChildCount() == 6 && list.getChildAt(2).findViewById(R.id.new_messages).getVisibility() == View.GONE);
    }

    @Test
    public void recycledConversationAndMessageRowsShowOnlyTheirOwn() throws Exception {
        TestServer.start();
        String giulia = DetailTest.login("giulia.rossi@example.com", "giulia2026");
        String nina = TestServer.registerAndLogin("Nina");
        conversation(nina, "110", "1", nina, "Ciao Giulia, la stanza è libera?", giulia, "Sì, quando vuoi venire?");
        conversation(nina, "102", "2", nina, "Buongiorno Marco");
        MainActivity main = page(4).get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        // Two conversations, one with an unread reply and one without.
        TestServer.waitFor(() -> list.getChildCount() == 2);
        // the row of the unread answer, bound again to the read conversation, looks as a new row of it
        int unread = rows(list, R.id.content).indexOf("Sì, quando vuoi venire?");
        RecyclerView.Adapter<RecyclerView.ViewHolder> conversations = list.getAdapter();
        // Both holders are of view type 1, the conversation row; one is bound twice, the other
        // only once.
        RecyclerView.ViewHolder recycled = conversations.createViewHolder(list, 1), fresh = conversations.createViewHolder(list, 1);
        conversations.bindViewHolder(recycled, unread);
        // Binding to the unread conversation colours the username light blue.
        assertEquals(main.getResources().getColor(R.color.light_blue), ((TextView) recycled.itemView.findViewById(R.id.username)).getCurrentTextColor());
        // Rebinding to the read conversation must reset every colour, so the recycled holder has
        // to match the fresh one.
        conversations.bindViewHolder(recycled, 1 - unread);
        conversations.bindViewHolder(fresh, 1 - unread);
        for (int id : new int[] {R.id.username, R.id.content}) {
            assertEquals(((TextView) fresh.itemView.findViewById(id)).getCurrentTextColor(), ((TextView) recycled.itemView.findViewById(id)).getCurrentTextColor());
        }

        // the thread: a row that showed an uploaded picture, bound again to a message without one, shows none
        list.getChildAt(unread).findViewById(R.id.main_frame).performClick();
        ConversationThreadActivity thread = Robolectric.buildActivity(ConversationThreadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView messages = (ListView) thread.findViewById(R.id.list);
        TestServer.waitFor(() -> messages.getChildCount() == 2);
        // An unchecked cast; the thread's adapter is used directly to call getView with chosen
        // convert views.
        ArrayAdapter<Message> adapter = (ArrayAdapter<Message>) messages.getAdapter();
        Photo picture = new Photo();
        // The photo's URL is built from the base URL that TestServer.start() returns.
        picture.medium = TestServer.start() + "/photos/L110-1.png?w=480";
        adapter.getItem(0).uploads = new Photo[] {picture};
        // A null convert view makes the adapter inflate a new row for message 0, and that row
        // starts loading the picture.
        View row = adapter.getView(0, null, messages);
        ImageView uploaded = (ImageView) row.findViewById(R.id.image_uploaded);
        TestServer.waitFor(() -> uploaded.getDrawable() != null);
        // Passing that row as the convert view binds message 1, which has no uploads, into it.
        adapter.getView(1, row, messages);
        assertNull(uploaded.getDrawable());
        // a time in another form leaves the date empty
        adapter.getItem(1).created_at = "05/03/2026 14:07";
        // Only the date and time parts are left blank, so the label text remains with its two
        // spaces.
        assertEquals("Ricevuto il  alle ", text(adapter.getView(1, row, messages), R.id.date_field));
    }

    @Test
    public void contactUsSendsTheFormAndRefusesEmptyFields() throws Exception {
        TestServer.start();
        MainActivity main = page(6).get();
        // The count is taken before any submission, so the later check can prove that nothing was
        // stored.
        int before = TestServer.state().getAsJsonArray("contacts").size();
        // With all three fields empty each one gets an error.
        main.findViewById(R.id.enter).performClick();
        for (int id : new int[] {R.id.name_edittext, R.id.email_edittext, R.id.message_field}) {
            assertNotNull(((TextView) main.findViewById(id)).getError());
        }
        ((TextView) main.findViewById(R.id.name_edittext)).setText("Carla Neri");
        ((TextView) main.findViewById(R.id.message_field)).setText("Come si pubblica un annuncio?");
        // Name and message are filled but the email is still empty, so no contact may reach the
        // server.
        main.findViewById(R.id.enter).performClick();
        TestServer.waitFor(() -> true);
        assertEquals(before, TestServer.state().getAsJsonArray("contacts").size());

        ((TextView) main.findViewById(R.id.email_edittext)).setText("carla@example.com");
        // The reason button opens a list dialog.
        main.findViewById(R.id.reason).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("Richiesta di informazioni", text(main.getWindow().getDecorView(), R.id.reason_text));
        main.findViewById(R.id.enter).performClick();
        TestServer.waitFor(() -> "Messaggio inviato".equals(ShadowToast.getTextOfLatestToast()));
        // The match depends on the field order message, reason, name, email in the stored JSON.
        assertTrue(TestServer.state().getAsJsonArray("contacts").toString().contains(
                "{\"message\":\"Come si pubblica un annuncio?\",\"reason\":\"info\",\"name\":\"Carla Neri\",\"email\":\"carla@example.com\""));
        // After a successful send the home fragment is shown again.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);
    }
}
