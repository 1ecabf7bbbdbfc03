/*
 * Carries report data as Gson reads or writes it, with each field bound to a JSON key through
 * @SerializedName. A nested type holds the submitter's name, member id and date.
 */
package com.quavorio.eclaims.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReportObj implements Serializable {

    @SerializedName("amount")
    public double amount;
    @SerializedName("attachments")
    public List<String> attachments;
    /**
     * The keys "Description" and "Reason" are capitalised, so JSON that uses lowercase names
     * leaves these private fields null. Gson fills them by reflection even though they have no
     * accessors.
     */
    @SerializedName("Description")
    private String description;
    @SerializedName("endDate")
    public String endDate;
    @SerializedName("expenseIds")
    public List<String> expenseIds;
    @SerializedName("hasAttachment")
    public boolean hasAttachment;
    @SerializedName("hasPolicyViolation")
    public boolean hasPolicyViolation;
    @SerializedName("Reason")
    private String reason;
    @SerializedName("reimbursableAmount")
    public double reimbursableAmount;
    @SerializedName("reportId")
    public String reportId;
    @SerializedName("startDate")
    public String startDate;
    @SerializedName("status")
    public int status;
    @SerializedName("submitter")
    public Submitter submitter;
    @SerializedName("title")
    public String title;

    public static class Submitter implements Serializable {
        public String date;
        public String fullName;
        public String memberId;
    }
}
