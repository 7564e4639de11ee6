/*
 * Binds the two required views of NewResearchFragment. inject looks up each view by resource id
 * through the ButterKnife finder, throws IllegalStateException when one is missing, and casts it
 * into the matching field. reset sets both fields back to null so the fragment no longer holds the
 * views.
 */
package com.sytanex.app2.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.sytanex.app2.R;
import com.sytanex.app2.ui.widget.CustomLinearTabs;
import com.sytanex.app2.ui.widget.NonSwipeableViewPager;

public class NewResearchFragment$$ViewInjector {

	public static void inject(ButterKnife.Finder finder, final NewResearchFragment target, Object source) {
		View view;
		view = finder.findById(source, R.id.container);
		if (view == null) {
			throw new java.lang.IllegalStateException("Required view with id '2131558596' for field 'mContainer' was not found. If this view is optional add '@Optional' annotation.");
		}
		// The cast fails with ClassCastException if the layout puts another view type under this
		// id.
		target.mContainer = (NonSwipeableViewPager) view;
		view = finder.findById(source, R.id.fake_tabs);
		if (view == null) {
			throw new java.lang.IllegalStateException("Required view with id '2131558547' for field 'mFakeTabs' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mFakeTabs = (CustomLinearTabs) view;
	}

	public static void reset(NewResearchFragment target) {
		target.mContainer = null;
		target.mFakeTabs = null;
	}
}
