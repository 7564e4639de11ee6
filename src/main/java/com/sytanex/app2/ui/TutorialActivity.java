/*
 * Shows three tutorial pages in a ViewPager and closes when the done button is tapped. Each page
 * is built from a background, a placeholder, an icon, a title and a description. The pages are
 * created once per activity instance and handed to the pager's adapter by index.
 */
package com.sytanex.app2.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sytanex.app2.R;
import com.sytanex.app2.ui.fragments.TutorialGeneralFragment;

/**
 * The tutorial of the first start: its pages side by side, and a button that closes it.
 */
public class TutorialActivity extends BaseFragmentActivity {
    /**
     * A field, so each activity instance makes new fragments, including one recreated after a
     * configuration change; FragmentPagerAdapter reuses fragments it already holds by tag and
     * calls getItem only for positions it lacks.
     */
    private final TutorialGeneralFragment[] pages = {
            TutorialGeneralFragment.newInstance(R.drawable.background_main1, R.drawable.ic_placeholder_ricerca,
                    R.drawable.ic_menu_nuovaricerca, R.string.tutorial_title_search, R.string.tutorial_description_search),
            TutorialGeneralFragment.newInstance(R.drawable.background_main2, R.drawable.ic_placeholder_ricerca,
                    R.drawable.ic_menu_ricerchesalvate, R.string.tutorial_title_alert, R.string.tutorial_description_alert),
            TutorialGeneralFragment.newInstance(R.drawable.background_main3, R.drawable.ic_placeholder_ricerca,
                    R.drawable.ic_menu_messaggi, R.string.tutorial_title_contact, R.string.tutorial_description_contact)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        ((ViewPager) findViewById(R.id.tutorial_pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // position runs from 0 to getCount() - 1, so it always falls inside the array.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        findViewById(R.id.tutorial_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
