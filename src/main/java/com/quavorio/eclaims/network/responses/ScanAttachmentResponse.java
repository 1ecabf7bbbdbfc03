/*
 * Decodes an "Attachments" array, keyed with a capital A, into AttachmentItem records, each
 * linking an attachment id to expense, member and report ids as strings.
 */
package com.quavorio.eclaims.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScanAttachmentResponse {

    @SerializedName("Attachments")
    List<AttachmentItem> attachmentItemList;

    public class AttachmentItem {
        @SerializedName("attachmentId")
        public String attachmentId;
        @SerializedName("expenseId")
        public String expenseId;
        @SerializedName("memberId")
        public String memberId;
        @SerializedName("reportId")
        public String reportId;

    }

}
