/*
 * Butter Knife helper for TutorialGeneralFragment. inject looks up five required views in source
 * through finder, in a fixed order: image, image container, icon, title and description. It casts
 * each to its field's type and stores it, throwing IllegalStateException for the first view not
 * found. reset nulls all five fields.
 */
package com.sytanex.app2.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

public class TutorialGeneralFragment$$ViewInjector {
  /**
   * Each lookup reuses the single view local; fields before a missing view are already assigned
   * when the exception is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.ui.fragments.TutorialGeneralFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.image);
    // Every view is required, so any layout passed here must contain all five ids.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558469' for field 'mImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImage = (ImageView) view;
    view = finder.findById(source, R.id.image_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558810' for field 'mImageContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImageContainer = (RelativeLayout) view;
    view = finder.findById(source, R.id.icon_tut);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558811' for field 'mIconTut' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIconTut = (ImageView) view;
    view = finder.findById(source, R.id.tut_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558812' for field 'mTutTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTutTitle = (TextView) view;
    view = finder.findById(source, R.id.description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558813' for field 'mDescription' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDescription = (TextView) view;
  }

  /**
   * Clears all references so the destroyed view tree is not retained by the fragment.
   */
  public static void reset(com.sytanex.app2.ui.fragments.TutorialGeneralFragment target) {
    target.mImage = null;
    target.mImageContainer = null;
    target.mIconTut = null;
    target.mTutTitle = null;
    target.mDescription = null;
  }
}
