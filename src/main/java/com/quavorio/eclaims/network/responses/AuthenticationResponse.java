package com.quavorio.eclaims.network.responses;

import com.quavorio.eclaims.models.Role;

import e.b.b.x.c_2;

/**
 * All fields are public and have no accessors. role is a Role object, while every id stays a
 * String and is never parsed here.
 */
public class AuthenticationResponse {
    @c_2("approverCriterion")
    public String approverCriterion;
    @c_2("forwardToCriterion")
    public String forwardToCriterion;
    @c_2("forwardToId")
    public String forwardToId;
    @c_2("organizationId")
    public String organizationId;
    @c_2("profileImageUrl")
    public String profileImageUrl;
    @c_2("fullName")
    public String fullName;
    @c_2("memberId")
    public String memberId;
    @c_2("role")
    public Role role;
    @c_2("approverId")
    public String approverId;
    @c_2("userId")
    public String userId;
}
