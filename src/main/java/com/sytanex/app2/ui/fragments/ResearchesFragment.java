/*
 * Fetches the saved searches with the stored token and keeps them in an in-memory list. After each
 * download or delete it rebuilds the RecyclerView adapter from that list. Every request shows the
 * progress indicator, and its success callback or the shared error listener hides it again. Both
 * success callbacks do nothing when activity is null. After a delete, the saved searches are also
 * reloaded through SavedSearchUtils.
 */
package com.sytanex.app2.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sytanex.app2.R;
import com.sytanex.app2.adapters.recyclerview.ResearchesListAdapter;
import com.sytanex.app2.bus.events.ToggleSlideEvent;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.DeleteResearchRequest;
import com.sytanex.app2.network.GetResearchesRequest;
import com.sytanex.app2.ui.NewResearchActivity;
import com.sytanex.app2.ui.ResearchAppliedActivity;
import com.sytanex.app2.util.SavedSearchUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's saved searches. A row opens its results, edit opens the alert wizard and
 * delete removes it on the server. The list reloads on every start, so it is fresh after an edit
 * (request 20) or a visit to the results, which resets the row's counter.
 */
public class ResearchesFragment extends BaseFragment {

    @Inject
    DbManager dbManager;
    @Inject
    SavedSearchUtils savedSearchUtils;
    private RecyclerView mList;
    private View mEmpty;
    /**
     * Shared by the adapter and delete. remove matches by equals, which JSONObject does not
     * override, so only the very instance held in the list is removed.
     */
    private final ArrayList<JSONObject> researches = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_researches, container, false);
        mList = (RecyclerView) root.findViewById(R.id.list);
        mEmpty = root.findViewById(R.id.empty_list);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        setActionBarTitleWithValue(getString(R.string.title_saved_searches), R.drawable.ic_menu, new ToggleSlideEvent());
        downloadData();
    }

    private void downloadData() {
        showProgress(false);
        getRequestQueue().add(new GetResearchesRequest(dbManager.getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (activity != null) {
                    hideProgress();
                    // Cleared before parsing. A failure partway through keeps only the rows read
                    // so far, and a missing "result" leaves the list empty.
                    researches.clear();
                    try {
                        JSONArray result = response.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            researches.add(result.getJSONObject(i));
                        }
                        // The drawer badge follows the fresh counters.
                        savedSearchUtils.updateCounter(result, getBus());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after a parse failure too, so the screen always shows the list as far
                    // as parsing got.
                    showList();
                }
            }
        }, new HideProgressErrorListener()));
    }

    /**
     * A new adapter each time, so no recycled row keeps its edit bar open.
     */
    private void showList() {
        // The adapter gets the list itself; the three listeners treat the clicked view's tag as
        // that row's search.
        ResearchesListAdapter adapter = new ResearchesListAdapter(activity, researches);
        adapter.setElementListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is passed as Object; ResearchAppliedActivity calls toString on it to
                // build its extra.
                ResearchAppliedActivity.startActivity(activity, v.getTag());
            }
        });
        adapter.setUpdateElementListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isUpdate true, the tagged search, which carries its "id", becomes the
                // wizard's launch parameters, and the result returns to this fragment under
                // request code 20.
                NewResearchActivity.launchActivity(activity, ResearchesFragment.this, (JSONObject) v.getTag(), true);
            }
        });
        adapter.setRemoveElementListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete((JSONObject) v.getTag());
            }
        });
        mList.setAdapter(adapter);
        // Exactly one of the empty view and the list is visible.
        mEmpty.setVisibility(researches.isEmpty() ? View.VISIBLE : View.GONE);
        mList.setVisibility(researches.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void delete(final JSONObject research) {
        showProgress(false);
        getRequestQueue().add(new DeleteResearchRequest(dbManager.getToken(), research.optString("id"), new Response.Listener<Void>() {
            @Override
            public void onResponse(Void response) {
                if (activity != null) {
                    hideProgress();
                    // The row is removed locally instead of refetching the list, and the adapter
                    // is rebuilt at once.
                    researches.remove(research);
                    showList();
                    // A separate reload through SavedSearchUtils, given the request queue and the
                    // bus.
                    savedSearchUtils.loadSavedSearches(getRequestQueue(), getBus());
                }
            }
        }, new HideProgressErrorListener()));
    }

    /**
     * Used by both requests: it keeps DefaultErrorListener's handling and also hides the progress
     * indicator, since on error no success callback runs.
     */
    private class HideProgressErrorListener extends DefaultErrorListener {
        HideProgressErrorListener() {
            // Built when the request is created, so it takes activity as it is at that moment.
            super(activity);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            hideProgress();
        }
    }
}
