/*
 * Base fragment that connects each screen to its hosting BaseFragmentActivity. It caches the
 * activity and its action bar on attach, clears the activity on detach, and forwards progress,
 * request queue and action-bar calls to it. The Otto bus is filled in onActivityCreated through
 * the activity's inject, registered in onStart and unregistered in onStop, so subscribers get
 * events only while the fragment is started. A custom action-bar view shows a title and an image
 * button that posts a caller-given event on the bus. Static and instance helpers cover
 * transitions, clearing the back stack, hiding the keyboard and opening house or room details.
 */
package com.sytanex.app2.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.text.Spanned;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.sytanex.app2.R;
import com.sytanex.app2.ui.BaseFragmentActivity;
import com.sytanex.app2.ui.DetailHouseActivity;
import com.sytanex.app2.ui.DetailRoomActivity;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class BaseFragment extends Fragment {

    /**
     * Null until onActivityCreated runs the activity's inject; getBus checks for this.
     */
    @Inject
    Bus bus;

    protected BaseFragmentActivity activity;
    protected ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Uses the activity set in onAttach; after onDetach clears it, this throws
     * NullPointerException.
     */
    protected ActionBar getActionBar() {
        return activity.getSupportActionBar();
    }

    public RequestQueue getRequestQueue() {
        return activity.getRequestQueue();
    }

    /**
     * Transitions exist only from KitKat (API 19); on older versions the next layout change
     * happens without animation.
     */
    public void startTransitionAnimation(ViewGroup parent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(parent);
        }
    }

    public void startTransitionAnimationWithChangeBounds(ViewGroup parent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(parent, new ChangeBounds());
        }
    }

    /**
     * Both overloads share setActionbarTitle and differ only in whether the title is plain or
     * styled text.
     */
    protected void setActionBarTitleWithValue(String title, int image, final Object eventToTrigger) {
        TextView titleView = setActionbarTitle(image, eventToTrigger);
        titleView.setText(title);
    }

    protected void setActionBarTitleWithValue(Spanned title, int image, final Object eventToTrigger) {
        TextView titleView = setActionbarTitle(image, eventToTrigger);
        titleView.setText(title);
    }

    /**
     * Hides the standard title, logo and home items so only the custom layout shows. Each call
     * inflates a new layout that replaces the previous custom view. The button calls getBus when
     * clicked, so the bus must be injected by then.
     */
    private TextView setActionbarTitle(int image, final Object eventToTrigger) {
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayUseLogoEnabled(false);
        getActionBar().setDisplayShowHomeEnabled(false);
        //Inflate the custom view
        ActionBar.LayoutParams p = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        View layout = LayoutInflater.from(activity).inflate(R.layout.element_custom_view_messages, null);
        TextView titleView = (TextView) layout.findViewById(R.id.title);
        ImageButton selector = (ImageButton) layout.findViewById(R.id.selectorSlider);
        selector.setImageResource(image);
        selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBus().post(eventToTrigger);
            }
        });
        getActionBar().setCustomView(layout);
        return titleView;
    }

    /**
     * Does nothing while detached, since activity is null then.
     */
    public void showProgress(boolean cancellable) {
        if (activity != null) {
            activity.showProgress(cancellable);
        }
    }

    public void hideProgress() {
        if (activity != null) {
            activity.hideProgress();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a BaseFragmentActivity.
        this.activity = (BaseFragmentActivity) activity;
        actionBar = getActionBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on onActivityCreated having injected bus before onStart; paired with the
        // unregister in onStop.
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseFragmentActivity) getActivity()).inject(this);
    }

    protected void setTitle(int string) {
        activity.getActionBar().setTitle(string);
    }

    public BaseFragmentActivity getDaggerEnabledActivity() {
        return (BaseFragmentActivity) getActivity();
    }

    /**
     * Fails with an explicit message rather than returning null when called before
     * onActivityCreated.
     */
    protected Bus getBus() {
        if (bus == null) {
            throw new NullPointerException("Bus is null because it is called before activity creation");
        }
        return bus;
    }

    public void clearBackStack(FragmentManager fragmentManager) {
        try {
            // popBackStack only queues a pop, so the entry count stays fixed during the loop and
            // one pop is queued per entry.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException, for example after the state is saved, is logged and stops
            // the remaining pops.
            Log.d("", e.toString());
        }
    }

    public void closeKeyboard() {
        // Needs both an attached activity and a created view; otherwise this throws
        // NullPointerException.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * isHouse chooses DetailHouseActivity, otherwise DetailRoomActivity, and passes id and params
     * to it.
     */
    public static void launchDetail(Context context, boolean isHouse, String id, String[] params) {
        if (isHouse) {
            DetailHouseActivity.startActivity(context, id, params);
        } else {
            DetailRoomActivity.startActivity(context, id, params);
        }
    }
}
