/*
 * Binds the ButterKnife-annotated view fields of BaseDetailFragmentActivity: inject looks up each
 * id through the Finder in source and stores the cast view on the target, and reset clears the
 * same fields again. Both first delegate to BaseFragmentActivity's injector, so inherited fields
 * are handled before these. A missing required view stops inject with an IllegalStateException
 * naming the field, and fields assigned before it stay set. The three optional views, expenses,
 * rent and renting time, are assigned even when the lookup returns null.
 */
package com.sytanex.app2.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

public class BaseDetailFragmentActivity$$ViewInjector {

    /**
     * Finder hides where views are searched, so source may be an activity or a view; every
     * required id must resolve or inject throws, and a view of the wrong class fails at its cast
     * with ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final BaseDetailFragmentActivity target, Object source) {

        // Parent bindings run first; if the parent throws, none of the fields below are touched.
        BaseFragmentActivity$$ViewInjector.inject(finder, target, source);

        // A single slot is reused for every lookup and checked before it is cast and stored.
        View view;
        // Every required view follows this pattern: look up, fail fast on null, otherwise cast and
        // assign.
        view = finder.findById(source, R.id.rooms);
        if (view == null) {
            // The message names the field and how to mark it optional; it is the only signal at
            // bind time that the layout lacks this id.
            throw new IllegalStateException("Required view with id '2131558759' for field 'mRooms' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mRooms = (TextView) view;
        }
        view = finder.findById(source, R.id.kitchen);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558833' for field 'mKitchen' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mKitchen = (TextView) view;
        }
        // The id bath_details feeds mBathDetails; the id and field names differ here, so keep both
        // in step when renaming either.
        view = finder.findById(source, R.id.bath_details);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558829' for field 'mBathDetails' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mBathDetails = (TextView) view;
        }
        view = finder.findById(source, R.id.living_room);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558831' for field 'mLivingRoom' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mLivingRoom = (TextView) view;
        }
        // Expenses carries @Optional, so a layout without that id leaves mExpenses null instead of
        // failing, and setExpenses then needs the view to be present.
        view = finder.findById(source, R.id.expenses);
        target.mExpenses = (TextView) view;
        view = finder.findById(source, R.id.warranty);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558555' for field 'mWarranty' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mWarranty = (TextView) view;
        }
        // Containers are cast to RelativeLayout, so the layout must use that class or a subclass
        // for these ids.
        view = finder.findById(source, R.id.air_conditioning_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558844' for field 'mAirConditioningContainer' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mAirConditioningContainer = (RelativeLayout) view;
        }
        view = finder.findById(source, R.id.washing_machine_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558847' for field 'mWashingMachineContainer' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mWashingMachineContainer = (RelativeLayout) view;
        }
        view = finder.findById(source, R.id.dish_washer_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558851' for field 'mDishWasherContainer' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mDishWasherContainer = (RelativeLayout) view;
        }
        view = finder.findById(source, R.id.wifi_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558855' for field 'mWifiContainer' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mWifiContainer = (RelativeLayout) view;
        }
        view = finder.findById(source, R.id.doorman_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558858' for field 'mDoormanContainer' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mDoormanContainer = (RelativeLayout) view;
        }
        view = finder.findById(source, R.id.lift_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558861' for field 'mLiftContainer' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mLiftContainer = (RelativeLayout) view;
        }
        // mExtrasTitle is required because setExtras toggles its visibility for both empty and
        // non-empty extras.
        view = finder.findById(source, R.id.extras_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558843' for field 'mExtrasTitle' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mExtrasTitle = (TextView) view;
        }
        // Dividers are stored as plain View with no cast, so any view class works for these ids.
        view = finder.findById(source, R.id.air_conditioning_divider);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558846' for field 'mAirConditioningDivider' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mAirConditioningDivider = view;
        }
        view = finder.findById(source, R.id.washing_machine_divider);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558850' for field 'mWashingMachineDivider' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mWashingMachineDivider = view;
        }
        view = finder.findById(source, R.id.dish_washer_divider);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558854' for field 'mDishWasherDivider' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mDishWasherDivider = view;
        }
        view = finder.findById(source, R.id.wifi_divider);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558857' for field 'mWifiDivider' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mWifiDivider = view;
        }
        view = finder.findById(source, R.id.doorman_divider);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558860' for field 'mDoormanDivider' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mDoormanDivider = view;
        }
        // This divider is the last in setExtras' fixed order and is the one hidden when the lift
        // row is the final visible extra.
        view = finder.findById(source, R.id.lift_divider);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558864' for field 'mLiftDivider' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mLiftDivider = view;
        }
        view = finder.findById(source, R.id.floor);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558529' for field 'mFloor' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mFloor = (TextView) view;
        }
        // Rent and renting time are @Optional like expenses, so both may end up null; setRent and
        // setRentingTime write to them without a null check.
        view = finder.findById(source, R.id.rent);
        target.mRent = (TextView) view;
        view = finder.findById(source, R.id.renting_time);
        target.mRentingTime = (TextView) view;
    }

    /**
     * Undoes inject: parent fields are cleared first, then every field set above is nulled so the
     * target keeps no references to the old views.
     */
    public static void reset(BaseDetailFragmentActivity target) {

        BaseFragmentActivity$$ViewInjector.reset(target);

        // Optional fields are nulled in the same way as required ones.
        target.mRooms = null;
        target.mKitchen = null;
        target.mBathDetails = null;
        target.mLivingRoom = null;
        target.mExpenses = null;
        target.mWarranty = null;
        target.mAirConditioningContainer = null;
        target.mWashingMachineContainer = null;
        target.mDishWasherContainer = null;
        target.mWifiContainer = null;
        target.mDoormanContainer = null;
        target.mLiftContainer = null;
        target.mExtrasTitle = null;
        target.mAirConditioningDivider = null;
        target.mWashingMachineDivider = null;
        target.mDishWasherDivider = null;
        target.mWifiDivider = null;
        target.mDoormanDivider = null;
        target.mLiftDivider = null;
        target.mFloor = null;
        target.mRent = null;
        target.mRentingTime = null;
    }
}
