/*
 * Builds a horizontal row of checkable text tabs directly inside this LinearLayout and keeps their
 * checked state in step with a selection given by label or by position. setTabs inflates one
 * CheckedTextView per label, and a click on any tab reselects by that tab's text before reporting
 * the resulting index to the optional SelectTabListener. setAllCaps and setExpandWidth only affect
 * tabs created by later setTabs calls.
 */
package com.sytanex.app2.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.sytanex.app2.R;

public class CustomLinearTabs extends LinearLayout {

    /**
     * When true, setTabs gives each new tab zero width and weight 1, so the tabs share the row
     * width equally.
     */
    private boolean expandWidth;

    SelectTabListener selectTabListener;

    private boolean allCaps = true;

    /**
     * Selection is matched by the clicked tab's text, so the listener gets the index of the last
     * tab with that label; with tabs A, B, A, clicking the first A reports 2.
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

    public CustomLinearTabs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors so every instance gets the same background.
     */
    private void init() {
        setBackgroundResource(R.drawable.tab_selected_default);
    }

    public CustomLinearTabs(Context context) {
        super(context);
        init();
    }

    public CustomLinearTabs(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    public void setTabs(String[] tabs, String selected) {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // New tabs are appended after any existing children; nothing is removed first.
        for (String tab : tabs) {
            // Inflated with no parent, so the layout's root layout_ attributes are not applied;
            // the tab gets default params unless expandWidth replaces them.
            CheckedTextView checkedTextView = (CheckedTextView) inflater.inflate(R.layout.element_fake_tab, null, false);
            checkedTextView.setAllCaps(allCaps);
            checkedTextView.setText(tab);
            if(expandWidth) {
                LinearLayout.LayoutParams loparams = new LinearLayout.LayoutParams(
                        0,
                        LayoutParams.WRAP_CONTENT,
                        1.0f
                );
                checkedTextView.setLayoutParams(loparams);
            }
            addView(checkedTextView);
            // Exact label match; a null selected label leaves every new tab unchecked.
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
     * Every child must be a CheckedTextView; an index outside the range, such as -1, unchecks all
     * tabs.
     */
    public void setSelectedTabIndex(int index) {
        for(int i=0; i<getChildCount(); i++) {
            CheckedTextView view = (CheckedTextView)getChildAt(i);
            if(i==index) {
                view.setChecked(true);
            } else {
                view.setChecked(false);
            }
        }
    }


    /**
     * Returns the index of the last child whose text equals the label, or -1 when none does, in
     * which case every tab ends up unchecked.
     */
    public int setSelectedTab(String selectedTab) {
        int selIndex = -1;
        for(int i=0; i<getChildCount(); i++) {
            CheckedTextView view = (CheckedTextView)getChildAt(i);
            if(view.getText().toString().equals(selectedTab)) {
                view.setChecked(true);
                selIndex = i;
            } else {
                view.setChecked(false);
            }
        }
        return selIndex;
    }


    public interface SelectTabListener {
        public void tabClicked(View view, int index);
    }


}
