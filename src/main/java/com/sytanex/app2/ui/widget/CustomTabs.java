/*
 * Holds the same kind of checkable text tab row inside a horizontal scroll view, so long rows can
 * scroll. init puts one horizontal LinearLayout strip into the scroll view, and setTabs fills that
 * strip with inflated CheckedTextView tabs. Selecting by index or by label checks the matching
 * tabs and then smooth-scrolls so the selected tab sits near the left edge, a fixed margin in from
 * it. Clicks reselect by label and then notify the optional SelectTabListener.
 */
package com.sytanex.app2.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.sytanex.app2.R;

/**
 * Horizontally scrolling row of checkable text tabs that scrolls the selected tab into view.
 */
public class CustomTabs extends HorizontalScrollView {

    /**
     * Left margin kept before a scrolled-to tab, in dp; init converts it to pixels with the screen
     * density, so density 2.0 gives mTitleOffset 48.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    private int mTitleOffset;

    /**
     * A HorizontalScrollView takes a single direct child, so all tabs live in this strip rather
     * than in the scroll view itself.
     */
    private LinearLayout layout;


    private boolean expandWidth;

    SelectTabListener selectTabListener;

    private boolean allCaps = true;

    /**
     * The index comes from a lookup by text, so with duplicate labels it is the last matching tab,
     * not necessarily the clicked one.
     */
    private View.OnClickListener elementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = setSelectedTab(((CheckedTextView) v).getText().toString());
            if(selectTabListener!=null) {
                selectTabListener.tabClicked(v, index);
            }
        }
    };

    public CustomTabs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CustomTabs(Context context) {
        super(context);
        init();
    }

    public CustomTabs(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }


    private void init() {

        // Hide the Default Horizontal Scrollbar
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        final float density = getResources().getDisplayMetrics().density;
        mTitleOffset = (int) (TITLE_OFFSET_DIPS * density);


        setBackgroundResource(R.drawable.tab_selected_default);

        // Clears the scroll view so the strip added below is its only child.
        removeAllViews();

        layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layout.setLayoutParams(params);

        addView(layout);
    }

    /**
     * Returns without scrolling for an empty strip or an out-of-range index, which includes the -1
     * from an unmatched label.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = layout.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = layout.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Example: a tab whose left edge is at 300 px, with offset 0 and mTitleOffset 48,
            // scrolls to 252; the first tab with no offset scrolls to its own left edge, with no
            // margin subtracted.
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= mTitleOffset;
            }

            smoothScrollTo(targetScrollX, 0);
        }
    }


    /**
     * Tabs are appended to the strip without clearing it, and no scroll happens here even when
     * selected matches a tab.
     */
    public void setTabs(String[] tabs, String selected) {

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (String tab : tabs) {

            CheckedTextView checkedTextView = (CheckedTextView) inflater.inflate(R.layout.element_fake_tab, null, false);
            checkedTextView.setAllCaps(allCaps);
            checkedTextView.setText(tab);
            // Zero width with weight 1 splits the strip's width among the tabs.
            if(expandWidth) {
                LinearLayout.LayoutParams loparams = new LinearLayout.LayoutParams(
                        0,
                        LayoutParams.WRAP_CONTENT,
                        1.0f
                );
                checkedTextView.setLayoutParams(loparams);
            }
            layout.addView(checkedTextView);
            if(tab.equals(selected)) {
                checkedTextView.setChecked(true);
            } else {
                checkedTextView.setChecked(false);
            }
            checkedTextView.setOnClickListener(elementClickListener);
        }
    }


    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public void setExpandWidth(boolean expandWidth) {
        this.expandWidth = expandWidth;
    }

    public void setSelectTabListener(SelectTabListener selectTabListener) {
        this.selectTabListener = selectTabListener;
    }

    /**
     * Checks only the tab at index, then scrolls to it; an invalid index unchecks all tabs and
     * leaves the scroll position unchanged.
     */
    public void setSelectedTabIndex(int index) {
        for(int i=0; i<layout.getChildCount(); i++) {
            CheckedTextView view = (CheckedTextView)layout.getChildAt(i);
            if(i==index) {
                view.setChecked(true);
            } else {
                view.setChecked(false);
            }
        }
        scrollToTab(index, 0);
    }


    /**
     * Returns the last matching index, or -1 when no label matches; the scroll then does nothing.
     */
    public int setSelectedTab(String selectedTab) {
        int selIndex = -1;
        for(int i=0; i<layout.getChildCount(); i++) {
            CheckedTextView view = (CheckedTextView)layout.getChildAt(i);
            if(view.getText().toString().equals(selectedTab)) {
                view.setChecked(true);
                selIndex = i;
            } else {
                view.setChecked(false);
            }
        }
        scrollToTab(selIndex, 0);
        return selIndex;
    }


    /**
     * Callback for clicks on a tab.
     */
    public interface SelectTabListener {
        public void tabClicked(View view, int index);
    }


}
