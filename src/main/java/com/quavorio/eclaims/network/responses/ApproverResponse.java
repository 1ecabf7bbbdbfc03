package com.quavorio.eclaims.network.responses;

import e.b.b.x.c_2;

import java.util.List;

/**
 * Holds the approver list. members is null until it is assigned, so check it before iterating.
 */
public class ApproverResponse {
    @c_2("members")
    private List<Member> members;

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }

    /**
     * This is a non-static inner class, so every Member keeps a reference to an enclosing
     * ApproverResponse. Code outside this class needs an outer instance to construct one.
     */
    public class Member{
        @c_2("userId")
        private String userId;

        @c_2("memberId")
        private String memberId;

        @c_2("approverName")
        private String approverName;

        @c_2("fullName")
        private String fullName;

        @c_2("profileImageUrl")
        private String profileImageUrl;

        @c_2("roleName")
        private String roleName;

        public String getApproverName() {
            return approverName;
        }

        public String getFullName() {
            return fullName;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getProfileImageUrl() {
            return profileImageUrl;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getUserId() {
            return userId;
        }

        public void setApproverName(String approverName) {
            this.approverName = approverName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setProfileImageUrl(String profileImageUrl) {
            this.profileImageUrl = profileImageUrl;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
