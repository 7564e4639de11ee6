/*
 * Binds the room contact screen's label, list, message field, send button and two layout
 * containers onto the activity's fields, after the base activity's views. The lookups run in a
 * fixed order, and the first view missing from the layout raises IllegalStateException; any fields
 * already assigned at that point keep their values. reset clears the parent's fields first, then
 * all six fields here.
 */
package com.sytanex.app2.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

public class UserRoomContactActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.ui.UserRoomContactActivity target, Object source) {
    // The base class binds first, so its fields are set before any lookup below can fail.
    BaseFragmentActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.interested_id);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558565' for field 'mInterestedId' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Each cast must match the widget type declared in the layout, or a ClassCastException is
    // thrown here instead of the missing-view error.
    target.mInterestedId = (TextView) view;
    view = finder.findById(source, R.id.list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558513' for field 'mList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mList = (ListView) view;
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
    view = finder.findById(source, R.id.layout_below);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558509' for field 'mLayoutBelow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutBelow = (LinearLayout) view;
    view = finder.findById(source, R.id.main);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558508' for field 'mMain' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMain = (RelativeLayout) view;
  }

  public static void reset(com.sytanex.app2.ui.UserRoomContactActivity target) {
    // Same order as inject: the parent first, then each field in declaration order, leaving the
    // activity holding no view references.
    BaseFragmentActivity$$ViewInjector.reset(target);
    target.mInterestedId = null;
    target.mList = null;
    target.mMessageField = null;
    target.mEnter = null;
    target.mLayoutBelow = null;
    target.mMain = null;
  }
}
