package com.sytanex.app2.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sytanex.app2.R;
import com.sytanex.app2.adapters.ThreadMessageAdapter;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.model.Message;
import com.sytanex.app2.model.ProfileResult;
import com.sytanex.app2.model.SingleConversationData;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.GetConversationDataRequest;
import com.sytanex.app2.network.MarkConversationAsReadRequest;
import com.sytanex.app2.network.PostMessageInConversationRequest;
import com.sytanex.app2.network.responses.SingleConversationResponse;
import com.sytanex.app2.util.DLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One conversation, given by the "conversation_id" extra: its messages, marked as read once shown,
 * and a field to answer. The title is the other person's name.
 */
public class ConversationThreadActivity extends BaseFragmentActivity {

    @Inject
    DbManager dbManager;

    ListView mList;
    EditText mMessageField;

    private String conversationId;
    private ArrayList<Message> messages;
    private ThreadMessageAdapter adapter;
    private final Response.Listener<SingleConversationResponse> ignoreResponse = new Response.Listener<SingleConversationResponse>() {
        @Override
        public void onResponse(SingleConversationResponse response) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_thread);
        ButterKnife.inject(this);
        setToolbar();
        mList = (ListView) findViewById(R.id.list);
        mMessageField = (EditText) findViewById(R.id.message_field);
        findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        conversationId = getIntent().getStringExtra("conversation_id");
        // The adapter tells own messages from the other's by the profile id, which the list loaded
        showProgress(true);
        getRequestQueue().add(new GetConversationDataRequest(loginUtil.getToken(), conversationId, new Response.Listener<SingleConversationResponse>() {
            @Override
            public void onResponse(SingleConversationResponse response) {
                hideProgress();
                SingleConversationData conversation = response.result;
                ProfileResult profile = dbManager.getMyProfile();
                messages = new ArrayList<>(Arrays.asList(conversation.messages));
                adapter = new ThreadMessageAdapter(ConversationThreadActivity.this, R.layout.element_thread_message, conversation, messages, profile);
                mList.setAdapter(adapter);
                getSupportActionBar().setTitle((profile.id.equals(conversation.creator.id) ? conversation.recipient : conversation.creator).full_name);
                getRequestQueue().add(new MarkConversationAsReadRequest(loginUtil.getToken(), conversationId, ignoreResponse, new DefaultErrorListener(ConversationThreadActivity.this)));
            }
        }, new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                hideProgress();
            }
        }));
    }

    private void sendMessage() {
        final String body = mMessageField.getText().toString();
        // Nothing is sent before the conversation is shown, nor a blank text
        if (adapter == null || body.trim().isEmpty()) {
            return;
        }
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("body", body);
        } catch (JSONException e) {
            DLog.d(e);
        }
        // Shown at once, dated in the form and zone ThreadMessageAdapter parses
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        messages.add(new Message(dbManager.getMyProfile().id, body, simpleDateFormat.format(new Date())));
        adapter.notifyDataSetChanged();
        mMessageField.setText("");
        getRequestQueue().add(new PostMessageInConversationRequest(loginUtil.getToken(), conversationId, parameters, ignoreResponse, new DefaultErrorListener(this)));
    }

    public static void startActivity(Context context, String conversationId) {
        context.startActivity(new Intent(context, ConversationThreadActivity.class).putExtra("conversation_id", conversationId));
    }
}
