/*
 * Base activity that connects each screen to dependency injection, the event bus, analytics and
 * Facebook login. onCreate extends the application's object graph with the modules from getModules
 * and injects this activity, which fills requestQueue, bus and loginUtil, so those fields can be
 * used only after super.onCreate. The bus is registered from onStart to onStop, and onDestroy
 * clears it, after which getBus falls back to a NullBus. A Facebook session that opens is passed
 * to loginUtil with this activity as the LoginListener, and a completed login posts
 * ReloadMenuEvent.
 */
package com.sytanex.app2.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.android.volley.RequestQueue;
import com.facebook.Session;
import com.facebook.SessionState;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.sytanex.app2.LoginListener;
import com.sytanex.app2.R;
import com.sytanex.app2.application.SytanexApplication;
import com.sytanex.app2.bus.NullBus;
import com.sytanex.app2.bus.events.HideProgressEvent;
import com.sytanex.app2.bus.events.LoginEvent;
import com.sytanex.app2.bus.events.ReloadMenuEvent;
import com.sytanex.app2.modules.ActivityModule;
import com.sytanex.app2.util.LoginUtil;
import com.squareup.otto.Bus;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseFragmentActivity extends ActionBarActivity implements Session.StatusCallback, LoginListener {
    /**
     * The context as it was passed in, kept before attachBaseContext wraps it for Calligraphy
     * fonts.
     */
    protected Context originalBase;

    @InjectView(R.id.toolbar)
    @Optional
    Toolbar mToolbar;

    ProgressDialog progressDialog;
    
	@Inject
	RequestQueue requestQueue;
	@Inject
	Bus bus;
	@Inject
	LoginUtil loginUtil;
	
    private ObjectGraph activityGraph;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Get a Tracker
        ((SytanexApplication) getApplication()).getTracker(SytanexApplication.TrackerName.APP_TRACKER);
        SytanexApplication application = (SytanexApplication) getApplication();
        // plus builds a child graph that joins the application graph with this activity's modules,
        // so bindings from ActivityModule can depend on application-level ones.
        activityGraph = application.getApplicationGraph().plus(getModules().toArray());
        // Inject ourself so subclasses will have dependencies injected
        activityGraph.inject(this);
	}

    public Context getOriginalBase(){
        return originalBase;
    }
	
	/**
	 * Does nothing when no toolbar view was bound, which leaves whatever action bar the theme
	 * provides.
	 */
	protected void setToolbar() {
        if (mToolbar != null) {
            mToolbar.setTitle("Sytanex");
            setSupportActionBar(mToolbar);
            getSupportActionBar().setElevation(5f);
        }
	}
	
	public void showProgress(boolean cancellable) {
		// At most one dialog at a time: repeat calls while it is shown do nothing. Once it is
		// hidden or cancelled, the next call builds a fresh dialog.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(BaseFragmentActivity.this, R.style.progressTheme);
			progressDialog.setCancelable(cancellable);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}
	}
	
	/**
	 * Clearing the reference makes the next showProgress build a new dialog instead of checking a
	 * dismissed one.
	 */
	public void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Needs a support action bar to be in place already, for example after setToolbar. The layout
	 * is inflated with no parent, so its size and gravity come only from lp passed to
	 * setCustomView.
	 */
	protected void setActionBarTitleWithValue(String title, int image, final Object eventToTrigger) {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
							   ActionBar.LayoutParams.WRAP_CONTENT,
							   ActionBar.LayoutParams.WRAP_CONTENT,
					           Gravity.LEFT | Gravity.CENTER_VERTICAL
					        );
		View titleHolder = LayoutInflater.from(this).inflate(R.layout.element_custom_view_messages, null);
		TextView titleView = (TextView) titleHolder.findViewById(R.id.title);
		
		ImageButton selector = (ImageButton) titleHolder.findViewById(R.id.selectorSlider);
		selector.setImageResource(image);
		selector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getBus is read at click time, so a click that comes after onDestroy posts to the
				// NullBus fallback.
				getBus().post(eventToTrigger);
			}
		});
		
		actionBar.setCustomView(titleHolder, lp);
		titleView.setText(title);
		
	}
	    
    @Override
    protected void attachBaseContext(Context newBase) {
    	originalBase = newBase;
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

	@Override
	protected void onDestroy() {
		// Dismisses any visible dialog before the activity is torn down; clearing bus sends later
		// getBus calls to the fallback.
		hideProgress();
		activityGraph = null;
		bus = null;
		super.onDestroy();
	}
	
    /**
     * A list of modules to use for the individual activity graph. Subclasses can override this method
     * to provide additional modules provided they call and include the modules returned by calling
     * {@code super.getModules()}.
     */
    protected List<Object> getModules() {
        return Arrays.<Object>asList(new ActivityModule(this));
    }

    /**
     * Inject the supplied {@code object} using the activity-specific graph.
     */
    public void inject(Object object) {
        // Valid only between onCreate and onDestroy, the window in which activityGraph is set.
        activityGraph.inject(object);
    }

    public ObjectGraph getActivityGraph() {
        return activityGraph;
    }
    
    public RequestQueue getRequestQueue() {
    	return requestQueue;
    }

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		bus.register(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		bus.unregister(this);
		if (requestQueue != null) {
			// Cancels pending Volley requests tagged with this activity's local class name, so
			// requests must use that same string as their tag to be cancelled here.
			requestQueue.cancelAll(getLocalClassName());
		}
	}

	/**
	 * Returns the injected bus, or, once onDestroy has cleared it, logs an error and returns a new
	 * NullBus so callers need no null check.
	 */
	public Bus getBus() {
		Bus realBus = bus;
		if (bus == null) {
			Log.e("Bus", "Null bus");
			realBus = new NullBus();
		}
		return realBus;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		// When the session opens, this activity is passed as both context and listener, so a
		// successful login arrives in onLogin. When it closes, HideProgressEvent is posted. Other
		// states are ignored.
		if (state.isOpened()) {
			Log.i("Facebook", "Logged in..." + session.getAccessToken());
			loginUtil.loginFacebook(this, session, this);
		} else if (state.isClosed()) {
			getBus().post(new HideProgressEvent());
			Log.i("Facebook", "Logged out...");
		}
	}
	
	@Override
	public void onLogin(LoginEvent loginEvent) {
		// On login ok, regenerate menu view.
		getBus().post(new ReloadMenuEvent());
	}
}
