package com.sytanex.app2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.FinishEvent;
import com.sytanex.app2.ui.fragments.AreaDesignerFragment;
import com.sytanex.app2.ui.fragments.NewResearchFragment;
import com.sytanex.app2.ui.fragments.ResearchesAlertFragment;
import com.sytanex.app2.ui.fragments.ResumeAlertFragment;
import com.squareup.otto.Subscribe;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the three-step alert wizard (NewResearchFragment). Keeps the three pages and the JSON each
 * of them writes; buildParameters merges them over the launch parameters into the request body.
 */
public class NewResearchActivity extends BaseFragmentActivity {

    public JSONObject researchesObject = new JSONObject(), resumeObject, areaObject = new JSONObject();
    private JSONObject parameters = new JSONObject();
    private boolean update;
    private Fragment[] fragments;

    /**
     * The result (request code 20) goes to the fragment. params is the search being saved or, when
     * isUpdate, the stored search with its "id".
     */
    public static void launchActivity(Activity activity, Fragment fragment, JSONObject params, boolean isUpdate) {
        Intent intent = new Intent(activity, NewResearchActivity.class);
        intent.putExtra("parameters", params.toString());
        intent.putExtra("update", isUpdate);
        fragment.startActivityForResult(intent, 20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_research);
        ButterKnife.inject(this);
        setToolbar();
        update = getIntent().getBooleanExtra("update", false);
        try {
            parameters = new JSONObject(getIntent().getStringExtra("parameters"));
            // writeValuesToFilter needs query_type.
            resumeObject = new JSONObject().put("query_type", parameters.optString("query_type", "units"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragments = new Fragment[]{new ResumeAlertFragment(), new AreaDesignerFragment(), new ResearchesAlertFragment()};
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new NewResearchFragment()).commit();
        }
    }

    public boolean isUpdate() {
        return update;
    }

    public Fragment[] getFragments() {
        return fragments;
    }

    public ResumeAlertFragment getResumeAlertFragment() {
        return (ResumeAlertFragment) fragments[0];
    }

    public AreaDesignerFragment getAreaDesignerFragment() {
        return (AreaDesignerFragment) fragments[1];
    }

    public ResearchesAlertFragment getResearchesAlertFragment() {
        return (ResearchesAlertFragment) fragments[2];
    }

    /**
     * Launch parameters (viewport, and "id" when editing) overlaid by the filter, the area and the
     * alert options.
     */
    public JSONObject buildParameters() {
        JSONObject result = new JSONObject();
        try {
            for (JSONObject source : new JSONObject[]{parameters, resumeObject, areaObject, researchesObject}) {
                for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    result.put(key, source.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Subscribe
    public void finishActivity(FinishEvent finishEvent) {
        finish();
    }
}
