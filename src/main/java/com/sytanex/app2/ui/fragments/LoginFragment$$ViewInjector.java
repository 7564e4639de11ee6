/*
 * Binds the five views of the login layout to a LoginFragment's fields. inject looks each id up
 * through the ButterKnife finder in a fixed order and throws IllegalStateException at the first
 * one missing from the source, while reset nulls the same five fields.
 */
package com.sytanex.app2.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

public class LoginFragment$$ViewInjector {
  /**
   * Each field is assigned right after its lookup, so when a later view is missing the earlier
   * fields are already set before the exception is thrown. The casts require each id to carry the
   * declared widget type; otherwise a ClassCastException results.
   */
  public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.ui.fragments.LoginFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.email_edittext);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558732' for field 'emailView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.emailView = (EditText) view;
    view = finder.findById(source, R.id.password_edittext);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558748' for field 'passwordView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordView = (EditText) view;
    view = finder.findById(source, R.id.login_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558749' for field 'loginButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.loginButton = (Button) view;
    view = finder.findById(source, R.id.email_field);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558731' for field 'emailLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.emailLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.password_field);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558747' for field 'passwordLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordLayout = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields inject sets, so after the view hierarchy goes away the fragment no
   * longer holds references to its views.
   */
  public static void reset(com.sytanex.app2.ui.fragments.LoginFragment target) {
    target.emailView = null;
    target.passwordView = null;
    target.loginButton = null;
    target.emailLayout = null;
    target.passwordLayout = null;
  }
}
