/*
 * Binds the views of a filter screen to fields of a BaseFragmentWithFilterNotDraggable and later
 * clears them. inject looks up each id through ButterKnife's Finder in source, casts the result to
 * the field's declared type and stores it on target. reset sets every field that inject assigns
 * back to null. Call inject before the target reads any of these fields, and call reset when the
 * views are no longer wanted so the target stops holding them. Only one listener is installed: a
 * click on the reset view calls target.resetClicked.
 */
package com.sytanex.app2.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytanex.app2.R;
import com.sytanex.app2.ui.widget.CheckableImageButton;

/**
 * Holds no state of its own; both methods are static and work only on the target passed in, so one
 * class serves every instance of the fragment.
 */
public class BaseFragmentWithFilterNotDraggable$$ViewInjector {
  /**
   * Binding stops at the first required view that is missing. The IllegalStateException leaves
   * fields bound before it assigned and fields after it untouched, so a failed inject gives a
   * half-filled target. Each lookup is independent, so reordering the steps only changes which
   * missing view is reported first. target is final because the anonymous click listener below
   * captures it.
   */
  public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.ui.fragments.BaseFragmentWithFilterNotDraggable target, Object source) {
    // Scratch variable reused for every lookup. Each result is read only until the next findById
    // overwrites it, which matters for the listener attached to the reset view.
    View view;
    view = finder.findById(source, R.id.house_filter);
    // Required-view pattern used for almost every field: a null from the Finder means the id is
    // absent from source's hierarchy. The message names the field, and for mReset also the click
    // method.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558868' for field 'mHouseFilter' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast uses the field's declared type, so the layout element must be a CheckBox or
    // subclass, or a ClassCastException is thrown here instead of the IllegalStateException above.
    target.mHouseFilter = (CheckBox) view;
    view = finder.findById(source, R.id.rooms_filter);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558869' for field 'mRoomsFilter' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRoomsFilter = (CheckBox) view;
    view = finder.findById(source, R.id.ok_filter);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558867' for field 'mOkFilter' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mOkFilter = (ImageButton) view;
    // Declared as LinearLayout on the target, so the layout's drag_view must be a LinearLayout or
    // subclass.
    view = finder.findById(source, R.id.drag_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558865' for field 'mDragView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDragView = (LinearLayout) view;
    view = finder.findById(source, R.id.reset);
    if (view == null) {
      // This message also names resetClicked, because the same view carries both the field and the
      // click binding below.
      throw new IllegalStateException("Required view with id '2131558866' for field 'mReset' and method 'resetClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mReset = (TextView) view;
    // setOnClickListener is called while view still holds the reset TextView; moving it after the
    // next findById would attach the listener to the fee label instead.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View clickedView) {
          // Passes the clicked view through, which is always the mReset view since that is the
          // only view given this listener.
          target.resetClicked(clickedView);
        }
      });
    // The "2" price labels are bound here, next to the unsuffixed slider, while the unsuffixed
    // labels come later beside monthly_fee_double_slider_2. inject only matches ids to fields, so
    // this order carries no pairing.
    view = finder.findById(source, R.id.min_fee_price_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558667' for field 'mMinFeePrice2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMinFeePrice2 = (TextView) view;
    view = finder.findById(source, R.id.max_fee_price_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558668' for field 'mMaxFeePrice2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMaxFeePrice2 = (TextView) view;
    // The double sliders are bound only as RelativeLayout containers; inject gives the target no
    // slider-specific type for them.
    view = finder.findById(source, R.id.monthly_fee_double_slider);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558629' for field 'mMonthlyFeeDoubleSlider' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMonthlyFeeDoubleSlider = (RelativeLayout) view;
    view = finder.findById(source, R.id.min_surface_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558631' for field 'mMinSurfaceValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMinSurfaceValue = (TextView) view;
    view = finder.findById(source, R.id.max_surface_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558632' for field 'mMaxSurfaceValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMaxSurfaceValue = (TextView) view;
    view = finder.findById(source, R.id.surface_double_slider);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558633' for field 'mSurfaceDoubleSlider' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSurfaceDoubleSlider = (RelativeLayout) view;
    // Container for the house section of the filter, bound as a LinearLayout separately from the
    // controls inside it.
    view = finder.findById(source, R.id.filter_house);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558616' for field 'mFilterHouse' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFilterHouse = (LinearLayout) view;
    // Minus, number, plus triples: two ImageButtons around a TextView. inject attaches no click
    // listener to any of these buttons; only mReset gets one in this method.
    view = finder.findById(source, R.id.minus_people_rooms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558635' for field 'mMinusPeopleRooms' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMinusPeopleRooms = (ImageButton) view;
    view = finder.findById(source, R.id.number_people_rooms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558636' for field 'mNumberPeopleRooms' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mNumberPeopleRooms = (TextView) view;
    view = finder.findById(source, R.id.plus_people_rooms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558637' for field 'mPlusPeopleRooms' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPlusPeopleRooms = (ImageButton) view;
    view = finder.findById(source, R.id.minus_rooms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558619' for field 'mMinusRooms' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMinusRooms = (ImageButton) view;
    view = finder.findById(source, R.id.number_rooms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558620' for field 'mNumberRooms' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mNumberRooms = (TextView) view;
    view = finder.findById(source, R.id.plus_rooms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558621' for field 'mPlusRooms' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPlusRooms = (ImageButton) view;
    // Same triple layout for age as for rooms and people.
    view = finder.findById(source, R.id.minus_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558640' for field 'mMinusAge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMinusAge = (ImageButton) view;
    view = finder.findById(source, R.id.number_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558641' for field 'mNumberAge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mNumberAge = (TextView) view;
    view = finder.findById(source, R.id.plus_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558642' for field 'mPlusAge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPlusAge = (ImageButton) view;
    // From here the profile toggles are cast to the app's CheckableImageButton, so each matching
    // layout element must be that class or a subclass.
    view = finder.findById(source, R.id.gender_female);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558649' for field 'mGenderFemale' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mGenderFemale = (CheckableImageButton) view;
    view = finder.findById(source, R.id.gender_male);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558650' for field 'mGenderMale' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mGenderMale = (CheckableImageButton) view;
    view = finder.findById(source, R.id.student);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558651' for field 'mStudent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mStudent = (CheckableImageButton) view;
    view = finder.findById(source, R.id.worker);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558652' for field 'mWorker' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWorker = (CheckableImageButton) view;
    // no_smoker is looked up before smoker. The order has no effect beyond which missing id throws
    // first.
    view = finder.findById(source, R.id.no_smoker);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558654' for field 'mNoSmoker' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mNoSmoker = (CheckableImageButton) view;
    view = finder.findById(source, R.id.smoker);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558653' for field 'mSmoker' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSmoker = (CheckableImageButton) view;
    view = finder.findById(source, R.id.pet);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558553' for field 'mPet' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPet = (CheckableImageButton) view;
    view = finder.findById(source, R.id.no_pet);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558655' for field 'mNoPet' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mNoPet = (CheckableImageButton) view;
    // Age labels and their slider container follow the same TextView, TextView, RelativeLayout
    // shape as the fee and surface groups.
    view = finder.findById(source, R.id.min_age_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558657' for field 'mMinAgeValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMinAgeValue = (TextView) view;
    view = finder.findById(source, R.id.max_age_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558658' for field 'mMaxAgeValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMaxAgeValue = (TextView) view;
    view = finder.findById(source, R.id.age_double_slider);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558659' for field 'mAgeDoubleSlider' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAgeDoubleSlider = (RelativeLayout) view;
    // The "looking" toggles have their own ids and fields, separate from the toggles above, even
    // where the names match after the prefix.
    view = finder.findById(source, R.id.looking_gender_female);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558660' for field 'mLookingGenderFemale' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLookingGenderFemale = (CheckableImageButton) view;
    view = finder.findById(source, R.id.looking_gender_male);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558661' for field 'mLookingGenderMale' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLookingGenderMale = (CheckableImageButton) view;
    view = finder.findById(source, R.id.looking_student);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558662' for field 'mLookingStudent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLookingStudent = (CheckableImageButton) view;
    view = finder.findById(source, R.id.looking_worker);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558663' for field 'mLookingWorker' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLookingWorker = (CheckableImageButton) view;
    view = finder.findById(source, R.id.looking_no_smoker);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558664' for field 'mLookingNoSmoker' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLookingNoSmoker = (CheckableImageButton) view;
    view = finder.findById(source, R.id.looking_no_pet);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558665' for field 'mLookingNoPet' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLookingNoPet = (CheckableImageButton) view;
    // Unsuffixed fee labels, bound beside the slider whose field carries the 2 suffix.
    view = finder.findById(source, R.id.min_fee_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558626' for field 'mMinFeePrice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMinFeePrice = (TextView) view;
    view = finder.findById(source, R.id.max_fee_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558628' for field 'mMaxFeePrice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMaxFeePrice = (TextView) view;
    view = finder.findById(source, R.id.monthly_fee_double_slider_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558669' for field 'mMonthlyFeeDoubleSlider2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMonthlyFeeDoubleSlider2 = (RelativeLayout) view;
    // Container for the room section, the counterpart of mFilterHouse.
    view = finder.findById(source, R.id.filter_room);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558634' for field 'mFilterRoom' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFilterRoom = (LinearLayout) view;
    // Unlike every other lookup here, the two overlay checkboxes have no null check, so a missing
    // view gives a null field and no exception. Code that reads mHouseFilterOverlay or
    // mRoomsFilterOverlay has to allow for null.
    view = finder.findById(source, R.id.house_filter_overlay);
    target.mHouseFilterOverlay = (CheckBox) view;
    view = finder.findById(source, R.id.rooms_filter_overlay);
    target.mRoomsFilterOverlay = (CheckBox) view;
    // Required again after the two optional overlays above, so a missing plus_age_container still
    // throws.
    view = finder.findById(source, R.id.plus_age_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558639' for field 'mPlusAgeContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPlusAgeContainer = (LinearLayout) view;
    // Bound as a FrameLayout, unlike the LinearLayout containers around it; the layout element
    // must match that type.
    view = finder.findById(source, R.id.ageBarContainer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558648' for field 'mAgeBarContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAgeBarContainer = (FrameLayout) view;
    // The field name ageBarAndLabelContainer has no m prefix, so it is assigned as written.
    view = finder.findById(source, R.id.ageBarAndLabelContainer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558643' for field 'ageBarAndLabelContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ageBarAndLabelContainer = (LinearLayout) view;
    // Amenity checkboxes. Each is a plain CheckBox with no listener attached here, so reading
    // their state is left to the target.
    view = finder.findById(source, R.id.parking_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558873' for field 'mParkingValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mParkingValue = (CheckBox) view;
    view = finder.findById(source, R.id.washing_machine_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558605' for field 'mWashingMachineValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWashingMachineValue = (CheckBox) view;
    view = finder.findById(source, R.id.doorman);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558607' for field 'mDoorman' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDoorman = (CheckBox) view;
    view = finder.findById(source, R.id.dishwasher_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558609' for field 'mDishwasherValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDishwasherValue = (CheckBox) view;
    view = finder.findById(source, R.id.air_conditioning_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558611' for field 'mAirConditioningValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAirConditioningValue = (CheckBox) view;
    view = finder.findById(source, R.id.wifi_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558613' for field 'mWifiValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWifiValue = (CheckBox) view;
    view = finder.findById(source, R.id.kitchen_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558615' for field 'mKitchenValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mKitchenValue = (CheckBox) view;
    view = finder.findById(source, R.id.closet_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558875' for field 'mClosetValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClosetValue = (CheckBox) view;
    view = finder.findById(source, R.id.balcony_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558877' for field 'mBalconyValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBalconyValue = (CheckBox) view;
    // mExpensesIncluded is a TextView on its own id, distinct from the mIncludedExpenses CheckBox
    // bound further down; changing one does not touch the other.
    view = finder.findById(source, R.id.expenses_included);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558623' for field 'mExpensesIncluded' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mExpensesIncluded = (TextView) view;
    // Label and value TextViews for the room age bounds, bound as two separate fields per bound.
    view = finder.findById(source, R.id.min_age_rooms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558644' for field 'mMinAgeRooms' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMinAgeRooms = (TextView) view;
    view = finder.findById(source, R.id.min_age_rooms_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558645' for field 'mMinAgeRoomsValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMinAgeRoomsValue = (TextView) view;
    view = finder.findById(source, R.id.max_age_rooms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558646' for field 'mMaxAgeRooms' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMaxAgeRooms = (TextView) view;
    view = finder.findById(source, R.id.max_age_rooms_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558647' for field 'mMaxAgeRoomsValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMaxAgeRoomsValue = (TextView) view;
    // Both choice buttons are bound as plain Buttons with no click listener set in inject.
    view = finder.findById(source, R.id.choose_apt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558618' for field 'chooseApt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chooseApt = (Button) view;
    view = finder.findById(source, R.id.choose_accomodation);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558638' for field 'chooseAccomodation' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chooseAccomodation = (Button) view;
    // Last required lookup. Only after it succeeds is the target fully bound.
    view = finder.findById(source, R.id.included_expenses);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558624' for field 'mIncludedExpenses' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIncludedExpenses = (CheckBox) view;
    view = finder.findById(source, R.id.included_expenses_room);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558666' for field 'mIncludedExpensesRoom' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIncludedExpensesRoom = (CheckBox) view;
  }

  /**
   * Nulls the same fields inject assigns, in the same order, with no checks. It runs without error
   * on a target that was never injected, and inject can be called again afterwards to rebind.
   */
  public static void reset(com.sytanex.app2.ui.fragments.BaseFragmentWithFilterNotDraggable target) {
    target.mHouseFilter = null;
    target.mRoomsFilter = null;
    target.mOkFilter = null;
    target.mDragView = null;
    // Only the field is cleared. The click listener set in inject stays on the view and still
    // holds target, so a click on that view after reset still calls resetClicked.
    target.mReset = null;
    target.mMinFeePrice2 = null;
    target.mMaxFeePrice2 = null;
    target.mMonthlyFeeDoubleSlider = null;
    target.mMinSurfaceValue = null;
    target.mMaxSurfaceValue = null;
    target.mSurfaceDoubleSlider = null;
    target.mFilterHouse = null;
    target.mMinusPeopleRooms = null;
    target.mNumberPeopleRooms = null;
    target.mPlusPeopleRooms = null;
    target.mMinusRooms = null;
    target.mNumberRooms = null;
    target.mPlusRooms = null;
    target.mMinusAge = null;
    target.mNumberAge = null;
    target.mPlusAge = null;
    target.mGenderFemale = null;
    target.mGenderMale = null;
    target.mStudent = null;
    target.mWorker = null;
    target.mNoSmoker = null;
    target.mSmoker = null;
    target.mPet = null;
    target.mNoPet = null;
    target.mMinAgeValue = null;
    target.mMaxAgeValue = null;
    target.mAgeDoubleSlider = null;
    target.mLookingGenderFemale = null;
    target.mLookingGenderMale = null;
    target.mLookingStudent = null;
    target.mLookingWorker = null;
    target.mLookingNoSmoker = null;
    target.mLookingNoPet = null;
    target.mMinFeePrice = null;
    target.mMaxFeePrice = null;
    target.mMonthlyFeeDoubleSlider2 = null;
    target.mFilterRoom = null;
    // The overlay fields are cleared like the rest, even though inject may already have left them
    // null.
    target.mHouseFilterOverlay = null;
    target.mRoomsFilterOverlay = null;
    target.mPlusAgeContainer = null;
    target.mAgeBarContainer = null;
    target.ageBarAndLabelContainer = null;
    target.mParkingValue = null;
    target.mWashingMachineValue = null;
    target.mDoorman = null;
    target.mDishwasherValue = null;
    target.mAirConditioningValue = null;
    target.mWifiValue = null;
    target.mKitchenValue = null;
    target.mClosetValue = null;
    target.mBalconyValue = null;
    target.mExpensesIncluded = null;
    target.mMinAgeRooms = null;
    target.mMinAgeRoomsValue = null;
    target.mMaxAgeRooms = null;
    target.mMaxAgeRoomsValue = null;
    target.chooseApt = null;
    target.chooseAccomodation = null;
    target.mIncludedExpenses = null;
    // Last field cleared; no listener is removed anywhere in reset, and the views themselves are
    // left as they were.
    target.mIncludedExpensesRoom = null;
  }
}
