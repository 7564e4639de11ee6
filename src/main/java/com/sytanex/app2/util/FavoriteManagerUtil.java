package com.sytanex.app2.util;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.ReloadAfterFavoriteEvent;
import com.sytanex.app2.model.ClusterUnit;
import com.sytanex.app2.model.ElementWithFavorite;
import com.sytanex.app2.network.DefaultErrorListener;
import com.sytanex.app2.network.DeleteFavoriteFromElementRequest;
import com.sytanex.app2.network.MarkElementAsFavoriteRequest;
import com.sytanex.app2.network.responses.ClusterUnitResponse;
import com.sytanex.app2.ui.BaseFragmentActivity;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Arrays;

public class FavoriteManagerUtil {



    /**
     * Binds the checkbox to the element's favorite state. Each later toggle by a logged-in user
     * keeps the new checked state on the element and sends a mark or delete request according to it.
     */
    public void manageFavorite(
            final BaseFragmentActivity context,
            final LoginUtil loginUtil,
            CheckBox checkBox,
            final ElementWithFavorite elementWithFavorite,
            boolean delete) {


        final RequestQueue requestQueue = context.getRequestQueue();
        // Shared by mark and delete requests. It posts a reload event with the returned units.
        final Response.Listener<ClusterUnitResponse> responseListener = new Response.Listener<ClusterUnitResponse>() {

            @Override
            public void onResponse(ClusterUnitResponse clusterUnitResponse) {
                if (context != null) {
                    Bus bus = context.getBus();
                    // A null response or null result posts nothing. An empty array still posts an
                    // empty list.
                    if (clusterUnitResponse != null && clusterUnitResponse.result != null) {
                        ArrayList<ClusterUnit> data = new ArrayList<ClusterUnit>(Arrays.asList(clusterUnitResponse.result));
                        if (bus != null) {
                            bus.post(new ReloadAfterFavoriteEvent(data));
                        }
                    }
                }
            }
        };


        // delete only changes the background. The request type depends on the checked state alone.
        if (delete) {
            checkBox.setBackgroundResource(R.drawable.btn_favorite_menu);
        }

        // The stored state is applied with no listener attached (a recycled row still holds its
        // previous listing's), so restoring it sends no request.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(elementWithFavorite.favorite);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (loginUtil.isLogged()) {
                    elementWithFavorite.favorite = isChecked;
                    if (isChecked) {
                        MarkElementAsFavoriteRequest markElementAsFavoriteRequest = new MarkElementAsFavoriteRequest(
                                loginUtil.getToken(),
                                elementWithFavorite.id,
                                responseListener,
                                new DefaultErrorListener(context));
                        requestQueue.add(markElementAsFavoriteRequest);
                    } else {
                        DeleteFavoriteFromElementRequest deleteFavoriteFromElementRequest = new DeleteFavoriteFromElementRequest(
                                loginUtil.getToken(),
                                elementWithFavorite.id,
                                responseListener,
                                new DefaultErrorListener(context));
                        requestQueue.add(deleteFavoriteFromElementRequest);
                    }
                } else {
                    // Logged-out users cannot change the favorite on the server. The box reverts
                    // to unchecked, with no listener so this runs once, and the login dialog is
                    // shown instead.
                    compoundButton.setOnCheckedChangeListener(null);
                    compoundButton.setChecked(false);
                    compoundButton.setOnCheckedChangeListener(this);
                    loginUtil.showLoginDialog(context);
                }


            }
        });

    }

}
