/*
 * Base for intent services that receive their RequestQueue and Bus through a per-service object
 * graph built on the application's graph. onCreate builds the graph and injects, onStart registers
 * with the bus, and onDestroy unregisters and clears references. Subclasses add modules through
 * getModules and inject other objects through inject.
 */
package services;

import android.app.IntentService;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.sytanex.app2.application.SytanexApplication;
import com.sytanex.app2.modules.ActivityModule;
import com.squareup.otto.Bus;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseIntentService extends IntentService{
	@Inject RequestQueue requestQueue;
	@Inject Bus bus;
	private ObjectGraph activityGraph;
	
	public BaseIntentService(String name) {
		super(name);
	}
	@Override
	public void onCreate(){
		super.onCreate();
		SytanexApplication application = (SytanexApplication) getApplication();
		// The cast requires the application to be a SytanexApplication. The graph must exist
		// before injection and before any call to inject.
		activityGraph =  application.getApplicationGraph().plus(getModules().toArray());
		activityGraph.inject(this);
	}
	@Override
	public void onStart(Intent intent, int startId) {
	    super.onStart(intent, startId);
	    bus.register(this);
	}
	@Override
	public void onDestroy(){
		// Unregistering comes before bus is nulled, since the call needs the field.
		bus.unregister(this);
		this.activityGraph = null;
		bus = null;
		super.onDestroy();
	}
	protected List<Object> getModules() {
		// By default the graph adds one ActivityModule built from this service.
		return Arrays.<Object>asList(new ActivityModule(this));
	}	
	public void inject(Object target) {
		// Valid only between onCreate and onDestroy; outside that window activityGraph is null.
		activityGraph.inject(target);
	}

}
