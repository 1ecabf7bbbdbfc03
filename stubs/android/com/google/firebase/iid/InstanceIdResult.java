// Stand-in for Firebase instance id's InstanceIdResult (com.google.firebase:firebase-iid).
package com.google.firebase.iid;

public final class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
