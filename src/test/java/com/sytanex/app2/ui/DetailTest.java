/*
 * Robolectric tests drive the listing detail screens against a local TestServer and check what
 * they show against the server's JSON, or check the server's state after clicks. Each test starts
 * the server, opens a detail activity the way MainActivity launches it, and waits until the main
 * scroll view becomes visible, which marks the loaded data. The open helper builds MainActivity,
 * drops the tutorial intent and launches the detail. The started helper turns the next launched
 * intent into a running activity. Server replies and state come back as Gson objects, and
 * reflection reads the map's private marker list.
 */
package com.sytanex.app2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonObject;
import com.sytanex.app2.R;
import com.sytanex.app2.TestServer;
import com.sytanex.app2.model.FullUnit;
import com.sytanex.app2.ui.fragments.BaseFragment;
import com.sytanex.app2.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The listing details (house and room) as the map, the list and the favourites open them. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Pops the next intent the source activity launched, asserts that it targets the given class,
     * then builds that activity from it and runs it through setup, so the caller gets a created,
     * started and resumed screen.
     */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A missing id or a view that is not a TextView makes the cast or the call throw, so this also
     * checks the view's type.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getDeclaredField searches only the class c itself, so c must be the class that declares the
     * field, not a subclass; the field may be private.
     */
    static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Opens a listing as BaseFragment.launchDetail does for the map, the list and the favourites. */
    static <T extends BaseDetailFragmentActivity> T open(Class<T> type, String id, String[] ids) throws Exception {
        // A fresh MainActivity for each call; its first launched intent is the tutorial, which is
        // discarded so that started sees the detail intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity(); // the tutorial
        // With no id list, launchDetail opens a house when the type is DetailHouseActivity and a
        // room otherwise; with ids, a room is always started with the sibling ids its arrows step
        // through, so ids must only come with DetailRoomActivity.
        if (ids == null) BaseFragment.launchDetail(main, type == DetailHouseActivity.class, id, null);
        else DetailRoomActivity.startActivity(main, id, ids);
        T detail = started(main, type);
        // The detail loads over the network, so the test polls until the content scroll view is
        // shown rather than asserting at once.
        TestServer.waitFor(() -> detail.findViewById(R.id.main_scroll).getVisibility() == View.VISIBLE);
        return detail;
    }

    static JsonObject unit(String id) throws Exception {
        // An empty token means the request is sent without a logged-in user; only the result's
        // unit object is returned.
        return TestServer.send("GET", "listings/" + id + "/details.json", null, "").getAsJsonObject("result").getAsJsonObject("unit");
    }

    static JsonObject state() throws Exception {
        // The tests read favorites keyed by user id, the reports array and conversations from this
        // object.
        return TestServer.state();
    }

    static String login(String email, String password) throws Exception {
        // The email and password are pasted into the JSON body unescaped, so they must not contain
        // quotes or backslashes.
        return TestServer.send("POST", "auth/login.json", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}", "")
                .getAsJsonObject("result").get("authentication_token").getAsString();
    }

    static String uid(String token) throws Exception {
        // The id as a string, used to match favorites keys and report reporter fields.
        return TestServer.send("GET", "users/me.json", null, token).getAsJsonObject("result").get("id").getAsString();
    }

    static List<?> markers(Activity detail) throws Exception {
        // Reads googleMap from the detail's runtime class, then GoogleMap's own markers list; the
        // field must be declared on that exact class for getDeclaredField to find it.
        return (List<?>) field(field(detail, detail.getClass(), "googleMap"), GoogleMap.class, "markers");
    }

    @Test
    public void houseDetailShowsTheListingAndItsMap() throws Exception {
        TestServer.start();
        // heating, furniture and condition as the data file names them: centralized, furnished or empty, new or renovated
        for (String[] row : new String[][] {{"101", "Centralizzato", "Arredato", "Nuovo"}, {"133", "Centralizzato", "Non arredato", "Ristrutturato"}}) {
            String id = row[0];
            DetailHouseActivity house = open(DetailHouseActivity.class, id, null);
            // The three values are joined with bars so that one assertion shows all of them when
            // any differ.
            assertEquals(row[1] + "|" + row[2] + "|" + row[3], text(house, R.id.heating) + "|" + text(house, R.id.furniture) + "|" + text(house, R.id.conditions));
            JsonObject unit = unit(id);
            // The street view holds the start of the address, not necessarily all of it.
            assertTrue(unit.get("address").getAsString().startsWith(text(house, R.id.street)));
            assertEquals(unit.get("area").getAsInt() + " m²", text(house, R.id.part_2));
            // The description sits on the result object, beside the unit, so it is fetched from
            // the full reply.
            assertEquals(TestServer.send("GET", "listings/" + id + "/details.json", null, "").getAsJsonObject("result").get("description")
                    .getAsString(), text(house, R.id.description));
            // The price is formatted with grouping and any comma is turned into a dot, so a price
            // of 1200 is expected as "€ 1.200" followed by the suffix.
            assertEquals("€ " + String.format("%,d", unit.get("price").getAsInt()).replace(',', '.') + " al mese", text(house, R.id.rent));
            assertEquals("€ " + unit.get("expenses").getAsInt() + " al mese", text(house, R.id.expenses));
            // Only the value "long" selects the long-timeframe string; any other value expects the
            // short one.
            assertEquals(house.getString("long".equals(unit.get("timeframe").getAsString()) ? R.string.long_timeframe : R.string.short_timeframe),
                    text(house, R.id.renting_time));
            assertEquals(String.valueOf(unit.get("floor").getAsInt()), text(house, R.id.floor));
            assertEquals(unit.get("bedrooms_count").getAsInt() + " " + house.getString(R.string.bedrooms_2), text(house, R.id.rooms));
            int photos = unit.getAsJsonArray("photos").size();
            // The counter is one-based, so page 0 shows "1/n".
            assertEquals("1/" + photos, text(house, R.id.image_number));
            ViewPager pager = (ViewPager) house.findViewById(R.id.preview_pager);
            assertEquals(photos, pager.getAdapter().getCount());
            // Moving to page 1 must change the counter to "2/n", so both listings need at least
            // two photos.
            pager.setCurrentItem(1);
            assertEquals("2/" + photos, text(house, R.id.image_number));
            // Exactly one marker, the listing's own, on the detail map.
            assertEquals(1, markers(house).size());
        }
    }

    /** A listing left while it loads (the reply not in yet) shows when the user comes back to it. */
    @Test
    public void detailLeftWhileLoadingShowsOnReturn() throws Exception {
        TestServer.start();
        for (String id : new String[] {"101", "102"}) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(main).getNextStartedActivity(); // the tutorial
            // The flag is true only for 101, so 101 opens a house and 102 a room, matching the
            // type chosen below.
            BaseFragment.launchDetail(main, id.equals("101"), id, null);
            // The intent is taken by hand because the activity must be built with a lifecycle that
            // started does not give.
            Intent intent = shadowOf(main).getNextStartedActivity();
            Class<? extends Activity> type = id.equals("101") ? DetailHouseActivity.class : DetailRoomActivity.class;
            // the request waits in the queue until the screen has stopped
            main.getRequestQueue().stop();
            // The screen runs its setup and then pauses and stops while its request is still held,
            // so the reply can only arrive after it has stopped.
            ActivityController<? extends Activity> detail = Robolectric.buildActivity(type, intent).setup().pause().stop();
            main.getRequestQueue().start();
            // After restart and resume, the data that came in while stopped must still be bound to
            // the views.
            detail.restart().resume();
            TestServer.waitFor(() -> detail.get().findViewById(R.id.main_scroll).getVisibility() == View.VISIBLE);
            assertTrue(text(detail.get(), R.id.street).length() > 0);
        }
    }

    @Test
    public void housePhotoFavouriteReportShareAndContact() throws Exception {
        TestServer.start();
        // registerAndLogin returns a token, and uid turns it into the id that favorites and
        // reports are keyed by.
        String uid = uid(TestServer.registerAndLogin("Luca"));
        DetailHouseActivity house = open(DetailHouseActivity.class, "103", null);

        // a photo opens full screen
        ViewPager pager = (ViewPager) house.findViewById(R.id.preview_pager);
        // Clicking the first page's view must launch the image viewer with that photo's big URL.
        pager.getChildAt(0).performClick();
        Intent photo = shadowOf(house).getNextStartedActivity();
        assertEquals(unit("103").getAsJsonArray("photos").get(0).getAsJsonObject().get("big").getAsString(), photo.getStringExtra("image_url"));
        // Builds the viewer from the launched intent, to check that it starts with it.
        Robolectric.buildActivity(ImageViewerActivity.class, photo).setup();

        // the favourite box
        ((CheckBox) house.findViewById(R.id.favorite)).performClick();
        // Before the favourite lands, get returns null and String.valueOf gives "null", so the
        // wait keeps polling instead of throwing.
        TestServer.waitFor(() -> String.valueOf(state().getAsJsonObject("favorites").get(uid)).contains("\"103\""));

        // report, with each reason
        String[] reasons = {"error", "agency", "rented", "no_reply", "spam"};
        // The dialog lists the reasons in this order: tapping item i must send reasons[i].
        for (int i = 0; i < reasons.length; i++) {
            shadowOf(house).clickMenuItem(R.id.flag);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // No row view is passed; position and id are both i.
            dialog.getListView().performItemClick(null, i, i);
            // Copied to a local because the lambda cannot capture the changing loop index.
            String reason = reasons[i];
            // The expected text fixes the key order reporter, target_id, type, reason in the
            // stored report.
            TestServer.waitFor(() -> state().getAsJsonArray("reports").toString().contains("\"reporter\":\"" + uid + "\",\"target_id\":\"103\",\"type\":\"unit\",\"reason\":\"" + reason + "\""));
        }

        // share opens the chooser
        shadowOf(house).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(house).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a plain send intent in its extra.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // contact the advertiser
        house.findViewById(R.id.contactsButton).performClick();
        UserHouseContactActivity contact = started(house, UserHouseContactActivity.class);
        View bar = contact.getSupportActionBar().getCustomView();
        assertEquals("Elena Conti", ((TextView) bar.findViewById(R.id.container)).getText().toString());
        // Sending with an empty message field must neither close the screen nor create a
        // conversation for this user.
        contact.findViewById(R.id.enter).performClick();
        // The condition is already true, so the wait ends at its first check.
        TestServer.waitFor(() -> true);
        assertFalse(contact.isFinishing());
        assertFalse(state().getAsJsonObject("conversations").toString().contains("\"creator\":\"" + uid + "\""));
        ((TextView) contact.findViewById(R.id.message_field)).setText("Ciao, è ancora libero?");
        contact.findViewById(R.id.enter).performClick();
        TestServer.waitFor(contact::isFinishing);
        // Logs in as the advertiser to confirm that the message reached their side of the
        // conversation.
        String elena = login("elena.conti@example.com", "elena2026");
        assertTrue(TestServer.send("GET", "conversations.json", null, elena).toString().contains("\"body\":\"Ciao, è ancora libero?\""));
    }

    /** A listing handed on without its advertiser: the message goes with the listing alone and the server's refusal is shown. */
    @Test
    public void contactingAListingWithoutItsUser() throws Exception {
        TestServer.start();
        TestServer.registerAndLogin("Paolo");
        // Only the id is set, so the unit carries no advertiser.
        FullUnit unit = new FullUnit();
        unit.id = "101";
        UserHouseContactActivity contact = Robolectric.buildActivity(UserHouseContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserHouseContactActivity.class).putExtra("unit", unit)).setup().get();
        ((TextView) contact.findViewById(R.id.message_field)).setText("Ciao");
        contact.findViewById(R.id.enter).performClick();
        // The server's refusal shows the generic download error toast, and the screen stays open
        // for another try.
        TestServer.waitFor(() -> contact.getString(R.string.error_downloading_data).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(contact.isFinishing());
    }

    static ViewGroup tabs(Activity a) {
        // The tab views are the children of the first child of fake_tabs.
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.fake_tabs)).getChildAt(0);
    }

    static String tenant(ViewGroup beds, int bed, int id) {
        // Bed views sit at odd positions of the container: bed 0 at child 1 and bed 1 at child 3,
        // which is why child 3 is read for the second bed's checkboxes.
        return ((TextView) beds.getChildAt(2 * bed + 1).findViewById(id)).getText().toString();
    }

    static boolean checked(View v) {
        // Throws ClassCastException if the view is not Checkable.
        return ((Checkable) v).isChecked();
    }

    @Test
    public void roomDetailTabsPhotosBedsTenantsIconsAndArrows() throws Exception {
        TestServer.start();
        // The order of the ids drives the arrows: 102 is first, so right leads to 110 and left
        // wraps round to the last id, 105.
        String[] ids = {"102", "110", "105"};
        DetailRoomActivity room = open(DetailRoomActivity.class, "102", ids);
        // one tab per bedroom plus the common spaces; the pager has the bedrooms' photos, then the flat's
        ViewGroup tabs = tabs(room);
        // Three tabs: two bedrooms and the common spaces.
        assertEquals(3, tabs.getChildCount());
        assertEquals("Spazi comuni", ((TextView) tabs.getChildAt(2)).getText().toString());
        ViewPager pager = (ViewPager) room.findViewById(R.id.preview_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("1/5", text(room, R.id.image_number));
        assertTrue(text(room, R.id.street).startsWith("Corso di Porta Ticinese 64"));
        pager.getChildAt(0).performClick();
        // Page 0 is bedroom 0's first photo, not the flat's.
        assertEquals(unit("102").getAsJsonArray("bedrooms").get(0).getAsJsonObject().getAsJsonArray("photos").get(0).getAsJsonObject()
                .get("big").getAsString(), shadowOf(room).getNextStartedActivity().getStringExtra("image_url"));
        // bedroom 1: a free bed (price, expenses, from) and a tenant (until, age, man, not a student)
        ViewGroup beds = (ViewGroup) room.findViewById(R.id.bed_container);
        // Five children, of which beds 0 and 1 are at positions 1 and 3.
        assertEquals(5, beds.getChildCount());
        assertEquals("Libero", tenant(beds, 0, R.id.status));
        assertEquals("€ 550", tenant(beds, 0, R.id.rent));
        assertEquals("€ 60", tenant(beds, 0, R.id.expenses));
        assertEquals("Occupato", tenant(beds, 1, R.id.status));
        assertEquals("30/07", tenant(beds, 1, R.id.to));
        assertEquals("26", tenant(beds, 1, R.id.age));
        assertTrue(checked(beds.getChildAt(3).findViewById(R.id.male_female)));
        assertFalse(checked(beds.getChildAt(3).findViewById(R.id.student_worker)));
        // the second tab shows bedroom 2: its photo and its beds
        tabs.getChildAt(1).performClick();
        // Tab 1 lands on page 1, so bedroom 0 has one photo at page 0, bedroom 1 starts at page 1,
        // and the flat's photos follow from page 2.
        TestServer.waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals("2/5", text(room, R.id.image_number));
        // The same bed container is filled again with bedroom 2's beds, so bed 0 now holds a
        // tenant.
        assertEquals("Occupato", tenant(beds, 0, R.id.status));
        assertEquals("22", tenant(beds, 0, R.id.age));
        assertEquals("€ 350", tenant(beds, 1, R.id.rent));
        // common spaces: the flat's photos, no bedroom; swiping back to the first photo selects room 1
        tabs.getChildAt(2).performClick();
        TestServer.waitFor(() -> pager.getCurrentItem() == 2);
        assertEquals(View.GONE, room.findViewById(R.id.room_container).getVisibility());
        pager.setCurrentItem(0);
        // Swiping back to page 0 must check tab 0 and clear tab 2, so the pager drives the tabs as
        // well as the other way round.
        TestServer.waitFor(() -> checked(tabs.getChildAt(0)) && !checked(tabs.getChildAt(2)));
        assertEquals(View.VISIBLE, room.findViewById(R.id.room_container).getVisibility());
        // ideal tenant: men, any activity, non-smokers, pets allowed, 22-40
        assertEquals(View.GONE, room.findViewById(R.id.girls_allowed).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.men_allowed).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.univerisitary_allowed).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.smokers_allowed).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.pet).getVisibility());
        assertEquals("22", text(room, R.id.from_age));
        assertEquals("40", text(room, R.id.to_age));
        assertEquals(1, markers(room).size());
        assertEquals("Autonomo|Arredato|Discreto", text(room, R.id.heating) + "|" + text(room, R.id.furniture) + "|" + text(room, R.id.conditions));

        // the arrows step through the list's ids, both ways round
        assertEquals(View.VISIBLE, room.findViewById(R.id.left_arrow).getVisibility());
        room.findViewById(R.id.right_arrow).performClick();
        // The right arrow finishes this screen and starts the next id in its place.
        assertTrue(room.isFinishing());
        DetailRoomActivity next = started(room, DetailRoomActivity.class);
        TestServer.waitFor(() -> next.findViewById(R.id.main_scroll).getVisibility() == View.VISIBLE);
        assertTrue(text(next, R.id.street).startsWith("Via Melzo 7"));
        assertEquals(3, tabs(next).getChildCount());
        assertEquals("Centralizzato|Solo cucina arredata|Nuovo", text(next, R.id.heating) + "|" + text(next, R.id.furniture) + "|" + text(next, R.id.conditions));
        assertEquals(View.VISIBLE, next.findViewById(R.id.girls_allowed).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.men_allowed).getVisibility());
        assertEquals(View.VISIBLE, next.findViewById(R.id.univerisitary_allowed).getVisibility());
        // The finishing screen's views still respond; the left arrow from the first id wraps to
        // the last.
        room.findViewById(R.id.left_arrow).performClick();
        assertEquals("105", shadowOf(room).getNextStartedActivity().getStringExtra("id"));
    }

    /** The slider's view made again, as when its fragment comes back from the back stack: each photo once. */
    @Test
    public void roomSliderMadeAgainShowsEachPhotoOnce() throws Exception {
        TestServer.start();
        DetailRoomActivity room = open(DetailRoomActivity.class, "102", null);
        FragmentManager fragments = room.getSupportFragmentManager();
        // The slider fragment lives in fragment_container.
        Fragment slider = fragments.findFragmentById(R.id.fragment_container);
        // Each commit is run at once so that the attach finds the fragment already detached, which
        // rebuilds its view.
        fragments.beginTransaction().detach(slider).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(slider).commit();
        fragments.executePendingTransactions();
        assertEquals("1/5", text(room, R.id.image_number));
        // Still five pages and the counter back at "1/5": rebuilding must not add the photos a
        // second time, which would give ten.
        assertEquals(5, ((ViewPager) room.findViewById(R.id.preview_pager)).getAdapter().getCount());
    }

    @Test
    public void roomFavouriteAndContact() throws Exception {
        TestServer.start();
        String token = TestServer.registerAndLogin("Sara");
        String uid = uid(token);
        DetailRoomActivity room = open(DetailRoomActivity.class, "110", null);
        // Without an id list there is no next listing, so the right arrow is hidden.
        assertEquals(View.GONE, room.findViewById(R.id.right_arrow).getVisibility());
        ((CheckBox) room.findViewById(R.id.favorite)).performClick();
        TestServer.waitFor(() -> String.valueOf(state().getAsJsonObject("favorites").get(uid)).contains("\"110\""));

        room.findViewById(R.id.contactsButton).performClick();
        UserRoomContactActivity contact = started(room, UserRoomContactActivity.class);
        View bar = contact.getSupportActionBar().getCustomView();
        assertEquals("Giulia Rossi", ((TextView) bar.findViewById(R.id.container)).getText().toString());
        // The room contact screen lists two rows.
        assertEquals(2, ((ListView) contact.findViewById(R.id.list)).getAdapter().getCount());
        ((TextView) contact.findViewById(R.id.message_field)).setText("Posso vedere la stanza?");
        contact.findViewById(R.id.enter).performClick();
        TestServer.waitFor(contact::isFinishing);
        // The message must reach both the sender's and the advertiser's conversations.
        for (String who : new String[] {token, login("giulia.rossi@example.com", "giulia2026")}) {
            assertTrue(TestServer.send("GET", "conversations.json", null, who).toString().contains("\"body\":\"Posso vedere la stanza?\""));
        }
    }

    @Test
    public void loggedOutUserIsAskedToLogInAndAnUnknownSessionIsToldSo() throws Exception {
        TestServer.start();
        DetailHouseActivity house = open(DetailHouseActivity.class, "101", null);
        CheckBox favourite = (CheckBox) house.findViewById(R.id.favorite);
        favourite.performClick();
        // A logged-out click leaves the box unchecked and shows the not-logged-in dialog instead.
        assertFalse(favourite.isChecked());
        assertEquals(house.getString(R.string.you_are_not_logged), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        house.findViewById(R.id.contactsButton).performClick();
        // The contact button starts nothing while no token is stored.
        assertNull(shadowOf(house).getNextStartedActivity());

        // Any stored token lets the contact screen open; only the server finds it unknown.
        PreferenceUtil.setToken(house, "expired");
        house.findViewById(R.id.contactsButton).performClick();
        UserHouseContactActivity contact = started(house, UserHouseContactActivity.class);
        ((TextView) contact.findViewById(R.id.message_field)).setText("Ciao");
        contact.findViewById(R.id.enter).performClick();
        // The server's rejection of the token shows the must-log-in toast, and the screen stays
        // open.
        TestServer.waitFor(() -> contact.getString(R.string.you_have_to_login).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(contact.isFinishing());
    }
}
