package com.sytanex.app2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.FinishEvent;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.ui.fragments.AreaDesignerFragment;
import com.sytanex.app2.ui.fragments.NewResearchFragment;
import com.sytanex.app2.ui.fragments.ResearchesAlertFragment;
import com.sytanex.app2.ui.fragments.ResumeAlertFragment;
import com.squareup.otto.Subscribe;

import java.util.Iterator;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the three-step alert wizard (NewResearchFragment). Keeps the three pages and the JSON each
 * of them writes; buildParameters merges them over the launch parameters into the request body.
 */
public class NewResearchActivity extends BaseFragmentActivity {

    public JSONObject researchesObject = new JSONObject(), resumeObject, areaObject = new JSONObject();
    @Inject
    DbManager dbManager;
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
            // The area page centres on the viewport, else on the last map position: give it a
            // viewport (Rome) when neither exists.
            if (parameters.optJSONArray("viewport") == null && dbManager.getLastPosition() == null) {
                getIntent().putExtra("parameters", parameters.put("viewport", new JSONArray("[[41.8,12.37],[41.99,12.62]]")).toString());
            }
            // writeValuesToFilter needs query_type.
            resumeObject = new JSONObject().put("query_type", parameters.optString("query_type", "units"));
            if (savedInstanceState != null) {
                resumeObject = new JSONObject(savedInstanceState.getString("resume"));
                areaObject = new JSONObject(savedInstanceState.getString("area"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragments = new Fragment[]{new ResumeAlertFragment(), new AreaDesignerFragment(), new ResearchesAlertFragment()};
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new NewResearchFragment()).commit();
        } else if (getSupportFragmentManager().getFragments() != null) {
            // After a restore the pager shows the instances the fragment manager recreated.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                for (int i = 0; i < 3; i++) {
                    if (f != null && f.getClass() == fragments[i].getClass()) fragments[i] = f;
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("resume", resumeObject.toString());
        outState.putString("area", areaObject.toString());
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
     * alert options. Query-only and server-made keys are dropped.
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
        for (String key : new String[]{"includes", "from_item", "counter", "thumbnail_400"}) {
            result.remove(key);
        }
        return result;
    }

    @Subscribe
    public void finishActivity(FinishEvent finishEvent) {
        finish();
    }
}
