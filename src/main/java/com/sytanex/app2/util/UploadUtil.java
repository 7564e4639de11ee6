/*
 * Runs a chain of Volley requests on one queue to upload an image file and have it processed. The
 * first request returns an upload URL and form fields, and a multipart request sends the file
 * there. The Location from that reply goes with the geometry to a convert request, and a refresh
 * request follows if the convert result is not yet processed. Each step is queued only from the
 * previous step's success listener, so the order is fixed. The token, path, geometry, queue and
 * callback are captured by the nested listeners.
 */
package com.sytanex.app2.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sytanex.app2.Callback;
import com.sytanex.app2.network.ConvertUploadRequest;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.MultipartRequest;
import com.sytanex.app2.network.RefreshUrlRequest;
import com.sytanex.app2.network.UpdateProfileImageFileRequest;
import com.sytanex.app2.network.responses.ConvertResponse;
import com.sytanex.app2.network.responses.UploadResponse;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads an image to AS3 and then asks the API to convert it.
 */
public class UploadUtil {
    @Inject
    public UploadUtil() {
    }

    /**
     * Returns at once, and all work happens in queue callbacks. The callback is called only on
     * success paths. A failed step goes to a DefaultErrorListener built from the context, or to
     * logging for the multipart step, and the chain stops there.
     */
    public void updateImage(final Context activity, final String token, final String path, final String geometry, final RequestQueue queue, final Callback callback) {
        UpdateProfileImageFileRequest updateProfileImageFileRequest =
                new UpdateProfileImageFileRequest(token, new JSONObject(),
                        new Response.Listener<UploadResponse>() {
                            @Override
                            public void onResponse(final UploadResponse response) {
                                //Sends the file to AS3
                                Log.d("URL_GIVEN", response.result.url);

                                //Upload Request
                                File myFile = new File(path);
                                // The six form fields from the first response are passed through
                                // unchanged under these names, alongside the file at path.
                                HashMap<String, String> as3Parameters = new HashMap<String, String>();
                                as3Parameters.put("AWSAccessKeyId", response.result.fields.AWSAccessKeyId);
                                as3Parameters.put("key", response.result.fields.key);
                                as3Parameters.put("policy", response.result.fields.policy);
                                as3Parameters.put("signature", response.result.fields.signature);
                                as3Parameters.put("success_action_status", response.result.fields.success_action_status);
                                as3Parameters.put("acl", response.result.fields.acl);
                                // The multipart request goes to the URL from the first response,
                                // with the token. Its error listener only logs, so a failed upload
                                // ends the chain without calling the callback.
                                MultipartRequest multipartRequest = new MultipartRequest(response.result.url, token, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        Log.i("ERROR", "Error uploading files to AS3");
                                        // networkResponse is null for errors with no HTTP reply,
                                        // such as timeouts, so both it and its data are checked
                                        // before the body is logged.
                                        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                                            String json = new String(volleyError.networkResponse.data);
                                            Log.i("LOG", json);
                                        }
                                    }
                                }, new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.i("RESPONSE_AS3", response);
                                        // The non-greedy group captures the first Location
                                        // element's content. If none is found, location is an
                                        // empty string and the chain still continues with it.
                                        String location = getMatch(response, "<Location>(.*?)</Location>");
                                        Log.i("LOCATION", location);

                                        //Convert Request add parameters
                                        JSONObject parameters = new JSONObject();
                                        // put throws only for a null key or a non-finite number,
                                        // so both values are normally set; a null geometry removes
                                        // that key instead of storing it.
                                        try {
                                            parameters.put("remote_image", location);
                                            parameters.put("geometry", geometry);
                                        } catch (JSONException e) {
                                            Log.d("", e.toString());
                                        }
                                        // Convert Request
                                        ConvertUploadRequest convertUploadRequest = new ConvertUploadRequest(token, parameters, new Response.Listener<ConvertResponse>() {
                                            @Override
                                            public void onResponse(final ConvertResponse response) {
                                                // Only one refresh is tried. Its listener calls the
                                                // callback with the refreshed result, whatever its
                                                // processed flag says.
                                                if (!response.result.processed) {
                                                    // The refresh request is built now but queued later,
                                                    // and it reuses the convert result's id to ask about
                                                    // the same conversion.
                                                    final RefreshUrlRequest refreshUrlRequest = new RefreshUrlRequest(token, response.result.id, new Response.Listener<ConvertResponse>() {
                                                        @Override
                                                        public void onResponse(ConvertResponse convertResponse) {
                                                            callback.callback(convertResponse.result);
                                                        }
                                                    }, new DefaultErrorListener(activity));
                                                    // Not processed yet: refresh after a short delay
                                                    Handler postHandler = new Handler();
                                                    // new Handler() binds to the looper of the thread
                                                    // running this listener; Volley delivers responses
                                                    // on the main thread by default, so the Runnable
                                                    // queues the refresh there after 1000 ms.
                                                    postHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            queue.add(refreshUrlRequest);
                                                        }
                                                    }, 1000);
                                                } else {
                                                    // Already processed, so the result goes straight to
                                                    // the callback with no refresh.
                                                    callback.callback(response.result);
                                                }
                                            }
                                        }, new DefaultErrorListener(activity));
                                        queue.add(convertUploadRequest);
                                    }
                                }, myFile, as3Parameters);
                                queue.add(multipartRequest);
                            }
                        }, new DefaultErrorListener(activity));

        // Only this first request is queued directly; every later request is added from inside a
        // listener.
        queue.add(updateProfileImageFileRequest);
    }

    /**
     * Returns capture group 1 of the first match of regex in text, or an empty string when nothing
     * matches. The regex must contain at least one group, otherwise group(1) throws on a match.
     */
    public String getMatch(String text, String regex) {
        String match = "";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        if (m.find()) {
            match = m.group(1);
        }
        return match;
    }

}
