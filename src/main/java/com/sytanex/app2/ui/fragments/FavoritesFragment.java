/*
 * Shows the user's favorite units in a list with pull-to-refresh and sort controls. downloadData
 * is the single load path: it builds an order_by parameter from the base class's sort flag and
 * queues a request carrying the login token. On a response it either shows the empty-state view or
 * rebuilds the list adapter through reloadAdapter. Loads start on activity creation, on a swipe
 * refresh, on bus events, and in onStart when DbManager flags a pending reload. Tapping a row
 * opens a house or room detail screen depending on the unit's grouping.
 */
package com.sytanex.app2.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.sytanex.app2.R;
import com.sytanex.app2.adapters.FavoriteListAdapter;
import com.sytanex.app2.bus.events.DownloadDataEvent;
import com.sytanex.app2.bus.events.ReloadAdapterEvent;
import com.sytanex.app2.bus.events.ReloadAfterFavoriteEvent;
import com.sytanex.app2.bus.events.ToggleSlideEvent;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.model.ClusterUnit;
import com.sytanex.app2.model.ElementWithId;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.GetFavoriteItemsRequest;
import com.sytanex.app2.network.responses.ClusterUnitResponse;
import com.sytanex.app2.ui.DetailHouseActivity;
import com.sytanex.app2.ui.DetailRoomActivity;
import com.sytanex.app2.util.DLog;
import com.sytanex.app2.util.FavoriteManagerUtil;
import com.sytanex.app2.util.LoginUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesFragment extends BaseSortFragment implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.ordering_text)
    TextView mOrderingText;
    @InjectView(R.id.sort_container)
    LinearLayout mSortContainer;
    @InjectView(R.id.list)
    ListView mList;
    @InjectView(R.id.switch_button)
    Button mSwitchButton;
    @InjectView(R.id.sortElement)
    FrameLayout mSortElement;
    @Inject
    LoginUtil loginUtil;
    @Inject
    FavoriteManagerUtil favoriteManagerUtil;
    @Inject
    DbManager dbManager;

    @InjectView(R.id.empty_favorite)
    LinearLayout mEmptyFavorite;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @InjectView(R.id.content)
    RelativeLayout mContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_favorite, container, false);
        // Views must be bound here, before the swipe container and sort widgets are used below;
        // until then those fields are null.
        ButterKnife.inject(this, root);
        mSwipeContainer.setOnRefreshListener(this);
        mSwipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Passes the four sort widgets to the base class's sort handling.
        handleSort(mSortElement, mSortContainer, mSwitchButton, mOrderingText);
        return root;
    }

    @Override
    public void onRefresh() {
        // A swipe reuses the same load path as the bus event, and the response or error handler
        // stops the spinner.
        downloadData(new DownloadDataEvent());
    }

    protected BaseAdapter buildAdapter(ArrayList<ElementWithId> data) {
        // The login token is read once, when the adapter is built, so a rebuilt adapter uses
        // whatever token is current at that moment.
        FavoriteListAdapter favoriteListAdapter = new FavoriteListAdapter(activity, loginUtil, R.layout.element_single_unit, data, favoriteManagerUtil, loginUtil.getToken());
        favoriteListAdapter.setContentListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row's ClusterUnit back from the view tag stored under element_tag.
                ClusterUnit cluster = (ClusterUnit) v.getTag(R.id.element_tag);
                launchDetailWithGrouping(cluster, null);
            }
        });
        return favoriteListAdapter;
    }

    private void launchDetailWithGrouping(ClusterUnit cluster, Object element) {
        // A null grouping, or one whose first entry is "rooms", opens DetailRoomActivity; any
        // other first entry opens DetailHouseActivity. For example, null or [rooms] leads to the
        // room screen, while [x] leads to the house screen.
        if (cluster.grouping != null && !"rooms".equals(cluster.grouping[0])) {
            DetailHouseActivity.startActivity(activity, cluster.id, null);
        } else {
            DetailRoomActivity.startActivity(activity, cluster.id, null);
        }
    }

    @Subscribe
    public void reloadAdapter(ReloadAdapterEvent reloadAdapterEvent) {
        // This method is also called directly from the download response, not only through the
        // bus. Each call replaces the old adapter with a fresh one.
        ArrayList data = reloadAdapterEvent.getData();
        mList.setAdapter(buildAdapter(data));
    }

    @Subscribe
    public void reloadAdapterAfterFavorite(ReloadAfterFavoriteEvent reloadAfterFavoriteEvent) {
        // A change to a favorite triggers a full reload instead of editing the current list.
        downloadData(new DownloadDataEvent());
    }

    @Override
    public void onStart() {
        super.onStart();
        //UI
        setActionBarTitleWithValue(activity.getString(R.string.favorite), R.drawable.ic_menu, new ToggleSlideEvent());

        // The Crashlytics breadcrumb is sent only when the debug resource flag is false.
        if (!activity.getApplicationContext().getResources().getBoolean(R.bool.debug))
            Crashlytics.log("Favorites");

        // The flag is consumed: the data is downloaded and the flag is cleared, so later starts do
        // not reload until something sets it again.
        if (dbManager.isReloadFavorites()) {
            downloadData(new DownloadDataEvent());
            dbManager.setReloadFavorites(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs before onStart, so if the reload flag is set on first display,
        // two loads are queued.
        downloadData(new DownloadDataEvent());
    }

    @Subscribe
    public void downloadData(final DownloadDataEvent downloadDataEvent) {
        showProgress(false);
        JSONObject params = new JSONObject();
        try {
            // When orderByData is true the request sends order_by=date, otherwise order_by=price.
            // If put fails, the error is only logged and the request still goes out with whatever
            // params holds.
            if (orderByData)
                params.put("order_by", "date");
            else
                params.put("order_by", "price");
        } catch (JSONException e) {
            DLog.d(e);
        }
        GetFavoriteItemsRequest getFavoriteItemsRequest = new GetFavoriteItemsRequest(loginUtil.getToken(), params, new Response.Listener<ClusterUnitResponse>() {
            @Override
            public void onResponse(ClusterUnitResponse response) {
                // A null activity means the fragment is no longer attached, so the response is
                // dropped and no view is touched.
                if (activity != null) {
                    hideProgress();
                    //Ferma il refresh
                    mSwipeContainer.setRefreshing(false);
                    ArrayList<ClusterUnit> clusterUnits = new ArrayList<>(Arrays.asList(response.result));
                    // An empty result hides the list content and shows the empty-favorites view. A
                    // non-empty result swaps the two views and rebuilds the adapter.
                    if (clusterUnits.isEmpty()) {
                        mContent.setVisibility(View.GONE);
                        mEmptyFavorite.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyFavorite.setVisibility(View.GONE);
                        mContent.setVisibility(View.VISIBLE);
                        reloadAdapter(new ReloadAdapterEvent(clusterUnits));
                    }
                }
            }
        }, new DefaultErrorListener(activity) {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The default listener reports the error; the progress indicator and the refresh
                // spinner still have to be hidden here.
                super.onErrorResponse(error);
                hideProgress();
                mSwipeContainer.setRefreshing(false);
            }
        });
        // The request goes onto the base class's shared queue, and its callbacks run later, after
        // this method has returned.
        getRequestQueue().add(getFavoriteItemsRequest);
    }

}
