package com.quavorio.eclaims.helpers.volleyhelper;

import org.json.JSONObject;

/**
 * Screens that load raw JSON over Volley implement Callback: OnResponse gets the parsed answer,
 * onError is told when the call failed.
 */
public class BaseApiCallHelper {

    public interface Callback {
        void OnResponse(JSONObject response);

        void onError();
    }
}
