/*
 * Screen that downloads one room unit's detail by id through Volley and fills its views, a map and
 * a photo slider from it. onCreate binds views, reads the "id" and optional "ids" extras, adds the
 * map fragment and starts the request. The response stores result, fills text and icons, builds
 * one tab per bedroom plus an optional common-spaces tab, replaces the slider fragment and wires
 * the arrows. Because the map and the response arrive in either order, both onMapReady and the
 * response call showOnMap, which waits until googleMap and result are both set. Tab clicks post
 * SelectRoomEvent and MoveImageEvent on the bus, and the SelectRoomEvent subscriber maps the
 * bedroom back to a tab index.
 */
package com.sytanex.app2.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.FinishEvent;
import com.sytanex.app2.bus.events.MoveImageEvent;
import com.sytanex.app2.bus.events.SelectRoomEvent;
import com.sytanex.app2.model.Bedroom;
import com.sytanex.app2.model.FullUnit;
import com.sytanex.app2.model.LivingUser;
import com.sytanex.app2.model.SingleDetailResult;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.GetRoomHouseDetailRequest;
import com.sytanex.app2.network.responses.SingleDetailResultResponse;
import com.sytanex.app2.ui.fragments.SliderRoomDataFragment;
import com.sytanex.app2.ui.widget.CustomTabs;
import com.sytanex.app2.util.FlagDialogUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows the detail of one room unit fetched by id. It can also step through the ordered ids passed
 * at start, opening each one in a new screen.
 */
public class DetailRoomActivity extends BaseDetailFragmentActivity implements OnMapReadyCallback {
    private static final String TAG = "DetailRoomActivity";
    /**
     * Set by the Dagger adapter's injectMembers; used only by the flag menu item.
     */
    @Inject
    FlagDialogUtil flagDialogUtil;
    @InjectView(R.id.univerisitary_allowed)
    ImageView mUniverisitaryAllowed;
    @InjectView(R.id.girls_allowed)
    ImageView mGirlsAllowed;
    @InjectView(R.id.men_allowed)
    ImageView mMenAllowed;
    @InjectView(R.id.pet)
    ImageView mPet;
    @InjectView(R.id.smokers_allowed)
    ImageView mSmokersAllowed;
    @InjectView(R.id.left_image_1)
    ImageView mLeftImage1;
    @InjectView(R.id.conditions)
    TextView mConditions;
    @InjectView(R.id.left_image_2)
    ImageView mLeftImage2;
    @InjectView(R.id.internal_spaces)
    TextView mInternalSpaces;
    @InjectView(R.id.furniture)
    TextView mFurniture;
    @InjectView(R.id.external_spaces)
    TextView mExternalSpaces;
    @InjectView(R.id.heating)
    TextView mHeating;
    @InjectView(R.id.mapViewDetail)
    FrameLayout mMapViewDetail;
    @InjectView(R.id.transparent_image)
    ImageView mTransparentImage;
    @InjectView(R.id.map_layout)
    RelativeLayout mMapLayout;
    @InjectView(R.id.main_scroll)
    ScrollView mMainScroll;
    @InjectView(R.id.left_arrow)
    ImageView mLeftArrow;
    @InjectView(R.id.right_arrow)
    ImageView mRightArrow;
    @InjectView(R.id.contactsButton)
    RelativeLayout mContactsButton;
    @InjectView(R.id.from_age)
    TextView fromAge;
    @InjectView(R.id.to_age)
    TextView toAge;
    @InjectView(R.id.fake_tabs)
    CustomTabs mFakeTabs;
    @InjectView(R.id.age_layout)
    LinearLayout mAgeLayout;
    /**
     * Null until the detail response arrives. showOnMap checks for this, but the set* methods, the
     * tab listener and getSelectedTabIndexFromBedroom read it unchecked, so they must run only
     * after the response.
     */
    private SingleDetailResult result;
    @InjectView(R.id.description)
    TextView mDescription;
    /**
     * Taken from the "id" extra; used for the request, the flag dialog and to find the current
     * position inside ids.
     */
    private String id;
    /**
     * Set in onMapReady; null until the map is ready.
     */
    private GoogleMap googleMap;
    /**
     * Null when the "ids" extra is absent; nextId and previousId need it non-null, and the arrows
     * that call them are shown only when it is.
     */
    private String[] ids;

    /**
     * Start this activity with a given room
     *
     * @param context
     * @param roomId
     * @param roomIds an array containing all ids of all rooms available in order
     */
    public static void startActivity(Context context, String roomId, String[] roomIds) {
        // The application context only resolves the component; the intent is launched from the
        // caller's own context at the end.
        Intent intent = new Intent(context.getApplicationContext(), DetailRoomActivity.class);

        intent.putExtra("id", roomId);
        // With no roomIds, no "ids" extra is stored, the field ids stays null and the arrows stay
        // hidden.
        if (roomIds != null) intent.putExtra("ids", roomIds);

        Log.d("ID Room", roomId);
        // The Crashlytics breadcrumb is written only when the R.bool.debug resource is false.
        if (!context.getApplicationContext().getResources().getBoolean(R.bool.debug)) {
            Crashlytics.log("ID Room " + roomId);
        }

        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.inject, because injection looks up views in it
        // and throws when a required id is missing.
        setContentView(R.layout.activity_detail_single_room);
        ButterKnife.inject(this);
        setToolbar();

        // Stays hidden until a successful response; on a failed request it is never shown.
        mMainScroll.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        // With no extras, id and ids both stay null.
        if (extras != null) {
            id = extras.getString("id");
            ids = extras.getStringArray("ids");
        }
        // The arrows step through the ids handed on by the list; without them they stay hidden.
        if (ids != null) {
            mLeftArrow.setVisibility(View.VISIBLE);
            mRightArrow.setVisibility(View.VISIBLE);
        }

        // The map is requested before the download starts; the marker waits for both.
        addAndInitializeMap();

        downloadDetail();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the title, sets the back icon and passes a FinishEvent, the event type
        // finishActivity subscribes to.
        setActionBarTitleWithValue("", R.drawable.btn_back, new FinishEvent());

    }

    @Subscribe
    public void finishActivity(FinishEvent event) {
        // Any FinishEvent this object receives closes the screen.
        finish();
    }

    /**
     * Fetches the detail for the current id and fills every view from it.
     */
    private void downloadDetail() {
        showProgress(false);
        Response.Listener<SingleDetailResultResponse> listener = new Response.Listener<SingleDetailResultResponse>() {
            @Override
            public void onResponse(SingleDetailResultResponse singleDetailResultResponse) {
                // A reply that arrives after finish() has been called is dropped, so no views are
                // filled and no fragment is added.
                if (!isFinishing()) {
                    mMainScroll.setVisibility(View.VISIBLE);
                    result = singleDetailResultResponse.result;

                    FullUnit unit = result.unit;

                    // One tab per bedroom, plus one last tab for common spaces when the unit has
                    // photos. Example: 2 bedrooms and 3 photos give length 3, tabs[2] holds the
                    // common-spaces label and the loop below fills tabs[0] and tabs[1].
                    int tabsLength = result.unit.bedrooms.length;

                    if (result.unit.photos.length != 0) {
                        tabsLength++;
                    }

                    String[] tabs = new String[tabsLength];  //allocate the array
                    if (result.unit.photos.length != 0) {
                        tabs[result.unit.bedrooms.length] = getString(R.string.common_spaces);
                    }
                    mContactsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Login is checked at click time, so logging in after the page loads
                            // still lets the button open the contact screen.
                            if (loginUtil.isLogged()) {
                                UserRoomContactActivity.startActivity(DetailRoomActivity.this, result.unit);
                            } else {
                                loginUtil.showLoginDialog(DetailRoomActivity.this);
                            }
                        }
                    });
                    setConditions();
                    setFloor(unit, false);
                    setInternalSpaces();
                    setFurniture();
                    // setExternalSpaces overwrites this value when external_spaces is non-null, so
                    // the empty string shows only when that array is null.
                    String finalString = "";
                    setExternalSpaces(finalString);
                    setHeating();
                    setExtras(result.unit.extras, result.unit.elevator);

                    Log.i("ID_DETAIL", id);

                    setWarranty(unit);
                    setDescription();

                    singleLine(mRooms, unit.bedrooms_count, R.string.bedroom, R.string.bedrooms_2);
                    singleLine(mBathDetails, unit.bathrooms_count, R.string.bath, R.string.baths);
                    singleLine(mLivingRoom, unit.living_rooms_count, R.string.living_room, R.string.living_rooms);
                    setKitchen(unit);

                    LivingUser idealUser = result.unit.ideal_user;
                    setUserDetail(idealUser);


                    int single = 0;
                    int doubles = 0;
                    int counterRoom = 0;

                    // Any typology other than "single" counts as a double. Tab labels number from
                    // 1, so bedroom i gets "<room> i+1".
                    for (int i = 0; i < result.unit.bedrooms.length; i++) {
                        if (result.unit.bedrooms[i].typology.
                                equals("single")) {
                            single++;
                        } else {
                            doubles++;
                        }

                        counterRoom++;
                        tabs[i] = getString(R.string.room) + " " + counterRoom;
                    }

                    // Example: 2 singles and 1 double give "2 <singles>, 1 <double_type>
                    // <renting>"; with no bedrooms it is just " <renting>".
                    String roomsSummary = "";

                    if (single == 1) {
                        roomsSummary = single + " " + getString(R.string.single);
                    } else if (single > 1) {
                        roomsSummary = single + " " + getString(R.string.singles);
                    }

                    if (single > 0 && doubles > 0) {
                        roomsSummary += ", ";
                    }


                    if (doubles == 1) {
                        roomsSummary += doubles + " " + getString(R.string.double_type);
                    } else if (doubles > 1) {
                        roomsSummary += doubles + " " + getString(R.string.doubles);
                    }

                    roomsSummary += " " + getString(R.string.renting);

                    addAndConfigureFragment(result);

                    // setTabs gets tabs[0] as the initially selected tab, so at least one tab must
                    // remain here.
                    tabs = removeNullTabs(tabs);
                    mFakeTabs.setTabs(tabs, tabs[0]);
                    mFakeTabs.setSelectTabListener(new CustomTabs.SelectTabListener() {
                        @Override
                        public void tabClicked(View tabView, int tabPosition) {

                            // Positions at or beyond the bedroom count mean the common-spaces tab,
                            // shown as a null room; getSelectedTabIndexFromBedroom maps null back
                            // to that same index.
                            if (result.unit.bedrooms.length <= tabPosition) {
                                switchToPage(null);
                            } else {
                                switchToPage(result.unit.bedrooms[tabPosition]);
                            }
                        }
                    });
                    // Each click opens the neighbouring listing in a new screen and closes this one:
                    // filling these views again would keep this listing's tabs and icons.
                    mLeftArrow.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            startActivity(DetailRoomActivity.this, previousId(), ids);
                            finish();

                        }
                    });
                    mRightArrow.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {


                            startActivity(DetailRoomActivity.this, nextId(), ids);
                            finish();

                        }
                    });


                    showOnMap();

                    hideProgress();
                }
            }
        };

        // The error listener runs DefaultErrorListener's handling first and then hides the
        // progress, so a failure does not leave the spinner showing.
        GetRoomHouseDetailRequest getRoomDetailRequest = new GetRoomHouseDetailRequest(loginUtil.getToken(),
                id, listener, new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                DetailRoomActivity.this.hideProgress();
            }
        });
        // The tag lets onDestroy cancel this request.
        getRoomDetailRequest.setTag(TAG);
        getRequestQueue().add(getRoomDetailRequest);

    }

    /**
     * Called by the response and by onMapReady, so whichever comes second places the marker.
     * Coordinates are boxed and may be null. A marker is added only when both values exist; the
     * camera then jumps to zoom level 13.
     */
    private void showOnMap() {
        if (googleMap != null && result != null) {
            Double lat = result.unit.location.latitude;
            Double lng = result.unit.location.longitude;
            if (lat != null && lng != null) {

                googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(lat, lng))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_map_detail)));


                CameraUpdate position = CameraUpdateFactory.newLatLngZoom(
                        new LatLng(lat, lng), 13);
                googleMap.moveCamera(position);
            }
        }
    }

    /**
     * Keeps order and drops nulls; example: ["Room 1", null, "X"] becomes ["Room 1", "X"].
     */
    private String[] removeNullTabs(String[] tabs) {
        List<String> newTabs = new ArrayList<>();

        for (String tab : tabs) {
            if (tab != null) {
                newTabs.add(tab);
            }
        }

        return newTabs.toArray(new String[newTabs.size()]);
    }

    /**
     * Reads result unchecked, so it must run only after the response.
     */
    protected void setDescription() {
        mDescription.setText(result.description);
    }

    /**
     * Keeps the tab strip in step with SelectRoomEvent, including the events switchToPage posts
     * itself. An unknown bedroom gives -1, which is passed to setSelectedTabIndex unchanged.
     */
    @Subscribe
    public void tabSelected(SelectRoomEvent event) {
        Bedroom room = event.getRoom();
        int pagerPosition = getSelectedTabIndexFromBedroom(room);

        mFakeTabs.setSelectedTabIndex(pagerPosition);
    }

    /**
     * Returns the position of the bedroom whose id equals room.id, the bedroom count for null (the
     * common-spaces tab), or -1 if no id matches. Example: bedroom ids [a, b] give 1 for b and 2
     * for null. Needs result to be set.
     */
    public int getSelectedTabIndexFromBedroom(Bedroom room) {
        if (room != null) {
            int i = 0;
            for (Bedroom bedroom : result.unit.bedrooms) {
                if (bedroom.id.equals(room.id)) {
                    return i;
                }
                i++;
            }
        } else {
            return result.unit.bedrooms.length;
        }
        return -1;
    }

    private void addAndConfigureFragment(SingleDetailResult result) {

        // The inherited running flag decides this: while it is false no slider fragment is added,
        // and the container keeps its previous content.
        if (!running) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        SliderRoomDataFragment fragment = new SliderRoomDataFragment();
        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable("result", result);
        fragment.setArguments(dataBundle);
        // replace drops whatever fragment the container held, so only one slider is shown at a
        // time.
        ft.replace(R.id.fragment_container, fragment);


        // commitAllowingStateLoss does not throw if the state has already been saved, but then the
        // change can be lost on restore.
        ft.commitAllowingStateLoss();
    }

    private void switchToPage(Bedroom room) {
        // SelectRoomEvent is posted before MoveImageEvent; a null room means the common-spaces
        // page.
        getBus().post(new SelectRoomEvent(room));
        getBus().post(new MoveImageEvent(room));
    }

    private void setUserDetail(LivingUser idealUser) {
        // With a null idealUser no icon or age view changes.
        if (idealUser != null) {
            if (idealUser.gender != null) {
                // "male" hides the girls icon and "female" hides the men icon; any other value or
                // a null gender leaves both icons as they are.
                if (idealUser.gender.equals("male")) {
                    mGirlsAllowed.setVisibility(View.GONE);
                } else if (idealUser.gender.equals("female")) {
                    mMenAllowed.setVisibility(View.GONE);
                }
            }

            // These checks only make icons visible and never hide them; each needs its value to
            // contain the given marker.
            if (idealUser.pet != null) {
                if (idealUser.pet.contains("no_pet")) {
                    mPet.setVisibility(View.VISIBLE);
                }
            }

            if (idealUser.smoker != null) {
                if (idealUser.smoker.contains("no_smoker")) {
                    mSmokersAllowed.setVisibility(View.VISIBLE);
                }
            }

            if (idealUser.activity != null) {
                if (idealUser.activity.contains("student")) {
                    mUniverisitaryAllowed.setVisibility(View.VISIBLE);
                }
            }

            // Both ages must be non-zero: min 18 with max 0 hides the whole age row.
            if (idealUser.min_age != 0 && idealUser.max_age != 0) {
                fromAge.setText(Integer.toString(idealUser.min_age));
                toAge.setText(Integer.toString(idealUser.max_age));
            } else {
                findViewById(R.id.age_layout).setVisibility(View.GONE);
            }
        }
    }

    private void setHeating() {
        // A null heating value leaves the text untouched; any value other than the two named shows
        // pay_as_you_go.
        if (result.unit.heating != null) {
            if (result.unit.heating.equals("centralized")) {
                mHeating.setText(getString(R.string.centralized));
            } else if (result.unit.heating.equals("autonomous")) {
                mHeating.setText(getString(R.string.autonomous));
            } else {
                mHeating.setText(getString(R.string.pay_as_you_go));
            }
        }
    }

    private void setExternalSpaces(String finalString) {
        // The labels come out in fixed order, balcony, terrace, garden, whatever the order of the
        // array, each followed by ", " for cleanFinalString to handle. Example: ["garden",
        // "balcony"] gives "<balconyOnly>, <garden>, " before cleaning.
        if (result.unit.external_spaces != null) {
            finalString = "";
            if (Arrays.asList(result.unit.external_spaces).contains("balcony")) {

                finalString += getString(R.string.balconyOnly) + ", ";
            }
            if (Arrays.asList(result.unit.external_spaces).contains("terrace")) {
                finalString += getString(R.string.terrace) + ", ";
            }
            if (Arrays.asList(result.unit.external_spaces).contains("garden")) {
                finalString += getString(R.string.garden) + ", ";
            }

        }
        finalString = cleanFinalString(finalString);
        mExternalSpaces.setText(finalString);
    }

    private void setFurniture() {
        // A null value leaves the text untouched; any value other than "furnished" or "empty"
        // shows only_kitchen.
        if (result.unit.furniture != null) {

            if (result.unit.furniture.equals("furnished")) {
                mFurniture.setText(R.string.fursnished);
            } else if (result.unit.furniture.equals("empty")) {
                mFurniture.setText(R.string.empty);
            } else {
                mFurniture.setText(R.string.only_kitchen);
            }
        }
    }

    protected void setConditions() {
        // Null shows "-"; any value other than the three named shows to_renovate.
        if (result.unit.condition != null) {
            if (result.unit.condition.equals("renovated")) {
                mConditions.setText(getString(R.string.renovated));
            } else if (result.unit.condition.equals("discrete")) {
                mConditions.setText(getString(R.string.discrete));
            } else if (result.unit.condition.equals("new")) {
                mConditions.setText(getString(R.string.newValue));
            } else {
                mConditions.setText(getString(R.string.to_renovate));
            }
        } else {
            mConditions.setText("-");
        }
    }

    private void setInternalSpaces() {
        String finalString = "";
        // Same fixed order and trailing ", " as setExternalSpaces: storage, cellar, garret; a null
        // array gives the empty string before cleaning.
        if (result.unit.internal_spaces != null) {
            if (Arrays.asList(result.unit.internal_spaces).contains("storage")) {
                finalString += getString(R.string.storage) + ", ";
            }

            if (Arrays.asList(result.unit.internal_spaces).contains("cellar")) {
                finalString += getString(R.string.cellar) + ", ";
            }
            if (Arrays.asList(result.unit.internal_spaces).contains("garret")) {
                finalString += getString(R.string.garret) + ", ";
            }

        }
        finalString = cleanFinalString(finalString);
        mInternalSpaces.setText(finalString);
    }

    private void addAndInitializeMap() {
        SupportMapFragment mapFragment = new SupportMapFragment();
        // The callback is registered before the fragment is added, and onMapReady fires once the
        // map is available.
        mapFragment.getMapAsync(this);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.mapViewDetail, mapFragment);
        fragmentTransaction.commit();
        // Runs the add now rather than later, so the fragment is attached to mapViewDetail before
        // onCreate goes on.
        getSupportFragmentManager().executePendingTransactions();

        // Prepares the Maps classes, such as BitmapDescriptorFactory and CameraUpdateFactory, that
        // showOnMap uses.
        MapsInitializer.initialize(this);
    }

    private String nextId() {
        // Wraps at the end: ids [a, b, c] with id c give position 2 and ids[3 % 3] = a. An id
        // missing from ids gives -1, so the first id is returned.
        int position = Arrays.asList(ids).indexOf(id);
        return ids[(position + 1) % ids.length];
    }

    private String previousId() {
        // Wraps at the start: ids [a, b, c] with id a give -1, plus 3 is 2, so c. With a single id
        // the same id comes back.
        int position = Arrays.asList(ids).indexOf(id);
        position--;

        if (position < 0) {
            position += ids.length;
        }
        return ids[position % ids.length];
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_room, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.flag:
                // Passes the current unit id with type "unit" to the flag dialog.
                flagDialogUtil.createFlagDialog(this, loginUtil.getToken(), id, "unit");
                break;
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                // Returning false lets other handlers process unknown items.
                handled = false;
                break;
        }

        return handled;
    }


    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map;
        // Enabling the my-location layer needs location permission to be granted, or the Maps API
        // throws SecurityException.
        map.setMyLocationEnabled(true);
        // All gestures are off, so the map only shows the marker and takes no pan or zoom.
        map.getUiSettings().setAllGesturesEnabled(false);
        // Places the marker now if the response came first; otherwise the response places it.
        showOnMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels every request tagged TAG, the tag set in downloadDetail. A stopped screen
        // still takes the reply.
        getRequestQueue().cancelAll(TAG);

        // The inherited loginUtil is cleared after the requests are cancelled; nothing that runs
        // after onDestroy may read it.
        loginUtil = null;
    }
}
