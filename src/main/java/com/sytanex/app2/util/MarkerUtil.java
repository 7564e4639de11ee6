/*
 * Builds Google Maps cluster markers from a series of 18 marker drawables, either animating a new
 * marker through the frames or setting its final frame directly. The constructor loads a bold
 * typeface and maps frame numbers 1 to 18 to drawables. createBitmap looks up a frame and, on the
 * larger frames, draws the cluster count on a mutable copy through writeTextOnDrawable. addMarker
 * records each new marker in the caller's clusterMap and markerSet, and its animation keeps
 * running only while the marker stays in that set. createFinalBitmap returns the full-size default
 * or pressed frame with the count.
 */
package com.sytanex.app2.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sytanex.app2.R;
import com.sytanex.app2.model.ClusterData;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MarkerUtil {
    /**
     * Any Context works here; it supplies assets, resources and display density.
     */
    private final Context activity;
    /**
     * Keys are frame numbers 1 to 18. createBitmap unboxes the lookup, so any other value fails
     * there.
     */
    Map<Integer, Integer> drawableMap = new HashMap<>();
    private final Typeface tf;

    public MarkerUtil(Context activity) {
        this.activity = activity;
        tf = Typeface.create(Typeface.createFromAsset(activity.getAssets(), "proximanova-regular-webfont.ttf"), Typeface.BOLD);
        drawableMap.put(1, R.drawable.marker_default_0001);
        drawableMap.put(2, R.drawable.marker_default_0002);
        drawableMap.put(3, R.drawable.marker_default_0003);
        drawableMap.put(4, R.drawable.marker_default_0004);
        drawableMap.put(5, R.drawable.marker_default_0005);
        drawableMap.put(6, R.drawable.marker_default_0006);
        drawableMap.put(7, R.drawable.marker_default_0007);
        drawableMap.put(8, R.drawable.marker_default_0008);
        drawableMap.put(9, R.drawable.marker_default_0009);
        drawableMap.put(10, R.drawable.marker_default_0010);
        drawableMap.put(11, R.drawable.marker_default_0011);
        drawableMap.put(12, R.drawable.marker_default_0012);
        drawableMap.put(13, R.drawable.marker_default_0013);
        drawableMap.put(14, R.drawable.marker_default_0014);
        drawableMap.put(15, R.drawable.marker_default_0015);
        drawableMap.put(16, R.drawable.marker_default_0016);
        drawableMap.put(17, R.drawable.marker_default_0017);
        drawableMap.put(18, R.drawable.marker_default_0018);

    }

    /**
     * Does nothing unless clusterMap is non-null and has no entry at latLng, so a position that
     * already has a marker is not drawn twice. clusterNumber must parse as an integer.
     */
    public void addMarker(final GoogleMap map, LatLng latLng, final ClusterData clusterData, final String clusterNumber, boolean isAnimated, HashMap<LatLng, ClusterData> clusterMap, final Set<Marker> markerSet) {
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).anchor(0.5f, 0.5f);
        final int px = activity.getResources().getDimensionPixelSize(R.dimen.cluster_size);
        final int startValue = 1;
        if (clusterMap != null && clusterMap.get(latLng) == null) {
            final Marker marker = map.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_default_0001))); // default
            marker.hideInfoWindow();
            // Keyed by the marker's own position, so later lookups by marker position find this
            // ClusterData.
            clusterMap.put(marker.getPosition(), clusterData);
            markerSet.add(marker);
            if (isAnimated) {
                // Steps through frames 1 to 18 over 500 ms. Only frame 18 carries the count;
                // earlier frames pass "0", so no text is drawn on them.
                ValueAnimator anim = ValueAnimator.ofInt(startValue, 18);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Removing the marker from markerSet cancels the animation on its next
                        // frame.
                        if (markerSet.contains(marker)) {
                            int value = (Integer) valueAnimator.getAnimatedValue();
                            String clusterGiven = "0";
                            if (value == 18) {
                                clusterGiven = clusterNumber;
                            }
                            try {
                                // limit is 1.2 times cluster_size in pixels, and frames above it
                                // are reflected back below it. Example: px 10 gives limit 12, so
                                // frame 15 becomes 12 - 3 = 9.
                                int limit = (int) (px + px * 0.2);
                                if (value > limit) {
                                    int dif = value - limit;
                                    value = limit - dif;
                                }
                                marker.setIcon(createBitmap(value, clusterGiven));

                            } catch (IllegalArgumentException e) {
                                DLog.d(e);
                            }
                        } else {
                            valueAnimator.cancel();
                        }
                    }
                });
                anim.setDuration(500);
                anim.start();

            } else {
                // Without animation the frame number equals cluster_size in pixels, so that size
                // must itself be a key of drawableMap. The alpha works out to px / px = 1.
                int endValueMod = getEndDimension();
                marker.setIcon(createBitmap(endValueMod, clusterNumber));
                marker.setAlpha((float) endValueMod / px);
            }
        }

    }

    public int getEndDimension() {
        return activity.getResources().getDimensionPixelSize(R.dimen.cluster_size);
    }

    protected Bitmap writeTextOnDrawable(Bitmap bitmap, String text) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTypeface(tf);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text is measured at 11 dp first; the width check below may shrink it to 7 dp.
        paint.setTextSize(convertToPixels(activity, 11));
        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);
        Canvas canvas = new Canvas(bitmap);
        if (textRect.width() >= (canvas.getWidth() - 4))
            // the padding on either sides is considered as 4, so as to
            // appropriately fit in the text
            paint.setTextSize(convertToPixels(activity, 7));
        int xPos = (canvas.getWidth() / 2);
        // ascent is negative, so subtracting the mean of descent and ascent moves the baseline
        // down to centre the glyphs. Example: height 40, ascent -12 and descent 4 give 20 + 4 =
        // 24.
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));
        canvas.drawText(text, xPos, yPos, paint);
        return bitmap;
    }

    /**
     * This method converts density independent pixels to device specific
     * pixels.
     *
     * @param context Context to get resources and device specific display metrics
     * @param nDP     A value in dp (density independent pixels) unit. Which we
     *                need to convert into pixels
     * @return An int value to represent Pixels equivalent to dp according to
     * device
     */
    public static int convertToPixels(Context context, int nDP) {
        // DP = (pixels * 160) / resolution-of-device
        final float conversionScale =
                context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 11 dp at density 1.5
        // is 16.5 + 0.5 = 17 px.
        return (int) ((nDP * conversionScale) + 0.5f);

    }

    /**
     * Always copies the frame as a mutable ARGB_8888 bitmap so a Canvas can draw on it. A count of
     * 0 or less gives the bare frame, and a non-numeric count throws NumberFormatException.
     */
    public BitmapDescriptor createFinalBitmap(boolean pressed, String clusterNumber ) {
        int res;
        if (pressed) {
            res = R.drawable.marker_pressed_0018;
        } else {
            res = R.drawable.marker_default_0018;

        }
        Bitmap bitmap = ((BitmapDrawable) activity.getResources().getDrawable(res)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        if (Integer.parseInt(clusterNumber) > 0) {
            return BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(bitmap,clusterNumber));
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);

    }

    /**
     * Frames up to 15 use the resource bitmap as it is. From 16 on, a mutable copy is made, and
     * the count is drawn only there and only when it is above 0.
     */
    public BitmapDescriptor createBitmap(int value, String clusterNumber) {
        int res = drawableMap.get(value);
        Bitmap bitmap = ((BitmapDrawable) activity.getResources().getDrawable(res)).getBitmap();
        if (value > 15) {
            bitmap = ((BitmapDrawable) activity.getResources().getDrawable(res)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        }
        if (Integer.parseInt(clusterNumber) > 0 && value > 15) {
            return BitmapDescriptorFactory.fromBitmap( writeTextOnDrawable(bitmap, clusterNumber));
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
