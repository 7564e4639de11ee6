/*
 * Lets the user define a search area on a Google map and turns the choice into a JSON filter
 * object. In district mode it fetches district outlines for the visible region from a web service
 * and draws them, and a tap toggles a district's selection. In design mode, finger strokes on the
 * map frame are traced as lines and closed into polygons, and overlapping polygons are merged.
 * When neither applies, the on-screen bounding box is used. onMapReady reads the starting filter,
 * positions the camera and, for an update, redraws the stored shapes or districts; a
 * ChangedPageInAreaEvent for another page makes buildAndSetShapes write the result into the
 * activity's areaObject.
 */
package com.sytanex.app2.ui.fragments;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.ChangedPageInAreaEvent;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.model.DistrictsData;
import com.sytanex.app2.model.PolygonModel;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.GetDistrictsRequest;
import com.sytanex.app2.network.responses.DistrictDataResponse;
import com.sytanex.app2.ui.NewResearchActivity;
import com.sytanex.app2.ui.view.MathPolygon;
import com.sytanex.app2.util.DLog;
import com.sytanex.app2.util.JsonQueryStringUtil;
import com.sytanex.app2.util.LoginUtil;
import com.sytanex.app2.util.PathOperationUtils;
import com.sytanex.app2.util.PixelUtil;
import com.seisw.util.geom.Poly;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaDesignerFragment extends BaseFragment implements Serializable, FilterInputOutput, OnMapReadyCallback {
    /**
     * The inject adapter fills these from its bindings; none of them is set before that runs.
     */
    @Inject
    PathOperationUtils pathOperationUtils;
    @Inject
    JsonQueryStringUtil jsonQueryStringUtil;
    @Inject
    PixelUtil pixelUtil;
    @Inject
    DbManager dbManager;
    @Inject
    LoginUtil loginUtil;

    /**
     * ButterKnife.inject binds these to views of the inflated layout in onCreateView, and a
     * missing view throws there.
     */
    @InjectView(R.id.mapView)
    FrameLayout mMapView;
    @InjectView(R.id.fram_map)
    FrameLayout mFramMap;
    @InjectView(R.id.add)
    Button mAdd;
    @InjectView(R.id.delete)
    Button mDelete;
    @InjectView(R.id.tip_area)
    TextView mTipArea;
    @InjectView(R.id.district)
    Button mDistrict;
    @InjectView(R.id.area_design)
    Button mAreaDesign;
    @InjectView(R.id.bounding_box)
    View mBoundingBox;
    @InjectView(R.id.bottom_layout)
    LinearLayout mBottomLayout;


    /**
     * Polygons drawn in design mode. clear() empties this list together with the map, and drawMap
     * merges new shapes into it.
     */
    private ArrayList<PolygonModel> polygonModels = new ArrayList<>();
    /**
     * Line for the stroke in progress. Once set it stays non-null, and the touch handler uses that
     * to decide whether to reset the trace.
     */
    private Polyline drawingLine;
    private Boolean pressed = null;
    /**
     * The pressed state the next touch applies to the add button. It starts true and flips after
     * each press; the delete flag below works the same way.
     */
    private boolean pressedAddButton = true;
    private boolean pressedDeleteButton = true;
    /**
     * Default tap handler. While the delete button shows pressed, it removes the first stored
     * polygon containing the tap from both the map and polygonModels. Returning right after the
     * removal keeps the for-each loop from advancing over the modified list.
     */
    final GoogleMap.OnMapClickListener defaultListener = new GoogleMap.OnMapClickListener() {

        @Override
        public void onMapClick(LatLng point) {
            Log.i("CLICK", "CLICK");
            for (PolygonModel polygon : polygonModels) {
                if (isPointInPolygon(point, polygon.getPolygon()
                        .getPoints())) {
                    if (!mDelete.isPressed()) {
                        return;
                    }
                    polygon.getPolygon().remove();
                    polygonModels.remove(polygon);
                    return;
                }
            }
        }
    };
    /**
     * True while the add button is toggled on. The map-frame touch handler then traces strokes
     * instead of passing the touches on.
     */
    private boolean isMapMoveable;
    /**
     * Map points of the current stroke, one for each touch event.
     */
    private ArrayList<LatLng> tracePoints = new ArrayList<>();
    /**
     * Each fetched district paired with its drawn polygon, used to find which district was tapped.
     */
    private ArrayList<Pair<DistrictsData, Polygon>> polygonDistricts = new ArrayList<>();
    private Polyline dottedLine;

    private String initialBounds;
    private JSONArray initialDistricts;
    private JSONArray initialShapes;
    private JSONArray viewport;
    /**
     * Selected districts by id. clear() leaves this map alone, so selections survive refetches;
     * clickAreaDesign empties it.
     */
    private HashMap<String, DistrictsData> districtsInfoData = new HashMap<>();
    private ArrayList<LatLng> cityPoints;
    private GoogleMap googleMap;
    private JSONObject initializedFilter;
    /**
     * Viewport bounds from the filter. moveToPreviewPosition sets them, and drawElements later
     * uses them to fetch districts.
     */
    private LatLngBounds fromParamBounds;

    @Override
    public void setInitializedFilter(JSONObject initializedFilter) {
        this.initializedFilter = initializedFilter;
    }


    @Subscribe
    @SuppressWarnings("unused")
    public void changedPage(ChangedPageInAreaEvent event) {
        // For any page number other than 1, the current selection is built and stored on the
        // activity, which must be a NewResearchActivity. A JSON error only prints a stack trace
        // and leaves areaObject unchanged.
        if (event.getPage() != 1) {
            try {
                ((NewResearchActivity) activity).areaObject = buildAndSetShapes();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initFilterFromIntent();
    }

    @Override
    public void initFilterFromIntent() {

    }

    /**
     * Shows the bounding box on the map
     */
    public void drawPolygonsOnMap() {
        mBoundingBox.setVisibility(View.VISIBLE);
    }


    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_alert_area, container, false);
        ButterKnife.inject(this, rootView);
        // Drawing mode stays off until the add button turns it on.
        isMapMoveable = false;
        // Toggles district mode. Entering it fetches districts, keeps refetching them on camera
        // moves and hides the bounding box. Leaving it removes the camera listener and shows the
        // box again. Either way the map is cleared, design mode is deselected, and add, delete and
        // drawing mode are reset.
        mDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMapMoveable = false;
                boolean selectedLoc = mDistrict.isSelected();
                boolean pressedLoc;
                if (!selectedLoc) {
                    pressedLoc = true;
                } else {
                    pressedLoc = false;
                }
                mDistrict.setSelected(!selectedLoc);
                mAreaDesign.setSelected(false);
                clear();
                if (pressedLoc) {
                    drawDistricts(mDistrict, mTipArea);
                    mBoundingBox.setVisibility(View.GONE);
                } else {
                    googleMap.setOnCameraChangeListener(null);
                    redrawCityPolygon();
                }
                mAdd.setPressed(false);
                pressedAddButton = true;
                isMapMoveable = false;
                mAdd.setVisibility(View.GONE);
                mDelete.setVisibility(View.GONE);
                mDelete.setPressed(false);
                pressedDeleteButton = true;
                mTipArea.setVisibility(View.GONE);
            }
        });

        // Each press toggles the add button's pressed look and drawing mode, and releases delete.
        // Returning true consumes the touch, so the button's own touch handling never resets the
        // pressed state set here. Example: the first press sets pressed to true and turns drawing
        // on; the second sets it to false and turns drawing off.
        mAdd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDelete.setPressed(false);
                    pressedDeleteButton = true;
                    mAdd.setPressed(pressedAddButton);
                    pressedAddButton = !pressedAddButton;
                    isMapMoveable = !isMapMoveable;
                }
                return true;
            }
        });

        // Toggles delete's pressed look, which defaultListener checks before removing a tapped
        // polygon. It also turns add and drawing mode off.
        mDelete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    mAdd.setPressed(false);
                    pressedAddButton = true;
                    isMapMoveable = false;
                    mDelete.setPressed(pressedDeleteButton);
                    pressedDeleteButton = !pressedDeleteButton;
                }
                return true;
            }
        });
        mAreaDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAreaDesign();
            }
        });

        return rootView;
    }

    /**
     * Toggles design mode. Entering it shows the tip and the add and delete buttons and hides the
     * bounding box; leaving it shows the box and resets both buttons. Both paths clear the map,
     * forget the selected districts, put defaultListener back in place of the district tap handler
     * and stop district refetches on camera moves.
     */
    protected void clickAreaDesign() {
        boolean selectedLoc = mAreaDesign.isSelected();
        isMapMoveable = false;
        clear();
        districtsInfoData.clear();
        if (!selectedLoc) {
            mDistrict.setSelected(false);
            mTipArea.setText(R.string.tip_area);
            mTipArea.setVisibility(View.VISIBLE);
            mAdd.setVisibility(View.VISIBLE);
            mDelete.setVisibility(View.VISIBLE);
            mBoundingBox.setVisibility(View.GONE);
        } else {
            redrawCityPolygon();
            mTipArea.setVisibility(View.GONE);
            mAdd.setVisibility(View.GONE);
            mDelete.setVisibility(View.GONE);
            mDelete.setPressed(false);
            pressedDeleteButton = true;
            mAdd.setPressed(false);
            pressedAddButton = true;
        }

        googleMap.setOnMapClickListener(defaultListener);
        googleMap.setOnCameraChangeListener(null);
        mAreaDesign.setSelected(!selectedLoc);
    }

    /**
     * Shows the bounding box on the map again
     */
    protected void redrawCityPolygon() {
        mBoundingBox.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the area filter with districts, bounds and shapes keys, all JSON null except the one
     * chosen. The choice is the selected district ids when district mode is on, else the drawn
     * shapes in design mode, else the bounding box.
     */
    private JSONObject buildAndSetShapes() throws JSONException {
        JSONArray drawing = new JSONArray();
        JSONObject areaObject = new JSONObject();
        areaObject.remove("districts");
        areaObject.remove("bounds");
        areaObject.remove("shapes");
        areaObject.put("districts", JSONObject.NULL);
        areaObject.put("bounds", JSONObject.NULL);
        areaObject.put("shapes", JSONObject.NULL);

        // The ids come from the map's key set, so their order is not fixed.
        if (districtsInfoData.size() > 0 && mDistrict.isSelected()) {
            JSONArray ds = new JSONArray();
            for (String id : districtsInfoData.keySet()) {
                ds.put(id);
            }
            areaObject.put("districts", ds);
        } else if (polygonModels.size() > 0 && mAreaDesign.isSelected()) {
            for (PolygonModel polygon : polygonModels) {
                JSONObject shapes = new JSONObject();
                JSONArray points;
                // Each shape is written as {points: [[lat, lng], ...]}.
                shapes.put("points", points = new JSONArray());
                List<LatLng> values = new ArrayList<>(polygon.getValues());
                // Repeats the first point so the written ring is closed, e.g. A, B, C is written
                // as A, B, C, A. The shape itself keeps A, B, C.
                values.add(values.get(0));
                for (LatLng latLng : values) {
                    JSONArray point = new JSONArray();
                    point.put(latLng.latitude);
                    point.put(latLng.longitude);
                    points.put(point);
                }
                drawing.put(shapes);
            }
            areaObject.put("shapes", drawing);
        } else {
            // Screen y grows downward, so the box's left-bottom corner maps to the southwest and
            // its right-top corner to the northeast.
            int left = mBoundingBox.getLeft();
            int bottom = mBoundingBox.getBottom();
            int right = mBoundingBox.getRight();
            int top = mBoundingBox.getTop();

            LatLng southwestLatLng = googleMap.getProjection().fromScreenLocation(new Point(left, bottom));
            LatLng northeastLatLng = googleMap.getProjection().fromScreenLocation(new Point(right, top));
            LatLngBounds latLngBounds = new LatLngBounds(southwestLatLng, northeastLatLng);
            // The utilities convert the bounds into the string form the filter stores.
            JSONArray jsonArrayFromBound = pathOperationUtils.getJsonArrayFromBound(latLngBounds);
            String boundsPar = jsonQueryStringUtil.coordsToString(jsonArrayFromBound);
            areaObject.put("bounds", boundsPar);
        }
        return areaObject;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The map lives in a child fragment placed in mapView. getMapAsync later calls onMapReady,
        // the only place googleMap is set, so the handlers below that use it rely on that having
        // run.
        SupportMapFragment mMapFragment = new SupportMapFragment();
        mMapFragment.getMapAsync(this);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.mapView, mMapFragment);
        fragmentTransaction.commit();
        // Runs the add now instead of waiting for the next pass of the main loop.
        getChildFragmentManager().executePendingTransactions();

        //Initializes map
        MapsInitializer.initialize(activity);

        // Turns finger touches into map points while drawing mode is on: down starts a stroke,
        // move extends it and redraws the line, and up ends it and closes it into a polygon.
        // Returning isMove consumes the touch only in drawing mode; otherwise false leaves it for
        // other handlers.
        mFramMap.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                int x_co = Math.round(x);
                int y_co = Math.round(y);
                Point x_y_points = new Point(x_co, y_co);
                // The point is converted for every event, even when it is not used.
                final LatLng latLng = googleMap.getProjection().fromScreenLocation(x_y_points);
                boolean isMove = AreaDesignerFragment.this.isMapMoveable;
                if (isMove) {
                    int eventaction = event.getAction();

                    switch (eventaction) {
                        case MotionEvent.ACTION_DOWN:
                            // Before the first stroke the list is already empty; after that, each
                            // new stroke starts from scratch.
                            if (drawingLine != null)
                                tracePoints.clear();
                            tracePoints.add(latLng);
                            drawMap(false);
                            mTipArea.setVisibility(View.GONE);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            tracePoints.add(latLng);
                            // The previous line is removed before the longer one is drawn, so
                            // lines do not pile up.
                            if (drawingLine != null) {
                                drawingLine.remove();
                                if (dottedLine != null) {
                                    dottedLine.remove();
                                }
                            }
                            drawMap(false);
                            break;
                        case MotionEvent.ACTION_UP:
                            if (drawingLine != null) {
                                drawingLine.remove();
                                if (dottedLine != null) {
                                    dottedLine.remove();
                                }
                            }
                            defaultListener.onMapClick(latLng);
                            // Builds the polygon from the whole trace and merges it with the
                            // stored ones.
                            drawMap(true);
                            break;
                    }
                }
                return isMove;
            }
        });
    }


    /**
     * Sends the visible region as swLat,swLng,neLat,neLng, for example "45.1,7.6,45.2,7.8". A JSON
     * error is logged, and an object without bounds is returned.
     */
    protected JSONObject createParameters() {
        LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bounds", latLngBounds.southwest.latitude + "," + latLngBounds.southwest.longitude + ","
                    + latLngBounds.northeast.latitude + "," + latLngBounds.northeast.longitude);
        } catch (JSONException e) {
            DLog.d(e);
        }
        return jsonObject;

    }


    /**
     * Retrieves and draws the districts of the visible map area,
     * and retrieves them again whenever the camera changes.
     */
    private void drawDistricts(Button districtButton, TextView tipArea) {
        callGetDistricts(districtButton, tipArea);
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                callGetDistricts(mDistrict, mTipArea);
            }
        });
    }

    /**
     * Queues one district request for the visible region with the login token and shows progress
     * until a reply or an error hides it. A reply redraws all districts and installs a tap handler
     * that toggles a district's selection.
     */
    private void callGetDistricts(final Button districtButton, final TextView tipArea) {
        GetDistrictsRequest getDistrictsRequest = new GetDistrictsRequest(loginUtil.getToken(), createParameters(), new Response.Listener<DistrictDataResponse>() {
            @Override
            public void onResponse(DistrictDataResponse districtDataResponse) {
                // A response arriving after the fragment lost its activity is dropped without
                // touching the UI, and one arriving after district mode was left draws nothing.
                if (activity == null) {
                    return;
                }
                hideProgress();
                if (!mDistrict.isSelected()) {
                    return;
                }
                DistrictsData[] dataParsed = districtDataResponse.result;
                // updateDistricts clears the map first, so any designed polygons are lost.
                updateDistricts(dataParsed, districtButton);
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng point) {
                        Log.i("CLICK", "CLICK");
                        DistrictsData districtsData;
                        // Only the first district containing the tap is toggled, and its fill
                        // color decides the state. red_transparent_20 means selected: a tap sets
                        // that color and records the id, and a second tap makes it transparent and
                        // drops the id.
                        for (Pair<DistrictsData, Polygon> districtPolygonPair : polygonDistricts) {
                            districtsData = districtPolygonPair.first;
                            Polygon polygon = districtPolygonPair.second;

                            if (isPointInPolygon(point, polygon.getPoints())) {

                                int color = getResources().getColor(R.color.red_transparent_20);
                                if (polygon.getFillColor() != color) {
                                    polygon.setFillColor(color);
                                    districtsInfoData.put(districtsData.id, districtsData);
                                } else {
                                    polygon.setFillColor(getResources().getColor(R.color.transparent));
                                    districtsInfoData.remove(districtsData.id);
                                }
                                // The tip shows the tapped district's name whether it was selected
                                // or unselected.
                                tipArea.setVisibility(View.VISIBLE);
                                tipArea.setText(districtsData.name);
                                break;
                            }
                        }
                    }
                });
            }
        }, new DefaultErrorListener(activity) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                hideProgress();
            }
        });
        getRequestQueue().add(getDistrictsRequest);
        showProgress(true);
    }

    /**
     * Checks if a point is inside a polygon
     */
    private boolean isPointInPolygon(LatLng point, List<LatLng> polygon) {
        boolean result;

        // Fewer than three vertices cannot enclose an area, so such a list never contains the
        // point.
        if (polygon.size() < 3) {
            result = false;
        } else {
            MathPolygon.Builder builder = MathPolygon.Builder();

            for (LatLng pointPoly : polygon) {
                builder.addVertex(pointPoly);
            }
            MathPolygon mathPolygon = builder.build();
            result = mathPolygon.contains(point);
        }
        return result;
    }

    /**
     * Draws the line being traced, or, when the drawing is finished,
     * the polygon, merging it with every stored polygon it intersects.
     */
    public void drawMap(boolean finalCheckPolygonConsistency) {
        // While tracing, a new polyline is drawn over the whole trace each time.
        if (!finalCheckPolygonConsistency) {
            drawingLine = pathOperationUtils.drawPolyline(googleMap, tracePoints);
        } else {
            PolygonModel polygon = pathOperationUtils.drawPolygon(activity, googleMap, tracePoints);
            double area = polygon.getPoly().getArea();
            // A zero or negative area is rejected with a toast, and the drawn shape is removed and
            // not stored.
            if (area <= 0) {
                Toast.makeText(activity, R.string.polygon_not_well_formed, Toast.LENGTH_SHORT).show();
                polygon.getPolygon().remove();
                return;
            }
            // Each stored polygon that intersects the new one is replaced. Both are removed from
            // the map, the stored one is removed from the list through the iterator, and the union
            // is drawn as the new polygon, which later iterations test against. Example: a stroke
            // overlapping two stored shapes leaves one shape that covers all three.
            ListIterator<PolygonModel> iterator = polygonModels.listIterator();
            while (iterator.hasNext()) {
                PolygonModel next = iterator.next();
                Poly joinPoly = polygon.getPoly();
                Poly existed = next.getPoly();
                // An equal poly is skipped, so a shape is not merged with itself.
                if (!joinPoly.equals(existed)
                        && pathOperationUtils.doesIntersect(joinPoly, existed)) {
                    List<LatLng> unionPoints = pathOperationUtils.getUnionPoints(joinPoly, existed);
                    polygon.getPolygon().remove();
                    next.getPolygon().remove();
                    iterator.remove();
                    polygon = pathOperationUtils.drawPolygon(activity, googleMap, unionPoints);
                }
            }
            polygonModels.add(polygon);
        }
    }

    /**
     * Get selected districts
     *
     * @return selected districts by id
     */
    public HashMap<String, DistrictsData> getDistrictsSelected() {
        // Returns the live map, not a copy, so changes made by callers affect what
        // buildAndSetShapes writes.
        return districtsInfoData;
    }

    public ArrayList<PolygonModel> getPolygonModels() {
        return polygonModels;
    }

    /**
     * Removes the area from both the list and the map.
     */
    public void removeArea(PolygonModel area) {
        polygonModels.remove(area);
        area.getPolygon().remove();
    }

    /**
     * Unselects a district: drops its id and clears the fill of the first drawn polygon with that
     * id, if one is on the map.
     */
    public void removeDistrict(String district) {
        districtsInfoData.remove(district);
        DistrictsData districtsData;
        for (Pair<DistrictsData, Polygon> districtPolygonPair : polygonDistricts) {
            districtsData = districtPolygonPair.first;
            Polygon polygon = districtPolygonPair.second;
            if (districtsData.id.equals(district)) {
                polygon.setFillColor(Color.TRANSPARENT);
                break;
            }
        }
    }

    /**
     * Draws the district polygons on the map
     *
     * @param dataParsed districts returned by the webservice
     */
    private void updateDistricts(DistrictsData[] dataParsed, View districtButton) {
        // Clearing first drops earlier district outlines and designed polygons. The selected ids
        // remain and are used below to fill their districts again.
        clear();
        PolygonOptions rectOptions;
        ArrayList<LatLng> value = new ArrayList<>();
        for (DistrictsData data : dataParsed) {

            // Each vertex is read as latitude, then longitude.
            for (Double[] vertex : data.polygon) {
                LatLng pointPoly = new LatLng(vertex[0], vertex[1]);
                value.add(pointPoly);
            }
            rectOptions = new PolygonOptions();
            rectOptions.addAll(value);
            rectOptions.strokeColor(Color.RED);
            rectOptions.strokeWidth(10);

            if (districtsInfoData.get(data.id) != null) {
                rectOptions.fillColor(getResources().getColor(R.color.red_transparent_20));
            }
            Polygon polygon = googleMap.addPolygon(rectOptions);
            polygonDistricts.add(new Pair<DistrictsData, Polygon>(data, polygon));
            districtButton.setPressed(true);
            // The same list is reused for every district, so it is emptied after each one.
            value.clear();
        }
    }

    /**
     * Clears the map
     */
    private void clear() {
        // Removes every shape from the map and empties the two lists that refer to them; selected
        // district ids are kept.
        googleMap.clear();
        polygonModels.clear();
        polygonDistricts.clear();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.setMyLocationEnabled(true);
        googleMap.setOnMapClickListener(defaultListener);
        // When the activity has not set a filter, it is parsed from the intent's parameters extra.
        // A parse error only prints a stack trace.
        if (initializedFilter == null) {
            try {
                setInitializedFilter(new JSONObject(activity.getIntent().getStringExtra("parameters")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Missing keys give null arrays and an empty bounds string.
        initialDistricts = initializedFilter.optJSONArray("districts");
        initialShapes = initializedFilter.optJSONArray("shapes");
        initialBounds = initializedFilter.optString("bounds");
        viewport = initializedFilter.optJSONArray("viewport");
        // With a viewport, the camera is fitted to it now and again once the map loads, and for an
        // update the stored shapes or districts are drawn. Without one, the camera moves to the
        // last stored position at zoom 13.
        if (viewport != null && viewport.length() > 0) {
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    try {
                        moveToPreviewPosition(googleMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            try {
                moveToPreviewPosition(googleMap);
                if (isUpdate()) {
                    drawElements();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            CameraUpdate newLatLngZoom = CameraUpdateFactory.newLatLngZoom(dbManager.getLastPosition().target, 13);
            googleMap.moveCamera(newLatLngZoom);
        }
        // After loading, a new filter shows the bounding box.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (!isUpdate()) {
                    drawPolygonsOnMap();
                }
                // This replaces the callback set for the viewport above, so it moves there too.
                if (viewport != null && viewport.length() > 0) {
                    try {
                        moveToPreviewPosition(googleMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    protected void moveToPreviewPosition(GoogleMap googleMap) throws JSONException {
        // The first viewport pair is used as the southwest corner and the second as the northeast,
        // each as [lat, lng].
        JSONArray west = viewport.getJSONArray(0);
        JSONArray east = viewport.getJSONArray(1);
        LatLng latLngW = new LatLng(west.getDouble(0), west.getDouble(1));
        LatLng latLngE = new LatLng(east.getDouble(0), east.getDouble(1));
        fromParamBounds = new LatLngBounds(latLngW, latLngE);

        int mapViewWidth = mFramMap.getWidth();
        int mapViewHeight = mFramMap.getHeight();
        int px = pixelUtil.dpToPx(200, activity);
        // The camera is fitted only when the frame is larger than 200dp in both directions, with
        // 15dp padding. Before layout the frame reports zero size, so the move is skipped and the
        // map-loaded callback tries it again.
        if (mapViewWidth > px && mapViewHeight > px) {
            CameraUpdate newLatLngBounds = CameraUpdateFactory.newLatLngBounds(fromParamBounds, mapViewWidth, mapViewHeight, pixelUtil.dpToPx(15, activity));
            googleMap.moveCamera(newLatLngBounds);
        }
    }

    protected boolean isUpdate() {
        // Requires the hosting activity to be a NewResearchActivity.
        return ((NewResearchActivity) activity).isUpdate();
    }

    /**
     * Draws the shapes or the districts of the initial filter on the map.
     */
    private void drawElements() throws JSONException {
        // Shapes take precedence over districts when the filter has both.
        if (initialShapes != null) {
            // Called while design mode is off, this enters it and clears the map before the shapes
            // are drawn.
            clickAreaDesign();
            for (int i = 0; i < initialShapes.length(); i++) {
                JSONObject jsonObject = initialShapes.getJSONObject(i);
                JSONArray jsonPoints = jsonObject.getJSONArray("points");
                List<LatLng> points = pathOperationUtils.getLatLngs(jsonPoints);
                // The stored ring is closed; the shape is A, B, C without the repeated A.
                PolygonModel polygonModel = pathOperationUtils.drawPolygon(activity, googleMap, points.subList(0, points.size() - 1));
                polygonModels.add(polygonModel);
            }
        } else if (initialDistricts != null) {
            // The stored ids are joined into one string and split again without their quotes. A
            // returned district is selected when its id is one of them, and district mode then
            // shows it filled.
            final List<String> filteredPolygons = Arrays.asList(initialDistricts.join(" ").replace("\"", "").split(" "));
            // Districts are requested for the viewport bounds, which moveToPreviewPosition set
            // just before onMapReady calls this. Example for the id list: ["12","34"] joins to
            // "12" "34", then loses its quotes to give 12 and 34.
            JSONObject jsonObject = new JSONObject();
            String bounds = jsonQueryStringUtil.coordsToString(pathOperationUtils.getJsonArrayFromBound(fromParamBounds));
            jsonObject.put("bounds", bounds);
            GetDistrictsRequest getDistrictsRequest = new GetDistrictsRequest(dbManager.getToken(), jsonObject, new Response.Listener<DistrictDataResponse>() {
                @Override
                public void onResponse(DistrictDataResponse districtDataResponse) {
                    // Also dropped once the user has switched to design mode, whose drawing it
                    // would clear.
                    if (activity == null || mAreaDesign.isSelected()) {
                        return;
                    }
                    DistrictsData[] dataParsed = districtDataResponse.result;
                    // Only returned districts whose id was stored are marked as selected.
                    for (DistrictsData data : dataParsed) {
                        if (filteredPolygons.contains(data.id)) {
                            districtsInfoData.put(data.id, data);
                        }
                    }
                    // Clicking the district button enters district mode, which clears the map,
                    // fetches the visible districts and fills the ones just selected.
                    mDistrict.performClick();
                }
            }, new DefaultErrorListener(activity));
            getRequestQueue().add(getDistrictsRequest);
        }
    }
}
