/*
 * Copies the views for the alert fragment's four notification check boxes and its name field into
 * that fragment's fields, and clears them again. The fragment calls inject once its layout is
 * inflated, so every view is resolved by id before any of its listeners or reads run.
 */
package com.sytanex.app2.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

public class ResearchesAlertFragment$$ViewInjector {
  /**
   * Each lookup goes through the finder against the given source view. Each required id must
   * resolve, or inject throws before assigning the rest, which leaves the target partly filled.
   */
  public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.ui.fragments.ResearchesAlertFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.immediately);
    // A missing view fails fast here instead of surfacing later as a null field in the fragment.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558772' for field 'mImmediately' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout element with this id is a CheckBox; another widget type fails
    // with a ClassCastException.
    target.mImmediately = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.daily);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558773' for field 'mDaily' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDaily = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.weekly);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558774' for field 'mWeekly' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWeekly = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.never);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558435' for field 'mNever' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mNever = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.research_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558775' for field 'mResearchName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mResearchName = (android.widget.EditText) view;
  }

  /**
   * Drops all five view references, so the target holds no views after its view is torn down.
   */
  public static void reset(com.sytanex.app2.ui.fragments.ResearchesAlertFragment target) {
    target.mImmediately = null;
    target.mDaily = null;
    target.mWeekly = null;
    target.mNever = null;
    target.mResearchName = null;
  }
}
