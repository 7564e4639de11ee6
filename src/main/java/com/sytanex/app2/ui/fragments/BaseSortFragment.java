package com.sytanex.app2.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.DownloadDataEvent;

/**
 * Base of the lists with two orderings: by date (orderByData) or by the other key, the price for
 * the favorites and the address for the conversations. Dagger injects it through its reflective
 * fallback, which also fills BaseFragment's bus.
 */
public abstract class BaseSortFragment extends BaseFragment {

    protected boolean orderByData = true;
    /** The label of the other ordering. */
    protected int otherOrdering = R.string.by_price;

    /**
     * Call after ButterKnife. A tap on the switch (or around it) flips the ordering, relabels it and
     * posts DownloadDataEvent, which the subclass downloads on.
     */
    protected void handleSort(FrameLayout sortElement, final LinearLayout sortContainer, Button switchButton, final TextView orderingText) {
        orderingText.setText(orderByData ? R.string.by_date : otherOrdering);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderByData = !orderByData;
                startTransitionAnimation(sortContainer);
                orderingText.setText(orderByData ? R.string.by_date : otherOrdering);
                getBus().post(new DownloadDataEvent());
            }
        };
        sortElement.setOnClickListener(listener);
        switchButton.setOnClickListener(listener);
    }
}
