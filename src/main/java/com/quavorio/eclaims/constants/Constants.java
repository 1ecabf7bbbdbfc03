/*
 * Holds the app's shared fixed values: preference and intent-extra keys, command names, request
 * codes, date patterns, status codes and refresh event names. Nothing is computed except the
 * timeout product and the quit interval that reuses it. The int and String constants are inlined
 * into the code that uses them, so changing one means rebuilding those users; the boxed Integer
 * ones are not constant expressions and are read at run time.
 */
package com.quavorio.eclaims.constants;

public class Constants {
    public static final int SPLASH_DELAY = 2000;
    /**
     * 5 * 1000 gives 5000; boxed as Integer, so it cannot be used where a constant expression is
     * required.
     */
    public static final Integer REQUEST_TIMEOUT_DURATION = 5 * 1000;
    public static final String CHAR_ENCODING = "UTF-8";
    public static final String MY_PREFS_NAME = "eclaim";
    public static final String PREF_PASSCODE = "passcode";
    public static final String PREF_TOKEN = "token";
    public static final String PREF_USER_DATA = "user_data";
    public static final String PREF_BASE_URL = "base_url";
    public static final String ORGANIZATION_PREF_KEY = "organization";
    public static final String PREF_ALLOW_MODIFY_MILEAGE_RATE = "modify_mileage_rate";
    public static final String PREF_ALLOW_MILEAGE = "allow_mileage";
    public static final String PREF_MILEAGE = "mileage_preference";
    public static final String PREF_MILEAGE_UNIT = "mileage_unit";
    public static final String PREF_MILEAGE_CATEGORY = "mileage_category_id";
    public static final String FILTER_STATUS_KEY = "filter_status";
    public static final String ALLOW_MODIFY_EXCHANGE_RATE = "allow_exchange_rate";
    public static final String MILEAGE_TYPE = "mileage_type";
    public static final String MILEAGE_METHOD = "mileage_method";

    /**
     * Values are literal texts with their spaces and case, so any string comparison against them
     * must match exactly.
     */
    public static final String COMMAND_APPROVE = "Approve";
    public static final String COMMAND_REJECT = "Reject";
    public static final String COMMAND_REIMBURSE = "Record Reimbursed";
    public static final String COMMAND_UNDOREIMBURSE = "Undo Reimbursed";
    public static final String COMMAND_SUBMIT = "Submit";
    public static final String COMMAND_RECALL = "Recall";
    public static final String COMMAND_APPROVE_FORWARD = "COMMAND_APPROVE_FORWARD";

    /**
     * Starts and ends with a slash, so it joins a directory path without a trailing slash to a
     * bare file name with no extra separators.
     */
    public static final String FILE_ATTACHMENT_IMAGES_PATH = "/.ClaimsApp/Attachment/images/";
    public static final String FILE_IMAGE_EXTENSION = ".jpg";
    public static final String LOCATION_FROM = "location_from";
    public static final String LOCATION_TO = "location_to";
    public static final String FROM_X = "from_x";
    public static final String FROM_Y = "from_y";
    public static final String TO_X = "to_x";
    public static final String TO_Y = "to_y";

    /**
     * Codes 1 to 5 are numerically equal to ReportStatus SUBMITTED, REJECTED, APPROVED, REIMBURSED
     * and UNDOREIMBURSED in that order.
     */
    public static final int NOTIFICATION_SUBMITTED = 1;
    public static final int NOTIFICATION_REJECTED = 2;
    public static final int NOTIFICATION_ACCEPTED = 3;
    public static final int NOTIFICATION_REIMBURSED = 4;
    public static final int NOTIFICATION_UNDO_REIMBURSED = 5;

    public static final int ApprovePrivilege_NONE = 0;
    public static final int ApprovePrivilege_DIRECTREPORT = 1;
    public static final int ApprovePrivilege_ALL = 2;

    /**
     * Boxed Integer values, so they are not constant expressions and cannot be switch case labels;
     * compare them with equals or after unboxing.
     */
    public static final Integer MODELFLAG_CREATE = 0,
            MODELFLAG_UPDATE = 1,
            MODELFLAG_CLONE = 2,
            ONLY_REMOVE = 3;

    public static final int EVENT_CONFIRM = 0,
            EVENT_CANCEL = 1;

    public static final String DATE = "dd";
    public static final String MONTH = "MM";
    public static final String YEAR = "yyyy";
    /**
     * In these date patterns MMM is the short month name, MMMM the full name and MM the two-digit
     * month number.
     */
    public static final String DD_MMM_YYYY1 = "dd/MMM/yyyy";
    public static final String DD_MM_YYYY = "dd/MM/yyyy";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String DD_MMM_YYYY = "dd MMM yyyy";
    public static final String DD_MM_YYYY_HH_MM = "dd/MM/yyyy HH:mm";
    public static final String DD_MMM_YYYY_HH_MM1 = "dd MMM yyyy HH:mm";
    /**
     * aa appends the am/pm marker after the time.
     */
    public static final String DD_MM_YYYY_HH_MM_AA = "dd/MM/yyyy HH:mm aa";
    public static final String DD_MMM_YYYY_HH_MM_AA1 = "dd MMM yyyy HH:mm aa";
    public static final String DATE_MONTH_YEAR_HOUR_MINUTE_SECOND = "dd_MMMM_yyyy_HH:mm:ss";
    public static final String DATE_DAY_MONTH_YEAR_FORMAT = "dd MMMM yyyy";
    /**
     * Lower-case hh is the 12-hour field (01 to 12) while HH runs 0 to 23; unquoted Z writes a
     * numeric offset such as +0800, whereas the quoted 'Z' in other patterns is just the literal
     * letter.
     */
    public static final String YEAR_MONTH_DATE_12HOUR_MINUTE_SECOND_MILLISECOND_OFFSET = "yyyy-MM-dd'T'hh:mm:ss.SSSZ";
    /**
     * 'T' is a quoted literal; this pattern text is identical to
     * YEAR_MONTH_DATE_24HOUR_MINUTE_SECOND.
     */
    public static final String API_RETURN_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String YEAR_MONTH_DATE_HOUR_MINUTE_SECOND_MILLISECOND = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String AMOUNT_DISPLAY_FORMAT = "0.00";
    public static final String YEAR_MONTH_DATE_12HOUR_MINUTE_SECOND = "yyyy-MM-dd'T'hh:mm:ss";
    /**
     * Same pattern text as YYYY_MM_DD.
     */
    public static final String YEAR_MONTH_DD = "yyyy-MM-dd";
    public static final String YEAR_MONTH_DATE_24HOUR_MINUTE_SECOND = "yyyy-MM-dd'T'HH:mm:ss";

    public static final String UNIT_IMPERIAL = "imperial";
    public static final String UNIT_METRIC = "metric";
    public static final String EXTRA_CLASS_NAME = "class_name";
    public static final String EXTRA_START_PLACE = "start_place";
    public static final String EXTRA_END_PLACE = "end_place";
    public static final String EXTRA_START_LATLNG = "start_latlng";
    public static final String EXTRA_END_LATLNG = "end_latlng";
    public static final String EXTRA_DISTANCE = "distance";
    public static final String EXTRA_EXPENSE_ID = "expense_id";
    public static final String EXTRA_REPORT_ID = "report_id";
    public static final String EXTRA_STARTDATE = "startDate";
    public static final String EXTRA_SELECTED_DATE = "selectedDate";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TAX_LIST = "tax_list";
    public static final String EXTRA_METHOD = "method";
    public static final String TRAVEL_DRIVING = "driving";
    public static final String TRAVEL_TRANSIT = "transit";
    public static final String MAP_BASE_URL = "https://maps.googleapis.com/";
    public static final String FORGET_PASSWORD_URL = "https://www.claimsapp.example/lostpwd.aspx";
    public static final String FLAG_TRANSPORT_EXPENSE = "transport_expense_flag";
    public static final String MILEAGE_EXPENSE = "mileage_expense";
    public static final String EXTRA_PASSCODE_SETUP = "passcode_setup";
    public static final String EXTRA_PASSCODE_CHANGE = "passcode_change";
    public static final String EXTRA_PASSCODE_DELETE = "passcode_delete";
    public static final String EXTRA_PASSCODE_AUTH = "passcode_auth";
    public static final String EXTRA_PASSCODE_KEY = "passcode_key";
    public static final String MODELFLAG = "MODELFLAG";
    public static final String IS_EXPENSE_REPORT = "is_expense_report";
    public static final String EXTRA_REPORT_FILTER_STATUS = "report_status";
    public static final String EXTRA_EXPENSE_FILTER_STATUS = "expense_status";
    public static final String DATA = "DATA";
    public static final String EXPENSE_IDS = "EXPENSE_IDS";
    public static final String SELECT_ATTACHMENT = "SELECT_ATTACHMENT";
    public static final String UPDATE = "update";
    public static final String UNLINK = "unlink";
    public static final String DEFAULT_ERROR_REMINDER = "TryTrySee :)";
    /**
     * Holds the same Integer object as REQUEST_TIMEOUT_DURATION, so both are 5000 and changing the
     * timeout changes this too.
     */
    public static final Integer QUIT_INTERVAL_DURATION = REQUEST_TIMEOUT_DURATION;

    /**
     * These values are all distinct from each other and from the autocomplete codes, which lets
     * one result handler tell them apart.
     */
    public static final int REQUEST_CAMERA = 10001;
    public static final int REQUEST_GALLERY = 10002;
    public static final int REQUEST_CHOOSE_CATEGORY = 10003;
    public static final int REQUEST_CHOOSE_REPORT = 10004;
    public static final int REQUEST_CHOOSE_CURRENCY = 10005;
    public static final int REQUEST_CHOOSE_APPROVER = 10006;
    public static final int REQUEST_CREATE_RECEIPT = 10007;
    public static final int REQUEST_FILE = 10008;
    public static final int REQUEST_CHOOSE_TAX = 10010;
    public static final String FILE_TYPE = "file_type";

    /**
     * Each event name string equals its own constant name.
     */
    public static final String ReportListRefresh = "ReportListRefresh",
            ReportDetailRefresh = "ReportDetailRefresh",
            ExpenseListRefresh = "ExpenseListRefresh",
            ExpenseDetailRefresh = "ExpenseDetailRefresh",
            ApprovalListRefresh = "ApprovalListRefresh";

    public static final int AUTOCOMPLETE_START_REQUEST_CODE = 919,
            AUTOCOMPLETE_END_REQUEST_CODE = 929;
    public static final String SELECT_REPORT = "SELECT_REPORT";
    public static final String SELECT_CATEGORY = "SELECT_CATEGORY";
    public static final String SELECT_CURRENCY = "SELECT_CURRENCY";
    public static final String SELECT_APPROVER = "SELECT_APPROVER";
    public static final String SELECT_TYPE = "SELECT_TYPE";

    public static final String MAP_GPS = "use_map_gps";
    public static class ExpenseStatus {
        /**
         * Values are not in declaration order: REJECTED is 2 and APPROVED 3; the negative codes
         * are UNREPORTED at -1 and FAIL and SCANNING at -10 and -11.
         */
        public final static int SUBMITTED = 1, APPROVED = 3, REJECTED = 2, UNSUBMITTED = 0, UNREPORTED = -1, REIMBURSED = 4, FAIL = -10, SCANNING = -11;
    }

    public static class ReportStatus {
        /**
         * Numbered separately from ExpenseStatus: -1 is RECALL here but UNREPORTED there, so a raw
         * -1 means different things depending on which class it is read against.
         */
        public final static int SUBMITTED = 1, APPROVED = 3, REJECTED = 2, UNSUBMITTED = 0, RECALL = -1, REIMBURSED = 4, UNDOREIMBURSED = 5;
    }

    public static class ReportFieldType {
        /**
         * Consecutive codes 0 to 12, with lower-case names unlike the other constants.
         */
        public final static int text = 0, email = 1, url = 2, phone = 3, number = 4, decimal = 5, amount = 6, percent = 7, date = 8, checkBox = 9, doubleTextField = 10, textView = 11, dropdown = 12;
    }
}
