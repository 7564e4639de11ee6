/*
 * Binds the fragment's views from an inflated layout and clears them again. inject first lets the
 * BaseFragmentWithFilter injector bind the inherited fields. It then looks up each of this class's
 * twenty-seven ids through the finder, stops with IllegalStateException at the first absent one,
 * and casts each found view to its field's type before assigning it. The save-search button also
 * gets a click listener that forwards to saveSearchClick. reset nulls the same fields, so both
 * methods must follow the field list of SytanexMapFragment.
 */
package com.sytanex.app2.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

/**
 * Binds the views of SytanexMapFragment from the inflated layout: base-class views first, then this
 * class's fields, each required to exist.
 */
public class SytanexMapFragment$$ViewInjector {
  /**
   * source is the object the finder searches, here the layout passed from onCreateView. target is
   * final so the anonymous click listener can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.ui.fragments.SytanexMapFragment target, Object source) {
    // Inherited views are bound before this class's own. If an inherited id is missing, the
    // exception comes from the base injector and none of the fields below are touched.
    BaseFragmentWithFilter$$ViewInjector.inject(finder, target, source);

    // A single local is reused; each lookup overwrites it before its null check.
    View view;
    view = finder.findById(source, R.id.preview_scroll);
    // A missing required id ends binding here. Fields assigned above keep their views, and those
    // below keep their earlier values.
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558768' for field 'previewScroll' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast relies on the layout: a view of another class under this id throws
    // ClassCastException, not the IllegalStateException above.
    target.previewScroll = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.swith_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558770' for field 'switchButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.switchButton = (android.widget.ImageButton) view;
    // save_search is the only lookup that also installs a listener, so its error message names
    // both the field and the method.
    view = finder.findById(source, R.id.save_search);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558771' for field 'mSaveSearch' and method 'saveSearchClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSaveSearch = (android.widget.Button) view;
    // The listener goes on the view just found, so a click passes that same button to
    // saveSearchClick.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // p0 is the clicked view, handed on unchanged.
          target.saveSearchClick(p0);
        }
      });
    // mapView is a plain FrameLayout; the fragment later puts its map fragment into this container
    // by the same id.
    view = finder.findById(source, R.id.mapView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558765' for field 'mMapView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMapView = (android.widget.FrameLayout) view;
    view = finder.findById(source, R.id.filter_checks);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558769' for field 'filterChecks' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.filterChecks = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.min_surface);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558630' for field 'mMinSurface' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMinSurface = (android.widget.TextView) view;
    // The image lookups below follow the same pattern: find, require, cast to ImageView, assign.
    view = finder.findById(source, R.id.parking_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558872' for field 'mParkingImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mParkingImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.closet_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558874' for field 'mClosetImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClosetImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.balcony_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558876' for field 'mBalconyImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBalconyImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.min_age_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558657' for field 'mMinAgeValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMinAgeValue = (android.widget.TextView) view;
    view = finder.findById(source, R.id.fee_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558622' for field 'mFeeImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFeeImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.min_fee);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558625' for field 'mMinFee' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMinFee = (android.widget.TextView) view;
    view = finder.findById(source, R.id.washing_machine_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558604' for field 'mWashingMachineImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWashingMachineImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.doorman_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558606' for field 'mDoormanImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDoormanImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.dishwasher_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558608' for field 'mDishwasherImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDishwasherImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.air_conditioning_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558610' for field 'mAirConditioningImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAirConditioningImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.wifi_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558612' for field 'mWifiImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWifiImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.kitchen_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558614' for field 'mKitchenImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mKitchenImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.max_fee);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558627' for field 'mMaxFee' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMaxFee = (android.widget.TextView) view;
    view = finder.findById(source, R.id.min_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558656' for field 'mMinAge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMinAge = (android.widget.TextView) view;
    // global_content is cast to RelativeLayout; any other layout class under this id fails at the
    // cast.
    view = finder.findById(source, R.id.global_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558764' for field 'mGlobalContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mGlobalContent = (android.widget.RelativeLayout) view;
    // Cast to ListView, the widget the fragment gives its MapListAdapter and its endless-scroll
    // listener.
    view = finder.findById(source, R.id.list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558513' for field 'mList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mList = (android.widget.ListView) view;
    // Cast to the support-library SwipeRefreshLayout; the fragment registers itself as its refresh
    // listener only after inject returns.
    view = finder.findById(source, R.id.swipe_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558741' for field 'mSwipeContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSwipeContainer = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findById(source, R.id.type_buttons);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558617' for field 'mTypeButtons' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTypeButtons = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.empty_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558839' for field 'mEmptyList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyList = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.main_swype_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558766' for field 'mMainSwypeContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMainSwypeContainer = (android.widget.FrameLayout) view;
    // Last lookup. The fragment reads this view's width and height when it fits a saved search's
    // bounds on the map.
    view = finder.findById(source, R.id.content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558677' for field 'mContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mContent = (android.widget.RelativeLayout) view;
  }

  /**
   * Undoes inject in the same order: base-class fields first, then every field assigned above.
   * After that the fragment holds no reference to these views.
   */
  public static void reset(com.sytanex.app2.ui.fragments.SytanexMapFragment target) {
    BaseFragmentWithFilter$$ViewInjector.reset(target);

    // Only the field references are dropped; the click listener set in inject is not removed from
    // the button.
    target.previewScroll = null;
    target.switchButton = null;
    target.mSaveSearch = null;
    target.mMapView = null;
    target.filterChecks = null;
    target.mMinSurface = null;
    target.mParkingImage = null;
    target.mClosetImage = null;
    target.mBalconyImage = null;
    target.mMinAgeValue = null;
    target.mFeeImage = null;
    target.mMinFee = null;
    target.mWashingMachineImage = null;
    target.mDoormanImage = null;
    target.mDishwasherImage = null;
    target.mAirConditioningImage = null;
    target.mWifiImage = null;
    target.mKitchenImage = null;
    target.mMaxFee = null;
    target.mMinAge = null;
    target.mGlobalContent = null;
    target.mList = null;
    target.mSwipeContainer = null;
    target.mTypeButtons = null;
    target.mEmptyList = null;
    target.mMainSwypeContainer = null;
    target.mContent = null;
  }
}
