/*
 * Navigation drawer fragment built on a ListView with a profile header and a share footer.
 * onCreateView wires the header, the footer and item clicks. onActivityCreated then builds the
 * adapter and the header state through reloadMenu. An item click is posted as a ChangePageEvent on
 * the bus, and the subscribed changePage turns the position into a fragment replacement in
 * R.id.fragment_container, closing the drawer. Login state from loginUtil decides the header view,
 * the item colours, the saved-search count and whether entries 2 to 4 open or show a login dialog.
 * dbManager provides the saved-search count, the stored profile and the reload-once flag that
 * onResume checks.
 */
package com.sytanex.app2.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.sytanex.app2.ProfileCallback;
import com.sytanex.app2.R;
import com.sytanex.app2.adapters.DrawerAdapter;
import com.sytanex.app2.bus.events.ChangePageEvent;
import com.sytanex.app2.bus.events.LoadProfileEvent;
import com.sytanex.app2.bus.events.ReloadMenuEvent;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.model.DrawerElement;
import com.sytanex.app2.model.ProfileResult;
import com.sytanex.app2.ui.BaseFragmentActivity;
import com.sytanex.app2.ui.BaseFragmentActivityWithMenu;
import com.sytanex.app2.ui.LoginActivity;
import com.sytanex.app2.util.LoginUtil;
import com.squareup.otto.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import javax.inject.Inject;

public class SlidingMenuFragment extends BaseFragment {

    private View header;
    private View footer;
    /**
     * Set by the Dagger inject adapter, together with loginUtil, before the fragment is used.
     */
    @Inject DbManager dbManager;
    /**
     * Bound by Butter Knife in onCreateView; this is the only view the layout injection supplies.
     */
    @InjectView(R.id.slidingmenu_view) ListView drawerList;
    /**
     * Replaced by a new instance on every buildAdapter call.
     */
    DrawerAdapter drawerAdapter;

    @Inject LoginUtil loginUtil;
    /**
     * Both header containers are found by id in onCreateView, and checkLogged shows exactly one of
     * them.
     */
    LinearLayout loggedView;
    LinearLayout unloggedView;
    private CircleImageView profilePicture;
    private TextView textName;
    private Button accessButton;


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.part_sliding_menu, container, false);
        ButterKnife.inject(this, view);
        // The header is inflated without a parent because the ListView adopts it as a header row.
        header = inflater.inflate(R.layout.part_sliding_header, null);

        // Tapping the logged-in header opens the profile, but only when it is not already shown,
        // which avoids stacking duplicate profile pages; the drawer closes either way.
        header.findViewById(R.id.logged).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Fragment previousFragment = getFragmentManager().findFragmentById(R.id.fragment_container);
                if (!(previousFragment instanceof ProfileFragment)) {
                    FragmentTransaction transactionProfile = getFragmentManager().beginTransaction();
                    transactionProfile.addToBackStack(null);
                    transactionProfile.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                      android.R.anim.fade_in, android.R.anim.fade_out);
                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // has saved its state, at the cost of that transaction being lost if state is
                    // later restored.
                    transactionProfile.replace(R.id.fragment_container, new ProfileFragment()).commitAllowingStateLoss();
                }
                closeSlider();
            }
        });
        accessButton = (Button) header.findViewById(R.id.access_button);
        accessButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // activity is the host reference kept by BaseFragment.
                LoginActivity.startActivity(activity);
            }
        });
        profilePicture = (CircleImageView) header.findViewById(R.id.icon);
        textName = (TextView) header.findViewById(R.id.text);

        loggedView = (LinearLayout) header.findViewById(R.id.logged);
        unloggedView = (LinearLayout) header.findViewById(R.id.unlogged);

        footer = inflater.inflate(R.layout.part_sliding_footer, null);
        // Header and footer are added here, before buildAdapter sets an adapter in
        // onActivityCreated; older platform versions reject addHeaderView once an adapter is set.
        // The header also shifts item positions by one, so the first menu entry is at position 1.
        drawerList.addHeaderView(header);
        drawerList.addFooterView(footer);
        // The footer shares a fixed text through the system chooser rather than navigating.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Scarica l'applicazione mobile di Bazaro. Solo annunci di privati http://www.bazaro.example");
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
            }
        });
        drawerList.setFooterDividersEnabled(false);
        drawerList.setHeaderDividersEnabled(false);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Navigation goes through the bus instead of being handled here, so changePage
                // handles it, along with any other subscriber to ChangePageEvent.
                getBus().post(new ChangePageEvent(pos));
            }
        });
        return view;
    }

    /**
     * Static helper that swaps in the given fragment without adding to the back stack and without
     * checking what is currently shown, unlike the menu handlers.
     */
    public static void launchFragment(BaseFragmentActivity context, BaseFragment fragment) {
        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
          android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Positions match the order in configureDrawers offset by the header: 1 map, 2 saved searches,
     * 3 favorites, 4 messages, 5 about, 6 contact; position 0 (the header) and the footer position
     * 7 match no case and do nothing.
     */
    @Subscribe
    public void changePage(ChangePageEvent changePageEvent) {
        int pos = changePageEvent.getPos();
        switch (pos) {
        case 1:
            Fragment previousFragment = getFragmentManager().findFragmentById(R.id.fragment_container);
            // If the target fragment is already in the container, nothing is replaced, so repeated
            // taps add no back-stack entries.
            if (!(previousFragment instanceof SytanexMapFragment)) {
                FragmentTransaction mapTransaction = getFragmentManager().beginTransaction();
                mapTransaction.addToBackStack(null);
                mapTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                  android.R.anim.fade_in, android.R.anim.fade_out);
                mapTransaction.replace(R.id.fragment_container, new SytanexMapFragment()).commitAllowingStateLoss();
            }
            closeSlider();
            break;
        // Cases 2 to 4 need a logged-in user; otherwise the login dialog is shown and the drawer
        // stays open, because closeSlider is not called on that branch.
        case 2:
            if (isLogged()) {
                Fragment previousFragment1 = getFragmentManager().findFragmentById(R.id.fragment_container);
                if (!(previousFragment1 instanceof ResearchesFragment)) {
                    FragmentTransaction researchesTransaction = getFragmentManager().beginTransaction();
                    researchesTransaction.addToBackStack(null);
                    researchesTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                      android.R.anim.fade_in, android.R.anim.fade_out);
                    researchesTransaction.replace(R.id.fragment_container, new ResearchesFragment()).commitAllowingStateLoss();
                }
                closeSlider();
                break;
            } else {
                loginUtil.showLoginDialog(activity);
                break;
            }
        case 3:
            if (isLogged()) {
                Fragment previousFragment1 = getFragmentManager().findFragmentById(R.id.fragment_container);
                if (!(previousFragment1 instanceof FavoritesFragment)) {
                    FragmentTransaction favoritesTransaction = getFragmentManager().beginTransaction();
                    favoritesTransaction.addToBackStack(null);
                    favoritesTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                      android.R.anim.fade_in, android.R.anim.fade_out);
                    favoritesTransaction.replace(R.id.fragment_container, new FavoritesFragment()).commitAllowingStateLoss();
                }
                closeSlider();
                break;
            } else {
                loginUtil.showLoginDialog(activity);
                break;
            }
        case 4:
            if (isLogged()) {
                Fragment previousFragment1 = getFragmentManager().findFragmentById(R.id.fragment_container);
                if (!(previousFragment1 instanceof ConversationFragment)) {
                    FragmentTransaction conversationTransaction = getFragmentManager().beginTransaction();
                    conversationTransaction.addToBackStack(null);
                    conversationTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                      android.R.anim.fade_in, android.R.anim.fade_out);
                    conversationTransaction.replace(R.id.fragment_container, new ConversationFragment()).commitAllowingStateLoss();
                }
                closeSlider();
                break;
            } else {
                loginUtil.showLoginDialog(activity);
                break;
            }
        // About and contact, like the map, need no login.
        case 5:
            Fragment previousFragment3 = getFragmentManager().findFragmentById(R.id.fragment_container);
            if (!(previousFragment3 instanceof AboutFragment)) {
                FragmentTransaction aboutTransaction = getFragmentManager().beginTransaction();
                aboutTransaction.addToBackStack(null);
                aboutTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                  android.R.anim.fade_in, android.R.anim.fade_out);
                aboutTransaction.replace(R.id.fragment_container, new AboutFragment()).commitAllowingStateLoss();
            }
            closeSlider();
            break;
        case 6:
            Fragment previousFragment2 = getFragmentManager().findFragmentById(R.id.fragment_container);
            if (!(previousFragment2 instanceof SytanexContactFragment)) {
                FragmentTransaction transactionContact = getFragmentManager().beginTransaction();
                transactionContact.addToBackStack(null);
                transactionContact.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                  android.R.anim.fade_in, android.R.anim.fade_out);
                transactionContact.replace(R.id.fragment_container, new SytanexContactFragment()).commitAllowingStateLoss();
            }
            closeSlider();
            break;
        }
    }

    private boolean isLogged() {
        return loginUtil.isLogged();
    }

    /**
     * Closing is posted to the view's queue so it runs after the current click and transaction
     * code returns. It needs a live fragment view and a host activity that is a
     * BaseFragmentActivityWithMenu; otherwise the cast fails.
     */
    private void closeSlider() {
        getView().post(new Runnable() {
            @Override public void run() {
                ((BaseFragmentActivityWithMenu) activity).closeSlider();
            }
        });
    }

    /**
     * The list order fixes the positions changePage switches on, so reordering here must be
     * mirrored there.
     */
    private ArrayList<DrawerElement> configureDrawers() {
        ArrayList<DrawerElement> drawerElements = new ArrayList<>();
        DrawerElement newSearch = new DrawerElement(R.drawable.ic_menu_nuovaricerca,
          getString(R.string.title_new_research), -1);
        DrawerElement savedSearch = new DrawerElement(R.drawable.ic_menu_ricerchesalvate,
          getString(R.string.title_saved_searches), getTextColor());
        // Logged-out users always see a saved-search count of 0 and the database is not queried.
        if (loginUtil.isLogged()) {
            savedSearch.setNumber(dbManager.getSavedSearches());
        } else {
            savedSearch.setNumber(0);
        }
        DrawerElement favorites = new DrawerElement(R.drawable.ic_menu_preferiti, getString(R.string.title_favorites), getTextColor());
        DrawerElement messages = new DrawerElement(R.drawable.ic_menu_messaggi, getString(R.string.title_messages), getTextColor());
        DrawerElement about = new DrawerElement(R.drawable.ic_menu_about, getString(R.string.title_about), -1);
        DrawerElement contact = new DrawerElement(R.drawable.ic_menu_contattaci, getString(R.string.title_contact_us), -1);
        drawerElements.add(newSearch);
        drawerElements.add(savedSearch);
        drawerElements.add(favorites);
        drawerElements.add(messages);
        drawerElements.add(about);
        drawerElements.add(contact);
        return drawerElements;
    }

    private int getTextColor() {
        // Gates entries 2 to 4 visually: for example, a logged-out user gets Color.GRAY for saved
        // searches, favorites and messages.
        return loginUtil.isLogged() ? Color.WHITE : Color.GRAY;
    }

    @Override public void onResume() {
        super.onResume();
        loadIfNotLoadedYet();
    }

    /**
     * The flag is cleared before checkLogged runs, so one setMustLoadImage(true) causes a single
     * profile reload on the next resume.
     */
    public void loadIfNotLoadedYet() {
        if (dbManager.mustLoadImage()) {
            dbManager.setMustLoadImage(false);
            checkLogged();
        }
    }

    /**
     * Builds the initial menu here, once the host activity exists, since building the adapter and
     * loading the profile use activity.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        reloadMenu(new ReloadMenuEvent());
    }

    /**
     * A fresh element list is built each time, so counts and colours reflect the current login
     * state.
     */
    private void buildAdapter() {
        drawerAdapter = new DrawerAdapter(activity, R.layout.element_drawer, R.id.text, configureDrawers());
        drawerList.setAdapter(drawerAdapter);
    }

    /**
     * Also called directly from onActivityCreated with a new event, so the same path serves the
     * first build and bus-triggered reloads.
     */
    @Subscribe
    public void reloadMenu(ReloadMenuEvent reloadMenuEvent) {
        buildAdapter();
        checkLogged();
    }

    @Subscribe
    public void loadProfile(LoadProfileEvent loadProfileEvent) {
        checkLogged();
    }

    /**
     * Shows the logged or unlogged header, starts a profile load when logged in and rebuilds the
     * adapter; when called from reloadMenu, the adapter is therefore built twice.
     */
    public void checkLogged() {
        if (loginUtil.isLogged()) {
            loggedView.setVisibility(View.VISIBLE);
            unloggedView.setVisibility(View.GONE);
            loginUtil.loadProfile(activity, new ProfileCallback() {
                @Override public void loadedProfileData(ProfileResult result) {
                    // The callback can arrive after the fragment has lost its activity; this check
                    // skips the view updates then.
                    if (activity != null) {
                        // Reads the stored profile from dbManager rather than the callback's
                        // result, and joins name and surname with a space, e.g. "A" and "B" show
                        // as "A B".
                        ProfileResult profileData = dbManager.getMyProfile();
                        textName.setText(profileData.name + " " + profileData.surname);
                        String path = profileData.profile_picture_medium;
                        Glide.with(activity).load(path).into(profilePicture);
                    }
                }
            });
            buildAdapter();
        } else {
            loggedView.setVisibility(View.GONE);
            unloggedView.setVisibility(View.VISIBLE);
        }
    }
}
