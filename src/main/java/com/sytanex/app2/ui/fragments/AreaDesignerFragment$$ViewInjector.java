/*
 * Binds the fragment's view fields to views found under source through a ButterKnife finder, and
 * unbinds them again. inject looks up each id in turn, casts the view to the field's type and
 * stores it. The first id that is not found throws an IllegalStateException naming the field, and
 * the fields after it are left unset. reset sets all nine fields to null, so the fragment keeps no
 * reference to any view.
 */
package com.sytanex.app2.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

public class AreaDesignerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.ui.fragments.AreaDesignerFragment target, Object source) {
    View view;
    // Each lookup reuses the one view variable. A view of the wrong type at an id fails in the
    // cast with a ClassCastException.
    view = finder.findById(source, R.id.mapView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558765' for field 'mMapView' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mMapView = (FrameLayout) view;
    }
    view = finder.findById(source, R.id.fram_map);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558776' for field 'mFramMap' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mFramMap = (FrameLayout) view;
    }
    view = finder.findById(source, R.id.add);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558778' for field 'mAdd' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mAdd = (Button) view;
    }
    view = finder.findById(source, R.id.delete);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558779' for field 'mDelete' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mDelete = (Button) view;
    }
    view = finder.findById(source, R.id.tip_area);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558780' for field 'mTipArea' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mTipArea = (TextView) view;
    }
    view = finder.findById(source, R.id.district);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558782' for field 'mDistrict' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mDistrict = (Button) view;
    }
    view = finder.findById(source, R.id.area_design);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558783' for field 'mAreaDesign' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mAreaDesign = (Button) view;
    }
    view = finder.findById(source, R.id.bounding_box);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558777' for field 'mBoundingBox' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      // Stored as a plain View, so any view type is accepted here.
      target.mBoundingBox = view;
    }
    view = finder.findById(source, R.id.bottom_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558781' for field 'mBottomLayout' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mBottomLayout = (LinearLayout) view;
    }
  }

  /**
   * Call this only once the views are no longer used, since every field is null afterwards.
   */
  public static void reset(com.sytanex.app2.ui.fragments.AreaDesignerFragment target) {
    target.mMapView = null;
    target.mFramMap = null;
    target.mAdd = null;
    target.mDelete = null;
    target.mTipArea = null;
    target.mDistrict = null;
    target.mAreaDesign = null;
    target.mBoundingBox = null;
    target.mBottomLayout = null;
  }
}
