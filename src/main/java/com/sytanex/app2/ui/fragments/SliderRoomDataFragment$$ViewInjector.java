/*
 * Binds the views of the fragment's inflated layout to its annotated fields and clears them again.
 * inject looks up each of the eleven ids through the Finder on source, which is the root view that
 * ButterKnife.inject passes in from onCreateView, and casts the result to the field's type. The
 * first missing id stops binding with an IllegalStateException, and any fields bound before it
 * stay set. reset nulls the same eleven fields, so the fragment drops its references to the view
 * tree.
 */
package com.sytanex.app2.ui.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

public class SliderRoomDataFragment$$ViewInjector {
    /**
     * One reused local holds each lookup result. A layout that puts a different widget type under
     * one of these ids makes the cast throw ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final SliderRoomDataFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.preview_pager);
        if (view == null) {
            // The message names both the numeric id and the field, so a layout that drops or
            // renames an id fails here at view creation rather than later as a null field.
            throw new IllegalStateException("Required view with id '" + R.id.preview_pager + "' for field 'mPreviewPager' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The adapter and page listener for this pager are attached later in onActivityCreated, so
        // this binding has to happen first.
        target.mPreviewPager = (ViewPager) view;

        view = finder.findById(source, R.id.favorite);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.favorite + "' for field 'mFavorite' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The favorite utility gets this checkbox in onActivityCreated.
        target.mFavorite = (CheckBox) view;

        view = finder.findById(source, R.id.image_number);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.image_number + "' for field 'mImageNumber' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mImageNumber = (TextView) view;

        view = finder.findById(source, R.id.published_from);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.published_from + "' for field 'mPublishedFrom' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mPublishedFrom = (TextView) view;

        view = finder.findById(source, R.id.street);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.street + "' for field 'mStreet' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mStreet = (TextView) view;

        view = finder.findById(source, R.id.part_1);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.part_1 + "' for field 'mPart1' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mPart1 = (TextView) view;

        view = finder.findById(source, R.id.part_2);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.part_2 + "' for field 'mPart2' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mPart2 = (TextView) view;

        view = finder.findById(source, R.id.room_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.room_container + "' for field 'mRoomContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The SelectRoomEvent handler shows or hides this container.
        target.mRoomContainer = (LinearLayout) view;

        view = finder.findById(source, R.id.bath);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.bath + "' for field 'mBath' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBath = (TextView) view;

        view = finder.findById(source, R.id.balcony);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.balcony + "' for field 'mBalcony' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBalcony = (TextView) view;

        view = finder.findById(source, R.id.bed_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.bed_container + "' for field 'mBedContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Bed rows are inflated into this container and replaced each time a room's details are
        // filled.
        target.mBedContainer = (LinearLayout) view;
    }

    public static void reset(SliderRoomDataFragment target) {
        // Every field that inject can set is cleared, including any that a failed inject never
        // reached. Any read after reset, without a new inject, finds null.
        target.mPreviewPager = null;
        target.mFavorite = null;
        target.mImageNumber = null;
        target.mPublishedFrom = null;
        target.mStreet = null;
        target.mPart1 = null;
        target.mPart2 = null;
        target.mRoomContainer = null;
        target.mBath = null;
        target.mBalcony = null;
        target.mBedContainer = null;
    }
}
