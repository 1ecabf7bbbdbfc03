/*
 * A Volley JSON-object request that adds the stored access token to the headers each time it is
 * sent. getHeaders reads the token through App.getInstance, so App.onCreate must have run before
 * the request goes out.
 */
package com.quavorio.eclaims.interfaces;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quavorio.eclaims.App;
import com.quavorio.eclaims.constants.NetworkingConstants;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A Volley JSON request that sends the stored access token in the AccessToken header, as the
 * Retrofit APIs do.
 */
public class BaseJsonObjectRequest extends JsonObjectRequest {

    public BaseJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                 Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copied into a new HashMap so the token can be added even when the superclass returns an
        // empty, unmodifiable map.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        String token = DataUtils.getAccessToken(App.getInstance());
        // With no stored token, the request goes out without the header rather than with an empty
        // value.
        if (token != null) {
            headers.put(NetworkingConstants.ACCESS_TOKEN, token);
        }
        return headers;
    }
}
