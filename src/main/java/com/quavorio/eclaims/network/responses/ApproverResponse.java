/*
 * Gson model for a list of members, each with user and member ids, names, a profile image URL and
 * a role name. Every value is read straight from the JSON key named in its annotation.
 */
package com.quavorio.eclaims.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApproverResponse {
    /**
     * Left null, not empty, when the payload has no members key, so check it before iterating.
     */
    @SerializedName("members")
    private List<Member> members;

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }

    /**
     * Declared as an inner class, so each Member is tied to an enclosing ApproverResponse
     * instance. Code outside Gson must create one through an existing ApproverResponse.
     */
    public class Member{
        @SerializedName("userId")
        private String userId;

        @SerializedName("memberId")
        private String memberId;

        /**
         * Stored separately from fullName. The two come from distinct keys, and nothing here
         * reconciles them.
         */
        @SerializedName("approverName")
        private String approverName;

        @SerializedName("fullName")
        private String fullName;

        @SerializedName("profileImageUrl")
        private String profileImageUrl;

        @SerializedName("roleName")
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
