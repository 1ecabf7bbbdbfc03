package com.quavorio.eclaims.utilities;

import android.content.Context;

import com.quavorio.eclaims.callbacks.FilterDialogCallback;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.utilities.tool.StatusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers "All" and the status labels of expenses, or of reports when isReport is set, as given by
 * StatusUtil, so a chosen label can be compared with a row's status label.
 */
public class FilterDialog extends MoreOptionsDialog {

    private static final int[] EXPENSE_STATUSES = {Constants.ExpenseStatus.UNREPORTED, Constants.ExpenseStatus.UNSUBMITTED,
            Constants.ExpenseStatus.SUBMITTED, Constants.ExpenseStatus.APPROVED, Constants.ExpenseStatus.REJECTED,
            Constants.ExpenseStatus.REIMBURSED};
    private static final int[] REPORT_STATUSES = {Constants.ReportStatus.UNSUBMITTED, Constants.ReportStatus.SUBMITTED,
            Constants.ReportStatus.APPROVED, Constants.ReportStatus.REJECTED, Constants.ReportStatus.REIMBURSED};

    public FilterDialog(Context context, FilterDialogCallback callback, boolean isReport) {
        super(context, callback, getOptions(isReport));
    }

    private static List<String> getOptions(boolean isReport) {
        List<String> options = new ArrayList<>();
        options.add("All");
        for (int status : isReport ? REPORT_STATUSES : EXPENSE_STATUSES) {
            options.add(isReport ? StatusUtil.getReportStatusString(status) : StatusUtil.getExpenseStatusString(status));
        }
        return options;
    }
}
