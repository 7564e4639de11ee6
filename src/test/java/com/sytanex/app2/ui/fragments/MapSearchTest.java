/*
 * Drives MainActivity under Robolectric through whole user flows of the map search (place
 * suggestions, numbered clusters and cards, the paged list, filters, favourites and saving a
 * search) and checks each result against expectations rebuilt from the listings in the server's
 * data file. Each test calls launch, which starts the test server and the activity and hooks the
 * request queue so that settle can run the main looper until no request is in flight. The other
 * helpers read views, the map fragment's private cluster map by reflection, and the map's markers
 * through MapProbe. The static LISTINGS list is loaded once and feeds listings, in, ids and
 * byDistance, which compute what the map and list should show. A search through the home box must
 * come before map() can return the fragment.
 */
package com.sytanex.app2.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapProbe;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytanex.app2.R;
import com.sytanex.app2.TestServer;
import com.sytanex.app2.adapters.MapListAdapter;
import com.sytanex.app2.model.ClusterData;
import com.sytanex.app2.model.ClusterUnit;
import com.sytanex.app2.model.ClusterUnits;
import com.sytanex.app2.modules.ApplicationModule;
import com.sytanex.app2.ui.DetailHouseActivity;
import com.sytanex.app2.ui.DetailRoomActivity;
import com.sytanex.app2.ui.MainActivity;
import com.sytanex.app2.ui.NewResearchActivity;
import com.sytanex.app2.ui.widget.RangeSeekBar;
import com.sytanex.app2.util.FilterElementsInflater;
import com.sytanex.app2.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Home search → map and list of listings, place search, filters, favourites and saving a search, as a user runs them
 * against the stand-in server; expected results are worked out from the server's data file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the clusters' numbers are drawn into the marker bitmaps
@Config(qualifiers = "w360dp-h640dp")
public class MapSearchTest {
    /**
     * Every object of the data file's "listings" array, in file order. The static block fills it
     * once and the tests only read it, so predicates built by in() can run against it from any
     * test.
     */
    private static final List<JsonObject> LISTINGS = new ArrayList<>();
    private MainActivity activity;
    /**
     * Volley requests queued but not yet finished. Each launch adds a listener to its activity's
     * queue, and every such listener updates this one counter; settle treats zero as quiet.
     */
    private final AtomicInteger pending = new AtomicInteger();

    static {
        // The resource is read from the root of the test classpath. If it is absent, the null
        // stream makes InputStreamReader throw inside the static initialiser, so no test of the
        // class can run.
        JsonArray all = JsonParser.parseReader(new InputStreamReader(MapSearchTest.class.getResourceAsStream("/stubserver/data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("listings");
        // Each element must be a JSON object; getAsJsonObject throws on anything else.
        for (JsonElement e : all) {
            LISTINGS.add(e.getAsJsonObject());
        }
    }

    // ---------- the app as the user runs it ----------

    private void launch() throws Exception {
        // The server is started before the activity is built, so the requests sent during the
        // lifecycle steps below have something to answer them.
        TestServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // The listener is added after create and before start, so only requests queued from start
        // onward reach the counter.
        activity = controller.get();
        // requests in flight, so that a step can wait for every reply it starts
        activity.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.decrementAndGet();
        });
        // The activity is taken through visible and window focus so its decor view has a real
        // size. settle needs that size for its bitmap.
        controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        settle();
        // Pops the tutorial's intent off the shadow's queue, so a later getNextStartedActivity in
        // a test returns the detail or research screen that the test itself opened.
        shadowOf(activity).getNextStartedActivity(); // the tutorial, on the first start
    }

    /**
     * Runs the main looper (replies, posted moves, marker animations) until no request is in flight, drawing the screen
     * (the filter panel slides as it is drawn).
     */
    private void settle() throws Exception {
        // Wall-clock budget of 20 s for the whole wait, checked once per round below.
        long end = System.currentTimeMillis() + 20000;
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size; createBitmap throws on a zero width or height,
        // so settle only works after launch has made the window visible.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // The loop ends only after two rounds in a row find no request pending, so a round that
        // falls between one reply and the request it triggers does not end the wait. For example,
        // pending counts of 1, 0, 0 give quiet 0, 1, 2, and the loop exits after the third round.
        for (int quiet = 0; quiet < 2; ) {
            // Each round draws five frames with 100 ms of looper time after each, so a round moves
            // the looper clock by 500 ms.
            for (int frame = 0; frame < 5; frame++) {
                screen.draw(canvas);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            quiet = pending.get() == 0 ? quiet + 1 : 0;
            // Fails the test with a message once 20 s of real time have passed, rather than
            // looping forever.
            assertTrue("requests still pending", System.currentTimeMillis() < end);
            // Volley's network dispatchers run on real threads; the short real sleep gives them
            // time to post their replies to the main looper before the next round.
            Thread.sleep(10);
        }
    }

    /** Home search: the kind of listing, the place typed and the search button. */
    private SytanexMapFragment search(String place, boolean rooms) throws Exception {
        // When rooms is false nothing is clicked, so the search uses whichever kind is selected;
        // after a fresh launch the tests expect that to be entire flats.
        if (rooms) {
            click(R.id.rooms);
        }
        ((TextView) activity.findViewById(R.id.search_box_field)).setText(place);
        // The click only starts the search; settle then waits for the replies before the map
        // fragment is read.
        click(R.id.search_button);
        settle();
        return map();
    }

    /**
     * Only valid once a search has put the map fragment in fragment_container. Any other fragment
     * there makes the cast throw ClassCastException.
     */
    private SytanexMapFragment map() {
        return (SytanexMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void click(int id) {
        // performClick runs the click listener at once, but anything it posts waits for the
        // looper. That is why most clicks in the tests are followed by settle.
        activity.findViewById(id).performClick();
    }

    private String title() {
        // The title is read from the custom action-bar view; the tests compare it with "<place> -
        // <count of listings>".
        return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString();
    }

    private Menu menu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /** The drop-down list of suggestions under a search field. */
    private static ListView dropDown(AutoCompleteTextView field) throws Exception {
        // Reads AutoCompleteTextView's private popup field by reflection.
        // ListPopupWindow.getListView can return null until the popup has been shown, which is why
        // the tests type or call showDropDown first.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        return ((ListPopupWindow) popup.get(field)).getListView();
    }

    private static String rowText(ListView list, int position) {
        // The row is built fresh through the adapter with no convertView, so its text can be read
        // even when no row has been laid out yet. The row layout must contain android.R.id.text1.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1)).getText().toString();
    }

    /** A tap on a row of a list, with the row's view as on a device. */
    private static void tapRow(ListView list, int position) {
        // The position is passed as both the position and the id, so an item-click listener sees
        // the same number either way.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private LatLngBounds visible() {
        // The bounds of the camera's current visible region. The tests count the data file's
        // listings inside it and compare that count with the title.
        return map().googleMap.getProjection().getVisibleRegion().latLngBounds;
    }

    private List<String> rowIds() {
        // Ids of every row held by the list adapter, in adapter order, including rows added by
        // later pages and not only the rows on screen.
        return ((MapListAdapter) ((ListView) activity.findViewById(R.id.list)).getAdapter()).getListData().stream().map(row -> row.id).collect(Collectors.toList());
    }

    private void scrollToEnd() throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Selecting the last row scrolls the list to its end, which makes the adapter ask for the
        // next page; settle then waits for that page's reply.
        list.setSelection(list.getCount() - 1);
        settle();
    }

    @SuppressWarnings("unchecked")
    private HashMap<LatLng, ClusterData> clusters() throws Exception {
        // Reads the fragment's private clusters field, keyed by marker position. markerWith
        // depends on every marker's position being one of its keys.
        Field clusters = SytanexMapFragment.class.getDeclaredField("clusters");
        clusters.setAccessible(true);
        return (HashMap<LatLng, ClusterData>) clusters.get(map());
    }

    private Marker markerWith(String listingId) throws Exception {
        for (Marker marker : MapProbe.markers(map().googleMap)) {
            // A marker whose position is not a key of the cluster map would make this line throw
            // NullPointerException instead of being skipped.
            if (Arrays.asList(clusters().get(marker.getPosition()).i).contains(listingId)) {
                return marker;
            }
        }
        // Raised when no marker's cluster contains the listing, for example when the listing lies
        // outside the visible region.
        throw new AssertionError("no marker holds " + listingId);
    }

    /** The filters menu item: opens the filter panel, or closes it when open. */
    private void toggleFilter() throws Exception {
        // performIdentifierAction returns false when no item with that id handled the action, so
        // the assertion catches a menu without the filters item.
        assertTrue(menu().performIdentifierAction(R.id.filters, 0));
        settle();
    }

    @SuppressWarnings("unchecked")
    private RangeSeekBar<Integer> bar(int host) {
        // The range bar is taken as the first child of the host container whose id is passed in,
        // not as the host itself.
        return (RangeSeekBar<Integer>) ((ViewGroup) activity.findViewById(host)).getChildAt(0);
    }

    // ---------- the data file ----------

    private static List<JsonObject> listings(Predicate<JsonObject> filter) {
        // Filters the shared LISTINGS list into a new list, in file order.
        return LISTINGS.stream().filter(filter).collect(Collectors.toList());
    }

    private static JsonObject listing(String id) {
        // Returns the first listing with that id. An unknown id makes get(0) throw
        // IndexOutOfBoundsException.
        return listings(l -> l.get("id").getAsString().equals(id)).get(0);
    }

    /** The listings of a kind (entirely or rooms) inside bounds (anywhere when null). */
    private static Predicate<JsonObject> in(String grouping, LatLngBounds b) {
        // All four bound checks are inclusive. For example, a listing at latitude 45.45 counts as
        // inside bounds running from 45.40 to 45.50, and so does one lying exactly on 45.50.
        return l -> l.get("grouping").getAsString().equals(grouping) && (b == null || l.get("lat").getAsDouble() >= b.southwest.latitude
                && l.get("lat").getAsDouble() <= b.northeast.latitude && l.get("lng").getAsDouble() >= b.southwest.longitude
                && l.get("lng").getAsDouble() <= b.northeast.longitude);
    }

    private static Set<String> ids(List<JsonObject> listings) {
        // A TreeSet, so comparisons ignore order and duplicates; ids are sorted as strings, which
        // puts "101" before "116".
        return listings.stream().map(l -> l.get("id").getAsString()).collect(Collectors.toCollection(TreeSet::new));
    }

    /** Ids by distance from a point, as the list orders them. */
    private static List<String> byDistance(List<JsonObject> listings, LatLng from) {
        // k scales longitude differences to match latitude degrees at the reference point. At
        // latitude 45.47, k is about 0.701, so a degree east counts as 0.701 of a degree north.
        double k = Math.cos(Math.toRadians(from.latitude));
        // Plain Euclidean distance on the scaled degrees, with ties broken by id so the order is
        // total. For example, a listing 0.01° north scores 0.01, while one 0.01° east scores about
        // 0.007 and comes first.
        return listings.stream().sorted(Comparator.comparingDouble((JsonObject l) -> Math.hypot(l.get("lat").getAsDouble() - from.latitude,
                (l.get("lng").getAsDouble() - from.longitude) * k)).thenComparing(l -> l.get("id").getAsString()))
                .map(l -> l.get("id").getAsString()).collect(Collectors.toList());
    }

    // ---------- the jobs ----------

    @Test
    public void placeSearchFromHomeAndFromTheMapMovesTheMapThere() throws Exception {
        launch();
        AutoCompleteTextView box = (AutoCompleteTextView) activity.findViewById(R.id.search_box_field);
        // Tapping the overlay opens the home search box; the second of looper time below covers
        // its opening before the drop-down is read.
        click(R.id.overlay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Before anything is typed, the first suggestion is the device's current position.
        assertEquals("Posizione attuale", rowText(dropDown(box), 0));
        box.setText("navig");
        // Typing sends a suggestion request, so the test polls until the adapter holds exactly one
        // row with the expected text.
        TestServer.waitFor(() -> box.getAdapter().getCount() == 1 && rowText(dropDown(box), 0).equals("Navigli, Milano, Italia"));
        tapRow(dropDown(box), 0);
        // Tapping the suggestion copies its full text into the box.
        assertEquals("Navigli, Milano, Italia", box.getText().toString());
        settle();
        GoogleMap map = map().googleMap;
        // LatLng equality is exact, so the camera must sit exactly on the coordinates the server
        // gives for the place.
        assertEquals(new LatLng(45.4515, 9.1745), map.getCameraPosition().target);
        // A place search opens the map at zoom 11.
        assertEquals(11f, map.getCameraPosition().zoom, 0);
        assertEquals("Navigli, Milano, Italia - " + listings(in("entirely", visible())).size(), title());
        // the list starts from the nearest flat: Via Vigevano
        click(R.id.swith_button);
        settle();
        assertEquals("101", rowIds().get(0));
        click(R.id.swith_button);
        settle();

        // the map's search box
        MenuItem item = menu().findItem(R.id.search_box);
        // Expanding the toolbar item opens its SearchView; setQuery with submit false only types,
        // sending a suggestion request.
        item.expandActionView();
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setQuery("brer", false);
        TestServer.waitFor(() -> searchView.getSuggestionsAdapter() != null);
        // The SearchView's text field is looked up by its appcompat id so its drop-down can be
        // read like the home box's.
        AutoCompleteTextView field = (AutoCompleteTextView) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        // on a device the filter of the next key typed opens it; under Robolectric the window counts as gone
        field.showDropDown();
        assertEquals("Brera, Milano, Italia", rowText(dropDown(field), 0));
        tapRow(dropDown(field), 0);
        // The tap on the suggestion moves the camera; settle waits for the move and for the
        // listings of the new region.
        settle();
        assertEquals(new LatLng(45.472, 9.187), map.getCameraPosition().target);
        assertEquals("Brera, Milano, Italia - " + listings(in("entirely", visible())).size(), title());
        click(R.id.swith_button);
        settle();
        assertEquals("103", rowIds().get(0)); // Via Brera 9

        // an empty search box: where the device last was (Bicocca), rooms
        Location last = new Location(LocationManager.GPS_PROVIDER);
        last.setLatitude(45.514);
        last.setLongitude(9.211);
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        // A second launch in the same test builds a new MainActivity and replaces the activity
        // field; the helpers read from the new one from here on.
        launch();
        search("", true);
        assertEquals(new LatLng(45.514, 9.211), map().googleMap.getCameraPosition().target);
        // A current-position search opens at zoom 10, one step further out than the zoom 11 of a
        // place search.
        assertEquals(10f, map().googleMap.getCameraPosition().zoom, 0);
        // one person aged 18 (the filter's start) with a free single or bed place, whose ideal tenant may be 18
        assertEquals("Posizione attuale - 9", title());
    }

    /** A search sent before the home box's opening (700 ms) ends, which the map has replaced by then. */
    @Test
    public void aSearchRightAfterTheTapOnTheHomeBoxOpensTheMap() throws Exception {
        // No looper time passes between the overlay tap and the search, so the search is sent
        // while the box is still opening.
        launch();
        click(R.id.overlay);
        search("Navigli", false);
        // The title still carries the place and the count of entire flats in view, which shows the
        // map replaced the opening box.
        assertEquals("Navigli - " + listings(in("entirely", visible())).size(), title());
    }

    @Test
    public void mapDrawsNumberedClustersZoomsInAndShowsCardsThatOpenTheDetail() throws Exception {
        launch();
        search("Navigli", false);
        GoogleMap map = map().googleMap;
        List<JsonObject> flats = listings(in("entirely", visible()));
        assertEquals("Navigli - " + flats.size(), title());
        // The plain marker drawable, used below to prove that every marker icon has a number drawn
        // into it.
        Bitmap plain = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.marker_default_0018)).getBitmap();
        int sum = 0;
        // Every marker is matched to its cluster by position; sameAs compares pixels, so an icon
        // equal to the plain drawable would have no number on it.
        for (Marker marker : MapProbe.markers(map)) {
            ClusterData cluster = clusters().get(marker.getPosition());
            // Summing each cluster's c over the markers gives the flats in view, which shows that
            // each flat is counted in exactly one cluster.
            sum += (int) cluster.c;
            assertFalse(plain.sameAs(MapProbe.icon(marker)));
        }
        assertEquals(flats.size(), sum);
        // Exactly one marker per entry of the cluster map.
        assertEquals(clusters().size(), MapProbe.markers(map).size());

        // below zoom 14 a tap zooms in on the cluster
        Marker marker = markerWith("101");
        assertTrue(MapProbe.tap(map, marker));
        settle();
        // The tap centres the camera on the marker and zooms to 14, but shows no cards.
        assertEquals(marker.getPosition(), map.getCameraPosition().target);
        assertEquals(14f, map.getCameraPosition().zoom, 0);
        assertEquals("Navigli - " + listings(in("entirely", visible())).size(), title());
        LinearLayout cards = (LinearLayout) activity.findViewById(R.id.preview_scroll);
        assertEquals(0, cards.getChildCount());

        // from zoom 14 a tap shows a card per listing of the cluster
        marker = markerWith("101");
        MapProbe.tap(map, marker);
        String[] ids = clusters().get(marker.getPosition()).i;
        // One card per entry of the cluster's i array, in that order, which lets the loop below
        // pair card i with the i-th id.
        assertEquals(ids.length, cards.getChildCount());
        View card101 = null;
        for (int i = 0; i < ids.length; i++) {
            View card = cards.getChildAt(i);
            JsonObject flat = listing(ids[i]);
            assertEquals("entirely", flat.get("grouping").getAsString());
            assertEquals("Appartamento", ((TextView) card.findViewById(R.id.type)).getText().toString());
            // The expected text uses JsonElement.toString, so numbers print bare: rooms_count 3
            // and area 80 give "3 locali 80 m²".
            assertEquals(flat.get("rooms_count") + " locali " + flat.get("area") + " m²", ((TextView) card.findViewById(R.id.info)).getText().toString());
            if (ids[i].equals("101")) {
                card101 = card;
            }
        }
        // The price uses Italian digit grouping, so 1100 shows as "€ 1.100".
        assertEquals("€ 1.100", ((TextView) card101.findViewById(R.id.price)).getText().toString());
        card101.performClick();
        // The tutorial's intent was already taken off the queue in launch, so this is the intent
        // the card opened.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailHouseActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("id"));

        // from a place search (zoom 11) a tap on each cluster opens a view that holds all its listings
        for (String place : new String[] {"citylife", "garibaldi"}) {
            launch();
            search(place, place.equals("citylife"));
            map = map().googleMap;
            LatLng start = map.getCameraPosition().target;
            assertEquals(11f, map.getCameraPosition().zoom, 0);
            // The values are copied so the loop walks the clusters seen at zoom 11 while the taps
            // rebuild the fragment's map.
            for (ClusterData cluster : new ArrayList<>(clusters().values())) {
                MapProbe.tap(map, markerWith(cluster.i[0]));
                settle();
                assertEquals(14f, map.getCameraPosition().zoom, 0);
                Set<String> shown = new TreeSet<>();
                clusters().values().forEach(inView -> shown.addAll(Arrays.asList(inView.i)));
                // At zoom 14 every listing of the zoom-11 cluster must appear in some cluster in
                // view; the message names the place, the cluster and what was shown.
                assertTrue(place + " " + Arrays.toString(cluster.i) + " " + shown, shown.containsAll(Arrays.asList(cluster.i)));
                marker = markerWith(cluster.i[0]);
                MapProbe.tap(map, marker);
                assertEquals(clusters().get(marker.getPosition()).i.length, ((LinearLayout) activity.findViewById(R.id.preview_scroll)).getChildCount());
                // Going back to the start at zoom 11 and settling restores the zoom-11 clusters
                // before the next one is tapped.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 11));
                settle();
            }
        }
    }

    /** A unit sent without some keys (favourite, thumbnail, room) or with a null grouping is read like the others. */
    @Test
    public void clusterUnitsWithMissingOrNullKeysAreRead() {
        // Parsed with the app's own Gson from ApplicationModule, so the test covers whatever
        // adapters and defaults that instance sets up.
        ClusterUnits units = ApplicationModule.newGson().fromJson("{\"101\":{\"la\":45.45,\"lo\":9.17,\"p\":1100,\"t\":\"apartment\","
                + "\"a\":80,\"rc\":3,\"grouping\":[\"entirely\"]},\"102\":{\"la\":45.46,\"lo\":9.18,\"p\":900,\"t\":\"house\","
                + "\"a\":120,\"rc\":5,\"tn\":\"t.png\",\"favorite\":true,\"grouping\":null}}", ClusterUnits.class);
        assertEquals(2, units.units.size());
        // A missing favourite key reads as false.
        assertFalse(units.units.get("101").favorite);
        // A missing tn reads as an empty string rather than null.
        assertEquals("", units.units.get("101").tn);
        assertEquals("entirely", units.units.get("101").grouping[0]);
        assertTrue(units.units.get("102").favorite);
        // An explicit null grouping stays null and is not replaced by a default.
        assertEquals(null, units.units.get("102").grouping);
    }

    @Test
    public void listPagesRefreshesAndOpensTheDetailWithTheIdsOfTheList() throws Exception {
        launch();
        search("Porta Venezia", false);
        click(R.id.swith_button);
        settle();
        // The expectation covers every entire flat in the data file ordered by distance from the
        // view's centre, so the list is not limited to the visible region.
        List<String> flats = byDistance(listings(in("entirely", null)), visible().getCenter());
        // The first page holds the ten nearest flats.
        assertEquals(flats.subList(0, 10), rowIds());
        ListView list = (ListView) activity.findViewById(R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        JsonObject first = listing(flats.get(0));
        // The street shown is the address up to its first comma.
        assertEquals(first.get("address").getAsString().split(",")[0], ((TextView) row.findViewById(R.id.street)).getText().toString());
        int rooms = first.get("rooms_count").getAsInt();
        assertEquals(rooms + " " + activity.getResources().getQuantityString(R.plurals.places, rooms), ((TextView) row.findViewById(R.id.part_3)).getText().toString());
        // Locale.ITALY groups thousands with a dot, so a price of 1100 becomes "da € 1.100".
        assertEquals(String.format(Locale.ITALY, "da € %,d", first.get("price").getAsInt()), ((TextView) row.findViewById(R.id.price)).getText().toString());
        int days = first.get("days_ago").getAsInt();
        // Either days_ago or one more day is accepted.
        assertTrue(((TextView) row.findViewById(R.id.published_from)).getText().toString().matches("Pubblicato da (" + days + "|" + (days + 1) + ") giorni"));

        scrollToEnd();
        assertEquals(flats, rowIds()); // the second and last page
        scrollToEnd();
        assertEquals(flats, rowIds()); // an empty page ends the paging

        // The list goes back to the top before the refresh, as when a user pulls it down.
        list.setSelection(0);
        settle();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
        swipe.setRefreshing(true); // the user pulls the list down
        // onRefresh is called directly, as the swipe layout's listener would be; the fragment must
        // then switch the spinner off.
        map().onRefresh();
        settle();
        assertFalse(swipe.isRefreshing());
        // After a refresh only the first page is loaded again.
        assertEquals(flats.subList(0, 10), rowIds());

        // the rooms of the same place: one person aged 18, a free single or bed place
        click(R.id.rooms_filter_overlay);
        settle();
        List<String> shared = rowIds();
        // The nine rooms expected for one person aged 18, the same count the title shows
        // elsewhere.
        assertEquals(new TreeSet<>(Arrays.asList("108", "110", "111", "120", "123", "125", "126", "129", "130")), new TreeSet<>(shared));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_list).getVisibility());
        // The click is on a row built by the adapter, so the row's own click listener opens the
        // detail.
        list.getAdapter().getView(2, null, list).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailRoomActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(shared.get(2), intent.getStringExtra("id"));
        // The detail receives the whole list's ids in list order, which is what its arrows step
        // through.
        assertEquals(shared, Arrays.asList(intent.getStringArrayExtra("ids")));

        // the room detail's arrows step through the list
        DetailRoomActivity detail = Robolectric.buildActivity(DetailRoomActivity.class, intent).setup().get();
        TestServer.waitFor(() -> ((TextView) detail.findViewById(R.id.description)).getText().length() > 0);
        // The opened room is at index 2, not the first, so the left arrow is shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.left_arrow).getVisibility());
        detail.findViewById(R.id.right_arrow).performClick();
        // The right arrow opens the next id of the list, index 3, with the same ids passed along.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(shared.get(3), next.getStringExtra("id"));
        assertEquals(shared, Arrays.asList(next.getStringArrayExtra("ids")));
    }

    @Test
    public void recycledListRowShowsOnlyItsOwnListing() throws Exception {
        launch();
        search("Porta Venezia", false);
        click(R.id.swith_button);
        settle();
        ListView list = (ListView) activity.findViewById(R.id.list);
        MapListAdapter adapter = (MapListAdapter) list.getAdapter();
        // a flat with no address, area, places, price or photos, on the row of the flat before it
        ClusterUnit bare = (ClusterUnit) adapter.getListData().get(1);
        bare.addr = null;
        bare.a = null;
        bare.rc = null;
        bare.p = null;
        bare.photos = null;
        bare.tnm = null;
        // Row 0 is built fresh and gets a photo pager adapter, which the recycled row must drop
        // below.
        View row = adapter.getView(0, null, list);
        assertTrue(((ViewPager) row.findViewById(R.id.preview_pager)).getAdapter() != null);
        // Row 0's view is passed as convertView, so the adapter fills it with row 1.
        adapter.getView(1, row, list);
        View fresh = adapter.getView(1, null, list);
        for (int id : new int[] {R.id.street, R.id.part_2, R.id.part_3, R.id.price}) {
            // Every text of the recycled row must match a row built fresh for the same listing, so
            // nothing of row 0 is left over.
            assertEquals(((TextView) fresh.findViewById(id)).getText().toString(), ((TextView) row.findViewById(id)).getText().toString());
        }
        // With no photos the recycled row's pager has no adapter.
        assertNull(((ViewPager) row.findViewById(R.id.preview_pager)).getAdapter());

        // a room with no room block, on the row of the room before it
        click(R.id.rooms_filter_overlay);
        settle();
        ((ClusterUnit) adapter.getListData().get(1)).b = null;
        row = adapter.getView(0, null, list);
        adapter.getView(1, row, list);
        // With no b the recycled row's price is empty, not row 0's price.
        assertEquals("", ((TextView) row.findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void filtersForHousesAndRoomsChangeWhatMapAndListReturn() throws Exception {
        launch();
        search("Milano", false);
        // houses: flats (the type dialog), at least 3 rooms, 700-1300 €, wifi
        toggleFilter();
        // The type dialog's first row is ticked and confirmed; the button then shows
        // "Appartamento".
        click(R.id.choose_apt);
        AlertDialog types = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        tapRow(types.getListView(), 0);
        types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Appartamento", ((TextView) activity.findViewById(R.id.choose_apt)).getText().toString());
        // Two presses of plus_rooms, matched by the "at least 3 rooms" check in the predicate
        // below.
        click(R.id.plus_rooms);
        click(R.id.plus_rooms);
        // The slider works in index steps of 50 €: the predicate below pairs index 14 with 700 €,
        // and the label shows index 26 as "1.300 €".
        bar(R.id.monthly_fee_double_slider).setSelectedMinValue(14);
        bar(R.id.monthly_fee_double_slider).setSelectedMaxValue(26);
        assertEquals("1.300 €", ((TextView) activity.findViewById(R.id.max_fee_price)).getText().toString());
        click(R.id.wifi_value);
        // ok_filter closes the panel and runs the search; settle waits for its replies.
        click(R.id.ok_filter);
        settle();
        // The same rules applied to the data file: apartments, at least 3 rooms, 700-1300 € and
        // wifi among the extras.
        Set<String> flats = ids(listings(in("entirely", visible()).and(l -> l.get("typology").getAsString().equals("apartment")
                && l.get("rooms_count").getAsInt() >= 3 && l.get("price").getAsInt() >= 700 && l.get("price").getAsInt() <= 1300
                && l.get("extras").toString().contains("wifi"))));
        // Pins the expected result to three ids, so a change to the data file that would make the
        // check trivial shows up here.
        assertEquals(new TreeSet<>(Arrays.asList("101", "116", "131")), flats);
        assertEquals("Milano - 3", title());
        click(R.id.swith_button);
        settle();
        assertEquals(flats, new TreeSet<>(rowIds()));
        // The size check catches duplicate rows, which the set comparison above would hide.
        assertEquals(3, rowIds().size());

        // back on the map, rooms (the panel's tab), 300-400 €, for a woman, wifi still ticked: those whose ideal tenant is
        // no man; the list then shows them once each, none of the flats'
        click(R.id.swith_button);
        settle();
        toggleFilter();
        click(R.id.rooms_filter);
        // Indices 6 and 8 on the rooms slider give 300-400 €, by the same 50 € step.
        bar(R.id.monthly_fee_double_slider_2).setSelectedMinValue(6);
        bar(R.id.monthly_fee_double_slider_2).setSelectedMaxValue(8);
        click(R.id.gender_female);
        toggleFilter(); // the menu item again closes the panel, which runs the search
        click(R.id.swith_button);
        settle();
        assertEquals(new TreeSet<>(Arrays.asList("123", "130")), new TreeSet<>(rowIds()));
        assertEquals(2, rowIds().size());

        // no room at 200-250 €: none on the map, then the list's empty view
        click(R.id.swith_button);
        settle();
        toggleFilter();
        // Indices 4 and 5 give 200-250 €, a range with no room in the data.
        bar(R.id.monthly_fee_double_slider_2).setSelectedMinValue(4);
        bar(R.id.monthly_fee_double_slider_2).setSelectedMaxValue(5);
        click(R.id.ok_filter);
        settle();
        assertEquals("Milano - 0", title());
        // An empty result leaves no marker on the map.
        assertEquals(0, MapProbe.markers(map().googleMap).size());
        click(R.id.swith_button);
        settle();
        assertEquals(0, rowIds().size());
        // The list shows its empty view instead of rows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_list).getVisibility());
        click(R.id.swith_button);
        settle();

        // reset: every room for one person aged 18 again
        toggleFilter();
        // reset followed by ok_filter searches again with default filters.
        click(R.id.reset);
        click(R.id.ok_filter);
        settle();
        assertEquals("Milano - 9", title());
    }

    @Test
    public void favouriteBoxAddsAndRemovesTheListingOrAsksToLogIn() throws Exception {
        // Registers and logs in a user on the server; the returned token is used only by
        // favourites() to ask the server directly.
        String token = TestServer.registerAndLogin("Fav");
        launch();
        search("Isola", false);
        click(R.id.swith_button);
        settle();
        ListView list = (ListView) activity.findViewById(R.id.list);
        String first = rowIds().get(0), second = rowIds().get(1);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.favorite)).performClick();
        ((CheckBox) list.getChildAt(1).findViewById(R.id.favorite)).performClick();
        settle();
        // Brackets and quotes are stripped from the JSON string so the two ids can be compared as
        // a set, in any server order.
        assertEquals(new TreeSet<>(Arrays.asList(first, second)), new TreeSet<>(Arrays.asList(favourites(token).replaceAll("[\\[\\]\"]", "").split(","))));
        // the rows are drawn again, on recycled views, as the list scrolls to its next page and back
        scrollToEnd();
        // More than ten rows means the second page was loaded, so the first rows have been redrawn
        // on recycled views.
        assertTrue(rowIds().size() > 10);
        list.setSelection(0);
        settle();
        // Both boxes must still be checked after their rows were redrawn.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.favorite)).isChecked());
        CheckBox box = (CheckBox) list.getChildAt(1).findViewById(R.id.favorite);
        assertTrue(box.isChecked());
        // Unticking the second box must remove only that listing, on screen and on the server.
        box.performClick();
        settle();
        scrollToEnd();
        list.setSelection(0);
        settle();
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.favorite)).isChecked());
        assertEquals("[\"" + first + "\"]", favourites(token));
        ((CheckBox) list.getChildAt(0).findViewById(R.id.favorite)).performClick();
        settle();
        // Unticking the first box leaves the user with no favourites.
        assertEquals("[]", favourites(token));

        // a card of the map
        click(R.id.swith_button);
        settle();
        // The first tap zooms to 14 and the second, once settled, shows the cluster's cards.
        MapProbe.tap(map().googleMap, markerWith("116"));
        settle();
        MapProbe.tap(map().googleMap, markerWith("116"));
        LinearLayout cards = (LinearLayout) activity.findViewById(R.id.preview_scroll);
        // The cards follow the cluster's i array, so card 0 belongs to ids[0].
        String[] ids = clusters().get(markerWith("116").getPosition()).i;
        ((CheckBox) cards.getChildAt(0).findViewById(R.id.favorite)).performClick();
        settle();
        // Only the first card's listing is now a favourite, since those of the list were all
        // removed above.
        assertEquals("[\"" + ids[0] + "\"]", favourites(token));

        // logged out: the login gate, and the box stays empty
        PreferenceUtil.setToken(activity, "");
        CheckBox other = (CheckBox) cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.favorite);
        other.performClick();
        settle();
        // The box is unticked again and the login dialog shows the not-logged-in message.
        assertFalse(other.isChecked());
        assertEquals(activity.getString(R.string.you_are_not_logged),
                shadowOf((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The server still holds only the favourite added before logging out.
        assertEquals("[\"" + ids[0] + "\"]", favourites(token));
    }

    /**
     * Asks the server for the user's favourites and keeps only their ids, in server order. Gson
     * prints the array compactly, like ["101","116"], which the assertions compare as text.
     */
    private static String favourites(String token) throws Exception {
        JsonArray ids = new JsonArray();
        for (JsonElement row : TestServer.send("GET", "listings/favorites.json", null, token).getAsJsonArray("result")) {
            ids.add(row.getAsJsonObject().get("id"));
        }
        return ids.toString();
    }

    @Test
    public void saveSearchOpensNewResearchWithTheCurrentParameters() throws Exception {
        launch();
        search("Brera", true);
        // The save button starts the new-research screen for a result.
        click(R.id.save_search);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewResearchActivity.class.getName(), started.intent.getComponent().getClassName());
        // The support library keeps the fragment's index in the upper 16 bits of the request code,
        // so the lower 16 bits hold the fragment's own code, 20.
        assertEquals(20, started.requestCode & 0xffff);
        // The parameters travel as a JSON string extra and are parsed back here.
        JSONObject parameters = new JSONObject(started.intent.getStringExtra("parameters"));
        assertEquals("rooms", parameters.getString("query_type"));
        assertEquals(1, parameters.getInt("people"));
        LatLngBounds visible = visible();
        // The viewport is read as two pairs, southwest first and northeast second, each latitude
        // then longitude; two corner values are checked.
        JSONArray viewport = parameters.getJSONArray("viewport");
        assertEquals(visible.southwest.latitude, viewport.getJSONArray(0).getDouble(0), 1e-9);
        assertEquals(visible.northeast.longitude, viewport.getJSONArray(1).getDouble(1), 1e-9);
        // The default passed is true, so this only passes when the extra is present and false.
        assertFalse(started.intent.getBooleanExtra("update", true));
    }

    // ---------- the rules they rest on ----------

    /** A filter written by readValuesFromFilter reads back the same through writeValuesToFilter and as filter chips. */
    @Test
    public void filterReadsBackAsWrittenAndShowsItsChips() throws Exception {
        launch();
        SytanexMapFragment map = search("Isola", false);
        toggleFilter();
        click(R.id.choose_apt);
        AlertDialog types = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Four type rows are ticked, yet the read filter below holds only two typology values.
        for (int i = 0; i < 4; i++) {
            tapRow(types.getListView(), i);
        }
        types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        click(R.id.plus_rooms);
        bar(R.id.surface_double_slider).setSelectedMinValue(50);
        bar(R.id.monthly_fee_double_slider).setSelectedMaxValue(30);
        for (int id : new int[]{R.id.included_expenses, R.id.parking_value, R.id.washing_machine_value, R.id.doorman, R.id.dishwasher_value,
                R.id.air_conditioning_value, R.id.wifi_value, R.id.kitchen_value, R.id.closet_value, R.id.balcony_value}) {
            click(id);
        }
        // readValuesFromFilter fills the JSONObject passed to it with the panel's current choices.
        JSONObject houses = map.readValuesFromFilter(null, true, new JSONObject());
        assertEquals("[\"apartment\",\"house\"]", houses.getJSONArray("typology").toString());
        // The panel is reset and then refilled from a copy of the written filter; comparing the
        // strings means keys and their order must also come back the same.
        map.resetClicked(null);
        map.writeValuesToFilter(new JSONObject(houses.toString()));
        assertEquals(houses.toString(), map.readValuesFromFilter(null, true, new JSONObject()).toString());

        LinearLayout chips = new LinearLayout(activity);
        // The chips are built into a plain layout from a copy of the filter; texts then joins
        // every chip's text with "|".
        new FilterElementsInflater().buildFilters(activity, new JSONObject(houses.toString()), chips);
        String shown = texts(chips);
        for (String chip : new String[]{"Tipo: Appartamento", "Tipo: Casa indipendente", "Lavastoviglie", "Aria condizionata", "Lavatrice", "Wi-Fi"}) {
            assertTrue(shown + " lacks " + chip, shown.contains(chip));
        }

        // rooms for one person of 25: the single age comes back
        click(R.id.rooms_filter);
        // Seven presses of plus_age take the age from 18 to 25, one year per press.
        for (int i = 0; i < 7; i++) {
            click(R.id.plus_age);
        }
        click(R.id.no_smoker);
        click(R.id.looking_gender_male);
        JSONObject rooms = map.readValuesFromFilter(null, true, new JSONObject());
        // The filter sends the single age as "25,".
        assertEquals("25,", rooms.getJSONObject("ideal").getString("age"));
        map.resetClicked(null);
        map.writeValuesToFilter(new JSONObject(rooms.toString()));
        // Writing the filter back shows the single age, not a range, in the age field.
        assertEquals("25", ((TextView) activity.findViewById(R.id.number_age)).getText().toString());
        assertEquals(rooms.toString(), map.readValuesFromFilter(null, true, new JSONObject()).toString());
    }

    /** The accommodation types are named for the people count, so fewer people clear them, as they show and as they are sent. */
    @Test
    public void fewerPeopleClearTheAccommodationTypes() throws Exception {
        launch();
        SytanexMapFragment map = search("Isola", true);
        toggleFilter();
        // Two presses take the panel to three people, so the first accommodation row reads "3
        // camere singole".
        click(R.id.plus_people_rooms);
        click(R.id.plus_people_rooms);
        click(R.id.choose_accomodation);
        AlertDialog types = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        tapRow(types.getListView(), 0);
        types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the looper so whatever the dialog's button posts has been applied before the label
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView chosen = (TextView) activity.findViewById(R.id.choose_accomodation);
        assertEquals("3 camere singole", chosen.getText().toString());
        // One person fewer clears the chosen types, and the label goes back to "Scegli".
        click(R.id.minus_people_rooms);
        assertEquals("Scegli", chosen.getText().toString());
        // none chosen: a single room or a bed for one person, not two single rooms
        JSONArray bedrooms = map.readValuesFromFilter(null, true, new JSONObject()).getJSONArray("bedrooms");
        // With no type chosen, the filter sends a single room or bed for one person, read here as
        // counter and typology.
        assertEquals("1 single", bedrooms.getJSONObject(0).getString("counter") + " " + bedrooms.getJSONObject(0).getString("typology"));
    }

    private static String texts(View view) {
        // A TextView gives its text and a "|" and is not searched further.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        // Children are visited depth-first in child order; a view that is neither a TextView nor a
        // ViewGroup gives an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
