/*
 * Turns a JSON object of search parameters into a block of labelled chips inside the given
 * LinearLayout. buildFilters strips empty values from the parameters, then reads each known key in
 * a fixed order and, for every active filter, calls buildSingleElement to inflate one view holding
 * its label. The collected views go to populateText, which measures each one and wraps them into
 * horizontal rows that fit within the display width minus 150dp. The container is cleared at the
 * start, so each call replaces whatever chips a previous call left.
 */
package com.sytanex.app2.util;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytanex.app2.R;
import com.sytanex.app2.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterElementsInflater {

    /**
     * Own helper instance, used to strip empty parameters and to parse the "min,max" range
     * strings.
     */
    JsonQueryStringUtil jsonQueryStringUtil = new JsonQueryStringUtil();


    @Inject
    public FilterElementsInflater() {
    }

    /**
     * Mutates parameters: keys removed by removeNullValues are gone from the caller's object
     * afterwards. A JSONException raised while reading arrays is caught below and logged, so
     * callers do not receive it even though the signature declares it.
     */
    public void buildFilters(BaseFragmentActivity activity, JSONObject parameters, LinearLayout mFiltersContainer) throws JSONException {


        // Cleared before any parsing, so a failure later leaves the container empty rather than
        // showing chips from an earlier call.
        mFiltersContainer.removeAllViews();
        // After this, absent or blank values read as "" through optString and as null through
        // optJSONArray, so their sections are skipped; it also drops empty arrays, which keeps the
        // get(0) on rooms_count from meeting an empty array.
        jsonQueryStringUtil.removeNullValues(parameters);
        String queryType = parameters.optString("query_type");
        // Only the exact value "units" selects the apartment branch; a missing query_type reads as
        // "" and counts as a house query.
        boolean isHouse = !"units".equals(queryType);
        // Default price bounds used when one side of a range is blank or unparsable: 200 to 900
        // for house queries, 300 to 2000 for "units".
        int minRoomPrice = isHouse ? 200 : 300;
        int maxRoomPrice = isHouse ? 900 : 2000;

        List<View> filterTextList = new ArrayList<View>();

        try {
            // The first chip always names the query kind, so the list handed to populateText is
            // never empty.
            if (queryType == null || isHouse) {
                filterTextList.add(buildSingleElement(activity, activity.getString(R.string.rooms)));

            } else {
                filterTextList.add(buildSingleElement(activity, activity.getString(R.string.apartments)));

            }
            /***********************
             * Price
             ************************/
            String priceRangeString = parameters.optString("price");
            // The value is a "min,max" string. Limit -1 keeps the trailing empty field, so "500,"
            // gives ["500",""]; the blank max falls back, yielding 500 to 900 for a house query,
            // while ",800" yields 200 to 800.
            if (priceRangeString != null && !priceRangeString.isEmpty()) {
                String[] split = priceRangeString.split(",", -1);

                int minPrice = jsonQueryStringUtil.parseIntegerFromArray(split, 0, minRoomPrice);
                int maxPrice = jsonQueryStringUtil.parseIntegerFromArray(split, 1, maxRoomPrice);

                filterTextList.add(buildSingleElement(activity, activity.getString(R.string.from_to_price, Integer.toString(minPrice), Integer.toString(maxPrice))));

            }
            /***********************
             * Price expenses
             ************************/
            String priceExpensesString = parameters.optString("price_expenses");
            if (priceExpensesString != null && !priceExpensesString.isEmpty()) {
                String[] split = priceExpensesString.split(",", -1);

                // Expenses reuse the same room-price defaults as the main price range.
                int minPrice = jsonQueryStringUtil.parseIntegerFromArray(split, 0, minRoomPrice);
                int maxPrice = jsonQueryStringUtil.parseIntegerFromArray(split, 1, maxRoomPrice);

                filterTextList.add(buildSingleElement(activity, activity.getString(R.string.from_to_price_expenses, Integer.toString(minPrice), Integer.toString(maxPrice))));

            }
            /***********************
             * Area
             ************************/
            String areaFilterString = parameters.optString("area");
            if (areaFilterString != null && !areaFilterString.isEmpty()) {
                String[] split = areaFilterString.split(",", -1);

                // Area falls back to 30 for a missing minimum and 120 for a missing maximum.
                int minArea = jsonQueryStringUtil.parseIntegerFromArray(split, 0, 30);
                int maxArea = jsonQueryStringUtil.parseIntegerFromArray(split, 1, 120);

                filterTextList.add(buildSingleElement(activity, activity.getString(R.string.area_filter, Integer.toString(minArea), Integer.toString(maxArea))));
            }

            /***********************
             * Kitchen
             ************************/
            JSONArray kitchenTypeArray = parameters.optJSONArray("kitchen_type");
            // Any non-empty kitchen_type array adds the single livable-kitchen chip; its contents
            // are not inspected. parking_types, internal_spaces and external_spaces below follow
            // the same rule with their own labels.
            if (kitchenTypeArray != null) {
                filterTextList.add(buildSingleElement(activity, activity.getString(R.string.kitchen_livable)));
            }
            /***********************
             * Rooms
             ************************/
            JSONArray roomsCountArray = parameters.optJSONArray("rooms_count");
            if (roomsCountArray != null) {
                // Only the first entry counts; it is both the plural selector and the format
                // argument, so ["2"] and [2] both yield the plural string for 2.
                int numRooms = castInteger(roomsCountArray.get(0));
                filterTextList.add(buildSingleElement(activity, activity.getResources().getQuantityString(R.plurals.room, numRooms, numRooms)));
            }
            /***********************
             * Realestate Type
             ************************/
            JSONArray typologyArray = parameters.optJSONArray("typology");
            JSONArray subTypologyArray = parameters.optJSONArray("sub_typology");
            String filterTypeString;

            if (typologyArray != null) {
                // join(" ") renders every element into one string, so this is a substring test
                // across all elements: any entry containing "house" matches, and the house and
                // apartment chips can both be added.
                if (typologyArray.join(" ").contains("house")) {
                    filterTypeString = activity.getString(R.string.type) + ": " + activity.getString(R.string.home);
                    filterTextList.add(buildSingleElement(activity, filterTypeString));
                }
                if (typologyArray.join(" ").contains("apartment")) {
                    filterTypeString = activity.getString(R.string.type) + ": " + activity.getString(R.string.apartment);
                    filterTextList.add(buildSingleElement(activity, filterTypeString));
                }
            }
            // Subtypes are checked independently of typology, so loft and attic chips may appear
            // alongside the type chips.
            if (subTypologyArray != null) {
                if (subTypologyArray.join(" ").contains("loft")) {
                    filterTypeString = activity.getString(R.string.type) + ": " + activity.getString(R.string.loft);
                    filterTextList.add(buildSingleElement(activity, filterTypeString));
                }
                if (subTypologyArray.join(" ").contains("attic")) {
                    filterTypeString = activity.getString(R.string.type) + ": " + activity.getString(R.string.attic);
                    filterTextList.add(buildSingleElement(activity, filterTypeString));
                }

            }

            /**************
             * PARKING
             ***************/
            JSONArray parkingArray = parameters.optJSONArray("parking_types");

            if (parkingArray != null) {
                filterTextList.add(buildSingleElement(activity, activity.getString(R.string.box)));
            }

            /**************
             * INTERNAL SPACES
             ***************/
            JSONArray internalSpacesArray = parameters.optJSONArray("internal_spaces");

            if (internalSpacesArray != null) {
                filterTextList.add(buildSingleElement(activity, activity.getString(R.string.closet)));
            }

            /**************
             * EXTERNAL SPACES
             ***************/
            JSONArray externalSpacesArray = parameters.optJSONArray("external_spaces");

            if (externalSpacesArray != null) {
                filterTextList.add(buildSingleElement(activity, activity.getString(R.string.balcony)));
            }

            /**************
             * EXTRAS
             ***************/
            JSONArray extrasArray = parameters.optJSONArray("extras");

            if (extrasArray != null) {
                // Each extra is tested separately against the joined array, so chips appear in
                // this fixed order whatever the order in the JSON, and unlisted extras add
                // nothing.
                if (extrasArray.join(" ").contains("washing_machine")) {
                    filterTextList.add(buildSingleElement(activity, activity.getString(R.string.washing_machine)));
                }
                if (extrasArray.join(" ").contains("doorman")) {
                    filterTextList.add(buildSingleElement(activity, activity.getString(R.string.doorman)));
                }

                if (extrasArray.join(" ").contains("dish_washer")) {
                    filterTextList.add(buildSingleElement(activity, activity.getString(R.string.dishwasher)));
                }
                if (extrasArray.join(" ").contains("air_conditioning")) {
                    filterTextList.add(buildSingleElement(activity, activity.getString(R.string.air_conditioning)));
                }
                if (extrasArray.join(" ").contains("swimmingpool")) {
                    filterTextList.add(buildSingleElement(activity, activity.getString(R.string.swimmingpool)));
                }
                if (extrasArray.join(" ").contains("wifi")) {
                    filterTextList.add(buildSingleElement(activity, activity.getString(R.string.wifi)));
                }
                if (extrasArray.join(" ").contains("lift")) {
                    filterTextList.add(buildSingleElement(activity, activity.getString(R.string.lift)));
                }


            }
            // The activity serves both as the source of the display size and as the Context for
            // the new layouts.
            populateText(activity, mFiltersContainer, filterTextList, activity);
        } catch (JSONException e) {
            // Logged only; because the container was cleared at the start and populateText is not
            // reached, no chips are shown.
            DLog.d(e);
        }
    }

    /**
     * Accepts the two forms a rooms_count entry may take, a String of digits or an Integer; "2"
     * and 2 both give 2.
     */
    private Integer castInteger(Object o) {
        if (o instanceof String) {
            return Integer.parseInt((String) o);
        } else {
            return (Integer) o;
        }
    }

    /**
     * Inflated without a parent, so the layout's root must be a FrameLayout containing a TextView
     * with id text_field; layout params are assigned later by populateText.
     */
    private View buildSingleElement(BaseFragmentActivity activity, String textFieldString) {

        FrameLayout singleFilter = (FrameLayout) LayoutInflater
                .from(activity).inflate(R.layout.element_resource_filter, null);
        TextView textField = (TextView) singleFilter
                .findViewById(R.id.text_field);

        textField.setText(textFieldString);
        return singleFilter;

    }

    /**
     * Greedy row wrapping: widths accumulate per chip plus a 10px gap, and the chip that makes the
     * sum reach maxWidth opens a new row. Example with maxWidth 930 and chip widths 400, 400, 200:
     * sums go 410, 820, 1030, so the third chip starts row two with widthSum reset to 200.
     */
    private void populateText(BaseFragmentActivity activity, LinearLayout container, List<View> filterTextList, Context mContext) {

        PixelUtil pixelUtil = new PixelUtil();
        Display display = activity.getWindowManager()
                .getDefaultDisplay();
        // Removes any children, so the container ends up holding only the rows built here.
        container.removeAllViews();
        // Raw pixel width of the default display, less 150dp converted to pixels so it shares
        // units with the measured chip widths.
        int maxWidth = display.getWidth() - pixelUtil.dpToPx(150, activity);
        LinearLayout row = new LinearLayout(mContext);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(layoutParams);
        row.setGravity(Gravity.LEFT);
        row.setOrientation(LinearLayout.HORIZONTAL);

        int widthSum = 0;

        for (View filterViewBox : filterTextList) {


            LinearLayout chipLayout = new LinearLayout(mContext);
            chipLayout.setOrientation(LinearLayout.HORIZONTAL);
            chipLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            chipLayout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Passing UNSPECIFIED as the spec lets the unattached view report its natural size,
            // which is needed because it has not been laid out yet.
            filterViewBox.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Pins the chip's width to its measured natural width so the wrapper neither stretches
            // nor shrinks it.
            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(filterViewBox.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            chipLayout.addView(filterViewBox, textParam);
            // The wrapper is measured too, because its size supplies the explicit params when it
            // opens a new row.
            chipLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            // The 10 is a per-chip gap allowance in pixels, not a dp value.
            widthSum += (filterViewBox.getMeasuredWidth() + 10);

            // The test includes the current chip, so a chip that would overflow moves to the next
            // row instead of being squeezed.
            if (widthSum >= maxWidth) {

                // we exceeded, create new Horizontal row
                container.addView(row);

                row = new LinearLayout(mContext);
                row.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.LEFT);

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        chipLayout.getMeasuredWidth(), chipLayout.getMeasuredHeight());
                row.addView(chipLayout, param);


                // The new row's running width starts at this chip's width, without the 10px gap
                // the normal path adds.
                widthSum = chipLayout.getMeasuredWidth();
            } else {

                row.addView(chipLayout);
            }

        }

        // Adds the last open row, which the loop never attaches itself.
        container.addView(row);

    }
}
