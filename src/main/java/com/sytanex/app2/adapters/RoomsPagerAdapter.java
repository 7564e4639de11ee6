/*
 * Supplies one SliderRoomDataFragment per tab title and packs the photos to show, the tab titles,
 * the whole result, the position and a label into the fragment's arguments. The page count and
 * titles come from tabs, so tabs and the unit's bedrooms are matched by index. getItemPosition
 * always returns POSITION_NONE, so every page is treated as changed when notifyDataSetChanged
 * runs.
 */
package com.sytanex.app2.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.sytanex.app2.model.Photo;
import com.sytanex.app2.model.SingleDetailResult;
import com.sytanex.app2.ui.fragments.SliderRoomDataFragment;

/**
 * This pager adapter will be used to switch photo rooms
 *
 */
public class RoomsPagerAdapter extends FragmentPagerAdapter {
  private SingleDetailResult result;
  // Tabs contains the title of rooms
  private String[] tabs;
  private String labelText;

  public RoomsPagerAdapter(SingleDetailResult result, FragmentManager fm, String[] tabs, String _labelText) {
    super(fm);
    this.result = result;
    this.tabs = tabs;
    this.labelText = _labelText;
  }

  @Override
  public int getCount() {
    return tabs.length;
  }

  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  @Override
  public void destroyItem(View collection, int position, Object view) {
    ((ViewPager) collection).removeView((View) view);
  }

  @Override
  public Fragment getItem(int position) {
    Log.i("BOOM", "BOOM");
    SliderRoomDataFragment sliderRoomDataFragment = new SliderRoomDataFragment();
    Photo[] images = result.unit.photos;
    // A bedroom's own photos are used when a bedroom exists at that index and has photos;
    // otherwise, for example on a tab past the last bedroom, the pager falls back to the unit's
    // photos.
    if (result.unit.bedrooms!=null &&
            position<result.unit.bedrooms.length &&
            result.unit.bedrooms[position].photos!=null) {
      images = result.unit.bedrooms[position].photos;
    }
    Bundle extras = new Bundle();
    extras.putSerializable("images", images);
    extras.putStringArray("tabs", tabs);
    extras.putSerializable("result", result);
    extras.putInt("position", position);
    extras.putString("bedroomLabelText", labelText);
    sliderRoomDataFragment.setArguments(extras);
    return sliderRoomDataFragment;
  }

  @Override
  public String getPageTitle(int position) {
    return tabs[position];
  }
}
