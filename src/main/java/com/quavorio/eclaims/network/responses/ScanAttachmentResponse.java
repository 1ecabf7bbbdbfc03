package com.quavorio.eclaims.network.responses;

import e.b.b.x.c_2;

import java.util.List;

/**
 * Identifiers for attachments. The list field is package-private and has no accessor.
 */
public class ScanAttachmentResponse {

    @c_2("Attachments")
    List<AttachmentItem> attachmentItemList;

    public class AttachmentItem {
        @c_2("attachmentId")
        public String attachmentId;
        @c_2("expenseId")
        public String expenseId;
        @c_2("memberId")
        public String memberId;
        @c_2("reportId")
        public String reportId;

    }

}
