/*
 * Shows one rental unit's details: an image pager over every bedroom photo followed by the unit
 * photos, plus the address, publication age, favorite toggle, and the room and bed details for
 * whichever bedroom the current photo belongs to. onCreateView inflates the layout, binds the
 * views and reads the serialized result from the arguments. onActivityCreated then builds the
 * photo list and a map from medium URL to bedroom, installs the pager adapter and listener, and
 * fills in the first bedroom. Paging calls evaluateAndChangeRoom, which refills the bed rows and
 * posts a SelectRoomEvent on the bus. The @Subscribe handlers rely on images being built already.
 */
package com.sytanex.app2.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sytanex.app2.R;
import com.sytanex.app2.adapters.SingleDetailPagerAdapter;
import com.sytanex.app2.bus.events.MoveImageEvent;
import com.sytanex.app2.bus.events.SelectRoomEvent;
import com.sytanex.app2.model.Bed;
import com.sytanex.app2.model.Bedroom;
import com.sytanex.app2.model.FullUnit;
import com.sytanex.app2.model.LivingUser;
import com.sytanex.app2.model.Photo;
import com.sytanex.app2.model.SingleDetailResult;
import com.sytanex.app2.ui.ImageViewerActivity;
import com.sytanex.app2.util.AddressReducerUtil;
import com.sytanex.app2.util.DateDifferenceUtil;
import com.sytanex.app2.util.FavoriteManagerUtil;
import com.sytanex.app2.util.LoginUtil;
import com.squareup.otto.Subscribe;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

public class SliderRoomDataFragment extends BaseFragment {

    @InjectView(R.id.preview_pager)
    ViewPager mPreviewPager;
    @InjectView(R.id.favorite)
    CheckBox mFavorite;
    @InjectView(R.id.image_number)
    TextView mImageNumber;
    @InjectView(R.id.published_from)
    TextView mPublishedFrom;
    @InjectView(R.id.street)
    TextView mStreet;
    @InjectView(R.id.part_1)
    TextView mPart1;
    @InjectView(R.id.part_2)
    TextView mPart2;
    @InjectView(R.id.room_container)
    LinearLayout mRoomContainer;
    @InjectView(R.id.bath)
    TextView mBath;
    @InjectView(R.id.balcony)
    TextView mBalcony;
    @InjectView(R.id.bed_container)
    LinearLayout mBedContainer;

    @Inject
    AddressReducerUtil addressReducerUtil;
    @Inject
    FavoriteManagerUtil favoriteManagerUtil;
    @Inject
    LoginUtil loginUtil;
    @Inject
    DateDifferenceUtil dateDifferenceUtil;
    /**
     * longFormat parses the year-month-day strings stored on beds, and dayMonthFormat renders the
     * parsed date as day/month for the row.
     */
    private SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd/MM");
    private SimpleDateFormat longFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Keyed by medium photo URL. When two bedrooms share a URL, the later bedroom replaces the
     * earlier one.
     */
    private Map<String, Bedroom> photoMap;
    /**
     * Set in onActivityCreated to allow no fractional digits, so under the default rounding 12.6
     * formats as 13.
     */
    private NumberFormat format;

    private SingleDetailResult result;
    /**
     * Pager order is bedroom photos that have a medium URL, in bedroom order, followed by every
     * unit photo unfiltered. A page index equals its list index.
     */
    final ArrayList<Photo> images = new ArrayList<Photo>();

    private int position;

    private void roomOptions() {
        String finalString = "";
        if (position < result.unit.bedrooms.length) {
            Bedroom bedroom = result.unit.bedrooms[position];
            if (bedroom != null) {
                // Each boxed Boolean is null-checked before unboxing, because unboxing null would
                // throw.
                if (bedroom.balcony != null && bedroom.balcony) {
                    finalString += activity.getString(R.string.private_balcony) + ", ";
                }

                if (bedroom.furniture != null && bedroom.furniture) {
                    finalString += activity.getString(R.string.furniture) + ", ";
                }

                if (bedroom.bathroom != null && bedroom.bathroom) {
                    finalString += activity.getString(R.string.private_bathroom) + ", ";
                }
            }
            if (finalString.length() > 0) {
                finalString.substring(0, finalString.length() - 2);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View root = inflater.inflate(R.layout.fragment_slider, container, false);
        // Binding before returning means every view field is set by the time onActivityCreated
        // runs.
        ButterKnife.inject(this, root);

        Bundle arguments = getArguments();
        // The arguments must hold a SingleDetailResult under the key result, because the later
        // steps dereference result.unit.
        result = (SingleDetailResult) arguments.getSerializable("result");
        arguments.getString("bedroomLabelText");

        return root;
    }

    @Subscribe
    public void selectRoom(SelectRoomEvent selectRoomEvent) {
        Bedroom bedroom = selectRoomEvent.getRoom();
        // A null room means the page is a unit-wide photo, so the room container is hidden.
        if (bedroom == null) {
            mRoomContainer.setVisibility(View.GONE);
        } else {
            mRoomContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null bedroom jumps to the first unit-wide photo, at images.size() - photos.length. For
     * example, bedrooms with 3 and 2 photos plus 4 unit photos give 9 - 4 = 5. Otherwise the index
     * is the count of the preceding bedrooms' photos with a medium URL, the ones in the pager, so
     * the second bedroom is at index 3. Matching is by id via equals, so the event's bedroom id
     * must be non-null.
     */
    @Subscribe
    public void moveImageSliderToRightImage(MoveImageEvent event) {
        Bedroom bedroom = event.getBedroom();
        if (bedroom == null) {
            mPreviewPager.setCurrentItem(images.size() - result.unit.photos.length);
        } else {
            int index = 0;
            for (Bedroom room : result.unit.bedrooms) {
                // Each room before the match adds its counted photos. The matched room adds none,
                // and the loop carries on past it.
                if (bedroom.id.equals(room.id)) {
                    mPreviewPager.setCurrentItem(index);
                } else {
                    for (Photo photo : room.photos) {
                        if (photo != null && photo.medium != null) {
                            index++;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Whole numbers only. The same format serves area, rent and expenses.
        format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        // Rebuilt together with images, so the map and the pager list always come from the same
        // data.
        photoMap = new TreeMap<String, Bedroom>();
        // The utility parses published_at and then turns it into a day count for the published-for
        // string.
        Date parsedDate = dateDifferenceUtil.parsePublishedDate(result.unit.published_at);
        mPublishedFrom.setText(activity.getString(R.string.published_for, dateDifferenceUtil.getDayDifference(parsedDate)));
        // Cleared first because images is a field that outlives this call. Without the clear, a
        // second onActivityCreated would append a second copy of every photo.
        images.clear();
        for (int i = 0; i < result.unit.bedrooms.length; i++) {
            Bedroom bedroom = result.unit.bedrooms[i];
            for (Photo photo : bedroom.photos) {
                // Uses the same filter as moveImageSliderToRightImage, so the indexes computed
                // there match pager positions. Photos without a medium URL are neither shown nor
                // mapped.
                if (photo != null && photo.medium != null) {
                    photoMap.put(photo.medium, bedroom);
                    images.add(photo);
                }
            }
        }
        // Unit photos are left out of photoMap, so paging onto one yields a null bedroom.
        images.addAll(Arrays.asList(result.unit.photos));
        // The counter starts at 1 of the total. For example, 5 bedroom photos and 4 unit photos
        // give 1/9.
        mImageNumber.setText("1/" + images.size());

        // The adapter gets a copied array, so later changes to images do not reach it. Clicking a
        // page opens the full-screen viewer with the URL stored in that page view's image_url tag.
        SingleDetailPagerAdapter pageAdapter = new SingleDetailPagerAdapter(activity.getApplicationContext(),
                null,
                images.toArray(new Photo[images.size()]), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent finalIntent = new Intent(activity, ImageViewerActivity.class);
                String tag = (String) v.getTag(R.id.image_url);
                finalIntent.putExtra("image_url", tag);
                startActivity(finalIntent);
            }
        });

        mPreviewPager.setAdapter(pageAdapter);
        mPreviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions start at 0, so page 0 shows 1/N.
                mImageNumber.setText((position + 1) + "/" + images.size());

                // images and the adapter's array share one order, so this position picks the same
                // photo the pager shows.
                Photo photo = images.get(position);
                evaluateAndChangeRoom(position, photo);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        FullUnit fullUnit = result.unit;
        mStreet.setText(addressReducerUtil.reduceAddress(fullUnit.address));

        roomOptions();

        favoriteManagerUtil.manageFavorite(activity, loginUtil, mFavorite, result, false);

        // Only the first bedroom is shown before any paging. A unit with null or empty bedrooms
        // leaves the room fields as inflated.
        if (fullUnit.bedrooms != null && fullUnit.bedrooms.length > 0) {
            fillGeneralBedroomInfo(fullUnit.bedrooms[0]);
        }
    }

    private void evaluateAndChangeRoom(int position, Photo photo) {
        // A unit photo maps to null. The room details then stay as they were, but a
        // SelectRoomEvent carrying null is still posted, so the room container hides.
        Bedroom bedroom = photoMap.get(photo.medium);
        if (bedroom != null) {
            fillGeneralBedroomInfo(bedroom);
        }
        getBus().post(new SelectRoomEvent(bedroom));
    }

    private void fillGeneralBedroomInfo(Bedroom bedroom) {
        // Any typology other than single is shown as double, with the double-bed icon.
        if (bedroom.typology.equals("single")) {
            mPart1.setText(getString(R.string.single));
            mPart1.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_filterordetails_letto_default), null, null);
        } else {
            mPart1.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_filterordetails_letto_doppia_default), null, null);
            mPart1.setText(getString(R.string.double_type));
        }
        if (bedroom.area != null) {
            // Area is formatted with no decimals and the m² suffix, so 14.4 gives 14 m². A null
            // area leaves the previous room's text in place.
            String area = format.format(bedroom.area) + " m\u00B2";
            mPart2.setText(area);
        }

        mBalcony.setVisibility(bedroom.balcony ? View.VISIBLE : View.GONE);
        mBath.setVisibility(bedroom.bathroom ? View.VISIBLE : View.GONE);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Clearing first stops rows from a previously shown room from piling up when paging
        // between bedrooms.
        mBedContainer.removeAllViews();
        for (Bed bed : bedroom.beds) {
            // A divider goes before each bed row and one more closes the list, so n beds give n+1
            // dividers.
            inflater.inflate(R.layout.part_divider, mBedContainer, true);
            // Inflated without a parent and added with addView only after the holder is filled, so
            // the row enters the container complete.
            LinearLayout root = (LinearLayout) inflater.inflate(R.layout.element_tenant, null, false);
            TenantViewHolder holder = new TenantViewHolder(root);
            // An occupied bed shows the occupant's traits and an until date. A free bed shows
            // price, expenses and a from date.
            if (bed.living_user != null) {
                holder.mStatus.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_filterordetails_letto_default), null, null);
                holder.mStatus.setChecked(false);
                holder.mStatus.setText(getString(R.string.not_available));

                holder.mRentContainer.setVisibility(View.GONE);
                holder.mExpensesContainer.setVisibility(View.GONE);

                LivingUser livingUser = bed.living_user;
                holder.mPetNopet.setVisibility(View.VISIBLE);
                holder.mAge.setVisibility(View.VISIBLE);
                holder.mMaleFemale.setVisibility(View.VISIBLE);
                holder.mSmokerNonsmoker.setVisibility(View.VISIBLE);
                holder.mStudentWorker.setVisibility(View.VISIBLE);
                // The literal is on the left of each equals, so a null trait shows as unchecked
                // instead of throwing.
                holder.mPetNopet.setChecked("pet".equals(livingUser.pet));
                // age is converted to text first, because setText with an int would be read as a
                // string resource id.
                holder.mAge.setText(Integer.toString(livingUser.age));
                holder.mMaleFemale.setChecked("male".equals(livingUser.gender));
                holder.mSmokerNonsmoker.setChecked("smoker".equals(livingUser.smoker));
                holder.mStudentWorker.setChecked("student".equals(livingUser.activity));

                holder.mFromContainer.setVisibility(View.GONE);
                holder.mToContainer.setVisibility(View.VISIBLE);
                if (bed.available_until != null) {
                    Date date = null;
                    try {
                        date = longFormat.parse(bed.available_until);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    holder.mTo.setText(dayMonthFormat.format(date));
                } else {
                    // A dash means the bed has no end date.
                    holder.mTo.setText("-");
                }
            } else {
                holder.mStatus.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_filterordetails_letto_pressed), null, null);
                holder.mStatus.setChecked(true);
                holder.mStatus.setText(getString(R.string.available));
                holder.mRentContainer.setVisibility(View.VISIBLE);
                if (bed.price != null) {
                    // The amount gets a euro sign and whole-number formatting, so 349.9 shows as €
                    // 350. A null price leaves the text as inflated.
                    holder.mRent.setText("\u20ac " + format.format(bed.price));
                }

                holder.mExpensesContainer.setVisibility(View.VISIBLE);
                if (bed.expenses != null) {
                    holder.mExpenses.setText("\u20ac " + format.format(bed.expenses));
                }

                holder.mPetNopet.setVisibility(View.GONE);
                holder.mAge.setVisibility(View.GONE);
                holder.mMaleFemale.setVisibility(View.GONE);
                holder.mSmokerNonsmoker.setVisibility(View.GONE);
                holder.mStudentWorker.setVisibility(View.GONE);
                holder.mToContainer.setVisibility(View.GONE);
                holder.mFromContainer.setVisibility(View.VISIBLE);
                if (bed.available_from != null) {
                    Date date = null;
                    try {
                        date = longFormat.parse(bed.available_from);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A from date earlier than now reads as available immediately, with the
                    // shorter label. Today's date parses to midnight, so it also counts as past
                    // once the day has begun.
                    if (date.getTime() < new Date().getTime()) {
                        holder.mFrom.setText(R.string.available_immediately);
                        holder.mFromLabel.setText(R.string.from_truncated);
                    } else {
                        holder.mFrom.setText(dayMonthFormat.format(date));
                        holder.mFromLabel.setText(R.string.from);
                    }
                } else {
                    holder.mFrom.setText("-");
                }
            }
            mBedContainer.addView(root);
        }
        // This is the closing divider after the last bed row. With zero beds it is the only child.
        inflater.inflate(R.layout.part_divider, mBedContainer, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The utility and the pager adapter are dropped here, so the destroyed fragment holds
        // neither.
        favoriteManagerUtil = null;
        mPreviewPager.setAdapter(null);
    }

    /**
     * Holds one bed row's views. A new holder is built for each bed in fillGeneralBedroomInfo, and
     * it is not kept after its row is added.
     */
    class TenantViewHolder {
        @InjectView(R.id.tenant_container)
        LinearLayout mTenantContainer;
        @InjectView(R.id.status)
        CheckedTextView mStatus;
        @InjectView(R.id.from)
        TextView mFrom;
        @InjectView(R.id.from_container)
        RelativeLayout mFromContainer;
        @InjectView(R.id.to_container)
        RelativeLayout mToContainer;
        @InjectView(R.id.to)
        TextView mTo;
        @InjectView(R.id.rent_container)
        RelativeLayout mRentContainer;
        @InjectView(R.id.rent)
        TextView mRent;
        @InjectView(R.id.expenses_container)
        RelativeLayout mExpensesContainer;
        @InjectView(R.id.expenses)
        TextView mExpenses;
        @InjectView(R.id.male_female)
        CheckedTextView mMaleFemale;
        @InjectView(R.id.age)
        TextView mAge;
        @InjectView(R.id.student_worker)
        CheckedTextView mStudentWorker;
        @InjectView(R.id.smoker_nonsmoker)
        CheckedTextView mSmokerNonsmoker;
        @InjectView(R.id.pet_nopet)
        CheckedTextView mPetNopet;
        @InjectView(R.id.from_label)
        TextView mFromLabel;

        public TenantViewHolder(View view) {
            // Binding in the constructor makes a holder usable as soon as it exists. A missing id
            // in the row layout throws right here.
            ButterKnife.inject(this, view);
        }
    }
}
