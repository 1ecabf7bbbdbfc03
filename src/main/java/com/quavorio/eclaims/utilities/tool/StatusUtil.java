/*
 * Maps expense and report status codes to fixed labels, then maps a label to a coloured badge, so
 * a TextView is styled by its label rather than by its code. Both getters return the same label
 * constants, which lets getStatusColorBackground handle either kind with one switch on the string.
 * A code neither getter knows becomes "Unknown", which the colour switch draws black.
 */
package com.quavorio.eclaims.utilities.tool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.quavorio.eclaims.constants.Constants;

/**
 * Labels for the status codes of Constants.ExpenseStatus and Constants.ReportStatus. Lists filter
 * by comparing these labels, ignoring case, with the filter names ("Unreported", "Submitted", ...).
 */
public class StatusUtil {

    /**
     * The colour switch matches on these same constants, so changing a label changes both the text
     * shown and the colour it picks up.
     */
    private static final String UNREPORTED = "Unreported",
            UNSUBMITTED = "Unsubmitted",
            SUBMITTED = "Submitted",
            REJECTED = "Rejected",
            APPROVED = "Approved",
            REIMBURSED = "Reimbursed",
            UNDO_REIMBURSED = "Undo Reimbursed",
            SCANNING = "Scanning",
            FAILED = "Failed",
            UNKNOWN = "Unknown";

    public static String getExpenseStatusString(int status) {
        switch (status) {
            // Scanning and Failed are expense-only labels; getReportStatusString never returns
            // them.
            case Constants.ExpenseStatus.SCANNING:
                return SCANNING;
            case Constants.ExpenseStatus.FAIL:
                return FAILED;
            case Constants.ExpenseStatus.UNREPORTED:
                return UNREPORTED;
            case Constants.ExpenseStatus.UNSUBMITTED:
                return UNSUBMITTED;
            case Constants.ExpenseStatus.SUBMITTED:
                return SUBMITTED;
            case Constants.ExpenseStatus.REJECTED:
                return REJECTED;
            case Constants.ExpenseStatus.APPROVED:
                return APPROVED;
            case Constants.ExpenseStatus.REIMBURSED:
                return REIMBURSED;
        }
        // Any other code gives Unknown, which takes the black default colour.
        return UNKNOWN;
    }

    public static String getReportStatusString(int status) {
        switch (status) {
            case Constants.ReportStatus.UNSUBMITTED:
                return UNSUBMITTED;
            case Constants.ReportStatus.SUBMITTED:
                return SUBMITTED;
            case Constants.ReportStatus.REJECTED:
                return REJECTED;
            case Constants.ReportStatus.APPROVED:
                return APPROVED;
            case Constants.ReportStatus.REIMBURSED:
                return REIMBURSED;
            // Undo Reimbursed is report-only and has no case in the colour switch, so it is drawn
            // black.
            case Constants.ReportStatus.UNDOREIMBURSED:
                return UNDO_REIMBURSED;
        }
        return UNKNOWN;
    }

    /**
     * Gives the label a rounded background in the colour of its status, with white text. The label
     * is one given by getExpenseStatusString (isExpense) or getReportStatusString; a status shared
     * by both gets the same colour.
     */
    public static void getStatusColorBackground(Context context, String status, boolean isExpense, TextView textView) {
        int color;
        // A switch on a String compares with equals, so the label must match exactly, including
        // case, and status must not be null or the switch throws.
        switch (status) {
            case UNREPORTED:
                color = Color.parseColor("#808080");
                break;
            case UNSUBMITTED:
                color = Color.parseColor("#D2691E");
                break;
            case SUBMITTED:
                color = Color.parseColor("#007FFF");
                break;
            case APPROVED:
                color = Color.parseColor("#2E8B57");
                break;
            case REJECTED:
            // Failed shares the red of Rejected.
            case FAILED:
                color = Color.parseColor("#E32636");
                break;
            case REIMBURSED:
                color = Color.parseColor("#6A5ACD");
                break;
            // Scanning, Undo Reimbursed, Unknown and any other text land here.
            default:
                color = Color.parseColor("#000000");
                break;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // The radius is 4 dp converted to pixels, e.g. 8 px at a density of 2.0.
        background.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        textView.setBackground(background);
        textView.setTextColor(Color.WHITE);
    }
}
