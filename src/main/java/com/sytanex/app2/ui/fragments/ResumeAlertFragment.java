/*
 * Shows a summary page of a new research alert, filling its inherited filter views from either a
 * filter handed in earlier or the hosting activity's stored resume object. When a page-change
 * event reports a page above zero, the current filter values are read back and stored on that
 * activity, so the stored object follows the user's edits. The host must be a NewResearchActivity,
 * since both paths cast activity to it.
 */
package com.sytanex.app2.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.ChangedPageInAreaEvent;
import com.sytanex.app2.ui.NewResearchActivity;
import com.sytanex.app2.util.FormatterUtil;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeAlertFragment extends BaseFragmentWithFilterNotDraggable implements FilterInputOutput {
    private JSONObject initializedFilter;

    @Override
    public void setInitializedFilter(JSONObject initializedFilter) {
        this.initializedFilter = initializedFilter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_alert_resume, container, false);
        ButterKnife.inject(this, view);

        // The helper is created here, ahead of the prepareFilter call that follows.
        formatterUtil = new FormatterUtil();
        hideOkFilter();
        prepareFilter();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Values are applied on each start, not at view creation, after the views have been set up
        // in onCreateView.
        initFilterFromIntent();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * An explicit filter takes precedence; otherwise the activity's resumeObject is written into
     * the views, and a JSONException is only printed.
     */
    @Override
    public void initFilterFromIntent() {
        try {
            if (initializedFilter != null) {
                writeValuesToFilter(initializedFilter);
            } else {
                writeValuesToFilter(((NewResearchActivity) activity).resumeObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dropping the handed-in filter makes later starts fall back to the activity's
        // resumeObject.
        initializedFilter = null;
    }

    @Subscribe
    public void changedPage(ChangedPageInAreaEvent changedPageInAreaEvent) {
        // Page zero is skipped; any other page stores a fresh read of the filter as the activity's
        // resumeObject, replacing the previous one.
        if (changedPageInAreaEvent.getPage() > 0) {
            ((NewResearchActivity) activity).resumeObject = readValuesFromFilter(null, false, new JSONObject());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}
