/*
 * Contact form that collects a name, an email, a message and a reason picked from a dialog, then
 * posts them as JSON. Tapping the reason row opens a list dialog built from R.array.reasons and
 * writes the chosen label into mReasonText. send validates the three text fields, maps that label
 * back to a code with decodeReason and queues the request. On success it shows a toast and pops
 * the back stack.
 */
package com.sytanex.app2.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.ToggleSlideEvent;
import com.sytanex.app2.network.ContactSytanexRequest;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.responses.ElementWithIdResponse;

import org.json.JSONObject;

public class SytanexContactFragment extends BaseFragment {
    @InjectView(R.id.name_edittext)
    EditText mNameEdittext;
    @InjectView(R.id.name_field)
    LinearLayout mNameField;
    @InjectView(R.id.email_edittext)
    EditText mEmailEdittext;
    @InjectView(R.id.email_field)
    LinearLayout mEmailField;
    @InjectView(R.id.reason)
    LinearLayout mReason;
    @InjectView(R.id.container)
    LinearLayout mContainer;
    @InjectView(R.id.message_field)
    EditText mMessageField;
    @InjectView(R.id.enter)
    Button mEnter;
    @InjectView(R.id.reason_text)
    TextView mReasonText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.inject(this, root);
        mReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.reason))
                        .setItems(R.array.reasons, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index of the tapped item, so the same array is read
                                // again to get its label. Only the label is stored, and
                                // decodeReason turns it back into a code when the form is sent.
                                String selectedtext = getResources().getStringArray(R.array.reasons)[which];
                                mReasonText.setText(selectedtext);
                            }
                        });
                builder.create().show();
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        setActionBarTitleWithValue(getString(R.string.contact_us), R.drawable.ic_menu, new ToggleSlideEvent());
    }

    /**
     * Called by the click listener that the view binder attaches to the enter button.
     */
    @OnClick(R.id.enter)
    public void send(View view) {
        // Each empty field gets its own error before the combined check below, so all missing
        // fields are flagged in one tap.
        if (mNameEdittext.getText().toString().isEmpty()) {
            mNameEdittext.setError("Nome obbligatorio");
        }
        if (mEmailEdittext.getText().toString().isEmpty()) {
            mEmailEdittext.setError("Email obbligatoria");
        }
        if (mMessageField.getText().toString().isEmpty()) {
            mMessageField.setError("Testo obbligatorio");
        }
        // Any empty field blocks sending, while the reason is not checked. For example, name A,
        // empty email and message hi flags only the email field and queues nothing.
        if (!(mNameEdittext.getText().toString().isEmpty() || mEmailEdittext.getText().toString().isEmpty() || mMessageField.getText().toString().isEmpty()))
            try {
                // Any exception while building the JSON or the request is caught below and
                // dropped, so nothing is queued and the user sees no message.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", mMessageField.getText().toString());
                // Reason text that matches no array entry is sent as an empty string.
                jsonObject.put("reason", decodeReason(mReasonText.getText().toString()));
                jsonObject.put("name", mNameEdittext.getText().toString());
                jsonObject.put("email", mEmailEdittext.getText().toString());
                ContactSytanexRequest contactSytanexRequest = new ContactSytanexRequest(jsonObject, new Response.Listener<ElementWithIdResponse>() {
                    @Override
                    public void onResponse(ElementWithIdResponse response) {
                        // A null activity means the fragment has left its activity, so the toast
                        // and the back-stack pop are skipped.
                        if (activity != null) {
                            Toast.makeText(activity, getString(R.string.message_sent), Toast.LENGTH_SHORT).show();
                            // Popping the back stack closes the form after a successful send.
                            getFragmentManager().popBackStack();
                        }
                    }
                }, new DefaultErrorListener(activity) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the default error handling runs, and the fields are not cleared, so
                        // the form keeps its input.
                        super.onErrorResponse(error);
                    }
                });
                getRequestQueue().add(contactSytanexRequest);
            } catch (Exception e) {

            }
    }

    /**
     * Compares the displayed label with the first three entries of R.array.reasons by position:
     * index 0 gives app_bug, 1 gives info, 2 gives report, and anything else gives an empty
     * string. The codes therefore depend on the order of the array.
     */
    private String decodeReason(String reasonText) {
        String reason = "";
        String[] reasonsArray = getResources().getStringArray(R.array.reasons);
        if (reasonsArray[0].equals(reasonText))
            reason = "app_bug";
        else if (reasonsArray[1].equals(reasonText))
            reason = "info";
        else if (reasonsArray[2].equals(reasonText))
            reason = "report";
        return reason;
    }
}
