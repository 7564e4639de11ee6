/*
 * Lets the user pick how often a saved research sends notifications and give it a name. Four check
 * boxes act as one exclusive choice, which generateOption turns into a JSON "notified" value.
 * Before any of this runs, a filter may be handed in through setInitializedFilter. In onStart that
 * filter pre-fills the name and choice, then it is dropped. The name is read separately and
 * checked through getAndValidateName.
 */
package com.sytanex.app2.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sytanex.app2.R;
import com.sytanex.app2.util.DLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ResearchesAlertFragment extends BaseFragment implements FilterInputOutput {

    @InjectView(R.id.immediately)
    CheckBox mImmediately;
    @InjectView(R.id.daily)
    CheckBox mDaily;
    @InjectView(R.id.weekly)
    CheckBox mWeekly;
    @InjectView(R.id.never)
    CheckBox mNever;
    @InjectView(R.id.research_name)
    EditText mResearchName;

    /**
     * Pending values to pre-fill; it is consumed and cleared by initFilterFromIntent on the next
     * start.
     */
    private JSONObject initializedFilter;

    @Override
    public void setInitializedFilter(JSONObject initializedFilter) {
        this.initializedFilter = initializedFilter;
    }

    /**
     * Builds {"notified": value} from the check boxes only; the research name is not included.
     */
    public JSONObject generateOption() {

        JSONObject option = new JSONObject();

        try {
            // If no box is checked, which the listeners allow after a user unchecks the current
            // one, the result is still "never".
            String notified = "never";

            // Order sets priority if several were checked: immediately, then daily, then weekly;
            // e.g. daily and weekly both checked gives "daily".
            if (mImmediately.isChecked()) {
                notified = "immediately";
            } else if (mDaily.isChecked()) {
                notified = "daily";
            } else if (mWeekly.isChecked()) {
                notified = "weekly";
            }

            option.put("notified", notified);
            return option;
        } catch (JSONException e) {
            DLog.d(e);
        }

        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_new_alert_alert, container, false);
        // Fields must be injected before the listeners below dereference them.
        ButterKnife.inject(this, view);

        // Checking any box unchecks the other three, making the group behave like radio buttons;
        // unchecking triggers nothing, so zero boxes checked is possible.
        mDaily.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mImmediately.setChecked(false);
                    mWeekly.setChecked(false);
                    mNever.setChecked(false);
                }
            }
        });

        mWeekly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mImmediately.setChecked(false);
                    mDaily.setChecked(false);
                    mNever.setChecked(false);
                }
            }
        });

        mNever.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mImmediately.setChecked(false);
                    mDaily.setChecked(false);
                    mWeekly.setChecked(false);
                }
            }
        });

        mImmediately.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDaily.setChecked(false);
                    mWeekly.setChecked(false);
                    mNever.setChecked(false);
                }
            }
        });
        return  view;
    }

    /**
     * Unchecking fires the listeners with isChecked false, which they ignore, so this leaves every
     * box clear.
     */
    private void resetChecks() {
        mNever.setChecked(false);
        mImmediately.setChecked(false);
        mDaily.setChecked(false);
        mWeekly.setChecked(false);
    }

    /**
     * Returns the typed name, or null with an error shown on the field when it is empty;
     * whitespace-only text counts as a name.
     */
    public String getAndValidateName() {
        String researchName = mResearchName.getText().toString();

        if (researchName.isEmpty()) {
            researchName = null;
            mResearchName.setError("Nome richiesto");
        }

        return researchName;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView, so the injected views exist when the filter is applied.
        initFilterFromIntent();
    }

    @Override
    public void initFilterFromIntent() {
        if (initializedFilter != null) {

            // optString returns a string for a missing key too, so this sets the field whenever a
            // filter was given.
            String researchName = initializedFilter.optString("name");
            if (researchName != null) {
                mResearchName.setText(researchName);
            }

            String notified = initializedFilter.optString("notified");
            if (notified != null && !notified.isEmpty()) {
                // Clears first so exactly one box ends checked; an unrecognised value leaves all
                // four unchecked.
                resetChecks();

                if ("never".equals(notified)) {
                    mNever.setChecked(true);
                } else if ("immediately".equals(notified)) {
                    mImmediately.setChecked(true);
                } else if ("daily".equals(notified)) {
                    mDaily.setChecked(true);
                } else if ("weekly".equals(notified)) {
                    mWeekly.setChecked(true);
                }
            }
        }
        // Clearing means a later onStart, e.g. after returning to the screen, does not overwrite
        // what the user changed.
        initializedFilter = null;
    }
}
