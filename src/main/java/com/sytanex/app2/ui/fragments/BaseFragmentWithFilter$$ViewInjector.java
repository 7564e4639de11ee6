/*
 * ButterKnife view binding for BaseFragmentWithFilter. inject first binds the parent class's
 * views, then finds the filter panel in source and stores it in mFilterView, throwing
 * IllegalStateException if it is missing. reset clears the parent's fields and then mFilterView.
 */
package com.sytanex.app2.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.sytanex.app2.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class BaseFragmentWithFilter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, BaseFragmentWithFilter target, Object source) {
    // The parent's views are bound first, so the subclass's fields are set last.
    BaseFragmentWithFilterNotDraggable$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.filter_panel);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558763' for field 'mFilterView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFilterView = (SlidingUpPanelLayout) view;
  }

  public static void reset(BaseFragmentWithFilter target) {
    BaseFragmentWithFilterNotDraggable$$ViewInjector.reset(target);
    target.mFilterView = null;
  }
}
