/*
 * Lets the base SlidingPaneLayout intercept touches only after a panel has slid or opened, and
 * stops again once it closes. Each constructor registers the class's own slide listener, which
 * updates the shared isOpening flag that onInterceptTouchEvent reads.
 */
package com.sytanex.app2.ui.widget;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSlidingPaneLayout extends SlidingPaneLayout {

    /**
     * Any slide movement or full open sets the flag; only a full close clears it.
     */
    SlidingPaneLayout.PanelSlideListener panelSlideListener = new PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
            isOpening = true;
        }

        @Override
        public void onPanelOpened(View panel) {
            isOpening = true;
        }

        @Override
        public void onPanelClosed(View panel) {
            isOpening = false;
        }
    };

    /**
     * Starts false, so while the pane is closed every touch goes straight to the children.
     */
    boolean isOpening = false;


    public RangeSlidingPaneLayout(Context context) {
        super(context);
        // A later setPanelSlideListener call would replace this listener and the flag would stop
        // updating.
        setPanelSlideListener(panelSlideListener);
    }

    public RangeSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        setPanelSlideListener(panelSlideListener);
    }

    public RangeSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        setPanelSlideListener(panelSlideListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Only intercept touches while the pane is sliding or open,
        //  and never for a missing event.
        if (!isOpening || event == null) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }


}
