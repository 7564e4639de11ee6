/*
 * Binds a list of ClusterUnit elements to rows of one layout, showing the reduced address, a photo
 * pager, the publication age, a price and either apartment details or single and double room
 * counts. getView casts every list entry to ClusterUnit, so the list may hold only that type or
 * nulls; a null entry returns the row unchanged. isRoom uses elementType to choose which fields a
 * row gets, and in MIXED_TYPE the element's own grouping decides. Favourite toggling goes to
 * FavoriteManagerUtil with the delete flag, and the listener from setContentListener is attached
 * to each row and its photo pager at bind time, so it must be set before rows are bound.
 */
package com.sytanex.app2.adapters;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytanex.app2.R;
import com.sytanex.app2.model.ClusterUnit;
import com.sytanex.app2.model.ElementWithId;
import com.sytanex.app2.model.Photo;
import com.sytanex.app2.model.Room;
import com.sytanex.app2.ui.BaseFragmentActivity;
import com.sytanex.app2.util.AddressReducerUtil;
import com.sytanex.app2.util.DateDifferenceUtil;
import com.sytanex.app2.util.FavoriteManagerUtil;
import com.sytanex.app2.util.FormatterUtil;
import com.sytanex.app2.util.LoginUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * This class is used as {@link android.widget.Adapter} for elements
 * shown in the map list and also in the favorites list
 *
 */
public class MapListAdapter extends ArrayAdapter {
  /**
   * Type codes for elementType; isRoom treats any value other than HOUSE_TYPE and MIXED_TYPE as
   * rooms.
   */
  public static int HOUSE_TYPE = 0;
  public static int ROOM_TYPE = 1;
  public static int MIXED_TYPE = 2;

  private LayoutInflater inflater;
  /**
   * The same list instance given to ArrayAdapter, so getListData returns the live backing data.
   */
  private final ArrayList<ElementWithId> listData;
  private final FavoriteManagerUtil favoriteManagerUtil;

  // Util to reduce address for short description.
  AddressReducerUtil addressReducerUtil;
  DateDifferenceUtil dateDifferenceUtil;
  private FormatterUtil formatterUtil;

  private View.OnClickListener contentListener;
  private int elementType;
  /**
   * Passed unchanged to FavoriteManagerUtil for every row; FavoriteListAdapter always sets it
   * true.
   */
  private final boolean delete;
  private final LoginUtil loginUtil;

  /**
   * Creates the address, date and number helpers once; every row bound by this adapter reuses
   * them.
   */
  public MapListAdapter(Context context, LoginUtil loginUtil, int resourceId, ArrayList<ElementWithId> _listData, boolean delete, int elementType, FavoriteManagerUtil favoriteManagerUtil, String authenticationToken) {
    super(context, resourceId, _listData);
    inflater = LayoutInflater.from(context);
    listData = _listData;
    this.favoriteManagerUtil = favoriteManagerUtil;
    this.delete = delete;
    addressReducerUtil = new AddressReducerUtil();
    dateDifferenceUtil = new DateDifferenceUtil();
    formatterUtil = new FormatterUtil();

    this.elementType = elementType;
    this.loginUtil = loginUtil;
  }

  /**
   * Only rows bound after this call use the new type; rows already on screen keep their fields
   * until they are bound again.
   */
  public void setElementType(int elementType) {
    this.elementType = elementType;
  }

  @Override
  public View getView (int position, View convertView, ViewGroup parent) {
    // A recycled row keeps what its earlier element set, so each bind below sets every field again.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.element_single_unit, null);
    }

    // Throws ClassCastException if the list holds an ElementWithId that is not a ClusterUnit.
    ClusterUnit element = (ClusterUnit) listData.get(position);

    // Skip missing elements
    if (element!=null) {
      // Get the text view to fill with address string
      TextView street = (TextView) convertView.findViewById(R.id.street);
      if (element.addr!=null) {
        // Set elements of the address string into street text view
        String address = element.addr;
        StringBuffer addrTruncated = addressReducerUtil.reduceAddress(address);
        street.setText(addrTruncated.toString());
      } else {
        street.setText("");
      }

      // Add the element tag to the view
      convertView.setTag(R.id.element_tag, element);

      // Set on every bind, so a null listener also removes one left on a recycled row.
      convertView.setOnClickListener(contentListener);

      CheckBox favorite = (CheckBox) convertView.findViewById(R.id.favorite);
      // getContext() is cast to BaseFragmentActivity, so the adapter must be built with such an
      // activity as its context.
      favoriteManagerUtil.manageFavorite((BaseFragmentActivity)getContext(), loginUtil, favorite, element, delete);

      // If element has no photos but a tnm,
      // then put tnm data into list of photo
      if (element.photos==null&&element.tnm!=null) {
        // This changes the element itself, so the one-photo array stays; later binds find photos
        // non-null and skip this block.
        element.photos = new Photo[1];
        Photo photo = new Photo();
        photo.big = element.tnm;

        // Put the only tnm url as element into  photos list
        element.photos[0] = photo;
      }

      // Fill the slider with photo of this unit
      if (element.photos!=null&&element.photos.length!=0) {
        ViewPager pager = (ViewPager)convertView.findViewById(R.id.preview_pager);
        // A new pager adapter is built on each bind, carrying the same click listener as the row.
        SingleDetailPagerAdapter pageAdapter = new SingleDetailPagerAdapter(getContext(), element, element.photos, contentListener);
        pager.setAdapter(pageAdapter);
      } else {
        ((ViewPager)convertView.findViewById(R.id.preview_pager)).setAdapter(null);
      }
      // Fill date of publication field
      Date date = dateDifferenceUtil.parsePublishedDate(element.published_at);

      LinearLayout bedroom_apt = (LinearLayout)convertView.findViewById(R.id.bedrooms_layout_apt);
      LinearLayout bedroom_room = (LinearLayout)convertView.findViewById(R.id.bedrooms_layout_room);
      // This element is published from n days.
      TextView publishedFrom = (TextView)convertView.findViewById(R.id.published_from);
      TextView priceView = (TextView)convertView.findViewById(R.id.price);
      // The day count from the parsed publication date fills the published_for format string.
      publishedFrom.setText(getContext().getString(R.string.published_for, dateDifferenceUtil.getDayDifference(date)));

      if (!isRoom(element)) {
        bedroom_apt.setVisibility(View.VISIBLE);
        bedroom_room.setVisibility(View.GONE);
        // Fill apartment particular fields:
        // type, area (a) and places count (rc)

        TextView part1 = (TextView)convertView.findViewById(R.id.part_1);
        TextView part2 = (TextView)convertView.findViewById(R.id.part_2);
        TextView part3 = (TextView)convertView.findViewById(R.id.part_3);
        part1.setText(getContext().getString(R.string.apartment));
        if (element.a != null) {
          // An area of 45, for example, shows as "45m²".
          part2.setText(element.a + "m\u00B2");
        } else {
          part2.setText("-");
        }

        if (element.rc!=null) {
          // rc picks the plural form and is also prepended as text; with rc 3 the row shows "3 "
          // followed by the plural form chosen for 3.
          part3.setText(element.rc + " " + getContext().getResources().getQuantityString(R.plurals.places, element.rc));
        } else {
          part3.setText("-");
        }

        if (element.p!=null) {
          String priceValue = formatterUtil.formatNumber(element.p);
          // The formatted number is prefixed with "da € ", giving for example "da € " followed by
          // the formatted 1200.
          String price = "da \u20ac " + priceValue;
          priceView.setText(price);
        } else {
          priceView.setText("");
        }
      } else {
        Room room = element.b;
        if (room!=null) {
          // Sorting happens in place, so the element's price array stays reordered and p[0] is the
          // lowest price; for p {450, 300, 380} the row shows 300. p must hold at least one value.
          Arrays.sort(room.p);
          double min = room.p[0];
          String priceValue = formatterUtil.formatNumber((float) min);
          String price = "da \u20ac " + priceValue;
          priceView.setText(price);
        } else {
          priceView.setText("");
        }

        TextView singleRoom = (TextView)convertView.findViewById(R.id.single_room);
        TextView doubleRoom = (TextView)convertView.findViewById(R.id.double_room);
        bedroom_room.setVisibility(View.VISIBLE);
        bedroom_apt.setVisibility(View.GONE);

        // The count is passed twice, once to choose the plural form and once as its format
        // argument, so 2 singles render the plural text with 2 filled in.
        if (element.singles_count>0) {
          singleRoom.setVisibility(View.VISIBLE);
          String singleText = getContext().getResources().getQuantityString(R.plurals.single_room, element.singles_count, element.singles_count);
          singleRoom.setText(singleText);
        } else {
          singleRoom.setVisibility(View.GONE);
        }

        if (element.doubles_count>0) {
          doubleRoom.setVisibility(View.VISIBLE);
          String doubleText = getContext().getResources().getQuantityString(R.plurals.double_room, element.doubles_count, element.doubles_count);
          doubleRoom.setText(doubleText);
        } else {
          doubleRoom.setVisibility(View.GONE);
        }
      }
    }
    return convertView;
  }

  /**
   * In MIXED_TYPE a row is a room when grouping is null or its first entry is "rooms", and an
   * apartment for any other first entry; an empty grouping array throws on grouping[0]. Outside
   * MIXED_TYPE only HOUSE_TYPE gives apartment fields.
   */
  private boolean isRoom(ClusterUnit element) {
    boolean result = false;
    if (elementType==MIXED_TYPE) {
      String[] grouping = element.grouping;
      if (grouping==null) {
        result = true;
      } else {
        if ("rooms".equals(grouping[0])) {
          result = true;
        }
      }
    } else if (elementType!=HOUSE_TYPE) {
      result = true;
    }

    return result;
  }

  public ArrayList<ElementWithId> getListData() {
    return listData;
  }

  public View.OnClickListener getContentListener() {
    return contentListener;
  }

  public void setContentListener(View.OnClickListener contentListener) {
    this.contentListener = contentListener;
  }
}
