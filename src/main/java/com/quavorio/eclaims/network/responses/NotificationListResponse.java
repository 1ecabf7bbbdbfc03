package com.quavorio.eclaims.network.responses;

import com.quavorio.eclaims.models.Notification;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifications of the signed-in member. The list is empty, not null, when the server sends none.
 */
public class NotificationListResponse {

    @SerializedName("notifications")
    private List<Notification> notifications = new ArrayList<>();

    public List<Notification> getNotifications() {
        return notifications;
    }
}
