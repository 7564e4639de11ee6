/*
 * Configures MapListAdapter for the favourites list: the delete flag is always true and the type
 * is fixed to MIXED_TYPE, so each row's own grouping decides between room and apartment fields.
 */
package com.sytanex.app2.adapters;

import android.content.Context;

import com.sytanex.app2.model.ElementWithId;
import com.sytanex.app2.util.FavoriteManagerUtil;
import com.sytanex.app2.util.LoginUtil;

import java.util.ArrayList;

public class FavoriteListAdapter extends MapListAdapter {
  public FavoriteListAdapter(Context context, LoginUtil loginUtil, int resourceId, ArrayList<ElementWithId> _listData, FavoriteManagerUtil favoriteManagerUtil, String authenticationToken) {
    super(context, loginUtil, resourceId, _listData, true, MapListAdapter.MIXED_TYPE, favoriteManagerUtil, authenticationToken);
  }
}
