package com.quavorio.eclaims.network.responses;

import e.b.b.x.c_2;

import java.io.Serializable;

/**
 * Envelope with an untyped data payload and an error. Either may be null.
 */
public class ServerResponse implements Serializable {

    @c_2("data")
    public Object data;

    @c_2("error")
    public Error error;

    public class Error implements Serializable{

        @c_2("code")
        public String code;

        @c_2("message")
        public String message;

    }

}
