/*
 * Gson model of the authentication reply. It holds ids for the user, member, organization,
 * approver and forward-to target, the criteria strings for approval and forwarding, and the
 * display name, image and role.
 */
package com.quavorio.eclaims.network.responses;

import com.quavorio.eclaims.models.Role;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthenticationResponse implements Serializable {
    @SerializedName("approverCriterion")
    public String approverCriterion;
    @SerializedName("forwardToCriterion")
    public String forwardToCriterion;
    @SerializedName("forwardToId")
    public String forwardToId;
    @SerializedName("organizationId")
    public String organizationId;
    @SerializedName("profileImageUrl")
    public String profileImageUrl;
    @SerializedName("fullName")
    public String fullName;
    @SerializedName("memberId")
    public String memberId;
    /**
     * The only field that is not a String; Gson builds a Role object from the nested JSON value.
     */
    @SerializedName("role")
    public Role role;
    @SerializedName("approverId")
    public String approverId;
    @SerializedName("userId")
    public String userId;
}
