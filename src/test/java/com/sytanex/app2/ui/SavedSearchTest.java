/*
 * Saved searches as a new user makes and uses them: the NewResearchActivity wizard started from
 * the map's save button, the drawer's ResearchesFragment list, editing and deleting, a search's
 * results in ResearchAppliedActivity, the drawer badge, and the area page's rules for shapes.
 * @Before logs in a fresh user and sets up MainActivity. saved() posts searches straight to the
 * server, skipping the wizard, for the tests that start from an existing list. Activities started
 * from home are run through over() and back(), which pause and stop home, set up the new activity,
 * then finish it and restart and resume home with its result. NAMES, AREAS and FOUND are indexed
 * together by kind: 0 drawn, 1 district, 2 bounds.
 */
package com.sytanex.app2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapProbe;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytanex.app2.R;
import com.sytanex.app2.TestServer;
import com.sytanex.app2.adapters.MapListAdapter;
import com.sytanex.app2.model.ElementWithId;
import com.sytanex.app2.model.PolygonChecker;
import com.sytanex.app2.model.PolygonModel;
import com.sytanex.app2.ui.fragments.ResearchesFragment;
import com.sytanex.app2.ui.fragments.SytanexMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

/**
 * Saved searches as a new user makes and uses them against the stand-in server: the wizard from the map, the list in
 * the drawer, a search's results, editing and deleting, and the drawer's badge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SavedSearchTest {
    /** The map's view after the home search for Milan, and the bounds the wizard takes from it, as the app saves them. */
    private static final String VIEWPORT = "[[45.3369,9.0664],[45.5912,9.3136]]", BOUNDS = "45.3507,9.0801,45.5775,9.2999";
    /**
     * A closed ring of latitude, longitude pairs: five points, the last repeating the first.
     */
    private static final String SQUARE = "[[45.47,9.17],[45.47,9.2],[45.49,9.2],[45.49,9.17],[45.47,9.17]]";
    /**
     * Four corners with no closing point, compared as is with the polygon drawn for the district
     * search.
     */
    private static final String BRERA = "[[45.468,9.18],[45.468,9.193],[45.48,9.193],[45.48,9.18]]";
    /** Searches of 3 rooms or more in each kind of area: drawn, a district, the bounds; what each finds. */
    private static final String[] NAMES = {"Disegnata", "Brera", "Riquadro"};
    /**
     * JSON fragments spliced into the request body that saved() sends.
     */
    private static final String[] AREAS = {"\"shapes\":[{\"points\":" + SQUARE + "}]", "\"districts\":[\"d2\"]", "\"bounds\":\"" + BOUNDS + "\""};
    /**
     * The listing ids each search matches: 3, 2 and 13 of them.
     */
    private static final String[][] FOUND = {{"103", "116", "133"}, {"103", "133"},
            {"101", "103", "106", "109", "112", "113", "116", "119", "121", "124", "127", "131", "133"}};

    private ActivityController<MainActivity> main;
    private MainActivity home;
    private String token;

    @Before
    public void logIn() throws Exception {
        TestServer.start();
        token = TestServer.registerAndLogin("Ada");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        home = main.get();
    }

    /** Saves NAMES[kind] on the server as the wizard posts it. */
    private void saved(int kind) throws Exception {
        // rooms_count [3,4,5] is the "3 rooms or more" filter; notified is "daily", which the edit
        // test later expects to find checked.
        TestServer.send("POST", "researches.json", "{\"name\":\"" + NAMES[kind] + "\",\"query_type\":\"units\",\"grouping\":\"entirely\","
                + "\"contract\":[\"rent\"],\"rooms_count\":[3,4,5],\"notified\":\"daily\",\"viewport\":" + VIEWPORT + "," + AREAS[kind] + "}", token);
    }

    /** The user's saved searches on the server, by name. */
    private JsonObject onServer(String name) throws Exception {
        // A linear scan by name; it returns null when no search has that name, which the delete
        // test relies on.
        for (JsonElement e : TestServer.send("GET", "researches.json", null, token).getAsJsonArray("result")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Fragment content() {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void drawer(int position) {
        ((ListView) home.findViewById(R.id.slidingmenu_view)).performItemClick(null, position, 0);
    }

    /** The map once it stands on Milan. */
    private SytanexMapFragment shownMap() throws Exception {
        // Zoom 11 exactly marks the map as having settled on the searched city.
        TestServer.waitFor(() -> content() instanceof SytanexMapFragment && ((SytanexMapFragment) content()).googleMap != null
                && ((SytanexMapFragment) content()).googleMap.getCameraPosition().zoom == 11);
        return (SytanexMapFragment) content();
    }

    /** The saved searches page once `rows` rows show, laid out. */
    private RecyclerView shownList(int rows) throws Exception {
        TestServer.waitFor(() -> content() instanceof ResearchesFragment);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.list);
        // Waits on the adapter's item count, because rows are not laid out yet.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // A manual measure and layout at 360 × 2000 makes every row a child, so row() can find
        // them by title.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 2000);
        return list;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.title).equals(name)) {
                return list.getChildAt(i);
            }
        }
        // Fails with the missing name instead of returning null.
        throw new AssertionError("no row " + name);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The drawer's saved-searches row: its badge, or null when hidden. */
    private String badge() {
        ListView drawer = (ListView) home.findViewById(R.id.slidingmenu_view);
        // getView with a null convert view builds a new row for drawer position 2 from the
        // adapter's current data, without reading a laid-out child.
        TextView number = drawer.getAdapter().getView(2, null, drawer).findViewById(R.id.number);
        return number.getVisibility() == View.VISIBLE ? number.getText().toString() : null;
    }

    /** The activity the home screen started, shown over it as on a phone. */
    private <T extends Activity> ActivityController<T> over(Class<T> type, Intent intent) throws Exception {
        // Home is paused and stopped before the new activity starts, as when one activity covers
        // another.
        main.pause().stop();
        ActivityController<T> top = Robolectric.buildActivity(type, intent).setup();
        TestServer.waitFor(() -> true);
        return top;
    }

    /** Home again once the activity on top finished, with its result for `request` if any, and the list reloaded. */
    private void back(ActivityController<? extends Activity> top, Intent request) throws Exception {
        // Waits until the top activity has called finish.
        TestServer.waitFor(top.get()::isFinishing);
        top.pause().stop().destroy();
        // The adapter is captured before restarting, so a reload can be recognised by a new
        // adapter instance.
        RecyclerView list = content() instanceof ResearchesFragment ? (RecyclerView) home.findViewById(R.id.list) : null;
        RecyclerView.Adapter<?> before = list == null ? null : list.getAdapter();
        main.restart();
        if (request != null) {
            // The result goes in between restart and resume, the order in which Android delivers
            // onActivityResult; only the result code is passed, with no data.
            shadowOf(home).receiveResult(request, shadowOf(top.get()).getResultCode(), null);
        }
        main.resume();
        // With no list on screen there is nothing to wait for.
        TestServer.waitFor(() -> list == null || list.getAdapter() != before);
    }

    private static void next(Activity wizard) throws Exception {
        // Tapping "next" moves the wizard to its next page.
        shadowOf(wizard).clickMenuItem(R.id.next);
        TestServer.waitFor(() -> true);
    }

    /** The last page: name, frequency, OK. */
    private static void ok(Activity wizard, String name, int frequency) throws Exception {
        ((EditText) wizard.findViewById(R.id.research_name)).setText(name);
        ((CheckBox) wizard.findViewById(frequency)).setChecked(true);
        // Tapping OK submits the wizard.
        shadowOf(wizard).clickMenuItem(R.id.ok);
        TestServer.waitFor(() -> true);
    }

    /** The wizard's area page, opened from the map of a search for Milano. */
    private NewResearchActivity areaPage() throws Exception {
        ((EditText) home.findViewById(R.id.search_box_field)).setText("Milano");
        // The search opens the map, and the map's save button starts the wizard for a result; one
        // "next" skips the filter page.
        home.findViewById(R.id.search_button).performClick();
        shownMap();
        home.findViewById(R.id.save_search).performClick();
        NewResearchActivity w = over(NewResearchActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).get();
        next(w);
        return w;
    }

    /** The map of the wizard's area page. */
    private static GoogleMap areaMap(NewResearchActivity wizard) throws Exception {
        // A one-element array lets the callback hand the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) wizard.getAreaDesignerFragment().getChildFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        TestServer.waitFor(() -> map[0] != null);
        return map[0];
    }

    /** A finger's touch on a view: down at the first point, moving through the others, up at the last. */
    private static void stroke(View view, int... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is DOWN, the last is UP and any pair in between is MOVE; four numbers
            // such as 0, 0, 0, 0 give DOWN then UP, which is a tap.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Both the down time and the event time are 0.
            MotionEvent event = MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A square traced on the area page from its top left corner (x, y). */
    private static void square(View overlay, int x, int y, int side) {
        // For 100, 100, 150 the points are (100,100), (250,100), (250,250), (100,250), with
        // (100,250) repeated as the UP point, so the stroke never returns to its start.
        stroke(overlay, x, y, x + side, y, x + side, y + side, x, y + side, x, y + side);
    }

    private static List<double[]> points(JsonArray ring) {
        List<double[]> points = new ArrayList<>();
        for (JsonElement p : ring) {
            // Each JSON point is [latitude, longitude].
            points.add(new double[]{p.getAsJsonArray().get(0).getAsDouble(), p.getAsJsonArray().get(1).getAsDouble()});
        }
        return points;
    }

    private static List<double[]> points(List<LatLng> ring) {
        List<double[]> points = new ArrayList<>();
        for (LatLng p : ring) {
            points.add(new double[]{p.latitude, p.longitude});
        }
        return points;
    }

    private static void assertSamePoints(List<double[]> expected, List<double[]> actual) {
        // Points are compared in order, so a ring that starts at a different corner fails.
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i)[0], actual.get(i)[0], 1e-9);
            assertEquals(expected.get(i)[1], actual.get(i)[1], 1e-9);
        }
    }

    /** The same numbers, to 0.001, in lists of numbers written as JSON or "a,b,c,d". */
    private static void assertClose(String expected, String actual) {
        // Removing the brackets and splitting on commas turns "[[a,b],[c,d]]" and "a,b,c,d" into
        // the same four numbers; the actual string is the failure message.
        String[] want = expected.replaceAll("[\\[\\]]", "").split(","), got = actual.replaceAll("[\\[\\]]", "").split(",");
        assertEquals(actual, want.length, got.length);
        for (int i = 0; i < want.length; i++) {
            assertEquals(actual, Double.parseDouble(want[i]), Double.parseDouble(got[i]), 1e-3);
        }
    }

    @Test
    public void theWizardSavesTheMapsSearchWithEachKindOfArea() throws Exception {
        ((EditText) home.findViewById(R.id.search_box_field)).setText("Milano");
        // The search is made once; later rounds come back to its map through the drawer.
        home.findViewById(R.id.search_button).performClick();
        for (int kind = 0; kind < 3; kind++) {
            if (kind > 0) {
                // After each save the saved searches are shown instead of the map, so the drawer
                // leads back to the map.
                drawer(1);
            }
            shownMap();
            home.findViewById(R.id.save_search).performClick();
            // The request intent is kept, so back() can deliver the wizard's result for it.
            Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
            ActivityController<NewResearchActivity> wizard = over(NewResearchActivity.class, request);
            NewResearchActivity w = wizard.get();
            // step 1, the filter: 3 rooms or more
            w.findViewById(R.id.plus_rooms).performClick();
            // Two taps on plus set the filter to 3 rooms or more, which is saved as [3,4,5].
            w.findViewById(R.id.plus_rooms).performClick();
            next(w);
            // step 2, the area: a square drawn with a finger, Brera picked among the districts, or the framed bounds
            if (kind == 0) {
                w.findViewById(R.id.area_design).performClick();
                // Tapping "add" turns on drawing mode before the square is traced.
                stroke(w.findViewById(R.id.add), 0, 0, 0, 0);
                square(w.findViewById(R.id.fram_map), 100, 100, 150);
            } else if (kind == 1) {
                w.findViewById(R.id.district).performClick();
                GoogleMap map = areaMap(w);
                // Seven district polygons show once the districts have loaded.
                TestServer.waitFor(() -> MapProbe.polygons(map).size() == 7);
                // The point 45.474, 9.1865 lies inside the BRERA outline (45.468 to 45.48, 9.18 to
                // 9.193).
                MapProbe.tap(map, new LatLng(45.474, 9.1865));
            }
            // For kind 2 nothing is done on the area page, so the framed bounds are used.
            next(w);
            ok(w, NAMES[kind], R.id.weekly);
            back(wizard, request);
            assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
            // the map gives way to the saved searches
            row(shownList(kind + 1), NAMES[kind]);
        }
        for (int kind = 0; kind < 3; kind++) {
            JsonObject saved = onServer(NAMES[kind]);
            assertEquals("units", saved.get("query_type").getAsString());
            assertEquals("[3,4,5]", saved.get("rooms_count").toString());
            assertEquals("weekly", saved.get("notified").getAsString());
            // The viewport holds two corner points, which makes four numbers.
            assertEquals(4, saved.getAsJsonArray("viewport").toString().split(",").length);
            // one kind of area, the others null
            assertEquals(kind == 1 ? "[\"d2\"]" : "null", saved.get("districts").toString());
            assertEquals(kind == 0, !saved.get("shapes").isJsonNull());
            assertEquals(kind == 2, !saved.get("bounds").isJsonNull());
        }
        // one closed ring of 4 corners; the bounds framed in the map's viewport
        List<double[]> ring = points(onServer(NAMES[0]).getAsJsonArray("shapes").get(0).getAsJsonObject().getAsJsonArray("points"));
        // Five points, the first equal to the last: the four corners of the drawn square and the
        // point that closes the ring.
        assertEquals(5, ring.size());
        assertSamePoints(ring.subList(0, 1), ring.subList(4, 5));
        assertClose(VIEWPORT, onServer(NAMES[2]).get("viewport").toString());
        assertClose(BOUNDS, onServer(NAMES[2]).get("bounds").getAsString());
        // Brera has two flats of 3 rooms or more
        assertEquals(2, onServer(NAMES[1]).get("counter").getAsInt());
    }

    @Test
    public void editRestoresEachSearchInTheWizardAndUpdatesIt() throws Exception {
        for (int kind = 0; kind < 3; kind++) {
            saved(kind);
        }
        drawer(2);
        for (int kind = 0; kind < 3; kind++) {
            // Taken before editing, to check that the update keeps everything except the name.
            JsonObject before = onServer(NAMES[kind]);
            View row = row(shownList(3), NAMES[kind]);
            row.findViewById(R.id.option_button).performClick();
            // The row's option button shows the edit and delete buttons.
            row.findViewById(R.id.edit_button).performClick();
            Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
            ActivityController<NewResearchActivity> wizard = over(NewResearchActivity.class, request);
            NewResearchActivity w = wizard.get();
            // The wizard opened from a row is in update mode.
            assertTrue(w.isUpdate());
            assertEquals("3", text(w.findViewById(R.id.container), R.id.number_rooms));
            next(w);
            if (kind == 0) {
                assertTrue(w.findViewById(R.id.area_design).isSelected());
                List<PolygonModel> shapes = w.getAreaDesignerFragment().getPolygonModels();
                assertEquals(1, shapes.size());
                // The restored shape holds the four corners without the closing point.
                assertSamePoints(points(JsonParser.parseString(SQUARE).getAsJsonArray()).subList(0, 4), points(shapes.get(0).getValues()));
            } else if (kind == 1) {
                // The district shows as selected only after the districts reply, hence the wait.
                TestServer.waitFor(() -> w.findViewById(R.id.district).isSelected());
                assertEquals("[d2]", w.getAreaDesignerFragment().getDistrictsSelected().keySet().toString());
            } else {
                assertEquals(View.VISIBLE, w.findViewById(R.id.bounding_box).getVisibility());
            }
            next(w);
            // The name and the daily frequency that saved() posted are restored on the last page.
            assertEquals(NAMES[kind], text(w.findViewById(R.id.container), R.id.research_name));
            assertTrue(((CheckBox) w.findViewById(R.id.daily)).isChecked());
            ok(w, NAMES[kind] + " 2", R.id.daily);
            back(wizard, request);
            row(shownList(3), NAMES[kind] + " 2");
            JsonObject after = onServer(NAMES[kind] + " 2");
            // The same id means the search was updated rather than saved as a new one.
            assertEquals(before.get("id"), after.get("id"));
            for (String key : new String[]{"shapes", "districts", "rooms_count", "query_type", "viewport", "notified"}) {
                // Objects.toString maps a missing key to "null", the same text that a JSON null
                // gives.
                assertEquals(key, Objects.toString(before.get(key), "null"), Objects.toString(after.get(key), "null"));
            }
            if (kind == 2) {
                // Bounds are compared to within 0.001, because they are computed again from the
                // map.
                assertClose(BOUNDS, after.get("bounds").getAsString());
            }
        }
    }

    /** Stored districts are picked by their whole ids: d12, outside the view, picks no d1. */
    @Test
    public void editPicksTheStoredDistrictsByTheirWholeIds() throws Exception {
        // A search holding only districts, d2 and d12, with no rooms filter.
        TestServer.send("POST", "researches.json", "{\"name\":\"Quartieri\",\"query_type\":\"units\",\"grouping\":\"entirely\","
                + "\"contract\":[\"rent\"],\"notified\":\"daily\",\"viewport\":" + VIEWPORT + ",\"districts\":[\"d2\",\"d12\"]}", token);
        drawer(2);
        View row = row(shownList(1), "Quartieri");
        row.findViewById(R.id.option_button).performClick();
        row.findViewById(R.id.edit_button).performClick();
        NewResearchActivity w = over(NewResearchActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).get();
        next(w);
        TestServer.waitFor(() -> w.findViewById(R.id.district).isSelected());
        // d12 is not among the districts shown, so only d2 can be picked.
        assertEquals("[d2]", w.getAreaDesignerFragment().getDistrictsSelected().keySet().toString());
    }

    @Test
    public void theListShowsEachSearchAndDeleteRemovesIt() throws Exception {
        for (int kind = 0; kind < 3; kind++) {
            saved(kind);
        }
        drawer(2);
        RecyclerView list = shownList(3);
        for (int kind = 0; kind < 3; kind++) {
            View row = row(list, NAMES[kind]);
            // until the first visit every match is new
            assertEquals(String.valueOf(FOUND[kind].length), text(row, R.id.number));
            // The row's chips show the query type and the rooms filter.
            assertEquals("[Appartamenti][Almeno 3 locali]", texts(row.findViewById(R.id.content)));
        }
        View brera = row(list, NAMES[1]);
        brera.findViewById(R.id.option_button).performClick();
        brera.findViewById(R.id.delete_button).performClick();
        // Waits until the list shows the remaining two rows.
        shownList(2);
        assertNull(onServer(NAMES[1]));
        // The badge becomes 3 + 13 = 16 without the Brera search.
        TestServer.waitFor(() -> String.valueOf(FOUND[0].length + FOUND[2].length).equals(badge()));
    }

    /** The texts a view shows, each in brackets. */
    private static String texts(View view) {
        // Depth first: a view's own text in brackets, then its children's texts in order.
        StringBuilder texts = new StringBuilder(view instanceof TextView ? "[" + ((TextView) view).getText() + "]" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void aRowOpensItsResultsInItsAreaAndResetsItsCounter() throws Exception {
        for (int kind = 0; kind < 3; kind++) {
            saved(kind);
        }
        drawer(2);
        // null makes the third search fall back to the viewport's rectangle below.
        String[] outlines = {SQUARE, BRERA, null};
        for (int kind = 0; kind < 3; kind++) {
            row(shownList(3), NAMES[kind]).findViewById(R.id.main_content).performClick();
            ActivityController<ResearchAppliedActivity> results = over(ResearchAppliedActivity.class, shadowOf(home).getNextStartedActivity());
            SytanexMapFragment fragment = (SytanexMapFragment) results.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // Waits for the map and the single polygon of the search's area.
            TestServer.waitFor(() -> fragment.googleMap != null && MapProbe.polygons(fragment.googleMap).size() == 1);
            GoogleMap map = fragment.googleMap;
            // the saved area: its shape, its district, or the viewport's rectangle
            List<double[]> drawn = points(MapProbe.polygons(map).get(0).getPoints());
            if (outlines[kind] != null) {
                assertSamePoints(points(JsonParser.parseString(outlines[kind]).getAsJsonArray()), drawn);
            } else {
                // The VIEWPORT corners closed into a rectangle: the south-west corner, then round
                // the rectangle and back to the south-west corner.
                assertSamePoints(points(JsonParser.parseString("[[45.3369,9.0664],[45.3369,9.3136],[45.5912,9.3136],[45.5912,9.0664],[45.3369,9.0664]]")
                        .getAsJsonArray()), drawn);
            }
            // its matches on the map, within its area, and in the list
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            TestServer.waitFor(() -> !MapProbe.markers(map).isEmpty());
            // The default box is BOUNDS as minimum latitude, minimum longitude, maximum latitude
            // and maximum longitude.
            double[] box = Arrays.stream(BOUNDS.split(",")).mapToDouble(Double::parseDouble).toArray();
            if (kind < 2) {
                // The box starts inverted, so the first point sets it; SQUARE then gives 45.47,
                // 9.17, 45.49, 9.2.
                box = new double[]{90, 180, -90, -180};
                for (double[] p : points(JsonParser.parseString(outlines[kind]).getAsJsonArray())) {
                    box = new double[]{Math.min(box[0], p[0]), Math.min(box[1], p[1]), Math.max(box[2], p[0]), Math.max(box[3], p[1])};
                }
            }
            for (Marker marker : MapProbe.markers(map)) {
                LatLng at = marker.getPosition();
                // The markers are checked against the outline's bounding box, which is looser than
                // the polygon itself.
                assertTrue(box[0] <= at.latitude && at.latitude <= box[2] && box[1] <= at.longitude && at.longitude <= box[3]);
            }
            // The switch button shows the results as a list.
            results.get().findViewById(R.id.swith_button).performClick();
            ListView list = (ListView) results.get().findViewById(R.id.list);
            // The list shows at most 10 results at a time: 3, 2 and 10 for the three kinds.
            int page = Math.min(10, FOUND[kind].length);
            TestServer.waitFor(() -> list.getAdapter().getCount() == page);
            TreeSet<String> shown = new TreeSet<>();
            for (ElementWithId unit : ((MapListAdapter) list.getAdapter()).getListData()) {
                shown.add(unit.id);
            }
            // Every id shown must be one of the search's matches.
            assertTrue(shown + "", Arrays.asList(FOUND[kind]).containsAll(shown));
            // seen: the counter starts again from 0
            String name = NAMES[kind];
            TestServer.waitFor(() -> onServer(name).get("counter").getAsInt() == 0);
            // The title's menu icon finishes the results screen, which back() waits for.
            results.get().findViewById(R.id.selectorSlider).performClick();
            back(results, null);
            // The counter was reset, so the row's number is hidden.
            assertEquals(View.GONE, row(shownList(3), NAMES[kind]).findViewById(R.id.number).getVisibility());
        }
    }

    /** The results screen has no filter row; a refresh of its list that fails, the search deleted elsewhere, ends its spinner. */
    @Test
    public void theResultsShowNoFilterRowAndAFailedRefreshEndsItsSpinner() throws Exception {
        saved(1);
        drawer(2);
        row(shownList(1), NAMES[1]).findViewById(R.id.main_content).performClick();
        ActivityController<ResearchAppliedActivity> results = over(ResearchAppliedActivity.class, shadowOf(home).getNextStartedActivity());
        // The results screen hides the filter checks.
        assertEquals(View.GONE, results.get().findViewById(R.id.filter_checks).getVisibility());
        results.get().findViewById(R.id.swith_button).performClick();
        ListView list = (ListView) results.get().findViewById(R.id.list);
        TestServer.waitFor(() -> list.getAdapter().getCount() == FOUND[1].length);
        // The search is deleted with a direct HTTP DELETE, sending the token in the X-Auth-Token
        // header; the server answers 204.
        HttpURLConnection delete = (HttpURLConnection) new URL(TestServer.start() + "/api/v2/researches/" + onServer(NAMES[1]).get("id").getAsString() + ".json").openConnection();
        delete.setRequestMethod("DELETE");
        delete.setRequestProperty("X-Auth-Token", token);
        assertEquals(204, delete.getResponseCode());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) results.get().findViewById(R.id.swipe_container);
        swipe.setRefreshing(true); // the user pulls the list down
        ((SytanexMapFragment) results.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        TestServer.waitFor(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
        // After the error reply the spinner must be off.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void theDrawerBadgeShowsTheSumOfTheCountersAndFollowsThem() throws Exception {
        saved(0);
        saved(1);
        drawer(2);
        RecyclerView list = shownList(2);
        // The two counters add up to 3 + 2 = 5.
        TestServer.waitFor(() -> "5".equals(badge()));
        // seeing Brera's results resets its counter
        row(list, NAMES[1]).findViewById(R.id.main_content).performClick();
        ActivityController<ResearchAppliedActivity> results = over(ResearchAppliedActivity.class, shadowOf(home).getNextStartedActivity());
        TestServer.waitFor(() -> onServer(NAMES[1]).get("counter").getAsInt() == 0);
        results.get().findViewById(R.id.selectorSlider).performClick();
        back(results, null);
        // Brera's counter is now 0, so only the drawn search's 3 remain.
        assertEquals("3", badge());
    }

    @Test
    public void theAreaPageJoinsOverlappingShapesRefusesMalformedOnesAndOkNeedsAName() throws Exception {
        NewResearchActivity w = areaPage();
        View overlay = w.findViewById(R.id.fram_map);
        // A reference to the list itself, read again after each stroke.
        List<PolygonModel> shapes = w.getAreaDesignerFragment().getPolygonModels();
        w.findViewById(R.id.area_design).performClick();
        stroke(w.findViewById(R.id.add), 0, 0, 0, 0);
        // a bow tie crosses itself: it encloses no area
        stroke(overlay, 50, 50, 150, 150, 150, 50, 50, 150, 50, 150);
        assertEquals(w.getString(R.string.polygon_not_well_formed), ShadowToast.getTextOfLatestToast());
        assertTrue(shapes.isEmpty());
        // two overlapping squares become one shape; a third one apart stays apart
        square(overlay, 50, 50, 100);
        square(overlay, 100, 100, 100);
        square(overlay, 250, 300, 60);
        // The first two squares overlap between 100 and 150 on both axes, so they join; the third,
        // from 250 to 310, stays apart.
        assertEquals(2, shapes.size());
        int joined = shapes.get(0).getValues().size();
        // The joined outline has more corners than a single square.
        assertTrue(joined > 4);
        // in delete mode a tap on a shape removes it
        stroke(w.findViewById(R.id.delete), 0, 0, 0, 0);
        GoogleMap map = areaMap(w);
        // (280, 330) lies inside the third square, from 250 to 310 across and 300 to 360 down, so
        // the tap removes it.
        MapProbe.tap(map, map.getProjection().fromScreenLocation(new Point(280, 330)));
        assertEquals(1, shapes.size());
        assertEquals(1, MapProbe.polygons(map).size());
        // OK without a name: the field says so and nothing is sent
        next(w);
        shadowOf(w).clickMenuItem(R.id.ok);
        TestServer.waitFor(() -> true);
        // The name is required, and the wizard stays open.
        assertEquals("Nome richiesto", ((EditText) w.findViewById(R.id.research_name)).getError().toString());
        assertFalse(w.isFinishing());
        ok(w, "Unione", R.id.never);
        TestServer.waitFor(w::isFinishing);
        // The saved ring has one point more than the joined shape, the point that closes it.
        assertEquals(joined + 1, onServer("Unione").getAsJsonArray("shapes").get(0).getAsJsonObject().getAsJsonArray("points").size());
    }

    /** A four-point bow tie whose middle edge crosses the closing edge crosses itself. */
    @Test
    public void aBowTieCrossingItsClosingEdgeIsFound() {
        ArrayList<LatLng> bowTie = new ArrayList<>(Arrays.asList(new LatLng(45.47, 9.17), new LatLng(45.47, 9.2),
                new LatLng(45.49, 9.17), new LatLng(45.49, 9.2)));
        // For this input arrayCheck returns the first point of the ring.
        assertEquals(bowTie.get(0), PolygonChecker.arrayCheck(bowTie));
    }

    /** The area page goes to the map's view once the map is loaded, and a districts reply after leaving that mode draws nothing. */
    @Test
    public void theAreaPageMovesToTheViewOnceLoadedAndALateDistrictsReplyKeepsTheDrawing() throws Exception {
        NewResearchActivity w = areaPage();
        GoogleMap map = areaMap(w);
        // The camera position after loading is the view that the area page must return to.
        CameraPosition view = map.getCameraPosition();
        // the map ready before its frame is laid out: the move waits for the map's load
        View frame = w.findViewById(R.id.fram_map);
        int right = frame.getRight(), bottom = frame.getBottom();
        // The frame is collapsed to zero size and the camera moved away before onMapReady runs
        // again.
        frame.layout(frame.getLeft(), frame.getTop(), frame.getLeft(), frame.getTop());
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(10, 10), 5));
        w.getAreaDesignerFragment().onMapReady(map);
        frame.layout(frame.getLeft(), frame.getTop(), right, bottom);
        TestServer.waitFor(() -> true);
        // With the frame restored and the map loaded, the camera is back on the saved view.
        assertEquals(view.target, map.getCameraPosition().target);

        // districts asked for, then a square drawn before they come
        w.findViewById(R.id.district).performClick();
        w.findViewById(R.id.area_design).performClick();
        stroke(w.findViewById(R.id.add), 0, 0, 0, 0);
        square(frame, 100, 100, 150);
        // Waits until the latest dialog is no longer showing, which is taken here as the districts
        // reply having arrived.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, w.getAreaDesignerFragment().getPolygonModels().size());
        // Only the drawn square is on the map, with no district polygons.
        assertEquals(1, MapProbe.polygons(map).size());
    }
}
