/*
 * Holds one attachment in memory as a type string, a path, an attachment id, an Android Uri and a
 * Bitmap. Each field is set through its own setter and none is derived from another, so path and
 * fileUri may disagree or be null independently.
 */
package com.quavorio.eclaims.models;

import android.graphics.Bitmap;
import android.net.Uri;

public class AttachedFile {


    private String type;
    private String path;

    private String attachmentId;
    private Uri fileUri;

    private Bitmap bitmap;

    public String getAttachmentId() {
        return attachmentId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }


    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(String type) {
        this.type = type;
    }
}
