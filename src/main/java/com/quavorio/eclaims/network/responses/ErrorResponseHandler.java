package com.quavorio.eclaims.network.responses;

import android.content.Context;

import com.quavorio.eclaims.network.RetrofitClient;

import java.lang.annotation.Annotation;

import k.h_2;
import k.t;

public class ErrorResponseHandler {

    /**
     * Converts an error response into a ServerResponse. If anything throws during conversion, it
     * returns a new, empty ServerResponse instead, so callers must handle an object with no fields
     * set.
     */
    public static ServerResponse parseError(Context context, t<ServerResponse> response) {
        h_2 converter =
                RetrofitClient.get(context)
                        .h(ServerResponse.class, new Annotation[0]);

        ServerResponse error;

        try {
            error = (ServerResponse) converter.a(response.d());
        } catch (Exception e) {
            return new ServerResponse();
        }
        return error;
    }
}
