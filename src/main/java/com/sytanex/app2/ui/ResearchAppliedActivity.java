package com.sytanex.app2.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.FinishEvent;
import com.sytanex.app2.ui.fragments.SytanexMapFragment;
import com.squareup.otto.Subscribe;

/**
 * Results of one saved search: SytanexMapFragment in saved-search mode. The search's JSON is both
 * the Intent extra and the fragment argument "parameters".
 */
public class ResearchAppliedActivity extends BaseFragmentActivity {

    /**
     * research is the saved search as a JSONObject or its JSON string.
     */
    public static void startActivity(Context context, Object research) {
        context.startActivity(new Intent(context, ResearchAppliedActivity.class).putExtra("parameters", research.toString()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_research_applied);
        ButterKnife.inject(this);
        setToolbar();
        if (savedInstanceState == null) {
            SytanexMapFragment fragment = new SytanexMapFragment();
            Bundle arguments = new Bundle();
            arguments.putString("parameters", getIntent().getStringExtra("parameters"));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Subscribe
    public void finishActivity(FinishEvent finishEvent) {
        finish();
    }
}
