/*
 * Butter Knife helper: inject finds the required list view in source through finder and stores it
 * in drawerList, throwing if it is absent, and reset clears the field again.
 */
package com.sytanex.app2.ui.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

public class SlidingMenuFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.ui.fragments.SlidingMenuFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.slidingmenu_view);
    // A missing view fails right away, rather than leaving drawerList null for later code.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558882' for field 'drawerList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.drawerList = (ListView) view;
  }

  public static void reset(com.sytanex.app2.ui.fragments.SlidingMenuFragment target) {
    // Drops the reference so the view hierarchy is not kept alive through the fragment.
    target.drawerList = null;
  }
}
