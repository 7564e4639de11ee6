/*
 * Binds ProfileFragment's view fields and click handlers to views found in an inflated layout.
 * inject looks up each id through the Finder, throws IllegalStateException naming the field or
 * method when a view is missing, casts the result into the field's widget type, and for the three
 * clickable ids installs a listener that calls the matching fragment method. reset nulls the nine
 * view fields so the fragment keeps no references to a destroyed layout. The fragment calls inject
 * from onCreateView through ButterKnife.inject and reset from onDestroyView through
 * ButterKnife.reset.
 */
package com.sytanex.app2.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

/**
 * This class is a part of the ButterKnife infrastructure.<br/>
 * It is used to provide the views' actual references if view injection is used.
 */
public class ProfileFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProfileFragment target, Object source) {
    // One local is reused for every lookup; each step reads and checks it before the next findById
    // overwrites it.
    View view;
    // The Finder decides how source is searched; ProfileFragment passes its inflated root view as
    // source.
    view = finder.findById(source, R.id.name_value);
    if (view == null) {
        throw new IllegalStateException("Required view with id '"
          + "2131558790"
          + "' for field 'nameValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout puts a different widget type under this id.
    target.nameValue = (android.widget.TextView) view;
    view = finder.findById(source, R.id.surname_value);
    if (view == null) {
        throw new IllegalStateException("Required view with id '"
          + "2131558792"
          + "' for field 'surnameValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.surnameValue = (android.widget.TextView) view;
    view = finder.findById(source, R.id.name_below_image);
    if (view == null) {
        throw new IllegalStateException("Required view with id '"
          + "2131558788"
          + "' for field 'nameBelowImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nameBelowImage = (android.widget.TextView) view;
    view = finder.findById(source, R.id.email_value);
    if (view == null) {
        throw new IllegalStateException("Required view with id '"
          + "2131558794"
          + "' for field 'emailValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.emailValue = (android.widget.TextView) view;
    view = finder.findById(source, R.id.phone_value);
    if (view == null) {
        throw new IllegalStateException("Required view with id '"
          + "2131558796"
          + "' for field 'phoneValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phoneValue = (android.widget.TextView) view;
    view = finder.findById(source, R.id.facebook_check);
    if (view == null) {
        throw new IllegalStateException("Required view with id '"
          + "2131558799"
          + "' for field 'facebookCheck' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.facebookCheck = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.background_user_image);
    if (view == null) {
        throw new IllegalStateException("Required view with id '"
          + "2131558786"
          + "' for field 'backgroundUserImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.backgroundUserImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.user_image);
    if (view == null) {
        throw new IllegalStateException("Required view with id '"
          + "2131558600"
          + "' for field 'userImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.userImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.facebook_value);
    if (view == null) {
        throw new IllegalStateException("Required view with id '"
          + "2131558798"
          + "' for field 'facebookValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.facebookValue = (android.widget.TextView) view;
    // The three remaining ids bind only a click handler, so nothing is stored in a field and reset
    // has nothing to clear for them.
    view = finder.findById(source, R.id.upload_image);
    if (view == null) {
        throw new IllegalStateException("Required view with id '"
          + "2131558787"
          + "' for method 'uploadClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The anonymous listener holds the final target, so each click calls back into the same
    // fragment instance that was injected.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.uploadClick(p0);
        }
      }
    );
    view = finder.findById(source, R.id.delete_account);
    if (view == null) {
        throw new IllegalStateException("Required view with id '"
          + "2131558802"
          + "' for method 'deleteAccount' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.deleteAccount(p0);
        }
      }
    );
    view = finder.findById(source, R.id.logout_check);
    if (view == null) {
        throw new IllegalStateException("Required view with id '"
          + "2131558801"
          + "' for method 'logout' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.logout(p0);
        }
      }
    );
  }

  /**
   * Only the nine field bindings are cleared; the listeners stay on views that belong to the
   * layout being torn down.
   */
  public static void reset(ProfileFragment target) {
    target.nameValue = null;
    target.surnameValue = null;
    target.nameBelowImage = null;
    target.emailValue = null;
    target.phoneValue = null;
    target.facebookCheck = null;
    target.backgroundUserImage = null;
    target.userImage = null;
    target.facebookValue = null;
  }
}
