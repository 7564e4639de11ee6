/*
 * Binds the nine views of the main search layout to MainFragment's fields and connects the search
 * button's click to clickSearch. inject looks each id up through the ButterKnife finder in turn.
 * It throws IllegalStateException at the first id that is missing, after the earlier fields have
 * already been assigned. reset nulls those nine fields but leaves the button's listener in place.
 */
package com.sytanex.app2.ui.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

public class MainFragment$$ViewInjector {
  /**
   * The casts require each id to carry the declared widget type. mHiddenCompletion and
   * searchBoxField share one type, as do house and rooms, so ids swapped between those pairs would
   * bind without error to the wrong fields.
   */
  public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.ui.fragments.MainFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.main_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558754' for field 'mMainText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMainText = (TextView) view;
    view = finder.findById(source, R.id.main_text_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558752' for field 'mMainTextContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMainTextContainer = (FrameLayout) view;
    view = finder.findById(source, R.id.main_buttons);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558755' for field 'mMainButtons' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMainButtons = (LinearLayout) view;
    view = finder.findById(source, R.id.hidden_completion);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558762' for field 'mHiddenCompletion' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHiddenCompletion = (AutoCompleteTextView) view;
    view = finder.findById(source, R.id.search_box_field);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558760' for field 'searchBoxField' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchBoxField = (AutoCompleteTextView) view;
    view = finder.findById(source, R.id.house);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558757' for field 'house' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.house = (CheckBox) view;
    view = finder.findById(source, R.id.overlay);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558761' for field 'overlay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.overlay = (FrameLayout) view;
    view = finder.findById(source, R.id.second_box);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558753' for field 'secondBox' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.secondBox = (LinearLayout) view;
    view = finder.findById(source, R.id.rooms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558759' for field 'rooms' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rooms = (CheckBox) view;
    // The search button gets no field; it is required only so that a listener can be attached,
    // which is why the message names a method instead of a field.
    view = finder.findById(source, R.id.search_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558498' for method 'clickSearch' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The listener captures target, so the button keeps a reference to the fragment for as long as
    // the view lives; each click passes the clicked view straight to clickSearch.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickSearch(
            p0
          );
        }
      }
    );
  }

  /**
   * Leaves the search button's listener in place, because inject stored it only on the view and in
   * no field.
   */
  public static void reset(com.sytanex.app2.ui.fragments.MainFragment target) {
    target.mMainText = null;
    target.mMainTextContainer = null;
    target.mMainButtons = null;
    target.mHiddenCompletion = null;
    target.searchBoxField = null;
    target.house = null;
    target.overlay = null;
    target.secondBox = null;
    target.rooms = null;
  }
}
