/*
 * Holds one notification with its id, int status, message, report id, member id and created date.
 * The only constructor takes all six values, its first parameter id filling notificationId, and
 * the created date is kept as an unparsed string.
 */
package com.quavorio.eclaims.models;

public class Notification {
    private String notificationId;
    private int status;
    private String message;
    private String reportId;
    private String memberId;
    /**
     * Kept as text; no format is checked or parsed here.
     */
    private String createdDate;

    /**
     * There is no no-argument constructor, so every instance needs all six values up front;
     * setters can replace them one by one later.
     */
    public Notification(String id, int status, String message, String reportId, String memberId, String createdDate) {
        this.notificationId = id;
        this.status = status;
        this.message = message;
        this.reportId = reportId;
        this.memberId = memberId;
        this.createdDate = createdDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMessage() {
        return message;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getReportId() {
        return reportId;
    }

    public int getStatus() {
        return status;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
