/*
 * Generic envelope for API replies, where data stays an untyped Object and error carries a code
 * and message when the server reports one.
 */
package com.quavorio.eclaims.network.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServerResponse implements Serializable {

    @SerializedName("data")
    public Object data;

    @SerializedName("error")
    public Error error;

    public class Error implements Serializable{

        @SerializedName("code")
        public String code;

        @SerializedName("message")
        public String message;

    }

}
