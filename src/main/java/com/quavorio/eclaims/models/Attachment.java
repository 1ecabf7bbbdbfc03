package com.quavorio.eclaims.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A file attached to an expense on the server. type is the MIME type, url where it can be
 * downloaded.
 */
public class Attachment implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("url")
    private String url;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
