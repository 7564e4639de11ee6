/*
 * Shows a titled list dialog of report reasons and, when one is picked, sends a flag request for
 * the given id and type through the activity's Volley request queue. One parameters object is
 * built up front and captured by the click listener, which adds the chosen reason code before
 * creating the request; success shows a short "reported" toast and errors go to
 * DefaultErrorListener.
 */
package com.sytanex.app2.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.widget.Toast;

import com.android.volley.Response;
import com.sytanex.app2.R;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.FlagConversationRequest;
import com.sytanex.app2.network.responses.ElementWithIdResponse;
import com.sytanex.app2.ui.BaseFragmentActivity;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class FlagDialogUtil {

    @Inject
    public FlagDialogUtil() {
    }

    public void createFlagDialog(final BaseFragmentActivity context, final String token, String flagId, String type) {

        // Maps list positions to the reason codes sent with the request, so its order must match
        // the entries of R.array.flag_options; a position with no entry yields null, and putting
        // null removes "reason" from the object.
        final SparseArray<String> conversionArray = new SparseArray<String>();
        conversionArray.put(0, "error");
        conversionArray.put(1, "agency");
        conversionArray.put(2, "rented");
        conversionArray.put(3, "no_reply");
        conversionArray.put(4, "spam");

        final JSONObject parameters = new JSONObject();

        try {
            parameters.put("id", flagId);
            parameters.put("type", type);
        } catch (JSONException e) {
            // Logged only; the dialog is still shown with whatever fields were set.
            DLog.d(e);
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setTitle(R.string.flag)
                .setItems(R.array.flag_options,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                try {
                                    // Overwrites any reason from an earlier pick, since the same
                                    // object is reused.
                                    parameters.put("reason", conversionArray.get(which));
                                } catch (JSONException e) {
                                    DLog.d(e);
                                }

                                FlagConversationRequest flagConversationRequest = new FlagConversationRequest(
                                        token, parameters,
                                        new Response.Listener<ElementWithIdResponse>() {
                                            @Override
                                            public void onResponse(ElementWithIdResponse arg) {
                                                Toast.makeText(context,
                                                        context.getString(R.string.reported),
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        }, new DefaultErrorListener(context));

                                // Volley delivers the response on the main thread, so the toast
                                // can be shown directly from onResponse.
                                context.getRequestQueue().add(flagConversationRequest);

                            }
                        });
        final Dialog dialog = builder.create();
        dialog.show();
    }
}
