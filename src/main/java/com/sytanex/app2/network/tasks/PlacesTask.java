package com.sytanex.app2.network.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.AsyncTask;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.SimpleAdapter;

import com.android.volley.toolbox.RequestFuture;
import com.sytanex.app2.network.JsonRequest;
import com.sytanex.app2.ui.BaseFragmentActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Place suggestions for the text typed in a search box, shown in its drop-down: the "description" of each prediction
 * of the places autocomplete service, fetched through the activity's request queue.
 */
public class PlacesTask extends AsyncTask<String, Void, List<HashMap<String, String>>> {
    private final Context context;
    private AutoCompleteTextView textView;
    private SearchView searchView;

    public PlacesTask(Context context, AutoCompleteTextView textView) {
        this.context = context;
        this.textView = textView;
    }

    public PlacesTask(Context context, SearchView searchView) {
        this.context = context;
        this.searchView = searchView;
    }

    @Override
    protected List<HashMap<String, String>> doInBackground(String... input) {
        List<HashMap<String, String>> places = new ArrayList<>();
        try {
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            ((BaseFragmentActivity) context).getRequestQueue().add(new JsonRequest(
                    "http://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + URLEncoder.encode(input[0], "utf-8"),
                    null, future, future));
            JSONArray predictions = future.get(20, TimeUnit.SECONDS).getJSONArray("predictions");
            for (int i = 0; i < predictions.length(); i++) {
                HashMap<String, String> place = new HashMap<>();
                place.put("description", predictions.getJSONObject(i).getString("description"));
                places.add(place);
            }
        } catch (Exception e) {
            Log.d("PlacesTask", e.toString());
        }
        return places;
    }

    @Override
    protected void onPostExecute(List<HashMap<String, String>> places) {
        if (textView != null) {
            textView.setAdapter(new SimpleAdapter(context, places, android.R.layout.simple_list_item_1,
                    new String[]{"description"}, new int[]{android.R.id.text1}));
            if (textView.hasFocus() && !places.isEmpty()) {
                textView.showDropDown();
            }
        } else {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "description"});
            for (int i = 0; i < places.size(); i++) {
                cursor.addRow(new Object[]{i, places.get(i).get("description")});
            }
            searchView.setSuggestionsAdapter(new SimpleCursorAdapter(context, android.R.layout.simple_list_item_1, cursor,
                    new String[]{"description"}, new int[]{android.R.id.text1}, 0));
            searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                @Override
                public boolean onSuggestionSelect(int position) {
                    return false;
                }

                @Override
                public boolean onSuggestionClick(int position) {
                    Cursor suggestions = searchView.getSuggestionsAdapter().getCursor();
                    suggestions.moveToPosition(position);
                    searchView.setQuery(suggestions.getString(1), true);
                    return true;
                }
            });
        }
    }
}
