/*
 * Fetches the user's saved searches from the server, stores the sum of their counters in the local
 * database, then posts a ReloadMenuEvent on the bus. loadSavedSearches queues the request with the
 * stored token, and its success listener hands the result array to updateCounter, which sums,
 * stores and posts.
 */
package com.sytanex.app2.util;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sytanex.app2.bus.events.ReloadMenuEvent;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.network.GetResearchesRequest;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedSearchUtils {

	DbManager dbManager;
	@Inject
	public SavedSearchUtils(DbManager dbManager) {
		this.dbManager = dbManager;
	}
	public void loadSavedSearches(RequestQueue requestQueue, final Bus bus) {
		String token = dbManager.getToken();
		GetResearchesRequest getResearchesRequest = new GetResearchesRequest(
				token, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// A response without a result field throws JSONException, which is
							// printed, and no counter is stored or event posted.
							JSONArray json = (JSONArray) response.get("result");
							updateCounter(json, bus);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(
							VolleyError error) {

					}
				});
		requestQueue.add(getResearchesRequest);
	}
	public void updateCounter(JSONArray json, Bus bus) throws JSONException {
		// Example: entries with counters 2, 0 and 5 store 7; an empty array stores 0 and still
		// posts the event.
		int counter = 0;
		for(int i = 0; i < json.length(); i++){
			// Each element must be an object with an integer counter, otherwise getInt throws and
			// nothing is stored or posted.
			counter+=((JSONObject)json.get(i)).getInt("counter");
		}
		dbManager.setSavedSearches(counter);
		bus.post(new ReloadMenuEvent());
	}

}
