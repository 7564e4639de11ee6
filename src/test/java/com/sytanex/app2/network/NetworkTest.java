/*
 * Runs the app's Volley request classes against the test server through a queue built by
 * ApplicationModule. It covers login and registration, map clusters and paged lists under filter
 * queries, and a user's favourites and saved searches. Each request's listener pair is one Reply,
 * and send blocks by idling the main looper until that Reply has been called.
 */
package com.sytanex.app2.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sytanex.app2.TestServer;
import com.sytanex.app2.model.ClusterUnit;
import com.sytanex.app2.modules.ApplicationModule;
import com.sytanex.app2.network.responses.AuthResponse;
import com.sytanex.app2.network.responses.ClusterUnitResponse;
import com.sytanex.app2.network.responses.PoiDataResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** The app's request classes, through the app's queue, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Bounds sent as the viewport of the map query.
     */
    private static final String MILAN = "45.40,9.05,45.55,9.30";
    private RequestQueue queue;

    /**
     * Serves as both the listener and the error listener: either callback sets done, and the field
     * for the other outcome stays null. Volley delivers on the main looper, which waitFor idles on
     * this same thread, so done needs no synchronisation.
     */
    public static class Reply<T> implements Response.Listener<T>, Response.ErrorListener {
        public T response;
        public VolleyError error;
        boolean done;

        @Override public void onResponse(T response) { this.response = response; done = true; }
        @Override public void onErrorResponse(VolleyError error) { this.error = error; done = true; }
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // A new queue is built for each test, after the server is running.
        queue = ApplicationModule.newRequestQueue(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns as soon as either callback has run; after a failed request, response is null.
     */
    private <T> Reply<T> send(Reply<T> reply, Request<?> request) throws Exception {
        queue.add(request);
        TestServer.waitFor(() -> reply.done);
        return reply;
    }

    private String register(String email) throws Exception {
        JSONObject user = new JSONObject().put("name", "Anna").put("surname", "Verdi").put("email", email)
                .put("password", "secret1").put("password_confirmation", "secret1");
        Reply<AuthResponse> registered = new Reply<>();
        // Returns the token from the registration reply; a refused registration leaves response
        // null, and this line then throws NullPointerException.
        return send(registered, new RegisterUserRequest(user, registered, registered)).response.result.authentication_token;
    }

    @Test
    public void registeredUserLogsInAndWrongPasswordIsRefused() throws Exception {
        // The nanoTime suffix keeps the email unused on a server that lives across tests.
        String email = "anna" + System.nanoTime() + "@example.com";
        assertFalse(register(email).isEmpty());

        Reply<AuthResponse> login = new Reply<>();
        send(login, new LoginRequest(email, "secret1", login, login));
        assertEquals(0, login.response.errors.length);
        assertFalse(login.response.getResult().authentication_token.isEmpty());

        Reply<AuthResponse> wrong = new Reply<>();
        send(wrong, new LoginRequest(email, "secret2", wrong, wrong));
        // A refused login reaches the error listener, so only the error and its status code are
        // set.
        assertNull(wrong.response);
        assertEquals(401, wrong.error.networkResponse.statusCode);
    }

    @Test
    public void clustersAndListFollowTheFilterQuery() throws Exception {
        JSONObject houses = new JSONObject().put("viewport", MILAN).put("query_type", "units").put("grouping", "entirely")
                .put("contract", new JSONArray().put("rent")).put("includes", "units");
        Reply<PoiDataResponse> map = new Reply<>();
        send(map, new GetPoiRequest("", houses, map, map));
        assertTrue(map.response.result.count > 0);
        for (ClusterUnit unit : map.response.result.u.units.values()) {
            // Map results leave b null, while the list results below carry a non-empty b.p.
            assertNull(unit.b);
        }

        Reply<PoiDataResponse> none = new Reply<>();
        // put changes houses itself, so this is the same query plus a price range that no unit
        // matches.
        send(none, new GetPoiRequest("", houses.put("price_expenses", "1,2"), none, none));
        assertEquals(0, (int) none.response.result.count);

        JSONObject rooms = new JSONObject().put("location", "45.4642,9.19").put("query_type", "rooms").put("grouping", "rooms")
                .put("bedrooms", new JSONArray().put(new JSONObject().put("counter", "1").put("typology", "single").put("grouping", "rooms")))
                .put("includes", "units");
        Reply<ClusterUnitResponse> first = new Reply<>();
        send(first, new GetElementsListRequest("", rooms, first, first));
        Set<String> ids = new HashSet<>();
        for (ClusterUnit unit : first.response.result) {
            ids.add(unit.id);
            assertTrue(unit.b.p.length > 0);
        }
        Reply<ClusterUnitResponse> next = new Reply<>();
        // rooms now also carries from_item, the last id of the first page, and the next page must
        // share no id with the first. An empty first page would make the index -1 and throw.
        send(next, new GetElementsListRequest("", rooms.put("from_item", first.response.result[first.response.result.length - 1].id), next, next));
        for (ClusterUnit unit : next.response.result) {
            assertFalse(ids.contains(unit.id));
        }
    }

    @Test
    public void favouritesAndSavedSearchesBelongToTheUser() throws Exception {
        String token = register("luca" + System.nanoTime() + "@example.com");
        Reply<ClusterUnitResponse> list = new Reply<>();
        send(list, new GetElementsListRequest(token, new JSONObject().put("location", "45.4642,9.19").put("query_type", "units"), list, list));
        // Index 0 throws if the list comes back empty.
        String id = list.response.result[0].id;

        Reply<ClusterUnitResponse> marked = new Reply<>();
        send(marked, new MarkElementAsFavoriteRequest(token, id, marked, marked));
        Reply<ClusterUnitResponse> favorites = new Reply<>();
        send(favorites, new GetFavoriteItemsRequest(token, new JSONObject().put("order_by", "date"), favorites, favorites));
        // A new user's only favourite is the one just marked.
        assertEquals(id, favorites.response.result[0].id);
        assertTrue(favorites.response.result[0].favorite);

        Reply<JSONObject> posted = new Reply<>();
        send(posted, new PostResearchesRequest(token, new JSONObject().put("name", "Navigli").put("query_type", "units")
                .put("bounds", "45.44,9.16,45.46,9.19").put("notified", "daily"), posted, posted));
        Reply<JSONObject> researches = new Reply<>();
        send(researches, new GetResearchesRequest(token, researches, researches));
        JSONObject saved = researches.response.getJSONArray("result").getJSONObject(0);
        assertEquals("Navigli", saved.getString("name"));
        assertEquals("daily", saved.getString("notified"));
        assertNotEquals("", saved.getString("thumbnail_400"));
        // getInt throws JSONException when counter is missing or not a number, so this line checks
        // the field.
        saved.getInt("counter");
    }
}
