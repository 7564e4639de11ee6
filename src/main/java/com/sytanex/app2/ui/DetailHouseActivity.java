/*
 * Shows one house listing, loaded from the server by the id passed to startActivity. onCreate
 * hides the scrolling content, adds a map fragment that loads asynchronously, and sends the detail
 * request; on success the listener fills the pager, favorite box, labels and counts from the
 * response and then shows the content. The response and onMapReady can arrive in either order and
 * both call showOnMap, so the marker is placed by whichever of them comes second. Bus events
 * either close the screen or mark favorites for reload, and onDestroy cancels the tagged request.
 */
package com.sytanex.app2.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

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
import com.sytanex.app2.adapters.SingleDetailPagerAdapter;
import com.sytanex.app2.bus.events.FinishEvent;
import com.sytanex.app2.bus.events.ReloadAfterFavoriteEvent;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.model.FullUnit;
import com.sytanex.app2.model.SingleDetailResult;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.GetRoomHouseDetailRequest;
import com.sytanex.app2.network.responses.SingleDetailResultResponse;
import com.sytanex.app2.util.AddressReducerUtil;
import com.sytanex.app2.util.DateDifferenceUtil;
import com.sytanex.app2.util.FavoriteManagerUtil;
import com.sytanex.app2.util.FlagDialogUtil;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.Date;

import javax.inject.Inject;

/**
 * Detail screen for one house unit, keyed by the "id" extra. The content stays hidden until the
 * detail request succeeds. The map gets its marker once both it and that response are there.
 */
public class DetailHouseActivity extends BaseDetailFragmentActivity implements OnMapReadyCallback {

    /**
     * Also used as the log tag of this screen.
     */
    private final static String TAG = "DetailHouseActivity";
    /**
     * Filled by the Dagger members adapter, whose injectMembers sets these five fields and then
     * injects BaseDetailFragmentActivity's own members.
     */
    @Inject
    FavoriteManagerUtil favoriteManagerUtil;
    @Inject
    AddressReducerUtil addressReducerUtil;
    @Inject
    DbManager dbManager;
    @Inject
    FlagDialogUtil flagDialogUtil;
    @Inject
    DateDifferenceUtil dateDifferenceUtil;
    /**
     * Set by ButterKnife.inject in onCreate and null before that call; mPreviewPager is set to
     * null again in onDestroy.
     */
    @InjectView(R.id.preview_pager)
    ViewPager mPreviewPager;
    @InjectView(R.id.favorite)
    CheckBox mFavorite;
    @InjectView(R.id.image_number)
    TextView mImageNumber;
    @InjectView(R.id.street)
    TextView mStreet;
    @InjectView(R.id.part_1)
    TextView mPart1;
    @InjectView(R.id.part_2)
    TextView mPart2;
    @InjectView(R.id.part_3)
    TextView mPart3;
    @InjectView(R.id.bedrooms_layout)
    LinearLayout mBedroomsLayout;
    @InjectView(R.id.conditions)
    TextView mConditions;
    @InjectView(R.id.left_image_2)
    ImageView mLeftImage2;
    @InjectView(R.id.internal_spaces)
    TextView mInternalSpaces;
    @InjectView(R.id.parking)
    TextView mParking;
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
    @InjectView(R.id.contactsButton)
    RelativeLayout mContactsButton;
    @InjectView(R.id.published_from)
    TextView mPublishedFrom;
    @InjectView(R.id.description)
    TextView mDescription;
    /**
     * result and fullUnit stay null until the detail response arrives, which is why showOnMap
     * checks fullUnit before using it.
     */
    private SingleDetailResult result;
    private FullUnit fullUnit;
    /**
     * Read from the "id" extra; it stays null when the intent carries no extras.
     */
    private String id;
    /**
     * Null until onMapReady runs.
     */
    private GoogleMap googleMap;

    /**
     * The intent is built from the application context, but it is started through the context that
     * was passed in. The ids array is added only when it is non-null.
     */
    public static void startActivity(Context context, String id, String[] ids) {
        Intent intent = new Intent(context.getApplicationContext(), DetailHouseActivity.class);
        intent.putExtra("id", id);
        if (ids != null) {
            intent.putExtra("ids", ids);
        }
        // Outside debug builds, as set by R.bool.debug, the opened id is written to the
        // Crashlytics log.
        if (!context.getApplicationContext().getResources().getBoolean(R.bool.debug)) {
            Crashlytics.log("ID House " + id);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.inject, because the binder throws when a
        // required view is not yet in the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_single_house);
        ButterKnife.inject(this);
        setToolbar();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
        }
        // Hidden until onResponse makes it visible, so a failed request leaves only the toolbar
        // and the progress state on screen.
        mMainScroll.setVisibility(View.GONE);
        SupportMapFragment mapFragment = new SupportMapFragment();
        // The callback is registered before the fragment is added. onMapReady fires later, at a
        // point that depends on the map and not on the request.
        mapFragment.getMapAsync(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.mapViewDetail, mapFragment);
        fragmentTransaction.commit();
        // Runs the commit at once instead of later, so the map fragment is attached into
        // mapViewDetail before the request starts.
        getSupportFragmentManager().executePendingTransactions();
        // Prepares the Maps API so that BitmapDescriptorFactory and CameraUpdateFactory can be
        // used in showOnMap.
        MapsInitializer.initialize(DetailHouseActivity.this);
        downloadDetail();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A FinishEvent is passed along with the back drawable; finishActivity below handles
        // events of that type.
        setActionBarTitleWithValue("", R.drawable.btn_back, new FinishEvent());
    }

    /**
     * Otto calls this for any FinishEvent posted while this object is registered on the bus.
     */
    @Subscribe
    public void finishActivity(FinishEvent finishEvent) {
        finish();
    }

    private void downloadDetail() {
        // Both listeners call hideProgress, so the progress state ends on success and on failure
        // alike.
        showProgress(false);
        GetRoomHouseDetailRequest getRoomHouseDetailRequest = new GetRoomHouseDetailRequest(loginUtil.getToken(), id, new Response.Listener<SingleDetailResultResponse>() {
            @Override
            public void onResponse(SingleDetailResultResponse internetResult) {
                // A response that arrives while the screen is finishing is dropped before it
                // touches any view.
                if (isFinishing()) {
                    return;
                }
                mMainScroll.setVisibility(View.VISIBLE);
                result = internetResult.result;
                fullUnit = result.unit;
                // The counter starts at the first photo; with 5 photos it reads "1/5". photos must
                // be non-null here.
                mImageNumber.setText("1/" + fullUnit.photos.length);
                SingleDetailPagerAdapter pageAdapter = new SingleDetailPagerAdapter(DetailHouseActivity.this, fullUnit, fullUnit.photos, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DetailHouseActivity.this, ImageViewerActivity.class);
                        // The clicked view carries its image URL as a tag under R.id.image_url,
                        // and that value is handed to the viewer.
                        String resource = (String) v.getTag(R.id.image_url);
                        intent.putExtra("image_url", resource);
                        startActivity(intent);
                    }
                });
                mPreviewPager.setAdapter(pageAdapter);
                mPreviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // position is zero-based, so selecting the third of 5 photos (position 2)
                        // shows "3/5".
                        mImageNumber.setText((position + 1) + "/" + fullUnit.photos.length);
                    }
                });
                favoriteManagerUtil.manageFavorite(DetailHouseActivity.this, loginUtil, mFavorite, result, false);
                // published_at is optional. When it is null, mPublishedFrom keeps whatever text
                // the layout gives it.
                if (fullUnit.published_at != null) {
                    Date date = dateDifferenceUtil.parsePublishedDate(fullUnit.published_at);
                    mPublishedFrom.setText(getString(R.string.published_for, dateDifferenceUtil.getDayDifference(date)));
                }
                setConditions();
                setFloor(fullUnit, true);
                setInternalSpaces();
                String finalString = "";
                if (fullUnit.parking_types != null) {
                    if (Arrays.asList(fullUnit.parking_types).contains("spot")) {
                        finalString = finalString + getString(R.string.spot) + ", ";
                    }
                    if (Arrays.asList(fullUnit.parking_types).contains("garage")) {
                        finalString = finalString + getString(R.string.garage) + ", ";
                    }
                    if (Arrays.asList(fullUnit.parking_types).contains("box")) {
                        finalString = finalString + getString(R.string.box_string) + ", ";
                    }
                }
                cleanFinalString(finalString);
                finalString = "";
                // setParking and setExternalSpaces both start from this empty string.
                setParking(finalString);
                setFurniture();
                setExternalSpaces(finalString);
                setHeating();
                setExtras(fullUnit.extras, fullUnit.elevator);
                setExpenses(fullUnit);
                setWarranty(fullUnit);
                setRent(fullUnit);
                setRentingTime(fullUnit);
                setDescription();
                singleLine(mRooms, fullUnit.bedrooms_count, R.string.bedroom, R.string.bedrooms_2);
                singleLine(mBathDetails, fullUnit.bathrooms_count, R.string.bath, R.string.baths);
                singleLine(mLivingRoom, fullUnit.living_rooms_count, R.string.living_room, R.string.living_rooms);
                setKitchen(fullUnit);
                Log.i("ID_DETAIL", id);
                mStreet.setText(addressReducerUtil.reduceAddress(fullUnit.address));
                if (fullUnit.area != null) {
                    mPart2.setText(fullUnit.area + " m²");
                }
                // Sums the three counts; 2 bedrooms, 1 bathroom and 1 living room give 4, shown as
                // "4 " plus the plural of R.plurals.places chosen for 4.
                int roomsCount = fullUnit.bathrooms_count + fullUnit.bedrooms_count + fullUnit.living_rooms_count;
                String roomsCountString = roomsCount + " " + getResources().getQuantityString(R.plurals.places, roomsCount);
                mPart3.setText(roomsCountString);
                // Places the marker if the map is already ready; if not, onMapReady does it later.
                showOnMap();
                hideProgress();
            }
        }, new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                // DefaultErrorListener deals with the error first; then the progress state ends,
                // and the content stays hidden.
                super.onErrorResponse(error);
                hideProgress();
            }
        });
        // Tag matched by cancelAll in onDestroy.
        getRoomHouseDetailRequest.setTag(TAG);
        // The tag is set before the request is queued, so the cancelAll in onDestroy also covers a
        // request that is still running.
        getRequestQueue().add(getRoomHouseDetailRequest);
    }

    /**
     * Called by the response and by onMapReady, so whichever comes second places the marker.
     * location must be non-null here, but either coordinate may be null. The marker and camera
     * move are then skipped.
     */
    private void showOnMap() {
        if (googleMap != null && fullUnit != null) {
            Double lat = fullUnit.location.latitude;
            Double lng = fullUnit.location.longitude;
            if (lat != null && lng != null) {
                googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_map_detail)));
                // Centres on the marker at zoom level 13.
                CameraUpdate position = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 13);
                googleMap.moveCamera(position);
            }
        }
    }

    /**
     * Needs result to be set, so it is called only from the response listener.
     */
    protected void setDescription() {
        mDescription.setText(result.description);
    }

    /**
     * Values other than "centralized" and "autonomous" show the pay-as-you-go text. When heating
     * is null the label is left unchanged.
     */
    private void setHeating() {
        if (fullUnit.heating != null) {
            if (fullUnit.heating.equals("centralized")) {
                mHeating.setText(getString(R.string.centralized));
            } else if (fullUnit.heating.equals("autonomous")) {
                mHeating.setText(getString(R.string.autonomous));
            } else {
                mHeating.setText(getString(R.string.pay_as_you_go));
            }
        }
    }

    /**
     * Items are added in the fixed order spot, garage, box, whatever their order in the array;
     * ["box","spot"] gives the spot text, ", ", the box text, ", ". The result goes through
     * cleanFinalString before display.
     */
    private void setParking(String finalString) {
        if (fullUnit.parking_types != null) {
            if (Arrays.asList(fullUnit.parking_types).contains("spot")) {
                finalString = finalString + getString(R.string.spot) + ", ";
            }
            if (Arrays.asList(fullUnit.parking_types).contains("garage")) {
                finalString = finalString + getString(R.string.garage) + ", ";
            }
            if (Arrays.asList(fullUnit.parking_types).contains("box")) {
                finalString = finalString + getString(R.string.box_string) + ", ";
            }
        }
        finalString = cleanFinalString(finalString);
        mParking.setText(finalString);
    }

    /**
     * When external_spaces is non-null the text is rebuilt from an empty string. When it is null,
     * the string passed in goes to cleanFinalString unchanged.
     */
    private void setExternalSpaces(String finalString) {
        if (fullUnit.external_spaces != null) {
            finalString = "";
            if (Arrays.asList(fullUnit.external_spaces).contains("balcony")) {
                finalString = finalString + getString(R.string.balconyOnly) + ", ";
            }
            if (Arrays.asList(fullUnit.external_spaces).contains("terrace")) {
                finalString = finalString + getString(R.string.terrace) + ", ";
            }
            if (Arrays.asList(fullUnit.external_spaces).contains("garden")) {
                finalString = finalString + getString(R.string.garden) + ", ";
            }
        }
        finalString = cleanFinalString(finalString);
        mExternalSpaces.setText(finalString);
    }

    /**
     * Any value other than "furnished" or "empty" shows the only-kitchen text. When furniture is
     * null the label is left unchanged.
     */
    private void setFurniture() {
        if (fullUnit.furniture != null) {
            if (fullUnit.furniture.equals("furnished")) {
                mFurniture.setText(R.string.fursnished);
            } else if (fullUnit.furniture.equals("empty")) {
                mFurniture.setText(R.string.empty);
            } else {
                mFurniture.setText(R.string.only_kitchen);
            }
        }
    }

    /**
     * Unlike the other setters, a null condition shows "-". Any value not in the list shows the
     * to-renovate text.
     */
    protected void setConditions() {
        if (fullUnit.condition != null) {
            if (fullUnit.condition.equals("renovated")) {
                mConditions.setText(getString(R.string.renovated));
            } else if (fullUnit.condition.equals("discrete")) {
                mConditions.setText(getString(R.string.discrete));
            } else if (fullUnit.condition.equals("new")) {
                mConditions.setText(getString(R.string.newValue));
            } else {
                mConditions.setText(getString(R.string.to_renovate));
            }
        } else {
            mConditions.setText("-");
        }
    }

    /**
     * Builds the list in the order storage, cellar, garret and starts from its own empty string,
     * not from one passed in.
     */
    private void setInternalSpaces() {
        String finalString = "";
        if (fullUnit.internal_spaces != null) {
            if (Arrays.asList(fullUnit.internal_spaces).contains("storage")) {
                finalString = finalString + getString(R.string.storage) + ", ";
            }
            if (Arrays.asList(fullUnit.internal_spaces).contains("cellar")) {
                finalString = finalString + getString(R.string.cellar) + ", ";
            }
            if (Arrays.asList(fullUnit.internal_spaces).contains("garret")) {
                finalString = finalString + getString(R.string.garret) + ", ";
            }
        }
        finalString = cleanFinalString(finalString);
        mInternalSpaces.setText(finalString);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.detail_house, menu);
        return true;
    }

    // Handle presses on the action bar items
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the three items handled below. Only the default case sets it to false,
        // which leaves other menu items to normal handling.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.flag:
                // Reports the current listing; "unit" is passed together with the same token and
                // id that the detail request used.
                flagDialogUtil.createFlagDialog(this, loginUtil.getToken(), id, "unit");
                break;
            case R.id.share:
                // Opens a chooser, titled from R.string.send_to, for an ACTION_SEND with
                // plain-text type.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
                break;
            // The toolbar home button closes the screen, just as a FinishEvent does.
            case android.R.id.home:
                finish();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * ButterKnife's click listener on the contacts view calls this. A user who is not logged in
     * gets the login dialog and does not reach the contact screen.
     */
    @OnClick(R.id.contactsButton)
    public void contactsClicked(View view) {
        if (loginUtil.isLogged()) {
            UserHouseContactActivity.startActivity(this, fullUnit);
        } else {
            loginUtil.showLoginDialog(this);
        }
    }

    /**
     * Posted by FavoriteManagerUtil when the box here changes. Only marks favorites for reload;
     * nothing on this screen is refreshed.
     */
    @Subscribe
    public void reloadFavorites(ReloadAfterFavoriteEvent event) {
        // Sets the reload flag in the database manager and leaves this screen's views as they are.
        dbManager.setReloadFavorites(true);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map is stored before showOnMap runs, because showOnMap returns without doing
        // anything while googleMap is null.
        googleMap = map;
        googleMap.setMyLocationEnabled(true);
        // All gestures are turned off, so the user cannot pan or zoom the embedded map.
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        showOnMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged TAG, so a response cannot reach this screen once it is
        // destroyed. A stopped screen still takes it and shows it when the user comes back.
        getRequestQueue().cancelAll(TAG);
        // The pager's adapter is detached before the field itself is set to null.
        mPreviewPager.setAdapter(null);
        mPreviewPager = null;
        loginUtil = null;
        favoriteManagerUtil = null;
    }
}
