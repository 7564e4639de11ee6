/*
 * Base for detail screens that fill listing fields from a FullUnit: small setter helpers write to
 * the ButterKnife-bound views and map null or special values to a dash or a string resource.
 * setExtras shows amenity rows found in an extras array plus a lift flag and hides the divider
 * under the last shown row. Views must be bound before any setter runs, and the three @Optional
 * views exist only in some layouts.
 */
package com.sytanex.app2.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.sytanex.app2.R;
import com.sytanex.app2.model.FullUnit;
import com.sytanex.app2.util.FormatterUtil;

import java.util.Arrays;

public class BaseDetailFragmentActivity extends BaseFragmentActivity {

    /**
     * A single instance per activity, used by setRent and setExpenses to format amounts.
     */
    protected FormatterUtil formatterUtil = new FormatterUtil();
    /**
     * True from field initialization and again in onCreate, false once onDestroy has run.
     */
    protected boolean running = true;

    @InjectView(R.id.rooms)
    TextView mRooms;
    @InjectView(R.id.kitchen)
    TextView mKitchen;
    @InjectView(R.id.bath_details)
    TextView mBathDetails;
    @InjectView(R.id.living_room)
    TextView mLivingRoom;
    @Optional
    @InjectView(R.id.expenses)
    TextView mExpenses;
    @InjectView(R.id.warranty)
    TextView mWarranty;
    @InjectView(R.id.air_conditioning_container)
    RelativeLayout mAirConditioningContainer;
    @InjectView(R.id.washing_machine_container)
    RelativeLayout mWashingMachineContainer;
    @InjectView(R.id.dish_washer_container)
    RelativeLayout mDishWasherContainer;
    @InjectView(R.id.wifi_container)
    RelativeLayout mWifiContainer;
    @InjectView(R.id.doorman_container)
    RelativeLayout mDoormanContainer;
    @InjectView(R.id.lift_container)
    RelativeLayout mLiftContainer;
    @InjectView(R.id.extras_title)
    TextView mExtrasTitle;
    @InjectView(R.id.air_conditioning_divider)
    View mAirConditioningDivider;
    @InjectView(R.id.washing_machine_divider)
    View mWashingMachineDivider;
    @InjectView(R.id.dish_washer_divider)
    View mDishWasherDivider;
    @InjectView(R.id.wifi_divider)
    View mWifiDivider;
    @InjectView(R.id.doorman_divider)
    View mDoormanDivider;
    @InjectView(R.id.lift_divider)
    View mLiftDivider;
    @InjectView(R.id.floor)
    TextView mFloor;
    @Optional
    @InjectView(R.id.rent)
    TextView mRent;
    @Optional
    @InjectView(R.id.renting_time)
    TextView mRentingTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = true;
    }

    /**
     * Writes the value followed by a resource string: 0 shows "-", 1 appends the singular id's
     * text, and anything else, negatives included, appends the plural, so 3 gives "3 " plus the
     * plural text.
     */
    protected void singleLine(TextView stringView, Integer value, Integer singular, Integer plural) {
        String stringValue = String.valueOf(value);
        if (value == 0) {
            stringView.setText("-");
        } else if (value == 1) {
            stringView.setText(stringValue + " " + getString(singular));
        } else {
            stringView.setText(stringValue + " " + getString(plural));
        }
    }

    /**
     * Maps kitchen_type: "livable" and "kitchen" get their own strings, null shows "-", and any
     * other non-null value falls back to kitchenette.
     */
    protected void setKitchen(FullUnit unit) {
        String kitchenType = unit.kitchen_type;
        if (kitchenType != null) {
            if (kitchenType.equals("livable")) {
                mKitchen.setText(getString(R.string.kitchen_livable));
            } else if (kitchenType.equals("kitchen")) {
                mKitchen.setText(getString(R.string.kitchen));
            } else {
                mKitchen.setText(getString(R.string.kitchenette));
            }
        } else {
            mKitchen.setText("-");
        }
    }

    /**
     * Drops the last two characters, so "a, b, " of length 6 becomes "a, b"; text shorter than 2
     * characters returns the none string, and a null text throws.
     */
    protected String cleanFinalString(String text) {
        if (text.length() < 2) {
            return getString(R.string.none);
        } else {
            return text.substring(0, text.length() - 2);
        }
    }

    /**
     * extras must be non-null; an empty array hides the title and every row and divider, lift
     * included, whatever lift says. Otherwise rows are checked in a fixed order (air conditioning,
     * washing machine, dish washer, wifi, doorman, lift), divider ends at the last one shown, and
     * rows not found keep their current visibility. For {"wifi","air_conditioning"} with lift
     * false, both rows show and the wifi divider is hidden.
     */
    protected void setExtras(String[] extras, boolean lift) {
        View divider = null;
        if (extras.length == 0) {
            mExtrasTitle.setVisibility(View.GONE);
            mDoormanContainer.setVisibility(View.GONE);
            mDoormanDivider.setVisibility(View.GONE);
            mAirConditioningContainer.setVisibility(View.GONE);
            mAirConditioningDivider.setVisibility(View.GONE);
            mDishWasherContainer.setVisibility(View.GONE);
            mDishWasherDivider.setVisibility(View.GONE);
            mWashingMachineContainer.setVisibility(View.GONE);
            mWashingMachineDivider.setVisibility(View.GONE);
            mWifiContainer.setVisibility(View.GONE);
            mWifiDivider.setVisibility(View.GONE);
            mLiftContainer.setVisibility(View.GONE);
            mLiftDivider.setVisibility(View.GONE);
        } else {
            mExtrasTitle.setVisibility(View.VISIBLE);
            if (setVisibilityForExtra(extras, "air_conditioning", mAirConditioningContainer, mAirConditioningDivider)) {
                divider = mAirConditioningDivider;
            }

            if (setVisibilityForExtra(extras, "washing_machine", mWashingMachineContainer, mWashingMachineDivider)) {
                divider = mWashingMachineDivider;
            }

            if (setVisibilityForExtra(extras, "dish_washer", mDishWasherContainer, mDishWasherDivider)) {
                divider = mDishWasherDivider;
            }

            if (setVisibilityForExtra(extras, "wifi", mWifiContainer, mWifiDivider)) {
                divider = mWifiDivider;
            }

            if (setVisibilityForExtra(extras, "doorman", mDoormanContainer, mDoormanDivider)) {
                divider = mDoormanDivider;
            }

            if (setVisibilityForExtra(lift, mLiftContainer, mLiftDivider)) {
                divider = mLiftDivider;
            }

            // the last visible extra gets no divider below it
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Exact, case-sensitive match via List.contains; on a match the container and divider are made
     * visible and true is returned, otherwise nothing changes.
     */
    private boolean setVisibilityForExtra(String[] extras, String toSearch, RelativeLayout container, View divider) {
        boolean result = false;

        if (Arrays.asList(extras).contains(toSearch)) {
            container.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            result = true;
        }

        return result;
    }

    /**
     * Same contract for a flag: null or false returns false and leaves both views alone.
     */
    private boolean setVisibilityForExtra(Boolean value, RelativeLayout container, View divider) {
        boolean result = true;

        if (value == null || !value) {
            result = false;
        } else {
            container.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        return result;
    }

    protected void setRent(FullUnit unit) {
        if (unit.price == null) {
            mRent.setText("-");
        } else {
            String price = formatterUtil.noDecimal(unit.price);
            mRent.setText("\u20ac " + price + " " + getString(R.string.month));
        }
    }

    /**
     * Only "short" and "long" set text; null or any other timeframe leaves the current text, and
     * comparing from the literal keeps null from throwing.
     */
    protected void setRentingTime(FullUnit unit) {
        if ("short".equals(unit.timeframe)) {
            mRentingTime.setText(R.string.short_timeframe);
        }

        if ("long".equals(unit.timeframe)) {
            mRentingTime.setText(R.string.long_timeframe);
        }
    }

    /**
     * Removes every ".0" from the warranty's text, so "2.0" becomes "2", then appends the
     * mensility string; null shows "-".
     */
    protected void setWarranty(FullUnit unit) {
        if (unit.warranty == null) {
            mWarranty.setText("-");
        } else {
            String warranty = String.valueOf(unit.warranty).replace(".0", "");
            mWarranty.setText(warranty + " " + getString(R.string.mensility));
        }
    }

    protected void setExpenses(FullUnit unit) {
        if (unit.expenses == null) {
            mExpenses.setText("-");
        } else {
            String expenses = formatterUtil.noDecimal(unit.expenses);
            mExpenses.setText("\u20ac " + expenses + " " + getString(R.string.month));
        }
    }

    /**
     * 0 shows the base floor string and -1 basement; anything else shows its number, so 3 gives
     * "3" and -2 gives "-2".
     */
    protected void setFloor(FullUnit unit, boolean house) {
        int floor = unit.floor;
        if (floor == 0) {
            mFloor.setText(R.string.base_floor);
        } else if (floor == -1) {
            mFloor.setText(R.string.basement);
        } else {
            mFloor.setText(Integer.toString(floor));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;
    }
}
