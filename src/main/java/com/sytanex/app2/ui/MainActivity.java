package com.sytanex.app2.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.ChangePageEvent;
import com.sytanex.app2.bus.events.ToggleSlideEvent;
import com.sytanex.app2.ui.fragments.MainFragment;
import com.sytanex.app2.ui.fragments.SlidingMenuFragment;
import com.sytanex.app2.util.PreferenceUtil;

/**
 * The launcher: the drawer (SlidingMenuFragment) beside the content, which starts with the home search. The first start
 * shows the tutorial; a notification's "goto" extra opens the conversations or the saved searches.
 */
public class MainActivity extends BaseFragmentActivityWithMenu {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        setToolbar();
        if (savedInstanceState == null) {
            SlidingMenuFragment.launchFragment(this, new MainFragment());
        }
        if (!PreferenceUtil.isTutorialOpened(this)) {
            PreferenceUtil.setTutorialOpened(this, true);
            startActivity(new Intent(this, TutorialActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The drawer's positions: 4 is the messages, 2 the saved searches (both ask for a login)
        String page = getIntent().getStringExtra("goto");
        if (page != null) {
            getIntent().removeExtra("goto");
            getBus().post(new ChangePageEvent("conversations".equals(page) ? 4 : 2));
        }
    }

    @Subscribe
    public void toggleSlide(ToggleSlideEvent toggleSlideEvent) {
        toggleSlideMenu();
    }
}
