/*
 * Filter screen whose sliding panel can be dragged open. prepareFilter gives mDragView to the
 * panel before the parent's setup runs. toggleFilter opens the panel directly but closes it only
 * by posting CloseFilterEvent on the bus.
 */
package com.sytanex.app2.ui.fragments;

import butterknife.InjectView;

import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.CloseFilterEvent;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class BaseFragmentWithFilter extends BaseFragmentWithFilterNotDraggable {

    @InjectView(R.id.filter_panel)
    SlidingUpPanelLayout mFilterView;

    @Override
    protected void prepareFilter() {
        // mFilterView must already be bound by the view injector, or this throws
        // NullPointerException.
        mFilterView.setDragView(mDragView);
        super.prepareFilter();
    }

    protected void toggleFilter() {
        if (mFilterView.isPanelExpanded()) {
            getBus().post(new CloseFilterEvent());
        } else {
            mFilterView.expandPanel();
        }
    }

    public boolean isFilterShown() {
        return mFilterView.isPanelExpanded();
    }
}
