/*
 * Lists the four kinds of option that MoreOptionItemObject records.
 */
package com.quavorio.eclaims.models;

public enum MoreOptionType {
    APPROVAL,REFRESH,FACE_ID,LOGOUT
}
