/*
 * Hosts a three-page wizard that creates or edits a saved search. A pager shows fragments owned by
 * NewResearchActivity and is kept in step with a custom tab strip. The options menu shows Next on
 * the first two pages and OK on the last. OK gathers the name and alert options from the
 * activity's fragments, builds JSON parameters and sends a create or update request through the
 * shared Volley queue. On success the activity finishes with RESULT_OK and saved searches are
 * reloaded. The code casts its activity to NewResearchActivity throughout.
 */
package com.sytanex.app2.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.ChangedPageInAreaEvent;
import com.sytanex.app2.bus.events.FinishEvent;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.PostResearchesRequest;
import com.sytanex.app2.network.UpdateResearchesRequest;
import com.sytanex.app2.ui.NewResearchActivity;
import com.sytanex.app2.ui.widget.CustomLinearTabs;
import com.sytanex.app2.ui.widget.NonSwipeableViewPager;
import com.sytanex.app2.util.LoginUtil;
import com.sytanex.app2.util.SavedSearchUtils;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewResearchFragment extends BaseFragment {

	/**
	 * Set by ButterKnife.inject in onCreateView, so it is null before that call and after a view
	 * reset.
	 */
	@InjectView(R.id.container) NonSwipeableViewPager mContainer;
	/**
	 * Injected by the Dagger adapter; its token authenticates both request types.
	 */
	@Inject LoginUtil loginUtil;
	@InjectView(R.id.fake_tabs) CustomLinearTabs mFakeTabs;
	@Inject SavedSearchUtils savedSearchUtils;
	/**
	 * Both are set in onCreateOptionsMenu, and showOk dereferences them, so showOk needs the menu
	 * to exist.
	 */
	MenuItem ok, next;
	private ResearchPagerAdapter pageAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag onCreateOptionsMenu is not called, and the Next and OK items never
		// appear.
		setHasOptionsMenu(true);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The activity's isUpdate flag picks the modify or new title.
		boolean isUpdate = ((NewResearchActivity) activity).isUpdate();
		setActionBarTitleWithValue(isUpdate ? getString(R.string.modify_alert) : getString(R.string.new_alert), R.drawable.ic_close, new FinishEvent());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_research, container, false);
		ButterKnife.inject(this, view);

		// The adapter only forwards to the three fragments held by the activity.
		pageAdapter = new ResearchPagerAdapter(getFragmentManager());
		mContainer.setAdapter(pageAdapter);

		// Tab index i matches pager page i and the titles in getPageTitle, so the listener passes
		// its index straight to setCurrentItem.
		final String[] tabs = { "Riepilogo", "Area", "Alert" };
		mFakeTabs.setAllCaps(false);
		mFakeTabs.setExpandWidth(true);
		mFakeTabs.setTabs(tabs, tabs[0]);
		mFakeTabs.setSelectTabListener(new CustomLinearTabs.SelectTabListener() {

			@Override
			public void tabClicked(View tabClicked, int index) {
				mContainer.setCurrentItem(index);
			}
		});
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.research, menu);
		ok = menu.findItem(R.id.ok);
		next = menu.findItem(R.id.next);
		// Starts with Next shown and OK hidden; onPageSelected switches to OK on page 2.
		showOk(false);
	}

	private void showOk(boolean show) {
		ok.setVisible(show);
		next.setVisible(!show);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean eventConsumed;

		switch (item.getItemId()) {

			case R.id.ok:
				clickOkMenu();
				eventConsumed = true;
				break;
			case R.id.next:
				clickNext();
				eventConsumed = true;
				break;
			default:
				eventConsumed = false;
				break;
		}
		// Returning false lets the host activity handle items this fragment does not own.
		return eventConsumed;
	}

	private void clickNext() {
		// ViewPager clamps an index past the end, so on page 2 a call asks for 3 and stays on 2.
		mContainer.setCurrentItem(mContainer.getCurrentItem() + 1);
	}

	private void clickOkMenu() {
		boolean isEdit = ((NewResearchActivity) activity).isUpdate();
		// A null name stops the request below, but parameters are still built first.
		String name = getAndValidateName();
		((NewResearchActivity) activity).researchesObject = ((NewResearchActivity) activity).getResearchesAlertFragment().generateOption();
		JSONObject parameters = ((NewResearchActivity) activity).buildParameters();
		// optString never returns null; the id is used only by the update request.
		String id = parameters.optString("id");
		try {
			parameters.put("name", name);
			JSONArray contract = new JSONArray();
			// put replaces any contract from buildParameters with the one-element array ["rent"].
			contract.put("rent");
			parameters.put("contract", contract);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (name != null) {
			Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject researchesDataResponse) {

					// When activity is null the response is dropped: no toast, no result and no
					// reload.
					if (activity != null) {

						Toast.makeText(activity, getString(R.string.new_research_saved), Toast.LENGTH_SHORT).show();

						activity.setResult(Activity.RESULT_OK);
						activity.finish();

						// Runs after finish() and reloads through this fragment's queue and bus.
						savedSearchUtils.loadSavedSearches(getRequestQueue(), getBus());
					}
				}
			};

			Request<JSONObject> request;
			if (isEdit) {
				// An update also carries the id taken from the parameters.
				request = new UpdateResearchesRequest(loginUtil.getToken(), parameters, id, responseListener, new DefaultErrorListener(activity) {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Only delegates, so create and update errors are handled the same way.
						super.onErrorResponse(volleyError);
					}
				});
			} else {
				request = new PostResearchesRequest(loginUtil.getToken(), parameters, responseListener, new DefaultErrorListener(activity) {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						super.onErrorResponse(volleyError);
					}
				});
			}

			// The send is asynchronous; responseListener runs when Volley delivers the response.
			getRequestQueue().add(request);
		}

	}

	private String getAndValidateName() {
		return ((NewResearchActivity) activity).getResearchesAlertFragment().getAndValidateName();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each page change posts ChangedPageInAreaEvent, toggles OK and Next, and moves the tab
		// highlight, keeping pager, menu and tabs in step.
		mContainer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				getBus().post(new ChangedPageInAreaEvent(position));
				// Page 2 is the last page, so OK replaces Next there.
				showOk(position == 2);
				mFakeTabs.setSelectedTabIndex(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		JSONObject editObject = null;
		try {
			// Malformed JSON leaves editObject null, and that null reaches all three fragments
			// below.
			editObject = new JSONObject(activity.getIntent().getStringExtra("parameters"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		((NewResearchActivity) activity).getResumeAlertFragment().setInitializedFilter(editObject);
		((NewResearchActivity) activity).getResearchesAlertFragment().setInitializedFilter(editObject);
		((NewResearchActivity) activity).getAreaDesignerFragment().setInitializedFilter(editObject);
	}

	/**
	 * Maps pages 0 to 2 onto the activity's fragment array; getCount keeps the pager within that
	 * range.
	 */
	class ResearchPagerAdapter extends FragmentStatePagerAdapter {

		public ResearchPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
				case 0:
					fragment = ((NewResearchActivity) activity).getFragments()[0];
					break;
				case 1:
					fragment = ((NewResearchActivity) activity).getFragments()[1];
					break;
				case 2:
					fragment = ((NewResearchActivity) activity).getFragments()[2];
					break;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// These titles repeat the tabs array in onCreateView; change both together.
			CharSequence title = null;
			switch (position) {
				case 0:
					title = "Riepilogo";
					break;
				case 1:
					title = "Area";
					break;
				case 2:
					title = "Alert";
					break;
			}

			return title;
		}

		@Override
		public int getCount() {
			return 3;
		}
	}
}
