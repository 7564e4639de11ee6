/*
 * Binds the sixteen views of one bed row, inflated from the tenant element layout, to a
 * TenantViewHolder and clears them again. The holder's constructor calls ButterKnife.inject, which
 * reaches this class with the row's root view as source. Each id is looked up, checked for null
 * and cast to the declared widget type, in a fixed order that does not follow the field order in
 * the holder. A missing id throws IllegalStateException at once, and the exception passes out of
 * the holder constructor and the code that builds the rows. reset sets the same sixteen fields
 * back to null.
 */
package com.sytanex.app2.ui.fragments;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

public class SliderRoomDataFragment$TenantViewHolder$$ViewInjector {
    /**
     * Source is the row root, so each lookup searches only that row. Many rows can share the same
     * ids without mixing, because each holder searches its own subtree.
     */
    public static void inject(ButterKnife.Finder finder, final SliderRoomDataFragment.TenantViewHolder target, Object source) {
        View view;
        view = finder.findById(source, R.id.status);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.status + "' for field 'mStatus' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The checked state of mStatus marks the bed as available (true) or taken (false).
        target.mStatus = (CheckedTextView) view;

        view = finder.findById(source, R.id.from);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.from + "' for field 'mFrom' was not found. If this view is optional add '@Optional' annotation.");
        }
        // mFrom and mFromLabel work as a pair. For a free bed the fragment writes either an
        // immediate-availability text or a day/month date into mFrom, and the matching label into
        // mFromLabel.
        target.mFrom = (TextView) view;

        view = finder.findById(source, R.id.from_label);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.from_label + "' for field 'mFromLabel' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mFromLabel = (TextView) view;

        view = finder.findById(source, R.id.rent);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.rent + "' for field 'mRent' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Rent and expenses get a euro-prefixed whole-number amount, and only for beds with no
        // living user.
        target.mRent = (TextView) view;

        view = finder.findById(source, R.id.expenses);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.expenses + "' for field 'mExpenses' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mExpenses = (TextView) view;

        view = finder.findById(source, R.id.male_female);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.male_female + "' for field 'mMaleFemale' was not found. If this view is optional add '@Optional' annotation.");
        }
        // This and the following CheckedTextViews show the occupant's traits as checked or
        // unchecked. The fragment hides them for free beds.
        target.mMaleFemale = (CheckedTextView) view;

        view = finder.findById(source, R.id.age);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.age + "' for field 'mAge' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mAge = (TextView) view;

        view = finder.findById(source, R.id.student_worker);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.student_worker + "' for field 'mStudentWorker' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mStudentWorker = (CheckedTextView) view;

        view = finder.findById(source, R.id.smoker_nonsmoker);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.smoker_nonsmoker + "' for field 'mSmokerNonsmoker' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mSmokerNonsmoker = (CheckedTextView) view;

        view = finder.findById(source, R.id.pet_nopet);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.pet_nopet + "' for field 'mPetNopet' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mPetNopet = (CheckedTextView) view;

        view = finder.findById(source, R.id.tenant_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tenant_container + "' for field 'mTenantContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The container fields let the fragment hide a whole group at once, such as the rent and
        // expenses groups for an occupied bed.
        target.mTenantContainer = (LinearLayout) view;

        view = finder.findById(source, R.id.from_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.from_container + "' for field 'mFromContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mFromContainer = (RelativeLayout) view;

        view = finder.findById(source, R.id.to_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.to_container + "' for field 'mToContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The to group shows when an occupied bed frees up. The fragment always shows either this
        // group or the from group, never both for one row.
        target.mToContainer = (RelativeLayout) view;

        view = finder.findById(source, R.id.to);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.to + "' for field 'mTo' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTo = (TextView) view;

        view = finder.findById(source, R.id.rent_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.rent_container + "' for field 'mRentContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The fragment makes these two price groups visible only for a free bed.
        target.mRentContainer = (RelativeLayout) view;

        view = finder.findById(source, R.id.expenses_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.expenses_container + "' for field 'mExpensesContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mExpensesContainer = (RelativeLayout) view;
    }

    public static void reset(SliderRoomDataFragment.TenantViewHolder target) {
        // Fields are cleared in the same order inject bound them, which leaves the holder without
        // references to the row's views.
        target.mStatus = null;
        target.mFrom = null;
        target.mFromLabel = null;
        target.mRent = null;
        target.mExpenses = null;
        target.mMaleFemale = null;
        target.mAge = null;
        target.mStudentWorker = null;
        target.mSmokerNonsmoker = null;
        target.mPetNopet = null;
        target.mTenantContainer = null;
        target.mFromContainer = null;
        target.mToContainer = null;
        target.mTo = null;
        target.mRentContainer = null;
        target.mExpensesContainer = null;
    }
}
