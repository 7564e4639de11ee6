/*
 * Inflates the about layout and fills its text with the installed version name read from the
 * package manager. On start it sets the action bar title, passing the menu icon and a
 * ToggleSlideEvent.
 */
package com.sytanex.app2.ui.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.ToggleSlideEvent;
import com.sytanex.app2.util.DLog;

/**
 * The about page: app name, version and a line on what the app does.
 */
public class AboutFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_about, container, false);
        try {
            // Looks up this app's own package, so NameNotFoundException is not expected; if it
            // occurs, the text keeps the layout's default and the error is only logged.
            String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            ((TextView) root.findViewById(R.id.text)).setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            DLog.d(e);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        setActionBarTitleWithValue(getString(R.string.title_about), R.drawable.ic_menu, new ToggleSlideEvent());
    }
}
