package com.quavorio.eclaims.models;

import e.b.b.x.c_2;

import java.io.Serializable;
import java.util.List;

public class ReportObj implements Serializable {

    @c_2("amount")
    public double amount;
    @c_2("attachments")
    public List<String> attachments;
    /**
     * Keys "Description" and "Reason" are capitalized, unlike the rest; keep each key exactly as
     * written.
     */
    @c_2("Description")
    private String description;
    @c_2("endDate")
    public String endDate;
    @c_2("expenseIds")
    public List<String> expenseIds;
    @c_2("hasAttachment")
    public boolean hasAttachment;
    @c_2("hasPolicyViolation")
    public boolean hasPolicyViolation;
    @c_2("Reason")
    private String reason;
    @c_2("reimbursableAmount")
    public double reimbursableAmount;
    @c_2("reportId")
    public String reportId;
    @c_2("startDate")
    public String startDate;
    @c_2("status")
    public int status;
    @c_2("submitter")
    public Submitter submitter;
    @c_2("title")
    public String title;

    /**
     * Static, so a Submitter holds no reference to an enclosing ReportObj and can be created and
     * serialized on its own.
     */
    public static class Submitter implements Serializable {
        public String date;
        public String fullName;
        public String memberId;
    }
}
