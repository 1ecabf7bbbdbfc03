package com.quavorio.eclaims.models;

import com.quavorio.eclaims.network.responses.AuthenticationResponse;

/**
 * A member: the signed-in user (stored as "user_data") or a person named on a report. It reads the
 * same JSON as AuthenticationResponse.
 */
public class User extends AuthenticationResponse {

    public String getFullName() {
        return fullName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public Role getRole() {
        return role;
    }
}
