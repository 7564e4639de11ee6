package com.sytanex.app2.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytanex.app2.R;
import com.sytanex.app2.model.ElementWithId;
import com.sytanex.app2.model.Photo;

/**
 * One ImageView per photo. Each page carries its URL under R.id.image_url and the element (may be
 * null) under R.id.element_tag, and gets the click listener.
 */
public class SingleDetailPagerAdapter extends PagerAdapter {
  private final Context context;
  private final ElementWithId element;
  private final Photo[] photos;
  private final View.OnClickListener listener;

  public SingleDetailPagerAdapter(Context context, ElementWithId element, Photo[] photos, View.OnClickListener listener) {
    this.context = context;
    this.element = element;
    this.photos = photos;
    this.listener = listener;
  }

  @Override
  public int getCount() {
    return photos == null ? 0 : photos.length;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Photo photo = photos[position];
    // The largest size present: big, then medium, then thumb.
    String url = photo == null ? null : photo.big != null ? photo.big : photo.medium != null ? photo.medium : photo.thumb;
    ImageView imageView = new ImageView(context);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    imageView.setTag(R.id.image_url, url);
    imageView.setTag(R.id.element_tag, element);
    imageView.setOnClickListener(listener);
    Glide.with(context).load(url).centerCrop().into(imageView);
    container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return imageView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
