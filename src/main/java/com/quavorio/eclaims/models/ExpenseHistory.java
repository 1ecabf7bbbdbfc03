package com.quavorio.eclaims.models;

import com.quavorio.eclaims.network.responses.ReportDetailResponse;

/**
 * One history entry of an expense or report (createdBy, reason, description, createdDate in UTC).
 */
public class ExpenseHistory extends ReportDetailResponse.HistoryEntity {
}
