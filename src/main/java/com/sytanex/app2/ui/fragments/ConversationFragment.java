/*
 * Shows the user's conversations in a RecyclerView and fetches them from the server. Once the
 * activity is created the list starts empty. downloadData then runs, either at once or after
 * LoginUtil loads the profile when DbManager has none. It also runs whenever a DownloadDataEvent
 * reaches it as an Otto subscriber. Each response replaces the adapter through reloadAdapter.
 * reloadAdapter groups conversations by latest-message timestamp or by unit address, depending on
 * the inherited orderByData flag, and adds header rows only in address mode. View fields come from
 * the layout through ButterKnife, and LoginUtil and DbManager are injected.
 */
package com.sytanex.app2.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.sytanex.app2.ProfileCallback;
import com.sytanex.app2.R;
import com.sytanex.app2.adapters.recyclerview.ConversationsListAdapter;
import com.sytanex.app2.bus.events.DownloadDataEvent;
import com.sytanex.app2.bus.events.ToggleSlideEvent;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.model.ConversationData;
import com.sytanex.app2.model.ElementWithId;
import com.sytanex.app2.model.HeaderData;
import com.sytanex.app2.model.IConversation;
import com.sytanex.app2.model.ProfileResult;
import com.sytanex.app2.model.User;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.GetConversationsRequest;
import com.sytanex.app2.network.responses.ConversationsResponse;
import com.sytanex.app2.ui.ConversationThreadActivity;
import com.sytanex.app2.util.DLog;
import com.sytanex.app2.util.LoginUtil;
import com.sytanex.app2.util.NameSurnameUtil;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationFragment extends BaseSortFragment {


    @InjectView(R.id.list)
    RecyclerView mList;

    @InjectView(R.id.switch_button)
    Button mSwitchButton;
    @InjectView(R.id.sort_container)
    LinearLayout sortContainer;
    @Inject
    LoginUtil loginUtil;
    @InjectView(R.id.empty_inbox)
    LinearLayout mEmptyInbox;
    private ArrayList<HeaderData> listDataHeader;
    private SparseArray<View> listDataChild;
    @InjectView(R.id.sortElement)
    FrameLayout sortElement;
    @Inject
    DbManager dbManager;
    @InjectView(R.id.ordering_text)
    TextView mOrderingText;

    public ConversationFragment() {
        listDataHeader = new ArrayList<HeaderData>();
        listDataChild = new SparseArray<>();
        // Stores a string resource id, not text, in the inherited otherOrdering field before any
        // view exists.
        otherOrdering = R.string.by_address;
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible again, so the title and menu icon
        // are reapplied after returning from another screen.
        setActionBarTitleWithValue(getString(R.string.conversations_title), R.drawable.ic_menu, new ToggleSlideEvent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversations, container, false);
        // Injection has to come first: handleSort receives the injected views, which are null
        // until ButterKnife.inject has run on the inflated root.
        ButterKnife.inject(this, view);
        handleSort(sortElement, sortContainer, mSwitchButton,mOrderingText);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An empty adapter is installed right away so the RecyclerView has an adapter and layout
        // manager before any network response arrives.
        reloadAdapter(new ArrayList<ElementWithId>());

        // the profile has to be loaded before the conversations can be shown
        if (dbManager.getMyProfile() == null) {
            loginUtil.loadProfile(activity, new ProfileCallback() {
                @Override
                public void loadedProfileData(ProfileResult result) {
                    // The profile loads asynchronously. If the inherited activity field is null by
                    // the time it arrives, the download is skipped.
                    if (activity != null) {
                        downloadData(new DownloadDataEvent());
                    }
                }
            });
        } else {
            downloadData(new DownloadDataEvent());
        }

    }

    /**
     * Each call builds a new adapter, layout manager and item animator, so the list is rebuilt
     * from scratch and a fresh LinearLayoutManager starts at the top. setHasFixedSize(false)
     * reflects that the item count changes between calls.
     */
    public void reloadAdapter(ArrayList data) {
        mList.setHasFixedSize(false);
        mList.setAdapter(buildAdapter(data));
        mList.setLayoutManager(new LinearLayoutManager(activity));
        mList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Groups the data like buildListOfConversationData, then inflates one vertical LinearLayout of
     * rows per group. Each layout is stored in listDataChild under the group's position, and a
     * matching HeaderData (key and summed unread count) is stored at the same position in
     * listDataHeader. Both containers are cleared first, so repeated calls replace rather than
     * append.
     */
    private void fromArrayToHeadersAndChildren(ArrayList<ElementWithId> data) {
        listDataChild.clear();
        listDataHeader.clear();
        LinkedHashMap<String, ArrayList<ConversationData>> conversations = new LinkedHashMap<>();
        for (ElementWithId elementBase : data) {

            // Every element must actually be a ConversationData, or the cast throws a
            // ClassCastException.
            final ConversationData element = (ConversationData) elementBase;
            String conversationKey;
            // In date mode the key is the exact created_at string, so only conversations with
            // identical timestamps share a group. In address mode all conversations of the same
            // unit address share one.
            if (orderByData) {
                conversationKey = element.latest_message.created_at;
            } else {
                conversationKey = element.unit.address;
            }
            ArrayList<ConversationData> conversationDatas = conversations.get(conversationKey);
            if (conversationDatas == null) {
                conversationDatas = new ArrayList<>();
            }
            conversationDatas.add(element);
            // Putting an existing key again does not move it in a LinkedHashMap, so groups stay in
            // the order their first conversation appeared.
            conversations.put(conversationKey, conversationDatas);
        }
        for (int headerIndex = 0; headerIndex < conversations.keySet().size(); headerIndex++) {
            // Indexing into the key set's array in insertion order makes headerIndex match the
            // group's position.
            String key = (String) conversations.keySet().toArray()[headerIndex];
            ArrayList<ConversationData> elements = conversations.get(key);
            LinearLayout expandableLayout = new LinearLayout(activity);
            expandableLayout.setOrientation(LinearLayout.VERTICAL);
            int unreadCount = 0;
            for (int index = 0; index < elements.size(); index++) {

                final ConversationData element = elements.get(index);
                unreadCount += element.unread_count;
                User user = element.recipient;
                View singleView = LayoutInflater.from(getActivity()).inflate(R.layout.item_expandable_accordion, null);
                singleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ConversationThreadActivity.startActivity(getActivity(), element.id);
                    }
                });
                TextView content = (TextView) singleView.findViewById(R.id.content);
                content.setText(element.latest_message.body);
                TextView username = (TextView) singleView.findViewById(R.id.username);
                ImageView userImage = (ImageView) singleView.findViewById(R.id.user_image);
                username.setText(user.full_name);
                ProfileResult profileData = dbManager.getMyProfile();
                //avoiding unread count shown for sent messages from myself
                if ((profileData.id.equals(element.creator.id) && element.creator.unread!=0)
                        ||  (profileData.id.equals(element.recipient.id)&& element.recipient.unread!=0)) {
                    // A row is highlighted only when the current profile's id equals the creator's
                    // or recipient's id and that same participant has a nonzero unread value.
                    content.setTextColor(getResources().getColor(R.color.light_blue));
                    username.setTextColor(getResources().getColor(R.color.light_blue));
                }
                TextView missingUserImage = (TextView) singleView.findViewById(R.id.missing_user_image);
                // Without an avatar, the initials computed from full_name replace the image, and
                // only one of the two views stays visible.
                if (user.avatar != null) {
                    Glide.with(this).load(user.avatar).into(userImage);
                    missingUserImage.setVisibility(View.GONE);
                    userImage.setVisibility(View.VISIBLE);
                } else {
                    NameSurnameUtil nameSurnameUtil = new NameSurnameUtil(user.full_name);
                    String mergedName = nameSurnameUtil.getInitials();
                    missingUserImage.setText(mergedName);
                    missingUserImage.setVisibility(View.VISIBLE);
                    userImage.setVisibility(View.GONE);
                }
                // The timestamp is read as a zone-less yyyy-MM-ddTHH:mm:ss value in Rome time. The
                // date field then shows the two-digit day followed by the month abbreviation. On a
                // parse failure the exception is logged and the date field keeps its inflated
                // text.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ITALY);
                sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
                if (element.latest_message.created_at != null) {
                    TextView dateField = (TextView) singleView.findViewById(R.id.date_field);
                    try {
                        Date date = sdf.parse(element.latest_message.created_at);
                        String day = (String) DateFormat.format("dd", date);
                        String month = (String) DateFormat.format("MMM", date);
                        dateField.setText(day + " " + month);
                    } catch (ParseException e) {
                        DLog.d(e);
                    }
                }

                // The divider is hidden under the last row of each group only, so rows are
                // separated but the group does not end with a line.
                if (index == elements.size() - 1) {

                    Log.d("LOG", "divider");
                    View divider = singleView.findViewById(R.id.divider);
                    divider.setVisibility(View.GONE);
                }
                expandableLayout.addView(singleView);

            }

            HeaderData headerElement = new HeaderData(key, unreadCount);
            listDataHeader.add(headerElement);
            // append with headerIndex keeps the child keys aligned with listDataHeader positions.
            listDataChild.append(headerIndex, expandableLayout);

        }


    }

    protected RecyclerView.Adapter buildAdapter(ArrayList<ElementWithId> data) {
        final List<IConversation> conversationList = buildListOfConversationData(data);
        return new ConversationsListAdapter(activity, conversationList, dbManager);
    }

    /**
     * Produces the flat list the adapter shows. In address mode, conversations A (address X,
     * unread 2), B (Y, 1) and C (X, 3) become Header X with 5, A, C, Header Y with 1, B. In date
     * mode the same grouping is applied by timestamp and no headers are added. An empty input
     * gives an empty list.
     */
    private List<IConversation> buildListOfConversationData(ArrayList<ElementWithId> data) {
        LinkedHashMap<String, ArrayList<ConversationData>> conversations = new LinkedHashMap<>();
        for (ElementWithId elementBase : data) {

            final ConversationData element = (ConversationData) elementBase;
            String conversationKey;
            if (orderByData) {
                conversationKey = element.latest_message.created_at;
            } else {
                conversationKey = element.unit.address;
            }
            ArrayList<ConversationData> conversationDatas = conversations.get(conversationKey);
            if (conversationDatas == null) {
                conversationDatas = new ArrayList<ConversationData>();
            }
            conversationDatas.add(element);
            conversations.put(conversationKey, conversationDatas);
        }
        ArrayList<IConversation> conversationList = new ArrayList<>();
        Set<String> keys = conversations.keySet();
        for (String key : keys) {
            ArrayList<ConversationData> conversationsData = conversations.get(key);
            if (!orderByData) {
                HeaderData headerData = new HeaderData(key, getUnreadMessages(conversationsData));
                conversationList.add(headerData);
            }
            for (ConversationData elementConversation : conversationsData) {
                conversationList.add(elementConversation);
            }
        }
        return conversationList;
    }

    /**
     * Sums unread_count over a group; an empty group gives 0.
     */
    private int getUnreadMessages(ArrayList<ConversationData> conversationsData) {
        int unreadMessages = 0;
        for (ConversationData element : conversationsData) {
            unreadMessages += element.unread_count;
        }
        return unreadMessages;
    }

    /**
     * Shows progress, then queues a request. The result arrives later on a Volley callback, which
     * either reloads the list or hides progress on error.
     */
    @Subscribe
    public void downloadData(DownloadDataEvent downloadDataEvent) {
        showProgress(true);

        JSONObject parameters = new JSONObject();
        // Only address mode sends the aggregation parameter; in date mode the parameters are an
        // empty JSON object.
        if (!orderByData) {
            try {
                parameters.put("aggregation", "unit");
            } catch (JSONException e) {
                DLog.d(e);
            }
        }
        GetConversationsRequest getConversationsRequest = new GetConversationsRequest(loginUtil.getToken(), parameters, new Response.Listener<ConversationsResponse>() {
            @Override
            public void onResponse(final ConversationsResponse conversationResponse) {
                if (activity != null) {
                    hideProgress();
                    // The response array is copied into a new ArrayList so it matches the list
                    // type the grouping methods take. An empty result still reloads the adapter,
                    // leaving the empty-inbox view as the only content.
                    ArrayList<ElementWithId> dataList = new ArrayList<>(Arrays.asList(conversationResponse.result));
                    if (dataList.size() == 0) {
                        mEmptyInbox.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyInbox.setVisibility(View.GONE);
                    }
                    reloadAdapter(dataList);

                }

            }
        }, new DefaultErrorListener(activity) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The default error handling runs first; progress is then hidden without checking
                // whether the fragment is still attached.
                super.onErrorResponse(volleyError);
                hideProgress();
            }
        });
        getRequestQueue().add(getConversationsRequest);
    }
}
