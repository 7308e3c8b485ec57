package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

/** Stands in for the Facebook SDK's GraphResponse: the reply body, null when the request failed. */
public class GraphResponse {
    private final String rawResponse;

    GraphResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public JSONObject getJSONObject() {
        try {
            return rawResponse == null ? null : new JSONObject(rawResponse);
        } catch (JSONException e) {
            return null;
        }
    }
}
