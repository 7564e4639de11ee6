/*
 * Lets the user write one message about a unit and send it to the unit's user. The unit arrives as
 * an intent extra, written by startActivity and read back in onCreate. onCreate fills a custom
 * action bar with a back button, an avatar or initials, and the user's name. It also wires the
 * button and the Enter key to sendMessage. sendMessage first creates a conversation, then posts
 * the text into it, and closes the screen once the post succeeds; the sending flag, shared with
 * the callbacks, blocks a second send while one is in flight.
 */
package com.sytanex.app2.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.sytanex.app2.R;
import com.sytanex.app2.model.FullUnit;
import com.sytanex.app2.network.CreateConversationRequest;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.PostMessageInConversationRequest;
import com.sytanex.app2.network.responses.SingleConversationResponse;
import com.sytanex.app2.util.DLog;
import com.sytanex.app2.util.NameSurnameUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHouseContactActivity extends BaseFragmentActivity {

    @InjectView(R.id.message_field)
    EditText mMessageField;

    @InjectView(R.id.enter)
    Button mEnter;

    // True from a send until its reply fails or the screen finishes.
    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_contact_house);
        ButterKnife.inject(this);

        setToolbar();

        // Passing only DISPLAY_SHOW_CUSTOM replaces every display option, so the bar's title and
        // home icon are hidden and only the inflated custom view shows.
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getSupportActionBar().setCustomView(R.layout.element_custom_view_contact_room);
        View view = this.getSupportActionBar().getCustomView();

        ImageView backButton = (ImageView) view.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHouseContactActivity.this.finish();
            }
        });

        // getExtras() and the cast assume the screen was opened through startActivity below, which
        // stores the unit under the same "unit" key.
        final FullUnit unit = (FullUnit) getIntent().getExtras().getSerializable("unit");

        ImageView userIcon = (ImageView) view.findViewById(R.id.user_image);
        TextView missingUserImage = (TextView) view.findViewById(R.id.missing_user_image);

        // The breadcrumb is logged only when the debug resource flag is false; it includes the
        // unit's string form.
        if (!this.getApplicationContext().getResources().getBoolean(R.bool.debug)) {
            Crashlytics.log("Sytanex House contact - unit:" + unit);
        }

        // With no user, the header keeps the layout's default image and name views untouched.
        if (unit.user != null) {
            // An avatar URL is loaded by Glide, which falls back to ic_profile_user on failure,
            // and the initials badge is hidden; without a URL the badge shows the initials of
            // full_name in place of the image.
            if (unit.user.avatar != null) {
                Glide.with(this).load(unit.user.avatar).error(R.drawable.ic_profile_user).into(userIcon);
                missingUserImage.setVisibility(View.GONE);
                userIcon.setVisibility(View.VISIBLE);
            } else {
                NameSurnameUtil nameSurnameUtil = new NameSurnameUtil(unit.user.full_name);
                String initials = nameSurnameUtil.getInitials();
                missingUserImage.setText(initials);
                missingUserImage.setVisibility(View.VISIBLE);
                userIcon.setVisibility(View.GONE);
            }
            TextView username = (TextView) view.findViewById(R.id.container);
            username.setText(unit.user.full_name);
        }

        // The button and the Enter key both call sendMessage; a press while a send is under way
        // does nothing.
        mEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(unit);
            }
        });

        mMessageField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the Enter press so the field does not handle it itself;
                // ACTION_UP and every other key return false and reach the field as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            sendMessage(unit);
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Two-step send: a conversation is created for the unit, and only from that request's success
     * callback is the body posted into the conversation id it returns.
     */
    private void sendMessage(FullUnit unit) {
        // The text is read once and captured by the callbacks, so edits made while the requests
        // are in flight are not sent.
        final String body = mMessageField.getText().toString();
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("unit_id", unit.id);
            // A unit without a user sends the unit alone, and the server's reply decides.
            if (unit.user != null) {
                parameters.put("recipient_id", unit.user.id);
            }
        } catch (JSONException e) {
            DLog.d(e);
        }

        // Empty text is ignored without any message; the flag is set before queuing, so a second
        // press before any reply is dropped.
        if (!body.isEmpty() && !sending) {
            sending = true;
            final CreateConversationRequest createConversationRequest = new CreateConversationRequest(loginUtil.getToken(), parameters, new Response.Listener<SingleConversationResponse>() {
                @Override
                public void onResponse(final SingleConversationResponse singleConversationResponse) {
                    // This is a fresh object holding only the body; the outer one with unit_id
                    // went to the create request.
                    JSONObject parameters = new JSONObject();
                    try {
                        parameters.put("body", body);
                    } catch (JSONException e) {
                        DLog.d(e);
                    }

                    // result.id from the create reply addresses the post, so this step cannot run
                    // before the first reply.
                    final PostMessageInConversationRequest postMessageInConversationRequest = new PostMessageInConversationRequest(loginUtil.getToken(), singleConversationResponse.result.id, parameters, new Response.Listener<SingleConversationResponse>() {
                        @Override
                        public void onResponse(SingleConversationResponse singleConversationResponse) {

                            // If the user has already left with the back button, neither the toast
                            // nor finish runs; after a success the flag stays true.
                            if (!isFinishing()) {
                                Toast.makeText(UserHouseContactActivity.this, R.string.message_sent, Toast.LENGTH_SHORT).show();
                                finish();
                            }


                        }
                    }, new DefaultErrorListener(UserHouseContactActivity.this) {
                        // This keeps DefaultErrorListener's shared handling, then clears the flag
                        // so the user can press send again.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                            sending = false;
                        }
                    });
                    UserHouseContactActivity.this.getRequestQueue().add(postMessageInConversationRequest);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed create also clears the flag. A 401 status is shown as a login
                    // prompt; any other failure, including one with no network response, gets the
                    // generic error toast.
                    sending = false;
                    if ((error.networkResponse != null) && (error.networkResponse.statusCode == 401)) {
                        Toast.makeText(UserHouseContactActivity.this, R.string.you_have_to_login,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserHouseContactActivity.this, R.string.error_downloading_data,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Only the create request is queued here; the post is queued later from its callback.
            getRequestQueue().add(createConversationRequest);
        }
    }

    /**
     * The unit is stored under the "unit" key that onCreate reads back.
     */
    public static void startActivity(Context context, FullUnit unit) {
        Intent intent = new Intent(context, UserHouseContactActivity.class);
        intent.putExtra("unit", unit);
        context.startActivity(intent);
    }
}
