/*
 * Binds the contact screen's message field and send button onto the activity's fields after the
 * base activity's own views, and throws IllegalStateException if either view is missing from the
 * layout; reset undoes the binding in the same order.
 */
package com.sytanex.app2.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

public class UserHouseContactActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.ui.UserHouseContactActivity target, Object source) {
    // Parent views are bound first, so the base-class fields are already set when a lookup below
    // throws.
    BaseFragmentActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.message_field);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558515' for field 'mMessageField' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMessageField = (EditText) view;
    view = finder.findById(source, R.id.enter);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558516' for field 'mEnter' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEnter = (Button) view;
  }

  public static void reset(com.sytanex.app2.ui.UserHouseContactActivity target) {
    // Mirrors inject: the parent's fields are cleared first, then both fields here are nulled so
    // the views can be released.
    BaseFragmentActivity$$ViewInjector.reset(target);
    target.mMessageField = null;
    target.mEnter = null;
  }
}
