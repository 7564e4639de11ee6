/*
 * Lets a screen receive its filter as a JSONObject or set it up through initFilterFromIntent.
 */
package com.sytanex.app2.ui.fragments;

import org.json.JSONObject;

public interface FilterInputOutput {

    void setInitializedFilter(JSONObject jsonObject);
    void initFilterFromIntent();
}
