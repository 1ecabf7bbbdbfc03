package com.quavorio.eclaims.network.responses;

import com.quavorio.eclaims.models.ReportObj;

import e.b.b.x.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper for a list of reports. The list is null until set.
 */
public class ReportResponse implements Serializable {

    @c_2("reports")
    public List<ReportObj> reportObjList;

}
