/*
 * Builds JSON request bodies that carry one value wrapped in an array under a key.
 */
package com.quavorio.eclaims.utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiCallUtility {

    /**
     * Example: key "ids" and value "5" give {"ids":["5"]}. If put throws, the stack trace is
     * printed and the object is returned without that key.
     */
    public static JSONObject getInputObject(String key, String value) {
        JSONObject jsonObject = new JSONObject();

        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(value);
            jsonObject.put(key, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

}
