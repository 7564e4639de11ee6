/*
 * Builds a property-search filter panel with a whole-unit mode and a rooms mode, and converts its
 * state to and from a JSON query object. prepareFilter creates the five range bars, the steppers
 * and the two option dialogs, and wires their listeners. Reset, read and write all use the bars
 * and the accommodation map it creates, so it must run before them. readValuesFromFilter adds the
 * viewport or location, sets every filter key to JSON null, then writes the values of the visible
 * mode; writeValuesToFilter does the reverse and restores the widgets from such an object. The
 * dialog selections live in houseTypeSelected and accomodationSelected, which the dialogs, button
 * labels and both JSON directions share.
 */
package com.sytanex.app2.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.gms.maps.model.LatLngBounds;
import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.CloseFilterEvent;
import com.sytanex.app2.ui.widget.CheckableImageButton;
import com.sytanex.app2.ui.widget.RangeSeekBar;
import com.sytanex.app2.util.DLog;
import com.sytanex.app2.util.FormatterUtil;
import com.sytanex.app2.util.JsonQueryStringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragmentWithFilterNotDraggable extends BaseFragment {
    /**
     * Ticked house types by list position: 0 apartment, 1 attic, 2 loft, 3 house, as mapped in
     * both writeValuesToFilter and buildObjectFromParams. A missing key reads as false.
     */
    private SparseBooleanArray houseTypeSelected = new SparseBooleanArray();
    /**
     * Ticked bed options by list position: 0 single, 1 bed, 2 double. The labels for these
     * positions come from accomodationsMap for the current people count, so the selection is
     * replaced whenever that count changes.
     */
    private SparseBooleanArray accomodationSelected = new SparseBooleanArray();

    @Inject
    FormatterUtil formatterUtil;

    /**
     * Optional second copy of the unit-mode toggle, kept in step with mHouseFilter by
     * performHouseFilterClick and performRoomsFilterClick.
     */
    @Optional
    @InjectView(R.id.house_filter_overlay)
    CheckBox mHouseFilterOverlay;

    /**
     * Optional second copy of the rooms-mode toggle, kept in step with mRoomsFilter by the same
     * two methods.
     */
    @Optional
    @InjectView(R.id.rooms_filter_overlay)
    CheckBox mRoomsFilterOverlay;

    /**
     * Opens the house-type dialog; setBooleanArrayText rewrites its text to list the ticked types.
     */
    @InjectView(R.id.choose_apt)
    Button chooseApt;

    /**
     * Opens the bed-option dialog for the current people count; its text lists the ticked options
     * for that count.
     */
    @InjectView(R.id.choose_accomodation)
    Button chooseAccomodation;

    /**
     * Container that receives seekBarFee; it is emptied before the bar is added.
     */
    @InjectView(R.id.monthly_fee_double_slider)
    RelativeLayout mMonthlyFeeDoubleSlider;
    @InjectView(R.id.max_fee_price)
    TextView mMaxFeePrice;
    @InjectView(R.id.min_fee_price)
    TextView mMinFeePrice;

    @InjectView(R.id.min_surface_value)
    TextView mMinSurfaceValue;
    @InjectView(R.id.max_surface_value)
    TextView mMaxSurfaceValue;
    @InjectView(R.id.surface_double_slider)
    RelativeLayout mSurfaceDoubleSlider;
    @InjectView(R.id.monthly_fee_double_slider_2)
    RelativeLayout mMonthlyFeeDoubleSlider2;

    /**
     * Unit-mode panel; exactly one of this and mFilterRoom is visible after either mode method
     * runs.
     */
    @InjectView(R.id.filter_house)
    LinearLayout mFilterHouse;
    @InjectView(R.id.filter_room)
    LinearLayout mFilterRoom;

    @InjectView(R.id.house_filter)
    CheckBox mHouseFilter;
    @InjectView(R.id.rooms_filter)
    CheckBox mRoomsFilter;

    /**
     * The rooms stepper keeps its count as text in mNumberRooms, from 1 to 5.
     */
    @InjectView(R.id.minus_rooms)
    ImageButton mMinusRooms;
    @InjectView(R.id.plus_rooms)
    ImageButton mPlusRooms;
    /**
     * The people stepper keeps its count as text in mNumberPeopleRooms, from 1 to 4, and changing
     * it reshapes the rooms panel.
     */
    @InjectView(R.id.minus_people_rooms)
    ImageButton mMinusPeopleRooms;
    @InjectView(R.id.plus_people_rooms)
    ImageButton mPlusPeopleRooms;

    /**
     * Minimum rooms count as text, 1 to 5. The listeners and buildObjectFromParams parse it back
     * with Integer.parseInt.
     */
    @InjectView(R.id.number_rooms)
    TextView mNumberRooms;
    /**
     * People count as text, 1 to 4. It selects the accommodation labels, the single-age or
     * range-age layout, and whether the gender and activity pairs are exclusive.
     */
    @InjectView(R.id.number_people_rooms)
    TextView mNumberPeopleRooms;

    @InjectView(R.id.age_double_slider)
    RelativeLayout mAgeDoubleSlider;
    @InjectView(R.id.max_age_value)
    TextView mMaxAgeValue;
    @InjectView(R.id.min_age_value)
    TextView mMinAgeValue;
    /**
     * Age for a single person, shown while the people count is 1. A reset sets it to
     * MIN_BOUND_AGE.
     */
    @InjectView(R.id.number_age)
    TextView mNumberAge;
    @InjectView(R.id.minus_age)
    ImageButton mMinusAge;
    @InjectView(R.id.plus_age)
    ImageButton mPlusAge;
    /**
     * Holds the ideal age range bar and its labels. showHideAgeContainer swaps it with
     * mPlusAgeContainer depending on the people count.
     */
    @InjectView(R.id.ageBarAndLabelContainer)
    LinearLayout ageBarAndLabelContainer;
    @InjectView(R.id.ageBarContainer)
    FrameLayout mAgeBarContainer;
    @InjectView(R.id.plus_age_container)
    LinearLayout mPlusAgeContainer;

    /**
     * Gender wanted among current residents (living.gender). This pair stays independent, so both
     * may be checked.
     */
    @InjectView(R.id.looking_gender_female)
    CheckableImageButton mLookingGenderFemale;
    @InjectView(R.id.looking_gender_male)
    CheckableImageButton mLookingGenderMale;


    /**
     * Resident traits wanted (living.*). Student and worker form an independent pair; no-smoker
     * and no-pet toggle on their own.
     */
    @InjectView(R.id.looking_worker)
    CheckableImageButton mLookingWorker;
    @InjectView(R.id.looking_no_smoker)
    CheckableImageButton mLookingNoSmoker;
    @InjectView(R.id.looking_student)
    CheckableImageButton mLookingStudent;
    @InjectView(R.id.looking_no_pet)
    CheckableImageButton mLookingNoPet;

    /**
     * Ideal tenant gender (ideal.gender). The pair is exclusive for one person and independent for
     * more.
     */
    @InjectView(R.id.gender_female)
    CheckableImageButton mGenderFemale;
    @InjectView(R.id.gender_male)
    CheckableImageButton mGenderMale;

    /**
     * Ideal tenant activity (ideal.activity). Same exclusive or independent switching as the
     * gender pair.
     */
    @InjectView(R.id.student)
    CheckableImageButton mStudent;
    @InjectView(R.id.worker)
    CheckableImageButton mWorker;

    /**
     * Ideal smoker preference. The pair is exclusive, so at most one value is sent.
     */
    @InjectView(R.id.no_smoker)
    CheckableImageButton mNoSmoker;
    @InjectView(R.id.smoker)
    CheckableImageButton mSmoker;

    /**
     * Ideal pet preference, also an exclusive pair.
     */
    @InjectView(R.id.no_pet)
    CheckableImageButton mNoPet;
    @InjectView(R.id.pet)
    CheckableImageButton mPet;

    /**
     * Labels for the rooms-mode fee bar, updated by its listener in euros.
     */
    @InjectView(R.id.min_fee_price_2)
    TextView mMinFeePrice2;
    @InjectView(R.id.max_fee_price_2)
    TextView mMaxFeePrice2;

    @InjectView(R.id.reset)
    TextView mReset;

    @InjectView(R.id.ok_filter)
    ImageButton mOkFilter;

    /**
     * In unit mode, checking this sends the fee range as price_expenses instead of price.
     */
    @InjectView(R.id.included_expenses)
    CheckBox mIncludedExpenses;
    /**
     * Rooms-mode counterpart of mIncludedExpenses, used with seekBarFee2.
     */
    @InjectView(R.id.included_expenses_room)
    CheckBox mIncludedExpensesRoom;

    @InjectView(R.id.expenses_included)
    TextView mExpensesIncluded;
    /**
     * Labels beside mainAgeBar, showing its bounds with open-ended markers.
     */
    @InjectView(R.id.max_age_rooms)
    TextView mMaxAgeRooms;
    @InjectView(R.id.min_age_rooms)
    TextView mMinAgeRooms;

    @InjectView(R.id.max_age_rooms_value)
    TextView mMaxAgeRoomsValue;
    @InjectView(R.id.min_age_rooms_value)
    TextView mMinAgeRoomsValue;

    /**
     * Amenity boxes. Each maps to one or more fixed values in the extras or space arrays of the
     * query.
     */
    @InjectView(R.id.parking_value)
    CheckBox mParkingValue;
    @InjectView(R.id.washing_machine_value)
    CheckBox mWashingMachineValue;
    @InjectView(R.id.doorman)
    CheckBox mDoorman;
    @InjectView(R.id.dishwasher_value)
    CheckBox mDishwasherValue;
    @InjectView(R.id.air_conditioning_value)
    CheckBox mAirConditioningValue;
    @InjectView(R.id.wifi_value)
    CheckBox mWifiValue;
    @InjectView(R.id.kitchen_value)
    CheckBox mKitchenValue;
    @InjectView(R.id.closet_value)
    CheckBox mClosetValue;
    @InjectView(R.id.balcony_value)
    CheckBox mBalconyValue;


    @InjectView(R.id.drag_view)
    LinearLayout mDragView;

    /**
     * Unit-mode fee bounds in euros. The bar works in 50-euro thumb units, so 300 to 2000 become
     * thumbs 6 to 40.
     */
    public static final int MAX_BOUND_FEE = 2000;
    public static final int MIN_BOUND_FEE = 300;


    /**
     * Surface bounds in square metres. The surface bar uses these values directly, one step per
     * metre.
     */
    public static final int MAX_BOUND_SURFACE = 120;
    public static final int MIN_BOUND_SURFACE = 30;

    /**
     * Rooms-mode fee bounds: 200 to 900 euros become thumb units 4 to 18.
     */
    public static final int MAX_BOUND_FEE_ROOMS = 900;
    public static final int MIN_BOUND_FEE_ROOMS = 200;

    /**
     * Created in prepareFilter. These two bars are raw-typed, so reads cast their selected values
     * before use.
     */
    protected RangeSeekBar seekBarFee;
    protected RangeSeekBar seekBarSurface;

    private RangeSeekBar<Integer> seekBarFee2;
    /**
     * Age bounds shared by both age bars and by the lower limit of the single-age stepper.
     */
    public static final int MIN_BOUND_AGE = 18;
    public static final int MAX_BOUND_AGE = 50;
    /**
     * Age range of current residents (living.age), shown in rooms mode.
     */
    private RangeSeekBar<Integer> seekBarAge;
    /**
     * Ideal age range (ideal.age). It is used instead of mNumberAge when more than one person is
     * chosen.
     */
    private RangeSeekBar<Integer> mainAgeBar;

    @Inject
    JsonQueryStringUtil jsonQueryStringUtil;

    /**
     * Maps people counts 1 to 4 to that count's accommodation label array. Any other count has no
     * entry, so lookups return null.
     */
    private Map<Integer, String[]> accomodationsMap;

    /**
     * Kept in a field so resetClicked can replay the minus step after forcing the people count to
     * 1.
     */
    private View.OnClickListener minusOnClick;

    /**
     * Creates the five range bars and places each in its emptied container, so a repeat call
     * replaces bars instead of stacking them. It wires every stepper, mode toggle and dialog, then
     * starts in unit mode with the age range hidden. Each bar's listener keeps its two labels in
     * step while dragging.
     */
    protected void prepareFilter() {
        // Must come first, because the people-count listeners and the accommodation dialog look up
        // labels in this map.
        initAccomodationsMap();
        // The initial labels show the bounds with '-' or '+' to mark that end as open.
        mMinFeePrice.setText(formatterUtil.formatNumber(MIN_BOUND_FEE) + " €-");
        mMaxFeePrice.setText(formatterUtil.formatNumber(MAX_BOUND_FEE) + " €+");
        // The fee bars work in steps of 50
        seekBarFee = new RangeSeekBar<>(MIN_BOUND_FEE / 50, MAX_BOUND_FEE / 50, activity);
        seekBarFee.setNotifyWhileDragging(true);
        seekBarFee.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                // Converts thumb units back to euros: thumb 12 becomes 600, and the lowest thumb,
                // 6, becomes 300.
                Integer minValueInt = minValue * 50;
                Integer maxValueInt = maxValue * 50;

                String value = formatterUtil.formatNumber(minValueInt) + " €";
                // Only the exact bounds get the markers: '-' after 300 and '+' after 2000. The
                // comparison unboxes the Integer against the int constant.
                if (minValueInt == MIN_BOUND_FEE) {
                    value = value + '-';
                }

                mMinFeePrice.setText(value);
                value = formatterUtil.formatNumber(maxValueInt) + " €";
                if (maxValueInt == MAX_BOUND_FEE) {
                    value = value + '+';
                }
                mMaxFeePrice.setText(value);
            }
        });
        // Emptying the container first leaves only this bar inside it.
        mMonthlyFeeDoubleSlider.removeAllViews();
        mMonthlyFeeDoubleSlider.addView(seekBarFee);

        // The surface labels use the same open-ended markers. The bar works in metres without
        // scaling, so thumb 45 reads as 45 m².
        mMinSurfaceValue.setText(formatterUtil.formatNumber(MIN_BOUND_SURFACE) + " m\u00B2-");
        mMaxSurfaceValue.setText(formatterUtil.formatNumber(MAX_BOUND_SURFACE) + " m\u00B2+");
        seekBarSurface = new RangeSeekBar<Integer>(MIN_BOUND_SURFACE, MAX_BOUND_SURFACE, activity);
        seekBarSurface.setNotifyWhileDragging(true);
        seekBarSurface.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                String value = formatterUtil.formatNumber(minValue) + " m\u00B2";
                if (minValue == MIN_BOUND_SURFACE) {
                    value = value + '-';
                }
                mMinSurfaceValue.setText(value);
                value = formatterUtil.formatNumber(maxValue) + " m\u00B2";
                if (maxValue == MAX_BOUND_SURFACE) {
                    value = value + '+';
                }
                mMaxSurfaceValue.setText(value);
            }
        });
        mSurfaceDoubleSlider.removeAllViews();
        mSurfaceDoubleSlider.addView(seekBarSurface);
        // OK only posts a CloseFilterEvent on the bus; closing the panel is left to whatever
        // subscribes to that event.
        mOkFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBus().post(new CloseFilterEvent());
            }
        });
        mHouseFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performHouseFilterClick();
            }
        });
        mRoomsFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performRoomsFilterClick();
            }
        });

        // Starts in unit mode, so exactly one of the two filter panels is visible.
        performHouseFilterClick();
        mMinusRooms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count lives only in the TextView, so each click parses it. The lower limit
                // keeps it at 1 or more.
                int originalNumber = Integer.parseInt(mNumberRooms.getText().toString());
                if (originalNumber > 1) {
                    mNumberRooms.setText(Integer.toString(originalNumber - 1));
                }
            }
        });
        mPlusRooms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The upper limit of 5 matches the rooms_count values that buildObjectFromParams
                // emits, which run from the stepper value up to 5.
                int originalNumber = Integer.parseInt(mNumberRooms.getText().toString());
                if (originalNumber < 5) {
                    mNumberRooms.setText(Integer.toString(originalNumber + 1));
                }
            }
        });

        minusOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lowers the people count, not below 1. For example, at 2 the count becomes 1, the
                // gender and activity ticks are cleared, both pairs become exclusive, and the
                // single-age stepper replaces the range bar. At 1 the count stays, but newValue is
                // 0, so the bed selection is still cleared and single mode is applied again.
                int originalNumber = Integer.parseInt(mNumberPeopleRooms.getText().toString());
                int newValue = originalNumber - 1;
                if (originalNumber > 1) {
                    mNumberPeopleRooms.setText(Integer.toString(newValue));
                }
                // The bed labels differ per people count, so old positions would point at the
                // wrong labels. A fresh array is assigned because the field may hold the array
                // returned by the dialog's list view.
                accomodationSelected = new SparseBooleanArray();
                setBooleanArrayText(getCurrentAccomodationType(), accomodationSelected, chooseAccomodation);

                if (newValue < 2) {
                    // Ticks are cleared only when leaving multi mode (2 to 1). Multi mode allows
                    // both boxes of a pair to be checked, a state the exclusive listeners never
                    // produce.
                    if (originalNumber >= 2) {
                        resetCheck(mGenderFemale, mGenderMale, mStudent, mWorker);
                    }
                    // Re-registering replaces each button's click listener, which switches the
                    // pairs to exclusive mode.
                    manageMultiCheck(false, mGenderFemale, mGenderMale);
                    manageMultiCheck(false, mStudent, mWorker);
                    showHideAgeContainer(newValue);

                }
            }
        };
        mMinusPeopleRooms.setOnClickListener(minusOnClick);
        mPlusPeopleRooms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raises the people count up to 4. Going from 1 to 2 clears the gender and
                // activity ticks left from exclusive mode. Any step above 1 clears the bed
                // selection, makes the pairs independent, and swaps the single-age stepper for the
                // range bar.
                int originalNumber = Integer.parseInt(mNumberPeopleRooms.getText().toString());
                if (originalNumber < 4) {
                    int newValue = originalNumber + 1;
                    mNumberPeopleRooms.setText(Integer.toString(newValue));
                    if (newValue > 1) {
                        if (originalNumber == 1) {
                            resetCheck(mGenderFemale, mGenderMale, mStudent, mWorker);
                        }
                        accomodationSelected = new SparseBooleanArray();
                        setBooleanArrayText(getCurrentAccomodationType(), accomodationSelected, chooseAccomodation);
                        manageMultiCheck(true, mGenderFemale, mGenderMale);
                        manageMultiCheck(true, mStudent, mWorker);
                        ageBarAndLabelContainer.setVisibility(View.VISIBLE);
                        mPlusAgeContainer.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Ideal age range for two or more people. Unlike the resident bar, both of its bounds get
        // open-ended markers.
        mainAgeBar = new RangeSeekBar<>(MIN_BOUND_AGE, MAX_BOUND_AGE, activity);
        mainAgeBar.setNotifyWhileDragging(true);
        mMinAgeRoomsValue.setText(formatterUtil.formatNumber(MIN_BOUND_AGE) + '-');
        mMaxAgeRoomsValue.setText(formatterUtil.formatNumber(MAX_BOUND_AGE) + '+');
        mainAgeBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                String value = formatterUtil.formatNumber(minValue);

                if (minValue == MIN_BOUND_AGE) {
                    value = value + "-";
                }
                mMinAgeRoomsValue.setText(value);
                value = formatterUtil.formatNumber(maxValue);
                if (maxValue == MAX_BOUND_AGE) {
                    value = value + "+";
                }
                mMaxAgeRoomsValue.setText(value);
            }
        });

        // Hidden at start; the plus-people button or showHideAgeContainer shows it once the count
        // passes 1.
        ageBarAndLabelContainer.setVisibility(View.GONE);

        mAgeBarContainer.removeAllViews();
        mAgeBarContainer.addView(mainAgeBar);


        mMinusAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lower limit is MIN_BOUND_AGE (18); the plus button next to it sets no upper
                // limit.
                int originalNumber = Integer.parseInt(mNumberAge.getText().toString());
                if (originalNumber > MIN_BOUND_AGE) {
                    mNumberAge.setText(Integer.toString(originalNumber - 1));
                }
            }
        });

        mPlusAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int originalNumber = Integer.parseInt(mNumberAge.getText().toString());
                mNumberAge.setText(Integer.toString(originalNumber + 1));
            }
        });

        // The exclusive pairs here fit a one-person count, and the people buttons switch them
        // later. The looking gender and activity pairs stay independent. A call with one element
        // simply makes that button toggle.
        manageMultiCheck(false, mGenderFemale, mGenderMale);
        manageMultiCheck(false, mStudent, mWorker);
        manageMultiCheck(true, mLookingGenderFemale, mLookingGenderMale);
        manageMultiCheck(false, mPet, mNoPet);
        manageMultiCheck(false, mSmoker, mNoSmoker);

        manageMultiCheck(false, mLookingNoPet);
        manageMultiCheck(false, mLookingNoSmoker);
        manageMultiCheck(true, mLookingStudent, mLookingWorker);

        mMinFeePrice2.setText(formatterUtil.formatNumber(MIN_BOUND_FEE_ROOMS) + " €");
        mMaxFeePrice2.setText(formatterUtil.formatNumber(MAX_BOUND_FEE_ROOMS) + " €+");
        // Rooms-mode fee bar in 50-euro thumbs, running 4 to 18.
        seekBarFee2 = new RangeSeekBar<Integer>(MIN_BOUND_FEE_ROOMS / 50, MAX_BOUND_FEE_ROOMS / 50, activity);
        seekBarFee2.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {

                // Same scaling as the unit fee bar: thumb 10 shows 500 €, and the lower label gets
                // '-' only at 200.
                Integer minValueInt = minValue * 50;

                String value = formatterUtil.formatNumber(minValueInt) + " €";

                Integer maxValueInt = maxValue * 50;
                if (minValueInt == MIN_BOUND_FEE_ROOMS) {
                    value = value + '-';
                }
                mMinFeePrice2.setText(value);
                value = formatterUtil.formatNumber(maxValueInt) + " €";
                if (maxValueInt == MAX_BOUND_FEE_ROOMS) {
                    value = value + '+';
                }
                mMaxFeePrice2.setText(value);
            }
        });
        seekBarFee2.setNotifyWhileDragging(true);
        mMonthlyFeeDoubleSlider2.removeAllViews();
        mMonthlyFeeDoubleSlider2.addView(seekBarFee2);


        // The resident age bar marks only its top bound as open-ended; its lower label never gets
        // '-'.
        mMinAgeValue.setText(formatterUtil.formatNumber(MIN_BOUND_AGE));
        mMaxAgeValue.setText(formatterUtil.formatNumber(MAX_BOUND_AGE) + "+");
        seekBarAge = new RangeSeekBar<>(MIN_BOUND_AGE, MAX_BOUND_AGE, activity);
        seekBarAge.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                String value = formatterUtil.formatNumber(minValue);
                mMinAgeValue.setText(value);
                value = formatterUtil.formatNumber(maxValue);
                if (maxValue == MAX_BOUND_AGE) {
                    value = value + '+';
                }
                mMaxAgeValue.setText(value);
            }
        });
        seekBarAge.setNotifyWhileDragging(true);
        mAgeDoubleSlider.removeAllViews();
        mAgeDoubleSlider.addView(seekBarAge);

        chooseAccomodation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists the labels for the current people count, pre-ticked from
                // accomodationSelected.
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // convertToArray sizes the array to the label count and fills positions that were
                // never ticked with false.
                boolean[] checkedItems = convertToArray(accomodationSelected, getCurrentAccomodationType().length);
                final AlertDialog alert = builder.setTitle(R.string.choose_accomodation)
                        .setMultiChoiceItems(getCurrentAccomodationType(),
                                checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                                    // Ticks are not copied while the dialog is open; only the OK
                                    // handler copies them.
                                    public void onClick(DialogInterface dialog, int which,
                                                        boolean isChecked) {

                                    }
                                }
                        )
                        .setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick
                                            (DialogInterface dialog, int which)
                                    {
                                        // OK takes the list view's checked positions as the new
                                        // selection and rewrites the button label. Cancel leaves
                                        // the earlier selection in the field.
                                        accomodationSelected = ((AlertDialog) dialog).getListView().getCheckedItemPositions();
                                        setBooleanArrayText(getCurrentAccomodationType(), accomodationSelected, chooseAccomodation);
                                    }
                                }
                        ).setNegativeButton(R.string.cancel_label, null).create();

                alert.show();

            }
        });

        chooseApt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // A fixed size of 4 covers positions 0 to 3 of the house-type mapping.
                boolean[] items = convertToArray(houseTypeSelected, 4);
                final AlertDialog alert = builder.setTitle(R.string.choose_apt)
                        .setMultiChoiceItems(R.array.apt_types,
                                items,
                                new DialogInterface.OnMultiChoiceClickListener() {
                                    public void onClick(DialogInterface dialog, int which,
                                                        boolean isChecked) {
                                        // Each tick copies the list's checked positions at once
                                        // and relabels the button. The selection is therefore
                                        // already in place when OK, whose handler is empty, closes
                                        // the dialog.
                                        houseTypeSelected = ((AlertDialog) dialog).getListView().getCheckedItemPositions();
                                        setBooleanArrayText(getResources().getStringArray(R.array.apt_types), houseTypeSelected, chooseApt);
                                    }
                                })
                        .setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick
                                            (DialogInterface dialog, int which)
                                    {

                                    }
                                }
                        ).setNegativeButton(R.string.cancel_label, null).create();
                alert.show();
            }
        });

    }

    /**
     * A count above 1 shows the age range bar. A count of 1 or less, including the 0 the minus
     * handler passes at its lower limit, shows the single-age stepper.
     */
    protected void showHideAgeContainer(int newValue) {
        if (newValue > 1) {
            ageBarAndLabelContainer.setVisibility(View.VISIBLE);
            mPlusAgeContainer.setVisibility(View.GONE);
        } else {
            ageBarAndLabelContainer.setVisibility(View.GONE);
            mPlusAgeContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Rebuilt on every call from resources. Keys 1 to 4 are the people counts the stepper allows.
     */
    private void initAccomodationsMap() {
        accomodationsMap = new TreeMap<Integer, String[]>();
        accomodationsMap.put(1, getResources().getStringArray(R.array.accomodation_types_1));
        accomodationsMap.put(2, getResources().getStringArray(R.array.accomodation_types_2));
        accomodationsMap.put(3, getResources().getStringArray(R.array.accomodation_types_3));
        accomodationsMap.put(4, getResources().getStringArray(R.array.accomodation_types_4));
    }

    protected void hideOkFilter() {
        mOkFilter.setVisibility(View.GONE);
    }

    /**
     * Turns the sparse selection into a dense array of the given size for setMultiChoiceItems.
     * Keys at or beyond size are dropped, and missing keys read as false.
     */
    private boolean[] convertToArray(SparseBooleanArray selected, int size) {
        boolean[] arrayBoolean = new boolean[size];
        for (int i = 0; i < arrayBoolean.length; i++) {
            arrayBoolean[i] = selected.get(i);
        }
        return arrayBoolean;
    }

    /**
     * Joins the labels of the ticked positions with ', ' and sets the result on label. For
     * example, items {A, B, C} with 0 and 2 ticked give 'A, C'. With none ticked it shows
     * R.string.choose. A null items array leaves the label unchanged.
     */
    private void setBooleanArrayText(String[] items, SparseBooleanArray selected, TextView label) {
        if (items != null) {
            List<String> result = new ArrayList<String>();
            boolean atLeastOne = false;
            for (int i = 0; i < items.length; i++) {
                String el = items[i];
                if (selected.get(i)) {
                    atLeastOne = true;
                    result.add(el);
                }
            }

            if (atLeastOne) {
                StringBuilder builder = new StringBuilder();
                for (String res : result) {
                    builder.append(res)
                            .append(", ");
                }
                // Drops the trailing ', ' left after the last label.
                label.setText(builder.substring(0, builder.length() - 2));
            } else {
                label.setText(R.string.choose);
            }
        }
    }

    /**
     * Returns every range bar to its full range and unchecks the trait, amenity and expenses
     * boxes. The steppers go back to people 1, age 18 and rooms 1, and both dialog selections and
     * labels are emptied. The unit or rooms mode is left as it is.
     */
    @OnClick(R.id.reset)
    public void resetClicked(View view) {
        seekBarFee.setSelectedMinValue(MIN_BOUND_FEE / 50);
        seekBarFee.setSelectedMaxValue(MAX_BOUND_FEE / 50);
        seekBarSurface.setSelectedMinValue(MIN_BOUND_SURFACE);
        seekBarSurface.setSelectedMaxValue(MAX_BOUND_SURFACE);

        seekBarFee2.setSelectedMinValue(MIN_BOUND_FEE_ROOMS / 50);
        seekBarFee2.setSelectedMaxValue(MAX_BOUND_FEE_ROOMS / 50);

        seekBarAge.setSelectedMinValue(MIN_BOUND_AGE);
        seekBarAge.setSelectedMaxValue(MAX_BOUND_AGE);

        mainAgeBar.setSelectedMinValue(MIN_BOUND_AGE);
        mainAgeBar.setSelectedMaxValue(MAX_BOUND_AGE);

        resetCheck(mGenderFemale, mGenderMale, mStudent, mWorker, mNoSmoker, mSmoker, mPet, mNoPet,
                mLookingGenderFemale, mLookingGenderMale, mLookingStudent, mLookingWorker, mLookingNoSmoker, mLookingNoPet,
                mParkingValue, mWashingMachineValue, mDoorman, mDishwasherValue, mAirConditioningValue, mWifiValue,
                mKitchenValue, mClosetValue, mBalconyValue, mIncludedExpenses, mIncludedExpensesRoom);

        // The count is set to 1 before minusOnClick is replayed. With original 1, the count stays,
        // no ticks are cleared again, and the handler restores the exclusive pairs and the
        // single-age layout. The listener ignores its view argument, so null works here.
        mNumberPeopleRooms.setText("1");
        minusOnClick.onClick(null);
        mNumberAge.setText(Integer.toString(MIN_BOUND_AGE));
        mNumberRooms.setText("1");

        houseTypeSelected = new SparseBooleanArray();
        setBooleanArrayText(getResources().getStringArray(R.array.apt_types), houseTypeSelected, chooseApt);

        accomodationSelected = new SparseBooleanArray();
        setBooleanArrayText(getCurrentAccomodationType(), accomodationSelected, chooseAccomodation);

    }

    /**
     * Labels for the current people count, or null for a count outside 1 to 4.
     */
    private String[] getCurrentAccomodationType() {
        return accomodationsMap.get(Integer.parseInt(mNumberPeopleRooms.getText().toString()));
    }


    /**
     * Selects rooms mode: checks the rooms toggle and its optional overlay, unchecks the unit
     * ones, and shows only the room panel. buildObjectFromParams picks the mode from mHouseFilter
     * alone.
     */
    protected void performRoomsFilterClick() {
        mHouseFilter.setChecked(false);

        if (mHouseFilterOverlay != null) {
            mHouseFilterOverlay.setChecked(false);
        }
        mRoomsFilter.setChecked(true);

        if (mRoomsFilterOverlay != null) {
            mRoomsFilterOverlay.setChecked(true);
        }
        mFilterHouse.setVisibility(View.GONE);
        mFilterRoom.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of performRoomsFilterClick for unit mode.
     */
    protected void performHouseFilterClick() {
        mHouseFilter.setChecked(true);
        if (mHouseFilterOverlay != null) {
            mHouseFilterOverlay.setChecked(true);
        }
        mRoomsFilter.setChecked(false);
        if (mRoomsFilterOverlay != null) {
            mRoomsFilterOverlay.setChecked(false);
        }
        mFilterHouse.setVisibility(View.VISIBLE);
        mFilterRoom.setVisibility(View.GONE);
    }

    /**
     * Installs a click listener on each button. With multi true, each click just toggles that
     * button. With multi false, the other buttons in the group are unchecked first, so at most one
     * stays checked; clicking the checked one unchecks it and leaves none. Calling this again
     * replaces the listeners, which is how the people-count handlers switch modes.
     */
    protected void manageMultiCheck(final boolean multi, final CheckableImageButton... elements) {
        for (final CheckableImageButton button : elements) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!multi) {
                        for (Checkable elementToUncheck : elements) {
                            // Skips the clicked view itself, so the toggle below still reverses
                            // its own state.
                            if (!v.equals(elementToUncheck)) {
                                elementToUncheck.setChecked(false);
                            }
                        }
                    }
                    ((Checkable) v).toggle(); //Reverse the current state
                }
            });

        }
    }

    /**
     * Unchecks every given item; it serves CheckBox and CheckableImageButton alike.
     */
    protected void resetCheck(Checkable... elements) {
        for (Checkable elementToUncheck : elements) {
            elementToUncheck.setChecked(false);
        }
    }

    /**
     * Makes each click flip the button's pressed state instead of the usual momentary press.
     */
    protected void handleButton(final ImageButton element) {
        element.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                element.setPressed(!element.isPressed());
            }
        });
    }


    /**
     * Applies state to every child of root. Each child must be a CheckBox or the cast throws
     * ClassCastException.
     */
    protected void setChecked(LinearLayout root, Boolean state) {
        for (int i = 0; i < root.getChildCount(); i++) {
            CheckBox view = (CheckBox) root.getChildAt(i);
            view.setChecked(state);
        }
    }

    /**
     * Restores the widgets from an object shaped like the one buildObjectFromParams writes.
     * query_type 'units' selects the unit panel and restores types, rooms, fee and surface. Any
     * other value selects rooms mode and restores people, fee, ideal and resident traits, and
     * beds. The amenity and space boxes are set in both modes. A missing query_type makes
     * getString throw JSONException to the caller.
     */
    protected void writeValuesToFilter(JSONObject jsonObject) throws JSONException {
        initAccomodationsMap();
        jsonQueryStringUtil.removeNullValues(jsonObject);
        String queryType = jsonObject.getString("query_type");
        if ("units".equals(queryType)) {
            // The toggles are set directly rather than through performHouseFilterClick, so the
            // optional overlays are not touched here.
            mHouseFilter.setChecked(true);
            mRoomsFilter.setChecked(false);
            mFilterHouse.setVisibility(View.VISIBLE);
            mFilterRoom.setVisibility(View.GONE);
        } else {
            mHouseFilter.setChecked(false);
            mRoomsFilter.setChecked(true);
            mFilterHouse.setVisibility(View.GONE);
            mFilterRoom.setVisibility(View.VISIBLE);
        }

        if ("units".equals(queryType)) {
            // typology and sub_typology together fill the four house-type positions. The selection
            // is cleared first so ticks from an earlier state do not remain.
            List<String> fieldValue = getArrayList(jsonObject, "typology");

            houseTypeSelected.clear();
            if (fieldValue.contains("apartment")) {
                houseTypeSelected.put(0, true);
            }

            if (fieldValue.contains("house")) {
                houseTypeSelected.put(3, true);
            }

            fieldValue = getArrayList(jsonObject, "sub_typology");

            if (fieldValue.contains("attic")) {
                houseTypeSelected.put(1, true);
            }
            if (fieldValue.contains("loft")) {
                houseTypeSelected.put(2, true);
            }

            setBooleanArrayText(getResources().getStringArray(R.array.apt_types), houseTypeSelected, chooseApt);


            // rooms_count holds every allowed count, e.g. [3, 4, 5], and its minimum, 3, goes back
            // into the stepper. A missing or empty array gives 1.
            List<Object> valueField = getArrayList(jsonObject, "rooms_count");
            int minRooms = 1;
            if (valueField != null && !valueField.isEmpty()) {
                minRooms = findMin(valueField);
            }

            mNumberRooms.setText(Integer.toString(minRooms));

            // price_expenses checks the expenses box and sets the fee bar. When price is also
            // present it is applied afterwards, so price wins and the box ends up unchecked.
            String value = getElement("price_expenses", jsonObject);
            if (value != null) {
                mIncludedExpenses.setChecked(true);
                // A limit of -1 keeps trailing empty parts, so '500,' yields ['500', ''] and both
                // positions exist. The bound is passed as the third argument for each position,
                // and dividing by 50 turns euros into thumbs, e.g. 600 into 12.
                String[] parts = value.split(",", -1);
                int minRangeField = jsonQueryStringUtil.parseIntegerFromArray(parts, 0, MIN_BOUND_FEE) / 50;
                int maxRangeField = jsonQueryStringUtil.parseIntegerFromArray(parts, 1, MAX_BOUND_FEE) / 50;
                seekBarFee.setSelectedMinValue(minRangeField);
                seekBarFee.setSelectedMaxValue(maxRangeField);
            }

            value = getElement("price", jsonObject);
            if (value != null) {
                mIncludedExpenses.setChecked(false);
                String[] parts = value.split(",", -1);
                int minRangeField = jsonQueryStringUtil.parseIntegerFromArray(parts, 0, MIN_BOUND_FEE) / 50;
                int maxRangeField = jsonQueryStringUtil.parseIntegerFromArray(parts, 1, MAX_BOUND_FEE) / 50;
                seekBarFee.setSelectedMinValue(minRangeField);
                seekBarFee.setSelectedMaxValue(maxRangeField);
            }


            value = getElement("area", jsonObject);
            if (value != null) {
                String[] parts = value.split(",", -1);
                int min = jsonQueryStringUtil.parseIntegerFromArray(parts, 0, MIN_BOUND_SURFACE);
                int max = jsonQueryStringUtil.parseIntegerFromArray(parts, 1, MAX_BOUND_SURFACE);
                seekBarSurface.setSelectedMinValue(min);
                seekBarSurface.setSelectedMaxValue(max);
            }
        } else {
            // optInt returns 0 when people is missing or not a number; that value, and any lower
            // one, becomes 1.
            Integer people = jsonObject.optInt("people");
            if (people < 1) {
                people = 1;
            }
            mNumberPeopleRooms.setText(Integer.toString(people));
            // The layout and pair modes follow the restored count, just as the people buttons
            // would set them.
            showHideAgeContainer(people);
            manageMultiCheck(people > 1, mGenderFemale, mGenderMale);
            manageMultiCheck(people > 1, mStudent, mWorker);

            String value = getElement("price_expenses", jsonObject);
            if (value != null) {
                mIncludedExpensesRoom.setChecked(true);
                String[] parts = value.split(",", -1);
                int minRangeField = jsonQueryStringUtil.parseIntegerFromArray(parts, 0, MIN_BOUND_FEE_ROOMS) / 50;
                int maxRangeField = jsonQueryStringUtil.parseIntegerFromArray(parts, 1, MAX_BOUND_FEE_ROOMS) / 50;
                seekBarFee2.setSelectedMinValue(minRangeField);
                seekBarFee2.setSelectedMaxValue(maxRangeField);
            }
            value = getElement("price", jsonObject);
            if (value != null) {
                mIncludedExpensesRoom.setChecked(false);
                String[] parts = value.split(",", -1);
                int minRangeField = jsonQueryStringUtil.parseIntegerFromArray(parts, 0, MIN_BOUND_FEE_ROOMS) / 50;
                int maxRangeField = jsonQueryStringUtil.parseIntegerFromArray(parts, 1, MAX_BOUND_FEE_ROOMS) / 50;
                seekBarFee2.setSelectedMinValue(minRangeField);
                seekBarFee2.setSelectedMaxValue(maxRangeField);
            }
            // ages is null only when the ideal object itself is absent; a missing age inside it
            // gives an empty string.
            String ages = getElementInObject(jsonObject, "ideal", "age");
            if (ages != null) {
                String[] ageSplit = ages.split(",", -1);
                // A single age (one person) is written as "25,": a value with no second part
                // takes the single-age path. A "min,max" value goes to mainAgeBar.
                if (ageSplit.length == 1 || ageSplit[1].isEmpty()) {
                    mNumberAge.setText(ageSplit[0]);
                } else {
                    int mainAgeMin = jsonQueryStringUtil.parseIntegerFromArray(ageSplit, 0, MIN_BOUND_AGE);
                    int mainAgeMax = jsonQueryStringUtil.parseIntegerFromArray(ageSplit, 1, MAX_BOUND_AGE);

                    mainAgeBar.setSelectedMinValue(mainAgeMin);
                    mainAgeBar.setSelectedMaxValue(mainAgeMax);
                }
            }

            // An absent or empty gender means no preference and checks both boxes, which is one of
            // the states buildObjectFromParams sends as nothing.
            String gender = getElementInObject(jsonObject, "ideal", "gender");
            if (gender != null && !gender.isEmpty()) {
                if ("male".equals(gender)) {
                    mGenderMale.setChecked(true);
                    mGenderFemale.setChecked(false);
                } else if ("female".equals(gender)) {
                    mGenderMale.setChecked(false);
                    mGenderFemale.setChecked(true);
                }
            } else {
                mGenderMale.setChecked(true);
                mGenderFemale.setChecked(true);
            }

            String activityElement = getElementInObject(jsonObject, "ideal", "activity");
            if (activityElement != null && !activityElement.isEmpty()) {
                if ("student".equals(activityElement)) {
                    mStudent.setChecked(true);
                    mWorker.setChecked(false);
                } else if ("worker".equals(activityElement)) {
                    mStudent.setChecked(false);
                    mWorker.setChecked(true);
                }
            } else {
                mStudent.setChecked(true);
                mWorker.setChecked(true);
            }

            // These branches only ever check a box; a box already checked from before is not
            // cleared here.
            String smokeElement = getElementInObject(jsonObject, "ideal", "smoker");
            if (smokeElement != null) {
                if ("no_smoker".equals(smokeElement)) {
                    mNoSmoker.setChecked(true);
                } else if ("smoker".equals(smokeElement)) {
                    mSmoker.setChecked(true);
                }
            }

            String petElement = getElementInObject(jsonObject, "ideal", "pet");
            if (petElement != null) {
                if ("no_pet".equals(petElement)) {
                    mNoPet.setChecked(true);
                } else if ("pet".equals(petElement)) {
                    mPet.setChecked(true);
                }
            }

            // living.age 'min,max' sets the resident age bar directly, without scaling.
            String ageValueLooking = getElementInObject(jsonObject, "living", "age");
            if (ageValueLooking != null) {
                String[] parts = ageValueLooking.split(",", -1);
                int min = jsonQueryStringUtil.parseIntegerFromArray(parts, 0, MIN_BOUND_AGE);
                int max = jsonQueryStringUtil.parseIntegerFromArray(parts, 1, MAX_BOUND_AGE);
                seekBarAge.setSelectedMinValue(min);
                seekBarAge.setSelectedMaxValue(max);
            }

            String lookingGender = getElementInObject(jsonObject, "living", "gender");
            if (lookingGender != null && !lookingGender.isEmpty()) {
                if ("male".equals(lookingGender)) {
                    mLookingGenderMale.setChecked(true);
                    mLookingGenderFemale.setChecked(false);
                } else if ("female".equals(lookingGender)) {
                    mLookingGenderMale.setChecked(false);
                    mLookingGenderFemale.setChecked(true);
                }
            } else {
                mLookingGenderMale.setChecked(true);
                mLookingGenderFemale.setChecked(true);
            }

            String lookingActivityElement = getElementInObject(jsonObject, "living", "activity");
            if (lookingActivityElement != null && !lookingActivityElement.isEmpty()) {
                if ("student".equals(lookingActivityElement)) {
                    mLookingStudent.setChecked(true);
                    mLookingWorker.setChecked(false);
                } else if ("worker".equals(lookingActivityElement)) {
                    mLookingStudent.setChecked(false);
                    mLookingWorker.setChecked(true);
                }
            } else {
                mLookingStudent.setChecked(true);
                mLookingWorker.setChecked(true);
            }


            // Only the no_smoker value has a checkbox on the resident side.
            String lookingSmokeElement = getElementInObject(jsonObject, "living", "smoker");
            if (lookingSmokeElement != null) {
                if ("no_smoker".equals(lookingSmokeElement)) {
                    mLookingNoSmoker.setChecked(true);
                }
            }

            String lookingPetElement = getElementInObject(jsonObject, "living", "pet");
            if (lookingPetElement != null) {
                if ("no_pet".equals(lookingPetElement)) {
                    mLookingNoPet.setChecked(true);
                }
            }

            // Bed entries map to positions by typology alone, whatever the counter: single to 0,
            // bed to 1, double to 2. Counters 3 and 4 map only single and bed. At most the first
            // three entries are read.
            accomodationSelected.clear();

            // opt returns null when bedrooms is missing. Each entry must be a JSONObject holding
            // counter and typology, or the cast or getString throws.
            JSONArray bedroomsArray = (JSONArray) jsonObject.opt("bedrooms");
            JSONObject el;
            for (int i = 0; i < 3; i++) {
                if (bedroomsArray != null) {
                    if (i < bedroomsArray.length()) {
                        el = (JSONObject) bedroomsArray.get(i);
                        String counter = el.getString("counter");
                        String typology = el.getString("typology");
                        if ("1".equals(counter)) {
                            if ("single".equals(typology)) {
                                accomodationSelected.put(0, true);
                            }
                            if ("bed".equals(typology)) {
                                accomodationSelected.put(1, true);
                            }
                            if ("double".equals(typology)) {
                                accomodationSelected.put(2, true);
                            }
                        } else if ("2".equals(counter)) {
                            if ("single".equals(typology)) {
                                accomodationSelected.put(0, true);

                            }
                            if ("bed".equals(typology)) {
                                accomodationSelected.put(1, true);
                            }
                            if ("double".equals(typology)) {
                                accomodationSelected.put(2, true);
                            }
                        } else if ("3".equals(counter)) {
                            if ("single".equals(typology)) {
                                accomodationSelected.put(0, true);
                            }
                            if ("bed".equals(typology)) {
                                accomodationSelected.put(1, true);
                            }
                        } else if ("4".equals(counter)) {
                            if ("single".equals(typology)) {
                                accomodationSelected.put(0, true);
                            }
                            if ("bed".equals(typology)) {
                                accomodationSelected.put(1, true);
                            }
                        }
                    }
                }
            }

            // Labels for the restored people count. The lookup is null for counts above 4, and
            // setBooleanArrayText then leaves the button text as it was.
            String[] elements = accomodationsMap.get(people);

            setBooleanArrayText(elements, accomodationSelected, chooseAccomodation);
        }

        // Any parking type, kitchen type, internal space or external space counts as checked. This
        // matches the fixed value sets buildObjectFromParams writes for each box.
        List<String> values = getArrayList(jsonObject, "parking_types");
        if (values.size() > 0) {
            mParkingValue.setChecked(true);
        } else {
            mParkingValue.setChecked(false);
        }
        // Each extra maps one value to one checkbox, and every box is set either way, so the
        // restored state replaces the old one.
        List<String> valuesExtra = getArrayList(jsonObject, "extras");
        if (valuesExtra.contains("washing_machine")) {
            mWashingMachineValue.setChecked(true);
        } else {
            mWashingMachineValue.setChecked(false);
        }
        if (valuesExtra.contains("doorman")) {
            mDoorman.setChecked(true);
        } else {
            mDoorman.setChecked(false);
        }
        if (valuesExtra.contains("dish_washer")) {
            mDishwasherValue.setChecked(true);
        } else {
            mDishwasherValue.setChecked(false);
        }
        if (valuesExtra.contains("air_conditioning")) {
            mAirConditioningValue.setChecked(true);
        } else {
            mAirConditioningValue.setChecked(false);
        }
        if (valuesExtra.contains("wifi")) {
            mWifiValue.setChecked(true);
        } else {
            mWifiValue.setChecked(false);
        }

        List<String> valuesLivable = getArrayList(jsonObject, "kitchen_type");
        if (valuesLivable.size() > 0) {
            mKitchenValue.setChecked(true);
        } else {
            mKitchenValue.setChecked(false);
        }

        List<String> valuesInternalSpaces = getArrayList(jsonObject, "internal_spaces");
        if (valuesInternalSpaces.size() > 0) {
            mClosetValue.setChecked(true);
        } else {
            mClosetValue.setChecked(false);
        }

        List<String> valuesExternalSpaces = getArrayList(jsonObject, "external_spaces");
        if (valuesExternalSpaces.size() > 0) {
            mBalconyValue.setChecked(true);
        } else {
            mBalconyValue.setChecked(false);
        }
    }

    /**
     * Collections.min throws on an empty list; the caller checks for that first.
     */
    private int findMin(List<Object> roomsCount) {
        List<Integer> numbers = getIntegersFromArray(roomsCount);
        return Collections.min(numbers);
    }

    /**
     * Elements may be numeric strings or Integers. Strings are parsed, and anything else is cast
     * to Integer.
     */
    public List<Integer> getIntegersFromArray(List<Object> roomsCount) {
        List<Integer> numbers = new ArrayList<>();
        for (Object el : roomsCount) {
            if (el instanceof String) {
                numbers.add(Integer.parseInt((String) el));
            } else {
                numbers.add((Integer) el);
            }
        }
        return numbers;
    }

    /**
     * Returns null only when the parent object is absent. A missing subfield gives optString's
     * empty string.
     */
    private String getElementInObject(JSONObject jsonObject, String name, String subfield) {
        JSONObject elementFound = (JSONObject) jsonObject.opt(name);
        return elementFound != null ? elementFound.optString(subfield) : null;
    }

    /**
     * Returns null when the key is absent; getString also turns a number into its text.
     */
    private String getElement(String name, JSONObject jsonObject) throws JSONException {
        return jsonObject.has(name) ? jsonObject.getString(name) : null;
    }

    /**
     * Copies a JSON array into a list with an unchecked cast. Element types are not checked, so a
     * caller expecting strings gets whatever the array holds. A missing key gives an empty list.
     */
    private <T> List<T> getArrayList(JSONObject jsonObject, String key) throws JSONException {
        List<T> results = new ArrayList<>();
        JSONArray array = (JSONArray) jsonObject.opt(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                T value = (T) array.get(i);
                results.add(value);
            }
        }
        return results;
    }

    /**
     * The order matters. Bounds go in first, then every filter key is set to JSON null, then the
     * current values overwrite the keys that apply. Keys from an earlier search that no longer
     * apply therefore stay null. The returned object is jsonGlobalValues itself, updated in place.
     */
    protected JSONObject readValuesFromFilter(LatLngBounds viewPort, boolean map, JSONObject jsonGlobalValues) {

        JSONObject objectToSend = buildObjectFromBounds(viewPort, map, jsonGlobalValues);
        putNullToElements(objectToSend);
        buildObjectFromParams(objectToSend);

        return objectToSend;
    }

    /**
     * These are the filter keys that depend on mode or selections, so none of them carries over
     * from a previous call.
     */
    private void putNullToElements(JSONObject objectToSend) {
        try {
            objectToSend.put("typology", JSONObject.NULL);
            objectToSend.put("sub_typology", JSONObject.NULL);
            objectToSend.put("rooms_count", JSONObject.NULL);
            objectToSend.put("people", JSONObject.NULL);
            objectToSend.put("bedrooms", JSONObject.NULL);
            objectToSend.put("price_expenses", JSONObject.NULL);
            objectToSend.put("price", JSONObject.NULL);
            objectToSend.put("area", JSONObject.NULL);

            objectToSend.put("ideal", JSONObject.NULL);
            objectToSend.put("living", JSONObject.NULL);
            objectToSend.put("extras", JSONObject.NULL);
            objectToSend.put("parking_types", JSONObject.NULL);
            objectToSend.put("kitchen_type", JSONObject.NULL);
            objectToSend.put("internal_spaces", JSONObject.NULL);
            objectToSend.put("external_spaces", JSONObject.NULL);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void buildObjectFromParams(JSONObject objectToSend) {

        try {
            // The mode is decided by mHouseFilter alone: grouping 'entirely' goes with units and
            // 'rooms' goes with rooms.
            if (mHouseFilter.isChecked()) {
                jsonQueryStringUtil.putValue(objectToSend, "query_type", "units");
                jsonQueryStringUtil.putValue(objectToSend, "grouping", "entirely");
            } else {
                jsonQueryStringUtil.putValue(objectToSend, "query_type", "rooms");
                jsonQueryStringUtil.putValue(objectToSend, "grouping", "rooms");
            }

            if (mHouseFilter.isChecked()) {
                // House-type positions go back to typology and sub_typology, the inverse of the
                // mapping in writeValuesToFilter.
                if (houseTypeSelected.get(0)) {
                    jsonQueryStringUtil.putArrayValue(objectToSend, "typology", "apartment");
                }
                if (houseTypeSelected.get(3)) {
                    jsonQueryStringUtil.putArrayValue(objectToSend, "typology", "house");
                }
                if (houseTypeSelected.get(1)) {
                    jsonQueryStringUtil.putArrayValue(objectToSend, "sub_typology", "attic");
                }
                if (houseTypeSelected.get(2)) {
                    jsonQueryStringUtil.putArrayValue(objectToSend, "sub_typology", "loft");
                }
                // rooms_count lists every count from the stepper value up to 5; for example, 3
                // gives [3, 4, 5].
                String value = mNumberRooms.getText().toString();
                int min = Integer.parseInt(value);
                for (int i = min; i <= 5; i++) {
                    jsonQueryStringUtil.putArrayValue(objectToSend, "rooms_count", i);
                }

                if (seekBarFee.isActive()) {
                    // Converts thumbs to euros: thumbs 6 and 40 give '300,2000'. The expenses box
                    // picks the key.
                    int minValue = ((Integer) seekBarFee.getSelectedMinValue()) * 50;
                    int maxValue = ((Integer) seekBarFee.getSelectedMaxValue()) * 50;

                    if (mIncludedExpenses.isChecked()) {
                        jsonQueryStringUtil.putValue(objectToSend, "price_expenses", minValue + "," + maxValue);
                    } else {
                        jsonQueryStringUtil.putValue(objectToSend, "price", minValue + "," + maxValue);
                    }
                }

                if (seekBarSurface.isActive()) {
                    // Surface values are already in metres, e.g. '30,120'.
                    int minValueInt = (int) seekBarSurface.getSelectedMinValue();
                    int maxValueInt = (int) seekBarSurface.getSelectedMaxValue();
                    jsonQueryStringUtil.putValue(objectToSend, "area", minValueInt + "," + maxValueInt);
                }
            } else {

                jsonQueryStringUtil.putValue(objectToSend, "people", Integer.parseInt(mNumberPeopleRooms.getText().toString()));

                if (seekBarFee2.isActive()) {
                    // Same conversion for rooms mode: thumbs 4 and 18 give '200,900'.
                    int minValue = ((Integer) seekBarFee2.getSelectedMinValue()) * 50;
                    int maxValue = ((Integer) seekBarFee2.getSelectedMaxValue()) * 50;

                    if (mIncludedExpensesRoom.isChecked()) {
                        jsonQueryStringUtil.putValue(objectToSend, "price_expenses", minValue + "," + maxValue);
                    } else {
                        jsonQueryStringUtil.putValue(objectToSend, "price", minValue + "," + maxValue);
                    }
                }

                // One person sends a single age with a trailing comma, e.g. '25,', which
                // writeValuesToFilter reads back as a single age.
                if (getNumberPeopleRoom() == 1) {
                    jsonQueryStringUtil.putObjectValue(objectToSend, "ideal", "age", mNumberAge.getText().toString() + ",");
                } else {
                    if (mainAgeBar.isActive()) {
                        int minValueInt = mainAgeBar.getSelectedMinValue();
                        int maxValueInt = mainAgeBar.getSelectedMaxValue();
                        jsonQueryStringUtil.putObjectValue(objectToSend, "ideal", "age", Integer.toString(minValueInt) + "," + Integer.toString(maxValueInt));
                    } else {
                        jsonQueryStringUtil.removeObjectValue(objectToSend, "ideal", "age");
                    }
                }

                // Gender is sent only when exactly one box is checked; both or neither send
                // nothing.
                if (!mGenderFemale.isChecked() || !mGenderMale.isChecked()) {
                    if (mGenderMale.isChecked()) {
                        jsonQueryStringUtil.putObjectValue(objectToSend, "ideal", "gender", "male");
                    } else if (mGenderFemale.isChecked()) {
                        jsonQueryStringUtil.putObjectValue(objectToSend, "ideal", "gender", "female");
                    }
                }

                // Activity follows the same rule: a value is written only when exactly one box is
                // checked.
                if (!mStudent.isChecked() || !mWorker.isChecked()) {
                    if (mStudent.isChecked()) {
                        jsonQueryStringUtil.putObjectValue(objectToSend, "ideal", "activity", "student");
                    } else if (mWorker.isChecked()) {
                        jsonQueryStringUtil.putObjectValue(objectToSend, "ideal", "activity", "worker");
                    }
                }

                // The smoker and pet pairs are exclusive, so at most one value of each is written.
                if (mNoSmoker.isChecked()) {
                    jsonQueryStringUtil.putObjectValue(objectToSend, "ideal", "smoker", "no_smoker");
                }
                if (mSmoker.isChecked()) {
                    jsonQueryStringUtil.putObjectValue(objectToSend, "ideal", "smoker", "smoker");
                }

                if (mNoPet.isChecked()) {
                    jsonQueryStringUtil.putObjectValue(objectToSend, "ideal", "pet", "no_pet");
                }
                if (mPet.isChecked()) {
                    jsonQueryStringUtil.putObjectValue(objectToSend, "ideal", "pet", "pet");
                }

                // index counts the bedroom entries written so far, so each ticked option goes to
                // the next array slot. The counter depends on the people count: a double is
                // written as counter 2 for four people and counter 1 for two. Positions with no
                // case for the count, such as double for one or three people, write nothing.
                int index = 0;
                switch (getNumberPeopleRoom()) {
                    case 4:
                        if (accomodationSelected.get(0)) {
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "counter", "4");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "typology", "single");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "grouping", "rooms");
                            index = index + 1;
                        }
                        if (accomodationSelected.get(1)) {
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "counter", "4");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "typology", "bed");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "grouping", "rooms");
                            index = index + 1;
                        }
                        if (accomodationSelected.get(2)) {
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "counter", "2");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "typology", "double");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "grouping", "rooms");
                            index = index + 1;
                        }
                        break;
                    case 3:
                        if (accomodationSelected.get(0)) {
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "counter", "3");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "typology", "single");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "grouping", "rooms");
                            index = index + 1;
                        }
                        if (accomodationSelected.get(1)) {
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "counter", "3");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "typology", "bed");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "grouping", "rooms");
                            index = index + 1;
                        }
                        break;
                    case 2:
                        if (accomodationSelected.get(0)) {
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "counter", "2");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "typology", "single");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "grouping", "rooms");
                            index = index + 1;
                        }
                        if (accomodationSelected.get(1)) {
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "counter", "2");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "typology", "bed");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "grouping", "rooms");
                            index = index + 1;
                        }
                        if (accomodationSelected.get(2)) {
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "counter", "1");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "typology", "double");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "grouping", "rooms");
                            index = index + 1;
                        }
                        break;
                    case 1:
                        if (accomodationSelected.get(0)) {
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "counter", "1");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "typology", "single");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "grouping", "rooms");
                            index = index + 1;
                        }
                        if (accomodationSelected.get(1)) {
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "counter", "1");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "typology", "bed");
                            jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "grouping", "rooms");
                            index = index + 1;
                        }
                        break;
                }
                // With no option ticked, two default entries with counter 1, a single and a bed,
                // are written from index onwards.
                if (noneAccomodationSelected()) {
                    jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "counter", "1");
                    jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "typology", "single");
                    jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "grouping", "rooms");
                    index = index + 1;

                    jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "counter", "1");
                    jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "typology", "bed");
                    jsonQueryStringUtil.putArrayObjectValue(objectToSend, index, "bedrooms", "grouping", "rooms");
                    index = index + 1;
                }

                // The resident age range is sent as 'min,max' when its bar is active; otherwise
                // the key is removed from living.
                if (seekBarAge.isActive()) {
                    int minValueInt = seekBarAge.getSelectedMinValue();
                    int maxValueInt = seekBarAge.getSelectedMaxValue();
                    jsonQueryStringUtil.putObjectValue(objectToSend, "living", "age", Integer.toString(minValueInt) + "," + Integer.toString(maxValueInt));
                } else {
                    jsonQueryStringUtil.removeObjectValue(objectToSend, "living", "age");
                }

                // The resident gender and activity pairs follow the same rule: a value only when
                // exactly one box is checked.
                if (!mLookingGenderFemale.isChecked() || !mLookingGenderMale.isChecked()) {
                    if (mLookingGenderMale.isChecked()) {
                        jsonQueryStringUtil.putObjectValue(objectToSend, "living", "gender", "male");
                    } else if (mLookingGenderFemale.isChecked()) {
                        jsonQueryStringUtil.putObjectValue(objectToSend, "living", "gender", "female");
                    }
                }

                if (!mLookingStudent.isChecked() || !mLookingWorker.isChecked()) {
                    if (mLookingStudent.isChecked()) {
                        jsonQueryStringUtil.putObjectValue(objectToSend, "living", "activity", "student");
                    } else if (mLookingWorker.isChecked()) {
                        jsonQueryStringUtil.putObjectValue(objectToSend, "living", "activity", "worker");
                    }
                }

                if (mLookingNoSmoker.isChecked()) {
                    jsonQueryStringUtil.putObjectValue(objectToSend, "living", "smoker", "no_smoker");
                }

                if (mLookingNoPet.isChecked()) {
                    jsonQueryStringUtil.putObjectValue(objectToSend, "living", "pet", "no_pet");
                }
            }

            // The parking box writes three values. The kitchen, internal and external boxes
            // likewise write fixed sets, and each is read back as non-empty means checked.
            if (mParkingValue.isChecked()) {
                jsonQueryStringUtil.putArrayValue(objectToSend, "parking_types", "garage");
                jsonQueryStringUtil.putArrayValue(objectToSend, "parking_types", "spot");
                jsonQueryStringUtil.putArrayValue(objectToSend, "parking_types", "box");

            }
            if (mWashingMachineValue.isChecked()) {
                jsonQueryStringUtil.putArrayValue(objectToSend, "extras", "washing_machine");
            }
            if (mDoorman.isChecked()) {
                jsonQueryStringUtil.putArrayValue(objectToSend, "extras", "doorman");
            }
            if (mDishwasherValue.isChecked()) {
                jsonQueryStringUtil.putArrayValue(objectToSend, "extras", "dish_washer");
            }
            if (mAirConditioningValue.isChecked()) {
                jsonQueryStringUtil.putArrayValue(objectToSend, "extras", "air_conditioning");
            }
            if (mWifiValue.isChecked()) {
                jsonQueryStringUtil.putArrayValue(objectToSend, "extras", "wifi");
            }

            if (mKitchenValue.isChecked()) {
                jsonQueryStringUtil.putArrayValue(objectToSend, "kitchen_type", "livable");
            }

            if (mClosetValue.isChecked()) {
                jsonQueryStringUtil.putArrayValue(objectToSend, "internal_spaces", "cellar");
                jsonQueryStringUtil.putArrayValue(objectToSend, "internal_spaces", "storage");
                jsonQueryStringUtil.putArrayValue(objectToSend, "internal_spaces", "garret");
            }

            if (mBalconyValue.isChecked()) {
                jsonQueryStringUtil.putArrayValue(objectToSend, "external_spaces", "balcony");
                jsonQueryStringUtil.putArrayValue(objectToSend, "external_spaces", "garden");
                jsonQueryStringUtil.putArrayValue(objectToSend, "external_spaces", "terrace");
            }

            // Each call that reaches this point sets contract to ['rent'], replacing any earlier
            // value.
            JSONArray array = new JSONArray();
            array.put("rent");
            objectToSend.put("contract", array);
        } catch (JSONException e) {
            // A JSONException stops the remaining fields, and the object keeps whatever was
            // already written.
            DLog.d(e);
        }
    }

    /**
     * True when no key holds true, including an empty array. Keys set to false count as
     * unselected.
     */
    private boolean noneAccomodationSelected() {
        int i = 0;
        for (; i < accomodationSelected.size(); i++) {
            if (accomodationSelected.valueAt(i)) {
                break;
            }
        }
        return i == accomodationSelected.size();

    }


    /**
     * With map true, it writes viewport as 'swLat,swLng,neLat,neLng'; otherwise it writes the
     * centre as location 'lat,lng'. A null viewPort or northeast corner leaves the object
     * unchanged. It returns the same object it was given.
     */
    protected JSONObject buildObjectFromBounds(LatLngBounds viewPort, boolean map, JSONObject jsonGlobalValues) {
        try {
            if (viewPort != null && viewPort.northeast != null) {
                if (map) {
                    jsonQueryStringUtil.putValue(jsonGlobalValues, "viewport", viewPort.southwest.latitude + ","
                            + viewPort.southwest.longitude + "," + viewPort.northeast.latitude
                            + "," + viewPort.northeast.longitude);
                } else {
                    double lat = viewPort.getCenter().latitude;
                    double lng = viewPort.getCenter().longitude;
                    String location = lat + "," + lng;
                    jsonQueryStringUtil.putValue(jsonGlobalValues, "location", location);
                }
            }
        } catch (JSONException e) {
            DLog.d(e);
        }
        return jsonGlobalValues;
    }

    /**
     * Parses the people count from its TextView, as every other reader of that count does.
     */
    private int getNumberPeopleRoom() {
        return Integer.parseInt(mNumberPeopleRooms.getText().toString());
    }

}
