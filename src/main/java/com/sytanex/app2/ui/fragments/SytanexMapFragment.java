/*
 * Shows search results either as clustered markers on a Google map or as a paged list, chosen by
 * mapMode. onActivityCreated reads the arguments, builds the list adapter and adds the map
 * fragment. onMapReady then installs the camera and marker listeners and places the camera; later
 * camera changes call performPoiSearch, which compares the returned clusters with the clusters map
 * and markers set. List mode pages through downloadData, with lastId as the cursor and clearList
 * deciding between replacing and appending rows. Filter changes, the filter panel closing and
 * pull-to-refresh restart this flow.
 */
package com.sytanex.app2.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.sytanex.app2.R;
import com.sytanex.app2.adapters.EndlessScrollListener;
import com.sytanex.app2.adapters.MapListAdapter;
import com.sytanex.app2.bus.events.CloseFilterEvent;
import com.sytanex.app2.bus.events.FinishEvent;
import com.sytanex.app2.bus.events.ToggleSlideEvent;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.model.ClusterData;
import com.sytanex.app2.model.ClusterResult;
import com.sytanex.app2.model.ClusterUnit;
import com.sytanex.app2.model.ClusterUnits;
import com.sytanex.app2.model.DistrictsData;
import com.sytanex.app2.model.ElementWithId;
import com.sytanex.app2.model.GeomapResult;
import com.sytanex.app2.model.Location;
import com.sytanex.app2.model.Room;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.GetDistrictsRequest;
import com.sytanex.app2.network.GetElementsListRequest;
import com.sytanex.app2.network.GetPoiRequest;
import com.sytanex.app2.network.ResetResearchesCounterRequest;
import com.sytanex.app2.network.SearchPlacesRequest;
import com.sytanex.app2.network.responses.ClusterUnitResponse;
import com.sytanex.app2.network.responses.DistrictDataResponse;
import com.sytanex.app2.network.responses.PoiDataResponse;
import com.sytanex.app2.network.tasks.PlacesTask;
import com.sytanex.app2.ui.MainActivity;
import com.sytanex.app2.ui.NewResearchActivity;
import com.sytanex.app2.ui.ResearchAppliedActivity;
import com.sytanex.app2.util.DLog;
import com.sytanex.app2.util.FavoriteManagerUtil;
import com.sytanex.app2.util.FormatterUtil;
import com.sytanex.app2.util.LoginUtil;
import com.sytanex.app2.util.MarkerUtil;
import com.sytanex.app2.util.PathOperationUtils;
import com.sytanex.app2.util.PixelUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OnMapReadyCallback receives the map requested in buildMapFragment; OnRefreshListener handles the
 * swipe container's pull-to-refresh.
 */
public class SytanexMapFragment extends BaseFragmentWithFilter implements OnMapReadyCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Zoom threshold between clusters and units. From zoom 14 upward, requests add includes=units
     * and a marker tap opens previews; below it, a tap zooms to 14.
     */
    private static final float ZOOM_LEVEL = 14;

    /**
     * Last error-free POI result; buildPreviews reads unit details from its u field by unit id.
     */
    private ClusterResult clustersResult;

    /**
     * true while the map is visible and false while the list is. createParameters, searchPlace,
     * triggerSearchOrDownload and the switch button branch on it.
     */
    boolean mapMode = true;

    /**
     * Viewport string that createParameters sends while googleMap is still null. searchPlace
     * replaces it with geocoded bounds in the order northeast lat, northeast lng, southwest lat,
     * southwest lng.
     */
    private String baseBounds = "41.8896859,12.6903606,41.8896857,12.6903608";

    /**
     * Clusters on the map, keyed by marker position. Lookups use Marker.getPosition(), so a key
     * must equal that LatLng exactly.
     */
    private HashMap<LatLng, ClusterData> clusters;

    /**
     * Markers currently on the map, passed to markerUtil.addMarker together with clusters.
     */
    private Set<Marker> markers;

    private SupportMapFragment mMapFragment = null;

    /**
     * Set after the first camera move from searchPlace or moveToCurrentPosition, or when
     * searchPlace's geocoding request fails. Until then camera changes do not start POI searches,
     * except on a saved-search screen.
     */
    private boolean searchDone = false;

    /**
     * true when the host is ResearchAppliedActivity. The fragment then shows a saved search: the
     * filter row and menu items are hidden and requests carry researchId.
     */
    private boolean isResearchDetail;

    private String searchName;

    private MapListAdapter listAdapter;

    /**
     * true: the next downloadData response replaces the rows. false: it appends them, as the
     * endless scroll does.
     */
    private boolean clearList = true;

    /**
     * Set when a marker tap filled the preview strip. The next performPoiSearch then keeps those
     * cards once and clears the flag.
     */
    boolean previewScrollUsed = false;

    Typeface tf = null;

    boolean animate = true;

    private String researchId;

    /**
     * Guards performPoiSearch. It is set before a request is queued and cleared in both callbacks;
     * calls made while it is set are dropped, not queued.
     */
    boolean searchInProgress = false;

    /**
     * Last title built by setTitle; buildActionBar shows it again when the fragment restarts.
     */
    Spanned title;

    private LatLngBounds lastBounds;

    /**
     * Id of the last list row loaded, sent as from_item so the server returns the following page.
     * null starts again from the first page.
     */
    private String lastId;

    /**
     * The injected fields below are filled by SytanexMapFragment$$InjectAdapter, which assigns
     * them directly, so they must not be private.
     */
    @Inject
    LoginUtil loginUtil;

    @Inject
    DbManager dbManager;

    @Inject
    FavoriteManagerUtil favoriteManagerUtil;

    @Inject
    MarkerUtil markerUtil;

    @Inject
    FormatterUtil formatterUtil;

    @Inject
    PixelUtil pixelUtil;

    @Inject
    PathOperationUtils pathOperationUtils;

    private MenuItem searchItem;

    private double searchLat;

    private double searchLng;

    /**
     * Latest place-suggestion task; every query change replaces this reference with a new task.
     */
    private PlacesTask placesTask;

    /**
     * Saved search's viewport as two [lat, lng] pairs, southwest first. drawElements outlines it
     * when there are no shapes or districts.
     */
    private JSONArray viewport;

    private JSONArray initialShapes;

    private JSONArray initialDistricts;

    /**
     * Camera target for a saved search, built in initMap. It stays null when the viewport is
     * missing or malformed.
     */
    private LatLngBounds fromParamBounds;

    private MenuItem filterItem;

    /**
     * Saved search's "bounds" string; optString makes it empty when the key is absent.
     */
    private String initialBounds;

    /**
     * The view fields below are bound in onCreateView by SytanexMapFragment$$ViewInjector, which
     * assigns them directly, so they must not be private.
     */
    @InjectView(R.id.global_content)
    RelativeLayout mGlobalContent;

    @InjectView(R.id.preview_scroll)
    LinearLayout previewScroll;

    @InjectView(R.id.swith_button)
    ImageButton switchButton;

    @InjectView(R.id.save_search)
    Button mSaveSearch;

    @InjectView(R.id.mapView)
    FrameLayout mMapView;

    @InjectView(R.id.filter_checks)
    LinearLayout filterChecks;

    @InjectView(R.id.min_surface)
    TextView mMinSurface;

    @InjectView(R.id.parking_image)
    ImageView mParkingImage;

    @InjectView(R.id.closet_image)
    ImageView mClosetImage;

    @InjectView(R.id.balcony_image)
    ImageView mBalconyImage;

    @InjectView(R.id.min_age_value)
    TextView mMinAgeValue;

    @InjectView(R.id.fee_image)
    ImageView mFeeImage;

    @InjectView(R.id.min_fee)
    TextView mMinFee;

    @InjectView(R.id.washing_machine_image)
    ImageView mWashingMachineImage;

    @InjectView(R.id.doorman_image)
    ImageView mDoormanImage;

    @InjectView(R.id.dishwasher_image)
    ImageView mDishwasherImage;

    @InjectView(R.id.air_conditioning_image)
    ImageView mAirConditioningImage;

    @InjectView(R.id.wifi_image)
    ImageView mWifiImage;

    @InjectView(R.id.kitchen_image)
    ImageView mKitchenImage;

    @InjectView(R.id.max_fee)
    TextView mMaxFee;

    @InjectView(R.id.min_age)
    TextView mMinAge;

    @InjectView(R.id.list)
    ListView mList;

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;

    @InjectView(R.id.type_buttons)
    LinearLayout mTypeButtons;

    @InjectView(R.id.empty_list)
    LinearLayout mEmptyList;

    @InjectView(R.id.main_swype_container)
    FrameLayout mMainSwypeContainer;

    @InjectView(R.id.content)
    RelativeLayout mContent;

    /**
     * Marker drawn with the selected icon; performPoiSearch redraws it unselected before each
     * search.
     */
    Marker selectedMarker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);

        // Set before onCreateView, which hides the filter row on a saved-search screen.
        isResearchDetail = activity instanceof ResearchAppliedActivity;

        // Both collections are created here and nulled in onDestroy, so they exist only between
        // these two callbacks.
        clusters = new HashMap<>();

        markers = new HashSet<>();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Rebuilt on every start, so the title shows the last place and count from setTitle.
        buildActionBar();
        closeKeyboard();
        fadeInFilter();

        // Crashlytics breadcrumbs are written only when R.bool.debug is false.
        if (!activity.getApplicationContext().getResources().getBoolean(R.bool.debug)) {
            Crashlytics.log("Sytanex map");
        }
    }

    private void buildActionBar() {

        // Saved-search screens get a back icon that posts FinishEvent. Other screens get the menu
        // icon, which posts ToggleSlideEvent.
        int icon = isResearchDetail ? R.drawable.btn_back : R.drawable.ic_menu;
        Object event = isResearchDetail ? new FinishEvent() : new ToggleSlideEvent();

        Spanned titleNew = isResearchDetail ? new SpannedString(getString(R.string.saved_search) + " \"" + searchName + "\"") : title;

        // title is null until setTitle first runs; until then the current-location label is shown.
        if (titleNew != null) {
            setActionBarTitleWithValue(titleNew, icon, event);
        } else {
            setActionBarTitleWithValue(getString(R.string.current_location), icon, event);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife.inject binds every @InjectView field, and all
        // code below depends on those fields.
        View layout = inflater.inflate(R.layout.fragment_map, null);
        ButterKnife.inject(this,layout);

        mSwipeContainer.setOnRefreshListener(this);
        mSwipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        if (!isResearchDetail) {
            // The filter row starts transparent, and fadeInFilter in onStart animates it to full
            // opacity.
            filterChecks.setAlpha(0);

            mHouseFilterOverlay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Read before performHouseFilterClick changes it. The list and markers are
                    // cleared and reloaded only if the overlay was checked when clicked.
                    boolean oldStatus = mHouseFilterOverlay.isChecked();

                    performHouseFilterClick();

                    if (oldStatus)  {

                        clearList();
                        clearMarkers();

                        triggerSearchOrDownload();
                    }
                }
            });

            mRoomsFilterOverlay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Same rule for the rooms overlay: a reload follows only when it was checked
                    // before the click.
                    boolean oldStatus = mRoomsFilterOverlay.isChecked();

                    performRoomsFilterClick();

                    if (oldStatus) {
                        clearList();
                        clearMarkers();

                        triggerSearchOrDownload();
                    }
                }
            });
        } else {
            filterChecks.setVisibility(View.GONE);
        }

        // The layout was inflated with no parent, so normally there is none to remove; if one
        // exists, removing it lets the fragment attach the view.
        ViewGroup parent = (ViewGroup) layout.getParent();

        if (parent != null) {
            parent.removeView(layout);
        }

        // Only installs the toggle listener; the fragment starts in map mode from the field
        // initializer.
        switchClick();

        mFilterView.setOverlayed(true);

        return layout;
    }

    /**
     * Empties the adapter by passing an empty list with clear=true. It does not change the
     * clearList flag, despite the shared name.
     */
    private void clearList() {
        updateAdapter(new ArrayList<ClusterUnit>(), true);
    }

    private void hideMenuItemsAndChangeLabel() {
        mSaveSearch.setText(R.string.modify_alert);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isResearchDetail) {
            hideMenuItemsAndChangeLabel();
        }

        // prepareFilter runs before the arguments are read, so writeValuesToFilter and the filter
        // clicks below act on a prepared filter.
        Bundle arguments = getArguments();

        prepareFilter();

        // A "parameters" argument marks a saved search. Its JSON fills the filter, and initMap
        // keeps the shapes, districts and viewport for onMapReady.
        if (arguments != null && arguments.getString("parameters") != null) {

            try {

                JSONObject jsonObject = new JSONObject(arguments.getString("parameters"));
                searchName = jsonObject.getString("name");

                writeValuesToFilter(jsonObject);

                initMap(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without parameters, the "filter" argument chooses the type. A bundle whose filter is
            // missing or not "units" selects rooms. "units", or no bundle at all, selects houses.
            if (arguments != null && (arguments.getString("filter") == null || !arguments.getString("filter").equals("units"))) {
                performRoomsFilterClick();
            } else {
                performHouseFilterClick();
            }
        }

        buildAndInitListAdapter();

        mList.setAdapter(listAdapter);

        // Adds the map fragment; onMapReady follows later through getMapAsync.
        replaceMap();

        // Initialises the Maps library so CameraUpdateFactory can be used before a map callback
        // supplies it.
        MapsInitializer.initialize(activity);
    }

    public void buildAndInitListAdapter() {

        // The adapter starts empty, with the element type of the current filter; updateAdapter
        // refreshes the type before each fill.
        listAdapter = new MapListAdapter(activity, loginUtil, R.layout.element_single_unit, new ArrayList<ElementWithId>(), false, getElementType(), favoriteManagerUtil, loginUtil.getToken());

        listAdapter.setContentListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row's element is stored in its view tag under R.id.element_tag; the tapped
                // row is read from there.
                ElementWithId cluster = (ElementWithId) view.getTag(R.id.element_tag);
                // The ids of the list, for the room detail's previous/next arrows.
                ArrayList<ElementWithId> rows = listAdapter.getListData();
                String[] ids = new String[rows.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = rows.get(i).id;
                }
                // The house checkbox decides which kind of detail opens.
                BaseFragment.launchDetail(activity, mHouseFilter.isChecked(), cluster.id, ids);
            }
        });

    }

    /**
     * Keeps the saved search's geometry for drawElements. optJSONArray gives null and optString
     * gives "" for a missing key, so only the viewport parsing below can fail.
     */
    private void initMap(JSONObject jsonObject) {

        initialDistricts = jsonObject.optJSONArray("districts");
        initialShapes = jsonObject.optJSONArray("shapes");
        initialBounds = jsonObject.optString("bounds");

        viewport = jsonObject.optJSONArray("viewport");

        researchId = jsonObject.optString("id");

        // Viewport is read as [[swLat, swLng], [neLat, neLng]]. For example, [[10, 20], [11, 21]]
        // gives bounds from (10, 20) to (11, 21).
        if (viewport != null && viewport.length() != 0) {

            try {
                JSONArray southWestArray = viewport.getJSONArray(0);
                JSONArray northEastArray = viewport.getJSONArray(1);

                LatLng southWest = new LatLng(southWestArray.getDouble(0), southWestArray.getDouble(1));
                LatLng northEast = new LatLng(northEastArray.getDouble(0), northEastArray.getDouble(1));

                fromParamBounds = new LatLngBounds(southWest, northEast);
            } catch (JSONException e) {}

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 20 with RESULT_OK: inside MainActivity the saved-searches list replaces
        // this fragment; in any other host the activity finishes.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            if (activity instanceof MainActivity) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
                // commitAllowingStateLoss lets the transaction run even if the activity's state
                // has already been saved.
                transaction.replace(R.id.fragment_container, new ResearchesFragment()).commitAllowingStateLoss();
            } else {
                activity.finish();
            }
        }

    }

    /**
     * Requests one page of list rows and does nothing until onMapReady sets googleMap.
     * Saved-search screens send research_id with from_item=lastId; other screens use
     * createParameters(false), which adds from_item itself in list mode.
     */
    private void downloadData() {

        if (googleMap != null) {

            // During pull-to-refresh the swipe spinner already shows progress, so the separate
            // progress indicator appears only otherwise.
            if (!mSwipeContainer.isRefreshing()) {
                showProgress(false);
            }

            JSONObject jsonObject = null;

            if (isResearchDetail) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("research_id", researchId);
                    jsonObject.put("includes", "units");
                    LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
                    latLngBounds.getCenter();
                    jsonObject.put("pg", "normal");
                    jsonObject.put("from_item", lastId);
                    JSONArray array = new JSONArray();
                    array.put("rent");
                    jsonObject.put("contract", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                jsonObject = createParameters(false);
            }

            GetElementsListRequest request = new GetElementsListRequest(loginUtil.getToken(), jsonObject, new Response.Listener<ClusterUnitResponse>() {
                @Override
                public void onResponse(ClusterUnitResponse response) {

                    // UI work is skipped when the fragment's activity reference is null by the
                    // time the response arrives.
                    if (activity != null) {
                        hideProgress();

                        mSwipeContainer.setRefreshing(false);

                        ArrayList<ClusterUnit> data = new ArrayList<>(Arrays.asList(response.result));

                        updateAdapter(data, clearList);

                        // An empty first page shows the empty view. Otherwise lastId becomes the
                        // id of the adapter's last row: after rows a, b, c, the next page asks
                        // from_item=c. An empty later page keeps the rows and leaves lastId on the
                        // same row.
                        if (response.result.length <= 0 && clearList) {

                            mEmptyList.setVisibility(View.VISIBLE);

                        } else {
                            mEmptyList.setVisibility(View.GONE);

                            ArrayList<ElementWithId> elements = listAdapter.getListData();
                            lastId = elements.get(elements.size() - 1).id;
                        }
                    }
                }
            }, new DefaultErrorListener(activity) {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // The base listener handles the error report; both spinners are stopped here.
                    super.onErrorResponse(volleyError);
                    hideProgress();
                    mSwipeContainer.setRefreshing(false);
                }

            });

            getRequestQueue().add(request);

        }

    }

    /**
     * The element type is set first so rows are drawn for the current filter. With clear, old rows
     * are removed before the new ones are added.
     */
    private void updateAdapter(ArrayList<ClusterUnit> data, boolean clear) {

        if (listAdapter != null) {

            listAdapter.setElementType(getElementType());

            if (clear) {
                listAdapter.clear();
            }

            listAdapter.addAll(data);
        }

        listAdapter.notifyDataSetChanged();
    }

    private int getElementType() {
        // Rooms only when neither house checkbox (panel or overlay) is checked; either one being
        // checked selects houses.
        return !mHouseFilter.isChecked() && !mHouseFilterOverlay.isChecked() ? MapListAdapter.ROOM_TYPE : MapListAdapter.HOUSE_TYPE;
    }

    private void switchClick() {

        switchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (mapMode) {
                    mapMode = false;
                    // Switching to the list always starts from an empty first page.
                    clearList = true;
                    replaceList();
                    switchButton.setImageResource(R.drawable.btn_map);

                    if (!activity.getApplicationContext().getResources().getBoolean(R.bool.debug)) {
                        Crashlytics.log("Sytanex map - list");
                    }

                } else {
                    mapMode = true;
                    replaceMap();
                    // Back on the map, clusters are fetched again for the current camera.
                    performPoiSearch(googleMap);
                    switchButton.setImageResource(R.drawable.btn_list);

                    if (!activity.getApplicationContext().getResources().getBoolean(R.bool.debug)) {
                        Crashlytics.log("Sytanex map - map");
                    }
                }
            }
        });

    }

    /**
     * Sends the current filter and the visible viewport to NewResearchActivity. On a saved-search
     * screen, the activity's original "parameters" extra replaces everything built above.
     */
    @OnClick(R.id.save_search)
    public void saveSearchClick(View view) {

        JSONObject parameters = createParameters(true);

        LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

        try {
            JSONArray viewport = pathOperationUtils.getJsonArrayFromBound(latLngBounds);
            parameters.put("viewport", viewport);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isResearchDetail) {
            try {
                parameters = new JSONObject(activity.getIntent().getStringExtra("parameters"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        NewResearchActivity.launchActivity(activity, this, parameters, isResearchDetail);

    }

    private SupportMapFragment buildMapFragment() {
        SupportMapFragment mapsFragment = new SupportMapFragment();
        // Registers this fragment for the map; onMapReady runs once the map is available.
        mapsFragment.getMapAsync(this);
        return mapsFragment;
    }

    /**
     * Adds one preview card per unit id in cluster.i to previewScroll, taking details from the
     * last POI result. Ids with no entry in that result are skipped.
     */
    private void buildPreviews(ClusterData cluster) {

        // The font is loaded once and shared by every card.
        if (tf == null) {
            tf = Typeface.createFromAsset(activity.getAssets(), "proximanova-regular-webfont.ttf");
        }

        final String[] elements = cluster.i;

        for (final String element : elements) {

            Context context = activity.getOriginalBase();

            LayoutInflater inflater = LayoutInflater.from(context);
            FrameLayout frameLayout = (FrameLayout)inflater.inflate(R.layout.element_preview_map, null);

            TextView type = (TextView) frameLayout.findViewById(R.id.type);
            type.setTypeface(tf);

            TextView info = (TextView) frameLayout.findViewById(R.id.info);
            info.setTypeface(tf);

            TextView price = (TextView) frameLayout.findViewById(R.id.price);
            price.setTypeface(tf);

            ImageView image = (ImageView) frameLayout.findViewById(R.id.preview_image_left);

            CheckBox favorite = (CheckBox) frameLayout.findViewById(R.id.favorite);

            final ClusterUnits units = clustersResult.u;
            final ClusterUnit itemObject = units.units.get(element);

            if (itemObject == null) {
                continue;
            }

            favoriteManagerUtil.manageFavorite(activity, loginUtil, favorite, itemObject, false);

            // A unit without room data (b null) shows its own price p as an apartment. A unit with
            // rooms shows its lowest room price: [450, 300, 500] sorts to [300, 450, 500] and
            // shows "da €" with 300 formatted. The sort reorders room.p inside the stored result.
            if (itemObject.b == null) {

                type.setText(R.string.apartment);

                float value = itemObject.p;
                String formattedNumber = formatterUtil.formatNumber(value);
                String priceText = "€ " + formattedNumber;
                price.setText(priceText);

            } else {

                type.setText(R.string.room);

                Room room = itemObject.b;

                Arrays.sort(room.p);

                double min = room.p[0];

                String formattedNumber = formatterUtil.formatNumber(new Double(min).floatValue());
                String priceText = "da €" + " " + formattedNumber;

                price.setText(priceText);
            }

            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card opens the detail without the list of neighbouring ids that list
                    // rows pass.
                    BaseFragment.launchDetail(activity, mHouseFilter.isChecked(), itemObject.id, null);
                }
            });

            // Info needs both rc and a. With rc 3 and a 80 it reads "3 <rooms_in_apartment>
            // 80<square_meters>"; if either is missing, it reads "-".
            String infoString = itemObject.rc != null && itemObject.a != null ?
                    itemObject.rc + " " + getString(R.string.rooms_in_apartment) + " " + itemObject.a + getString(R.string.square_meters) : "-";

            info.setText(infoString);

            String path = itemObject.tnm;

            Log.i("PATH", String.valueOf(path));

            // Only paths containing "http" are loaded with Glide; otherwise the layout's own image
            // stays.
            if (path != null && path.indexOf("http") != -1) {
                Glide.with(this).load(itemObject.tnm).crossFade().placeholder(R.drawable.ic_placeholder_ricerca).centerCrop().into(image);
            }

            previewScroll.addView(frameLayout);

        }

    }

    /**
     * Shows the list in place of the map, emptied, loads the first page and adds the endless-scroll
     * listener that appends further pages.
     */
    private void replaceList() {

        mEmptyList.setVisibility(View.GONE);
        mMainSwypeContainer.setVisibility(View.VISIBLE);

        mMapView.setVisibility(View.GONE);

        if (previewScroll != null) {
            previewScroll.removeAllViews();
        }

        mList.setScrollingCacheEnabled(false);
        mList.setAnimationCacheEnabled(false);

        // The rows of the last search go first: the listener set below scrolls at once, and
        // with rows already there it would ask for a page before the first one arrives.
        clearList();
        // Its first page replaces the rows, also after the endless scroll has asked for more.
        clearList = true;
        downloadData();

        mList.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                clearList = false;
                downloadData();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.map, menu);
        searchItem = menu.findItem(R.id.search_box);
        // Search and filter items are hidden on saved-search screens.
        searchItem.setVisible(!isResearchDetail);
        filterItem = menu.findItem(R.id.filters);
        filterItem.setVisible(!isResearchDetail);
        MenuItem item = menu.findItem(R.id.search_box);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                // A non-empty submit saves the query as the last place and geocodes it through
                // searchPlace. Returning false leaves the default handling to SearchView.
                if (!query.equals("")) {
                    placesTask = new PlacesTask(activity, searchView);
                    placesTask.execute(query.toString());
                    dbManager.setLastPlace(query);
                    closeKeyboard();
                    searchPlace();
                    searchView.setIconified(true);
                    searchView.clearFocus();
                    menu.findItem(R.id.search_box).collapseActionView();
                }
                return false;
            }

            // Each non-empty change starts a new PlacesTask for suggestions; earlier tasks are not
            // cancelled here.
            public boolean onQueryTextChange(String newText) {
                if (!newText.equals("")) {
                    placesTask = new PlacesTask(activity, searchView);
                    placesTask.execute(newText.toString());
                }
                return false;
            }
        });
    }

    /**
     * Moves the camera to the stored last place. A missing or empty place, or the current-location
     * label, falls back to the device position. Otherwise the address is geocoded, and the camera
     * goes to the first result at zoom 11, or to the device position when there are no results.
     * Every path except a failed request sets searchDone after the camera move.
     */
    private void searchPlace() {

        if (dbManager.getLastPlace() == null || dbManager.getLastPlace().isEmpty() || getString(R.string.current_location).equals(dbManager.getLastPlace())) {
            moveToCurrentPosition();
            return;
        }

        JSONObject parameters = new JSONObject();

        try {
            parameters.put("address", dbManager.getLastPlace());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SearchPlacesRequest request = new SearchPlacesRequest(parameters, new Response.Listener<GeomapResult>() {
            @Override
            public void onResponse(final GeomapResult data) {
                if (activity != null) {
                    if (data.results.length == 0){
                        moveToCurrentPosition();
                    } else {
                        String lat= data.results[0].geometry.location.lat;
                        String lng= data.results[0].geometry.location.lng;

                        searchLat= Double.parseDouble(lat);
                        searchLng= Double.parseDouble(lng);

                        final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 11f);
                        // Posted instead of run at once, so the camera moves on a later pass of
                        // this thread's message loop.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("POSITION", "lat " + data.results[0].geometry.location.lat + "lng " + data.results[0].geometry.location.lng );
                                googleMap.moveCamera(cameraUpdate);

                                // In list mode the list reloads 1000 ms after the move, so
                                // createParameters reads the new visible region.
                                if (!mapMode) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            replaceList();
                                        }
                                    }, 1000);
                                }

                                searchDone = true;
                            }
                        });

                        // Geocoded bounds, when present, replace the fallback viewport; a result
                        // without bounds keeps the previous string.
                        if (data.results[0].geometry.bounds != null) {
                            Location northeast = data.results[0].geometry.bounds.northeast;
                            Location southwest = data.results[0].geometry.bounds.southwest;

                            baseBounds = northeast.lat + "," + northeast.lng + "," + southwest.lat + "," + southwest.lng;
                            Log.d("BOUNDS", baseBounds);
                        }

                        hideProgress();

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.toString();
                Log.i ("LOG", Arrays.toString(error.getStackTrace()));

                // From here on, camera changes trigger POI searches, as after a found place.
                searchDone = true;
                hideProgress();
            }
        });

        getRequestQueue().add(request);
    }

    /**
     * Zoom 10 on the last known device position; searchDone is set in the same posted step, after
     * the move.
     */
    private void moveToCurrentPosition() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(getGPS(), 10));
                searchDone = true;
            }
        });

        hideProgress();
    }

    /**
     * Asks every enabled provider for its last known location; nothing is requested fresh.
     */
    private LatLng getGPS() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = lm.getProviders(true);

        /* Walk the providers backwards and stop at the first one with a last known location */
        android.location.Location l = null;

        for (int i=providers.size()-1; i>=0; i--) {
            l = lm.getLastKnownLocation(providers.get(i));
            if (l != null) break;
        }

        // If no provider has a last location, both values stay 0 and the camera goes to LatLng(0,
        // 0).
        double[] gps = new double[2];
        if (l != null) {
            gps[0] = l.getLatitude();
            gps[1] = l.getLongitude();
        }

        return new LatLng(gps[0], gps[1]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.filters:

                // The filter item hides the action bar and fades out the filter row unless the
                // panel is already expanded; collapsePanel undoes both.
                actionBar.hide();

                if (!mFilterView.isPanelExpanded()) {
                    filterChecks.animate().alpha(0).start();
                }

                toggleFilter();

                return true;

            // search_box is consumed here; its SearchView action view handles the query.
            case R.id.search_box:
                break;

            default:
                return false;

        }

        return true;
    }

    public void collapsePanel() {
        actionBar.show();
        mFilterView.collapsePanel();

        fadeInFilter();
    }

    /**
     * Otto subscriber: closing the filter collapses the panel and searches again with the new
     * values.
     */
    @Subscribe
    public void closeFilter(CloseFilterEvent event) {
        collapsePanel();
        triggerSearchOrDownload();
    }

    protected void fadeInFilter() {
        if (!isResearchDetail) {
            filterChecks.animate().alpha(1).start();
        }
    }

    /**
     * Restarts paging and saves the current filter values under "parameters" in the "Sytanex"
     * preferences, then reloads markers or the list depending on the mode.
     */
    protected void triggerSearchOrDownload() {
        lastId = null;
        clearList = true;

        SharedPreferences sharedPreferences = activity.getSharedPreferences("Sytanex", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("parameters");
        editor.putString("parameters", readValuesFromFilter(null, false, new JSONObject()).toString());
        // commit writes synchronously, so the saved filter is on disk before the reload starts.
        editor.commit();

        lastId = null;

        // The map reloads clusters for the current camera; the list reloads its first page.
        if (mapMode) {
            performPoiSearch(googleMap);
        } else {
            downloadData();
        }
    }

    /**
     * Builds request parameters from the filter and the visible region. Before onMapReady it
     * returns only {"viewport": baseBounds}, without filter values.
     */
    protected JSONObject createParameters(boolean doInit) {

        LatLngBounds latLngBounds = null;

        if (googleMap != null) {
            latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        } else {
            try {
                return new JSONObject("{\"viewport\": \"" + baseBounds + "\"}");
            } catch (JSONException e) {
                DLog.d(e);
            }
        }

        JSONObject parameters = new JSONObject();

        parameters = readValuesFromFilter(latLngBounds, doInit, parameters);

        // includes=units is added from zoom 14 upward, or always in list mode; for example, zoom
        // 13.5 on the map leaves it out.
        if (getZoomLevel(googleMap) >= ZOOM_LEVEL || !mapMode) {
            try {
                parameters.put("includes", "units");
            } catch (JSONException e) {
                DLog.d(e);
            }

            Log.i("INCLUDES", "ON");
        }

        // In list mode a known lastId continues paging; the map never sends from_item.
        if (!mapMode && lastId != null) {
            try {
                parameters.put("from_item", lastId);
            } catch (JSONException e) {
                DLog.d(e);
            }
        }

        return parameters;
    }

    /**
     * The map fragment is created and added only once; later calls only swap visibility. lastId is
     * cleared so the next list visit starts at page one.
     */
    private void replaceMap() {
        if (mMapFragment == null) {
            mMapFragment = buildMapFragment();

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.replace(R.id.mapView, mMapFragment).commitAllowingStateLoss();

        }

        lastId = null;

        mMainSwypeContainer.setVisibility(View.GONE);
        mMapView.setVisibility(View.VISIBLE);
    }

    /**
     * null until onMapReady; meanwhile downloadData does nothing and createParameters falls back
     * to baseBounds.
     */
    public GoogleMap googleMap;

    @Override
    public void onMapReady(final GoogleMap googleMap) {

        this.googleMap = googleMap;

        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);

        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                // Every camera position is stored, even before searchDone is set.
                dbManager.setLastPosition(position);

                // Outside saved searches, camera changes start a POI search only once searchPlace
                // or moveToCurrentPosition has set searchDone. The reset lastId makes list paging
                // start over.
                if (searchDone || isResearchDetail) {
                    SytanexMapFragment.this.googleMap = googleMap;
                    lastId = null;
                    performPoiSearch (googleMap);
                }

            }
        });

        // Shows the device location layer; this call requires a location permission.
        googleMap.setMyLocationEnabled(true);

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                float zoom = getZoomLevel(googleMap);

                // Below zoom 14, a tap zooms to the marker instead of previewing; a tap at zoom 11
                // animates to zoom 14 at that position.
                if (zoom < ZOOM_LEVEL) {

                    LatLng location = marker.getPosition();

                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, ZOOM_LEVEL));

                } else {
                    previewScroll.removeAllViews();

                    ClusterData cluster = clusters.get(marker.getPosition());

                    setMarkerPressed(marker);

                    // setMarkerPressed has already run. A marker with no cluster entry returns
                    // false, so the map applies its default marker behaviour.
                    if (cluster == null) {
                        return false;
                    }

                    // previewScrollUsed keeps these cards through the next performPoiSearch.
                    if (cluster.i.length > 0) {
                        previewScrollUsed = true;
                    }

                    buildPreviews(cluster);
                }

                return true;
            }
        });

        // Saved searches draw their area and search at once; other screens geocode the last place.
        initializePosition(googleMap);

        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // After the map finishes loading, the saved-search bounds are applied again.
                moveToPreviewBounds(googleMap);
            }
        });
    }

    /**
     * Redraws a marker's icon as selected or unselected, labelled with its cluster count truncated
     * to an int (c = 12.0 gives "12"). Hidden markers, markers without a cluster and icon failures
     * are ignored.
     */
    private void selectUnselectMarker(Marker marker, boolean selected) {

        if (marker == null || !marker.isVisible()) {
            return;
        }

        ClusterData clusterNewData = clusters.get(marker.getPosition());

        if (clusterNewData == null) { return; }

        try {
            marker.setIcon(markerUtil.createFinalBitmap(selected, Integer.toString(new Float(clusterNewData.c).intValue())));
        } catch (Exception e) {
            return;
        }
    }

    public float getZoomLevel(GoogleMap googleMap) {
        return googleMap.getCameraPosition().zoom;
    }

    protected void initializePosition(GoogleMap map) {

        if (isResearchDetail) {

            try {
                drawElements();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            moveToPreviewBounds(map);
            performPoiSearch(map);
        } else {
            searchPlace();
        }
    }

    private void moveToPreviewBounds(GoogleMap map) {
        if (isResearchDetail && fromParamBounds != null) {
            try {
                // Fits the saved viewport into the content view's current size with 15 dp padding;
                // any failure is only logged.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(fromParamBounds, mContent.getWidth(), mContent.getHeight(), pixelUtil.dpToPx(15, activity)));
            } catch (Exception e) {
                Log.e("map", "error" + mContent.getWidth());
            }
        }
    }

    /**
     * Outlines a saved search's area: its shapes if present, otherwise the listed districts
     * fetched for the viewport, otherwise the viewport rectangle.
     */
    private void drawElements() throws JSONException {

        if (initialShapes != null) {

            for (int i = 0; i < initialShapes.length(); i++) {
                JSONObject jsonObject = initialShapes.getJSONObject(i);
                List<LatLng> points = pathOperationUtils.getLatLngs(jsonObject.getJSONArray("points"));
                pathOperationUtils.drawPolygon(activity, googleMap, points);
            }


        } else if (initialDistricts != null) {

            // The ids, space-joined; a district is drawn only when its id equals one of them, with
            // the quotes around string ids dropped.
            final String joinedDistrict = initialDistricts.join(" ");

            JSONObject districtParameters = new JSONObject();

            String viewport = jsonQueryStringUtil.coordsToString(pathOperationUtils.getJsonArrayFromBound(fromParamBounds));
            districtParameters.put("viewport", viewport);

            GetDistrictsRequest getDistrictsRequest = new GetDistrictsRequest(dbManager.getToken(), districtParameters, new Response.Listener<DistrictDataResponse>() {
                @Override
                public void onResponse(DistrictDataResponse response) {

                    if (activity != null) {

                        DistrictsData[] districts = response.result;

                        for (DistrictsData district : districts) {
                            // For example, ids [12, "a7"] join as 12 "a7", and stripping the
                            // quotes and splitting gives {"12", "a7"}. The split is redone for
                            // each district.
                            if (Arrays.asList(joinedDistrict.replace("\"", "").split(" ")).contains(district.id)) {

                                ArrayList<LatLng> latLngs = new ArrayList<>();

                                // Each polygon point is read as [lat, lng].
                                for (Double[] point : district.polygon) {
                                    latLngs.add(new LatLng(point[0], point[1]));
                                }

                                pathOperationUtils.drawPolygon(activity, googleMap, latLngs);

                            }
                        }

                    }
                }
            }, new DefaultErrorListener(activity));

            getRequestQueue().add(getDistrictsRequest);
        } else {

            // The fallback rectangle is closed by repeating its first corner. Corners (10, 20) and
            // (11, 21) give (10, 20), (10, 21), (11, 21), (11, 20), (10, 20).
            List<LatLng> bounds = pathOperationUtils.getLatLngs(viewport);
            LatLng southWest = bounds.get(0);
            LatLng northEast = bounds.get(1);

            LatLng northWest = new LatLng(southWest.latitude, northEast.longitude);
            LatLng southEast = new LatLng(northEast.latitude, southWest.longitude);

            List<LatLng> elements = new ArrayList<>();
            elements.add(southWest);
            elements.add(northWest);
            elements.add(northEast);
            elements.add(southEast);
            elements.add(southWest);

            pathOperationUtils.drawPolygon(activity, googleMap, elements);
        }

    }

    /**
     * Fetches clusters for the visible region and updates markers by difference: clusters absent
     * from the response lose their markers, new ones are added, and equal ones stay. synchronized
     * together with searchInProgress drops overlapping calls.
     */
    private synchronized void performPoiSearch (final GoogleMap googleMap) {

        if (searchInProgress) {
            return;
        }

        searchInProgress = true;

         // Existing previews survive only when a marker tap has set previewScrollUsed.
         if (!previewScrollUsed) {
             previewScroll.removeAllViews();
         }

         selectUnselectMarker(selectedMarker, false);

         JSONObject parameters = null;

         if (isResearchDetail) {

             // On a saved-search screen, each search also resets that search's counter; the
             // response is ignored.
             ResetResearchesCounterRequest resetNotificationCounterRequest = new ResetResearchesCounterRequest(dbManager.getToken(), researchId, new Response.Listener<JSONObject>() {
                 @Override
                 public void onResponse(JSONObject response) {
                 }
             }, new DefaultErrorListener(activity));

             getRequestQueue().add(resetNotificationCounterRequest);

             parameters = new JSONObject();
             try {
                 parameters.put("research_id", researchId);

                 if (getZoomLevel(googleMap) >= ZOOM_LEVEL) {
                     parameters.put("includes", "units");
                 }

                 LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
                 buildObjectFromBounds(latLngBounds, true, parameters);
             } catch (JSONException e) {
                 e.printStackTrace();
             }

         } else {
              parameters = createParameters(true);
         }

        GetPoiRequest getPoiRequest = new GetPoiRequest(loginUtil.getToken(), parameters, new Response.Listener<PoiDataResponse>() {
            @Override
            public void onResponse(PoiDataResponse data) {
                // Cleared first, so even a response discarded below allows the next search.
                searchInProgress = false;

                if (activity != null) {
                    if (data.errors.length == 0) {
                        final ClusterResult newClusterResult = data.result;

                        // After detach the result is dropped without touching markers, and
                        // clustersResult keeps its old value.
                        if (!isAdded()) {
                            return;
                        }

                        setTitle(newClusterResult.count);

                        // Both differences are computed against the clusters shown now, before any
                        // removal.
                        final List<ClusterData> clustersToAdd = buildClustersToAdd(newClusterResult.c, clusters);

                        Set<Marker> markersToRemove = new HashSet<>();
                        buildClustersToRemove(newClusterResult.c, clusters, markers, markersToRemove);

                        for (Marker marker : markersToRemove) {
                            marker.remove();
                            // clusters is keyed by position, so removing by the marker's position
                            // drops its entry.
                            clusters.remove(marker.getPosition());
                        }

                        markers.removeAll(markersToRemove);

                        // New markers appear 40 ms apart: the fifth one (i = 4) is added after 160
                        // ms.
                        int millis = 40;

                        for (int i = 0; i < clustersToAdd.size(); i++) {
                            final ClusterData cluster = clustersToAdd.get(i);
                            final String count = String.valueOf((int) cluster.c);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    markerUtil.addMarker(googleMap, new LatLng(cluster.la, cluster.lo), cluster, count, animate, clusters, markers);
                                }
                            }, i * millis);

                        }

                        // Stored only after an error-free response, for buildPreviews.
                        clustersResult = newClusterResult;
                    }
                }
            }
        }, new DefaultErrorListener(activity) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                hideProgress();

                searchInProgress = false;
            }
        });

        getRequestQueue().add(getPoiRequest);

        if (!previewScrollUsed) {
            previewScroll.removeAllViews();
        }

        // The flag is consumed by this call, whether or not the request succeeds.
        previewScrollUsed = false;
    }

    /**
     * Removes every marker and empties both collections, so the next POI response adds all
     * clusters again.
     */
    private void clearMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }

        markers.clear();
        clusters.clear();
    }

    @Override
    protected void setTitle(int count) {
        // The title is the last place followed by the count in grey, as "<place> - 42". When no
        // place is stored, the current-location label is saved first. Saved-search screens keep
        // the title from buildActionBar.
        if (!isResearchDetail) {

            if (dbManager.getLastPlace() == null) {
                dbManager.setLastPlace(getString(R.string.current_location));
            }

            title = Html.fromHtml(dbManager.getLastPlace() + " - <font color=\"grey\">" + count + "</font>");

            setActionBarTitleWithValue(title, R.drawable.ic_menu, new ToggleSlideEvent());
        }
    }

    /**
     * Collects each shown cluster that no new cluster equals, and puts its marker in
     * markersToRemove. Cost is shown × new equals() comparisons.
     */
    private List<ClusterData> buildClustersToRemove(ClusterData[] newClusters, HashMap<LatLng, ClusterData> clusters, Set<Marker> markers, Set<Marker> markersToRemove) {

        boolean found;

        ArrayList<ClusterData> clustersToRemove = new ArrayList<>();

        for (ClusterData cluster : clusters.values()) {
            found = false;
            for (ClusterData newCluster : newClusters) {
                if (newCluster.equals(cluster)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                Marker marker = findMarkerFromCluster(markers, cluster, clusters);
                markersToRemove.add(marker);
                clustersToRemove.add(cluster);
            }
        }

        return clustersToRemove;
    }

    /**
     * Linear scan for the first marker whose position maps to a cluster equal to the given one;
     * returns null when there is none.
     */
    private Marker findMarkerFromCluster(Set<Marker> markers, ClusterData cluster, HashMap<LatLng, ClusterData> clusters) {

        Iterator<Marker> iterator = markers.iterator();

        Marker marker;

        ClusterData clusterFound;
        while (iterator.hasNext()) {
            marker = iterator.next();
            clusterFound = clusters.get(marker.getPosition());

            if (cluster.equals(clusterFound)) {
                return marker;
            }
        }

        return null;
    }

    /**
     * Keeps, in response order, each new cluster that equals none of those shown.
     */
    private List<ClusterData> buildClustersToAdd(ClusterData[] newClusters, HashMap<LatLng, ClusterData> clusters) {

        boolean found;

        ArrayList<ClusterData> clustersToAdd = new ArrayList<>();

        for (ClusterData newCluster : newClusters) {
            found = false;
            for (ClusterData cluster : clusters.values()) {
                if (newCluster.equals(cluster)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                clustersToAdd.add(newCluster);
            }

        }

        return clustersToAdd;
    }

    /**
     * Unselects every marker at another position, selects this one and stores it for the reset in
     * performPoiSearch.
     */
    private void setMarkerPressed(Marker marker) {

        for (Marker element : markers) {
            if (!element.getPosition().equals(marker.getPosition())) {
                selectUnselectMarker(element, false);
            }
        }

        selectUnselectMarker(marker, true);

        selectedMarker = marker;
    }

    /**
     * Pull-to-refresh restarts paging from the first page and replaces the rows.
     */
    @Override
    public void onRefresh() {
        lastId = null;
        clearList = true;
        downloadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The cluster and marker collections are emptied and nulled, along with two injected
        // utilities.
        clusters.clear();
        clusters = null;

        markers.clear();
        markers = null;

        favoriteManagerUtil = null;
        loginUtil = null;
    }
}
