/*
 * Binds the views of DetailHouseActivity's layout to its fields, after the parent screen's
 * injector has bound its own. Each view is looked up through the given finder against source, and
 * every lookup here is required: a missing view stops binding with an IllegalStateException that
 * names the field. The contacts view is also given a click listener that forwards to
 * contactsClicked on the target. reset undoes the binding by setting the same fields back to null,
 * again after the parent's reset has run.
 */
package com.sytanex.app2.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

public class DetailHouseActivity$$ViewInjector {
  /**
   * finder decides how an id is resolved against source, so the same code serves whatever source
   * the caller passes in. target is final because the click listener created further down captures
   * it.
   */
  public static void inject(ButterKnife.Finder finder, final DetailHouseActivity target, Object source) {
    // The parent's views are bound first, so the fields DetailHouseActivity inherits from
    // BaseDetailFragmentActivity are set before any of the ones below.
    BaseDetailFragmentActivity$$ViewInjector.inject(finder, target, source);

    // One local is reused for every lookup. Each value is checked and stored before the next
    // lookup overwrites it.
    View view;
    view = finder.findById(source, R.id.preview_pager);
    // A null result means the layout has no view with that id. The exception is thrown before
    // anything is assigned, so the current field and all later ones stay unset, while fields
    // earlier in this method are already bound.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558519' for field 'mPreviewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is unchecked until run time. If the layout gives this id a view of another class, a
    // ClassCastException is thrown here instead of the IllegalStateException above.
    target.mPreviewPager = (android.support.v4.view.ViewPager) view;
    view = finder.findById(source, R.id.favorite);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558520' for field 'mFavorite' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFavorite = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.image_number);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558521' for field 'mImageNumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImageNumber = (android.widget.TextView) view;
    view = finder.findById(source, R.id.street);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558523' for field 'mStreet' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mStreet = (android.widget.TextView) view;
    view = finder.findById(source, R.id.part_1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558525' for field 'mPart1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPart1 = (android.widget.TextView) view;
    view = finder.findById(source, R.id.part_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558526' for field 'mPart2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPart2 = (android.widget.TextView) view;
    view = finder.findById(source, R.id.part_3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558527' for field 'mPart3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPart3 = (android.widget.TextView) view;
    view = finder.findById(source, R.id.bedrooms_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558524' for field 'mBedroomsLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBedroomsLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.conditions);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558531' for field 'mConditions' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mConditions = (android.widget.TextView) view;
    view = finder.findById(source, R.id.left_image_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558532' for field 'mLeftImage2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLeftImage2 = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.internal_spaces);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558533' for field 'mInternalSpaces' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mInternalSpaces = (android.widget.TextView) view;
    view = finder.findById(source, R.id.parking);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558535' for field 'mParking' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mParking = (android.widget.TextView) view;
    view = finder.findById(source, R.id.furniture);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558537' for field 'mFurniture' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFurniture = (android.widget.TextView) view;
    view = finder.findById(source, R.id.external_spaces);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558539' for field 'mExternalSpaces' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mExternalSpaces = (android.widget.TextView) view;
    view = finder.findById(source, R.id.heating);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558541' for field 'mHeating' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHeating = (android.widget.TextView) view;
    view = finder.findById(source, R.id.mapViewDetail);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558544' for field 'mMapViewDetail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMapViewDetail = (android.widget.FrameLayout) view;
    view = finder.findById(source, R.id.transparent_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558545' for field 'mTransparentImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTransparentImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.map_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558542' for field 'mMapLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMapLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.main_scroll);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558517' for field 'mMainScroll' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMainScroll = (android.widget.ScrollView) view;
    // This one view serves both a field and a click method, which is why its missing-view message
    // names both mContactsButton and contactsClicked.
    view = finder.findById(source, R.id.contactsButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558546' for field 'mContactsButton' and method 'contactsClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mContactsButton = (android.widget.RelativeLayout) view;
    // The listener is added only after the null check, so a missing contacts view fails with the
    // IllegalStateException and never reaches this call.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view is passed on unchanged. contactsClicked takes no notice of it and
          // only checks the login state.
          target.contactsClicked(p0);
        }
      });
    view = finder.findById(source, R.id.published_from);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558522' for field 'mPublishedFrom' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPublishedFrom = (android.widget.TextView) view;
    view = finder.findById(source, R.id.description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558813' for field 'mDescription' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDescription = (android.widget.TextView) view;
  }

  /**
   * Runs in the same order as inject, parent first. Afterwards every field bound here is null, so
   * any use of these views before inject runs again will fail.
   */
  public static void reset(DetailHouseActivity target) {
    BaseDetailFragmentActivity$$ViewInjector.reset(target);

    // Only the fields are cleared. The click listener set on the contacts view is not removed here
    // and still points at target.
    target.mPreviewPager = null;
    target.mFavorite = null;
    target.mImageNumber = null;
    target.mStreet = null;
    target.mPart1 = null;
    target.mPart2 = null;
    target.mPart3 = null;
    target.mBedroomsLayout = null;
    target.mConditions = null;
    target.mLeftImage2 = null;
    target.mInternalSpaces = null;
    target.mParking = null;
    target.mFurniture = null;
    target.mExternalSpaces = null;
    target.mHeating = null;
    target.mMapViewDetail = null;
    target.mTransparentImage = null;
    target.mMapLayout = null;
    target.mMainScroll = null;
    target.mContactsButton = null;
    target.mPublishedFrom = null;
    target.mDescription = null;
  }
}
