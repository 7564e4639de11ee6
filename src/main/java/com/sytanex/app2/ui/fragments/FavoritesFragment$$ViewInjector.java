/*
 * ButterKnife view binder for FavoritesFragment. inject finds eight views in source by resource id
 * through the Finder, casts each to its field's widget type and stores it in the fragment. reset
 * sets the same eight fields back to null. Every lookup is required, so a missing id stops binding
 * with an IllegalStateException.
 */
package com.sytanex.app2.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

public class FavoritesFragment$$ViewInjector {
    /**
     * source is whatever the Finder searches, such as the inflated root. Each assignment uses a
     * plain cast, so a view that has the id but a different widget type throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.ui.fragments.FavoritesFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.ordering_text);
        // A null lookup aborts the whole bind here. Fields assigned earlier keep their views, and
        // the later ones are not assigned.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558736' for field 'mOrderingText' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mOrderingText = (android.widget.TextView) view;
        view = finder.findById(source, R.id.sort_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558735' for field 'mSortContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mSortContainer = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.list);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558513' for field 'mList' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mList = (android.widget.ListView) view;
        view = finder.findById(source, R.id.switch_button);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558700' for field 'mSwitchButton' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mSwitchButton = (android.widget.Button) view;
        view = finder.findById(source, R.id.sortElement);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558699' for field 'mSortElement' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mSortElement = (android.widget.FrameLayout) view;
        view = finder.findById(source, R.id.empty_favorite);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558837' for field 'mEmptyFavorite' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mEmptyFavorite = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.swipe_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558741' for field 'mSwipeContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mSwipeContainer = (android.support.v4.widget.SwipeRefreshLayout) view;
        // mContent is looked up last, so it is left unset if any earlier id is missing.
        view = finder.findById(source, R.id.content);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558677' for field 'mContent' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mContent = (android.widget.RelativeLayout) view;
    }

    /**
     * Nulls the same eight fields and leaves the views themselves untouched, so afterwards the
     * fragment no longer holds references to them.
     */
    public static void reset(com.sytanex.app2.ui.fragments.FavoritesFragment target) {
        target.mOrderingText = null;
        target.mSortContainer = null;
        target.mList = null;
        target.mSwitchButton = null;
        target.mSortElement = null;
        target.mEmptyFavorite = null;
        target.mSwipeContainer = null;
        target.mContent = null;
    }
}
