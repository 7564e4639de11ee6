/*
 * Shows the home search screen: a random background, a house/rooms toggle and an autocomplete
 * search box. Its suggestions come from PlacesTask, or from a fixed current-location entry when
 * the box is empty. Tapping the overlay collapses the header, then after a delay focuses the box,
 * opens the keyboard and shows suggestions. Enter, picking a suggestion and the search button all
 * go through launchMapFragment. That method records the place in DbManager and replaces this
 * fragment with a SytanexMapFragment filtered by the toggle. onStart resets the two flags so the
 * background sizing and the overlay sequence run again.
 */
package com.sytanex.app2.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.ToggleSlideEvent;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.network.tasks.PlacesTask;
import com.sytanex.app2.util.PixelUtil;
import com.sytanex.app2.util.RandomBackgroundChooser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MainFragment extends BaseFragment {
    @InjectView(R.id.main_text)
    TextView mMainText;
    @InjectView(R.id.main_text_container)
    FrameLayout mMainTextContainer;
    @InjectView(R.id.main_buttons)
    LinearLayout mMainButtons;
    @InjectView(R.id.hidden_completion)
    AutoCompleteTextView mHiddenCompletion;
    @InjectView(R.id.search_box_field)
    AutoCompleteTextView searchBoxField;
    @InjectView(R.id.house)
    CheckBox house;
    @InjectView(R.id.overlay)
    FrameLayout overlay;
    @InjectView(R.id.second_box)
    LinearLayout secondBox;
    @InjectView(R.id.rooms)
    CheckBox rooms;

    @Inject
    PixelUtil pixelUtil;
    @Inject
    DbManager dbManager;
    /**
     * Replaced by a new task on every non-empty text change, so it holds only the most recently
     * started lookup.
     */
    private PlacesTask placesTask;
    /**
     * False until the overlay's delayed sequence has run; until then an overlay tap starts that
     * sequence, and afterwards a tap only toggles the keyboard.
     */
    boolean animationEnded = false;
    /**
     * Guards the one-time background resize inside the global layout listener, which is called on
     * every layout pass.
     */
    boolean initialized = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.inject(this, rootView);

        house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performHouseClick();
            }
        });
        // house and rooms act as a radio pair: each click forces its own box on and the other off,
        // so tapping a checked box leaves it checked.
        rooms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                house.setChecked(false);
                rooms.setChecked(true);
            }
        });
        // Starts in the house state, which makes launchMapFragment pick the units filter unless
        // rooms is tapped.
        performHouseClick();

        // search box handling
        searchBoxField.setThreshold(0);
        // AutoCompleteTextView raises a threshold of 0 to 1. Enter on key-down starts the search,
        // and returning true consumes that key-down so the box does not act on it.
        searchBoxField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                        (i == KeyEvent.KEYCODE_ENTER)) {
                    launchMapFragment();
                    return true;
                }

                return false;
            }
        });
        searchBoxField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                launchMapFragment();
            }
        });

        //backgrounds handling
        ImageView mBgImage = (ImageView)rootView.findViewById(R.id.bg_image);
        // Loads one randomly chosen drawable resource each time the view is created, through a
        // Glide request tied to this fragment.
        Glide.with(this)
                .load(new RandomBackgroundChooser().getRandomBackgroundResource())
                .into(mBgImage);

        // background stretching
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Repeats on each layout pass until both an attached activity and a view exist. It
                // then sizes the background to the display width and to the display height minus
                // dpToPx(50). If that conversion gives 150, a 1920-pixel-tall display gets 1770.
                if (!initialized && activity != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    View view = getView();
                    if (view != null) {
                        ImageView mBgImage = (ImageView) view.findViewById(R.id.bg_image);
                        mBgImage.setLayoutParams(new FrameLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels -
                                pixelUtil.dpToPx(50, activity)));
                        initialized = true;
                    }
                }
            }
        });

        //triggering animation
        final InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap: hide the buttons and title text and give secondBox full width with
                // wrapped height. After 700 ms, show the keyboard, focus the box and open the
                // suggestion list.
                if (!animationEnded) {
                    mMainButtons.setVisibility(View.GONE);
                    mMainTextContainer.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    secondBox.setLayoutParams(layoutParams);

                    // A Handler created in the click callback posts to the main looper, so the
                    // delayed steps run on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A search within the delay has already replaced this fragment.
                            if (activity == null) {
                                return;
                            }
                            inputMethodManager.toggleSoftInputFromWindow(
                                    rootView.getApplicationWindowToken(),
                                    InputMethodManager.SHOW_FORCED, 0);
                            searchBoxField.requestFocus();

                            //suggestion dropdown
                            resetSearchAdapter();
                            // The adapter is reset first, so the list shows the current-location
                            // entry before anything is typed.
                            searchBoxField.showDropDown();
                            animationEnded = true;
                        }
                    }, 700);
                } else {
                    // With SHOW_FORCED toggling, a later tap hides the keyboard if it is showing
                    // and shows it otherwise.
                    inputMethodManager.toggleSoftInputFromWindow(
                            rootView.getApplicationWindowToken(),
                            InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });

        return rootView;
    }

    private void performHouseClick() {
        house.setChecked(true);
        rooms.setChecked(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each non-empty change starts a new PlacesTask with the full text and hands it the search
        // box itself; clearing the text restores the single current-location suggestion.
        searchBoxField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                Log.i("LOG", text.toString());
                if (text.length() > 0) {
                    placesTask = new PlacesTask(activity, searchBoxField);
                    placesTask.execute(text.toString());
                } else {
                    resetSearchAdapter();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reached through the injector's click listener; the clicked view is ignored.
     */
    @OnClick(R.id.search_button)
    public void clickSearch(View view) {
        launchMapFragment();
    }

    /**
     * Builds a one-row SimpleAdapter whose description key holds the current-location string and
     * maps to text1 of the stock single-line list item.
     */
    protected void resetSearchAdapter() {
        String[] from = {"description"};
        int[] to = {android.R.id.text1};
        //using the list as a data source to populate the adapter
        List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("description", getString(R.string.current_location));
        result.add(map);
        SimpleAdapter adapter = new SimpleAdapter(activity,
                result,
                android.R.layout.simple_list_item_1,
                from,
                to);
        //setting the view adapter
        searchBoxField.setAdapter(adapter);
    }

    /**
     * Replaces the action bar content with a custom view. The left selector posts a
     * ToggleSlideEvent on the bus. The centre container is emptied before the logo is added, so
     * repeated onStart calls do not stack logos.
     */
    private void setActionBarTitleWithComponents() {
        ActionBar aBar = activity.getSupportActionBar();
        aBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        aBar.setCustomView(R.layout.element_custom_title);
        View cView = aBar.getCustomView();

        //left part
        View menuIconContainer = cView.findViewById(R.id.selectorSlider);
        menuIconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBus().post(new ToggleSlideEvent());
            }
        });

        //center
        LinearLayout linearLayoutForTitle = (LinearLayout) cView.findViewById(R.id.container);
        linearLayoutForTitle.removeAllViews();
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.ab_logo);
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(imageViewLayoutParams);
        linearLayoutForTitle.addView(imageView);
    }

    /**
     * An empty box is stored as the current-location string, the same text as the default
     * suggestion, so the map side receives a place name either way.
     */
    private void launchMapFragment() {
        if (searchBoxField.getText().toString().isEmpty()) {
            dbManager.setLastPlace(getString(R.string.current_location));
        } else {
            dbManager.setLastPlace(searchBoxField.getText().toString());
        }
        closeKeyboard();

        SytanexMapFragment sytanexMapFragment = new SytanexMapFragment();

        Bundle bundle = new Bundle();
        // The filter argument is units when house is checked and rooms otherwise; because the
        // click handlers keep exactly one box checked, this follows the visible toggle.
        if (house.isChecked())
            bundle.putString("filter", "units");
        else
            bundle.putString("filter", "rooms");
        sytanexMapFragment.setArguments(bundle);

        FragmentTransaction mapTransaction = getFragmentManager()
                .beginTransaction();
        // The same fade pair is used for enter, exit and pop. The transaction is not added to the
        // back stack, so this fragment is replaced outright. commitAllowingStateLoss lets the
        // change commit even after state has been saved, but it may then be lost on restore.
        mapTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out);
        mapTransaction.replace(R.id.fragment_container, sytanexMapFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing both flags lets the background resize and the overlay sequence run again after
        // a restart.
        initialized = animationEnded = false;
        setActionBarTitleWithComponents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The background keeps its drawable for five seconds before it is cleared, while Glide's
        // memory cache is cleared at once.
        final ImageView mBgImage = (ImageView)getView().findViewById(R.id.bg_image);
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBgImage.setImageDrawable(null);
            }
        },5000);
        Glide.get(activity).clearMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
