package com.sytanex.app2.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bar with two thumbs selecting a sub-range of [absMin, absMax], drawn without image resources.
 * Double and Float values move freely; any other type snaps to whole numbers and is returned as
 * Long or Integer. Every setSelected call and every thumb release notifies the listener; dragging
 * notifies only with setNotifyWhileDragging(true).
 */
public class RangeSeekBar<T extends Number> extends View {

    private static final int COLOR = 0xFF33B5E5;
    private static final int NONE = 0, MIN = 1, MAX = 2;

    private final T absMin;
    private final double min, max;
    private double selMin, selMax;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pressed = NONE;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(T absMin, T absMax, Context context) {
        super(context);
        this.absMin = absMin;
        min = selMin = absMin.doubleValue();
        max = selMax = absMax.doubleValue();
        radius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 3);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public T getSelectedMinValue() {
        return toT(selMin);
    }

    public T getSelectedMaxValue() {
        return toT(selMax);
    }

    /**
     * Clamped to the bounds. A value above the selected maximum pushes the maximum up with it, so
     * min then max can be restored in that order from any earlier state.
     */
    public void setSelectedMinValue(T value) {
        selMin = snap(value.doubleValue());
        selMax = Math.max(selMax, selMin);
        changed();
    }

    public void setSelectedMaxValue(T value) {
        selMax = snap(value.doubleValue());
        selMin = Math.min(selMin, selMax);
        changed();
    }

    /**
     * True once the selection is narrower than the whole bar.
     */
    public boolean isActive() {
        return selMin > min || selMax < max;
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    @SuppressWarnings("unchecked")
    private T toT(double v) {
        if (absMin instanceof Double) {
            return (T) Double.valueOf(v);
        }
        if (absMin instanceof Float) {
            return (T) Float.valueOf((float) v);
        }
        if (absMin instanceof Long) {
            return (T) Long.valueOf(Math.round(v));
        }
        return (T) Integer.valueOf((int) Math.round(v));
    }

    private double snap(double v) {
        return toT(Math.max(min, Math.min(max, v))).doubleValue();
    }

    private float toX(double v) {
        float left = getPaddingLeft() + radius;
        float width = getWidth() - getPaddingRight() - radius - left;
        return max > min ? left + (float) ((v - min) / (max - min)) * width : left;
    }

    private double toValue(float x) {
        float left = getPaddingLeft() + radius;
        float width = getWidth() - getPaddingRight() - radius - left;
        return width > 0 ? min + (x - left) / width * (max - min) : min;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes all the width offered, since the bar is added with wrap_content params.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (radius * 16) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (radius * 3) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float xMin = toX(selMin), xMax = toX(selMax);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(min), y, toX(max), y, paint);
        paint.setColor(COLOR);
        canvas.drawLine(xMin, y, xMax, y, paint);
        drawThumb(canvas, xMin, y, pressed == MIN);
        drawThumb(canvas, xMax, y, pressed == MAX);
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean isPressed) {
        paint.setColor(COLOR);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(isPressed ? COLOR : Color.WHITE);
        canvas.drawCircle(x, y, radius * 0.7f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dMin = Math.abs(x - toX(selMin)), dMax = Math.abs(x - toX(selMax));
                // When the thumbs overlap, a touch left of them takes the lower one, so both can
                // still be moved apart.
                pressed = dMin < dMax || dMin == dMax && x < toX(selMin) ? MIN : MAX;
                // Keeps scrolling or sliding parents from stealing the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed != NONE) {
                    double v = snap(toValue(x));
                    if (pressed == MIN) {
                        selMin = Math.min(v, selMax);
                    } else {
                        selMax = Math.max(v, selMin);
                    }
                    if (notifyWhileDragging) {
                        changed();
                    } else {
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressed != NONE) {
                    pressed = NONE;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    changed();
                }
                break;
        }
        return true;
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }
}
