/*
 * Builds every API endpoint string by appending a path to BASE_URL, next to a second base form
 * that ends in a slash and the access-token key name. All are string constant expressions, so the
 * joined values are fixed when compiled and inlined into callers; changing BASE_URL needs those
 * users rebuilt, and nothing here can switch server at run time.
 */
package com.quavorio.eclaims.constants;

public class NetworkingConstants {
    /**
     * No trailing slash, since each endpoint path below starts with one; joining gives exactly one
     * separator between base and path.
     */
    public static final String BASE_URL = "https://expense.claimsapp.example/api";
    /**
     * Same address with a trailing slash, so relative paths appended to it should not begin with a
     * slash.
     */
    public static final String BASE_URL_NEW = "https://expense.claimsapp.example/api/";
    /**
     * Only the key name string; no token value is held here.
     */
    public static final String ACCESS_TOKEN = "AccessToken";
    public static final String category_list_request_url = BASE_URL + "/category/retrievebyorganization";
    public static final String category_create_url = BASE_URL + "/category/create";
    public static final String category_update_url = BASE_URL + "/category/update";
    public static final String category_delete_url = BASE_URL + "/category/delete";
    public static final String currency_list_request_url = BASE_URL + "/currency/retrievebyorganization";
    public static final String currency_create_url = BASE_URL + "/currency/create";
    public static final String currency_update_url = BASE_URL + "/currency/update";
    public static final String currency_delete_url = BASE_URL + "/currency/delete";
    /**
     * Per resource, the endpoints differ only in their last path segment after the shared resource
     * segment.
     */
    public static final String expense_list_request_url = BASE_URL + "/expense/retrievebymember";
    public static final String expense_detail_request_url = BASE_URL + "/expense/retrieve";
    public static final String expense_create_url = BASE_URL + "/expense/create";

    public static final String attachment_upload_url = BASE_URL + "/attachment/upload";
    public static final String attachment_download_url = BASE_URL + "/attachment/downloadUrl";
    public static final String attachment_delete_url = BASE_URL + "/attachment/delete";
    public static final String login_request_url = BASE_URL + "/Authentication/login";
    public static final String logout_request_url = BASE_URL + "/Authentication/logout";
    public static final String organization_request_url = BASE_URL + "/organization/details";
    public static final String report_list_request_url = BASE_URL + "/report/retrievebymember";
    public static final String report_detail_request_url = BASE_URL + "/report/retrieve";
    public static final String report_create_url = BASE_URL + "/report/create";
    public static final String report_update_url = BASE_URL + "/report/update";
    public static final String report_delete_url = BASE_URL + "/report/delete";
    public static final String report_unlink_url = BASE_URL + "/report/unlink";
    public static final String expense_update_url = BASE_URL + "/expense/update";
    public static final String expense_delete_url = BASE_URL + "/expense/delete";
    public static final String expense_multiple_delete_url = BASE_URL + "/expense/deletemultipleexpense";
    public static final String profile_upload_url = BASE_URL + "/member/upload";
    public static final String profile_download_url = BASE_URL + "/member/download";
    public static final String notification_retrieve_url = BASE_URL + "/notification/retrieve";
    /**
     * The three approval endpoints share the /approval prefix and differ only in their final
     * segment.
     */
    public static final String report_process_url = BASE_URL + "/approval/process";
    public static final String receipt_upload = BASE_URL + "/Receipt/upload";
    public static final String retrieve_by_approver_url = BASE_URL + "/approval/retrievebyapprover";
    public static final String retrieve_by_organization_url = BASE_URL + "/approval/retrievebyorganization";
    public static final String organization_retrieve_approver = BASE_URL + "/member/retrieveallapprovers";

}
