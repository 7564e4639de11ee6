/*
 * Binds the detail screen's view fields to views looked up by id, and clears them again. inject
 * first lets the base-class binder fill the inherited fields. It then looks up each id through the
 * Finder in source, throws IllegalStateException naming the field when a view is absent, and casts
 * the view to the field's type. reset mirrors this: base-class fields first, then each field set
 * here becomes null. inject can only succeed once the layout holding all these ids is in source.
 */
package com.sytanex.app2.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytanex.app2.R;
import com.sytanex.app2.ui.widget.CustomTabs;

public class DetailRoomActivity$$ViewInjector {
  /**
   * source is the object the finder searches; DetailRoomActivity.onCreate reaches this through
   * ButterKnife.inject(this) right after setContentView, so the activity is both target and
   * source.
   */
  public static void inject(ButterKnife.Finder finder, final DetailRoomActivity target, Object source) {
    // Inherited views are bound first, so a missing base-class view aborts before any field of
    // this class is touched.
    BaseDetailFragmentActivity$$ViewInjector.inject(finder, target, source);
    // One local is reused for every lookup; each block overwrites it before checking it.
    View view;
    // No field here is optional: the first missing id throws and stops the injection, leaving only
    // the fields bound before it set.
    view = finder.findById(source, R.id.univerisitary_allowed);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558551' for field 'mUniverisitaryAllowed' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout puts a different view type under this id;
    // each field below follows the same rule with its own type.
    target.mUniverisitaryAllowed = (ImageView) view;
    view = finder.findById(source, R.id.girls_allowed);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558549' for field 'mGirlsAllowed' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mGirlsAllowed = (ImageView) view;
    view = finder.findById(source, R.id.men_allowed);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558550' for field 'mMenAllowed' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMenAllowed = (ImageView) view;
    view = finder.findById(source, R.id.pet);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558553' for field 'mPet' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPet = (ImageView) view;
    view = finder.findById(source, R.id.smokers_allowed);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558552' for field 'mSmokersAllowed' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSmokersAllowed = (ImageView) view;
    view = finder.findById(source, R.id.left_image_1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558556' for field 'mLeftImage1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLeftImage1 = (ImageView) view;
    view = finder.findById(source, R.id.conditions);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558531' for field 'mConditions' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mConditions = (TextView) view;
    view = finder.findById(source, R.id.left_image_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558532' for field 'mLeftImage2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLeftImage2 = (ImageView) view;
    view = finder.findById(source, R.id.internal_spaces);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558533' for field 'mInternalSpaces' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mInternalSpaces = (TextView) view;
    view = finder.findById(source, R.id.furniture);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558537' for field 'mFurniture' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFurniture = (TextView) view;
    view = finder.findById(source, R.id.external_spaces);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558539' for field 'mExternalSpaces' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mExternalSpaces = (TextView) view;
    view = finder.findById(source, R.id.heating);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558541' for field 'mHeating' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHeating = (TextView) view;
    // Container into which DetailRoomActivity.addAndInitializeMap adds the map fragment.
    view = finder.findById(source, R.id.mapViewDetail);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558544' for field 'mMapViewDetail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMapViewDetail = (FrameLayout) view;
    view = finder.findById(source, R.id.transparent_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558545' for field 'mTransparentImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTransparentImage = (ImageView) view;
    view = finder.findById(source, R.id.map_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558542' for field 'mMapLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMapLayout = (RelativeLayout) view;
    // onCreate hides this scroll view, and the detail response makes it visible again.
    view = finder.findById(source, R.id.main_scroll);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558517' for field 'mMainScroll' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMainScroll = (ScrollView) view;
    // Both arrows are made visible only when an ids array was passed to the activity.
    view = finder.findById(source, R.id.left_arrow);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558557' for field 'mLeftArrow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLeftArrow = (ImageView) view;
    view = finder.findById(source, R.id.right_arrow);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558558' for field 'mRightArrow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRightArrow = (ImageView) view;
    // Its click listener is attached only once the detail response has arrived.
    view = finder.findById(source, R.id.contactsButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558546' for field 'mContactsButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mContactsButton = (RelativeLayout) view;
    // Together with toAge, filled by setUserDetail only when both ages are non-zero.
    view = finder.findById(source, R.id.from_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558593' for field 'fromAge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fromAge = (TextView) view;
    view = finder.findById(source, R.id.to_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558594' for field 'toAge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.toAge = (TextView) view;
    // Tab strip filled with one tab per bedroom plus an optional common-spaces tab.
    view = finder.findById(source, R.id.fake_tabs);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558547' for field 'mFakeTabs' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFakeTabs = (CustomTabs) view;
    // setUserDetail hides this same id through findViewById rather than through this field.
    view = finder.findById(source, R.id.age_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558592' for field 'mAgeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAgeLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558813' for field 'mDescription' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDescription = (TextView) view;
  }

  /**
   * Clears the base-class fields first, then each field bound by inject; views must be injected
   * again before any of these fields is read.
   */
  public static void reset(DetailRoomActivity target) {
    BaseDetailFragmentActivity$$ViewInjector.reset(target);
    // These assignments match the inject lookups one for one; a field added there needs a matching
    // line here.
    target.mUniverisitaryAllowed = null;
    target.mGirlsAllowed = null;
    target.mMenAllowed = null;
    target.mPet = null;
    target.mSmokersAllowed = null;
    target.mLeftImage1 = null;
    target.mConditions = null;
    target.mLeftImage2 = null;
    target.mInternalSpaces = null;
    target.mFurniture = null;
    target.mExternalSpaces = null;
    target.mHeating = null;
    target.mMapViewDetail = null;
    target.mTransparentImage = null;
    target.mMapLayout = null;
    target.mMainScroll = null;
    target.mLeftArrow = null;
    target.mRightArrow = null;
    target.mContactsButton = null;
    target.fromAge = null;
    target.toAge = null;
    target.mFakeTabs = null;
    target.mAgeLayout = null;
    target.mDescription = null;
  }
}
