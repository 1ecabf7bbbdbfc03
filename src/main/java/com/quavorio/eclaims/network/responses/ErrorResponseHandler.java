/*
 * Turns a failed Retrofit response's error body into a ServerResponse, using the shared client's
 * converter.
 */
package com.quavorio.eclaims.network.responses;

import android.content.Context;

import com.quavorio.eclaims.network.RetrofitClient;

import java.lang.annotation.Annotation;

import retrofit2.Converter;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class ErrorResponseHandler {

    public static ServerResponse parseError(Context context, Response<ServerResponse> response) {
        // Reusing the client's converter means error bodies are parsed with the same settings as
        // normal responses.
        Converter<ResponseBody, ServerResponse> converter =
                RetrofitClient.get(context)
                        .responseBodyConverter(ServerResponse.class, new Annotation[0]);

        ServerResponse error;

        try {
            error = converter.convert(response.errorBody());
        } catch (Exception e) {
            // Any parse failure yields a default-constructed ServerResponse, so the exception goes
            // no further than this method.
            return new ServerResponse();
        }
        return error;
    }
}
