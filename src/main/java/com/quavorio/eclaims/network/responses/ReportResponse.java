/*
 * Wraps the "reports" JSON array as a list of ReportObj, which is null when the key is absent.
 */
package com.quavorio.eclaims.network.responses;

import com.quavorio.eclaims.models.ReportObj;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReportResponse implements Serializable {

    @SerializedName("reports")
    public List<ReportObj> reportObjList;

}
