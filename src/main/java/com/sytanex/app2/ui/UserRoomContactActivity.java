/*
 * Lets the user message a unit's user from a screen that also lists the unit's rooms through
 * RoomsAdapter. The unit comes in as an intent extra set by startActivity. onCreate builds a
 * custom action bar with a back button, an avatar or initials, and the name, then fills the list
 * and wires the button and Enter key to sendMessage. sendMessage creates a conversation and then
 * posts the text into it, closing the screen once the post succeeds. Unlike the house screen,
 * there is no in-flight flag, and the unit must have a user.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.sytanex.app2.R;
import com.sytanex.app2.adapters.RoomsAdapter;
import com.sytanex.app2.model.FullUnit;
import com.sytanex.app2.network.CreateConversationRequest;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.PostMessageInConversationRequest;
import com.sytanex.app2.network.responses.SingleConversationResponse;
import com.sytanex.app2.util.DLog;
import com.sytanex.app2.util.NameSurnameUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRoomContactActivity extends BaseFragmentActivity {

    @InjectView(R.id.interested_id)
    TextView mInterestedId;

    @InjectView(R.id.list)
    ListView mList;

    @InjectView(R.id.message_field)
    EditText mMessageField;

    @InjectView(R.id.enter)
    Button mEnter;

    @InjectView(R.id.layout_below)
    LinearLayout mLayoutBelow;

    @InjectView(R.id.main)
    RelativeLayout mMain;

    /**
     * View setup depends on setContentView and ButterKnife.inject running first, because the
     * listeners below use the injected fields.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_contact_room);
        ButterKnife.inject(this);

        setToolbar();

        // Only the custom view is shown; the title and home options are cleared by this mask.
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getSupportActionBar().setCustomView(R.layout.element_custom_view_contact_room);
        View view = this.getSupportActionBar().getCustomView();

        ImageView backButton = (ImageView) view.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserRoomContactActivity.this.finish();
            }
        });

        // The extra is read without checks, so the screen must be opened through startActivity
        // with a non-null unit.
        final FullUnit unit = (FullUnit) getIntent().getExtras().getSerializable("unit");

        ImageView userIcon = (ImageView) view.findViewById(R.id.user_image);
        TextView missingUserImage = (TextView) view.findViewById(R.id.missing_user_image);

        // unit.user is dereferenced unconditionally here and in sendMessage, so a unit without a
        // user cannot be shown on this screen.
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

        // The adapter gets the same unit the header was built from, so the list and the header
        // describe one unit.
        RoomsAdapter adapter = new RoomsAdapter(this, unit);
        mList.setAdapter(adapter);

        mEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(unit);
            }
        });

        mMessageField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is consumed and starts a send; the key-up and all
                // other keys return false and reach the field.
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
     * Each call with non-empty text starts a new create-then-post pair, since nothing here tracks
     * a send already under way.
     */
    private void sendMessage(FullUnit unit) {
        // The text is captured now, so edits during the requests do not change what is posted.
        final String body = mMessageField.getText().toString();
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("unit_id", unit.id);
            // Both ids are always sent, unlike the house screen, which omits recipient_id when the
            // unit has no user.
            parameters.put("recipient_id", unit.user.id);
        } catch (JSONException e) {
            DLog.d(e);
        }

        // Empty text does nothing and shows no message, although the parameters are built before
        // this check.
        if (!body.isEmpty()) {
            final CreateConversationRequest createConversationRequest = new CreateConversationRequest(loginUtil.getToken(), parameters, new Response.Listener<SingleConversationResponse>() {
                @Override
                public void onResponse(final SingleConversationResponse singleConversationResponse) {
                    // The post carries only the body; the unit and recipient went with the create
                    // call.
                    JSONObject parameters = new JSONObject();
                    try {
                        parameters.put("body", body);
                    } catch (JSONException e) {
                        DLog.d(e);
                    }

                    // The conversation id comes from the create reply; a failed post goes to
                    // DefaultErrorListener alone.
                    final PostMessageInConversationRequest postMessageInConversationRequest = new PostMessageInConversationRequest(loginUtil.getToken(), singleConversationResponse.result.id, parameters, new Response.Listener<SingleConversationResponse>() {
                        @Override
                        public void onResponse(SingleConversationResponse singleConversationResponse) {

                            // A reply that arrives after the user has left shows no toast and does
                            // not call finish again.
                            if (!isFinishing()) {
                                Toast.makeText(UserRoomContactActivity.this, R.string.message_sent, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }, new DefaultErrorListener(UserRoomContactActivity.this));
                    UserRoomContactActivity.this.getRequestQueue().add(postMessageInConversationRequest);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A 401 status becomes a login prompt; every other failure, including one with
                    // no network response, shows the generic error.
                    if ((error.networkResponse != null) && (error.networkResponse.statusCode == 401)) {
                        Toast.makeText(UserRoomContactActivity.this, R.string.you_have_to_login,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserRoomContactActivity.this, R.string.error_downloading_data,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Only the first request is queued here; the second is added from its success
            // callback.
            getRequestQueue().add(createConversationRequest);
        }
    }

    /**
     * The unit is stored under the "unit" key that onCreate reads back.
     */
    public static void startActivity(Context context, FullUnit unit) {
        Intent intent = new Intent(context, UserRoomContactActivity.class);
        intent.putExtra("unit", unit);
        context.startActivity(intent);
    }
}
