/*
 * Lists the notification kinds. Each @SerializedName sets the JSON string Gson reads and writes,
 * and value repeats that same string for use in code.
 */
package com.privovio.backend2.columnistnotification.service.api.getnotifications

import com.google.gson.annotations.SerializedName

/**
 *  通知類型
 * @property value String
 */
enum class NotifType(val value: String) {
    /**
     * The serialized name and value are identical for every constant and should stay so, or JSON
     * and value-based comparisons will disagree.
     */
    @SerializedName("GroupPost")
    GROUP_POST("GroupPost"),

    @SerializedName("FeedPost")
    FEED_POST("FeedPost"),

    @SerializedName("Announcement")
    ANNOUNCEMENT("Announcement"),

    @SerializedName("Chatroom")
    CHATROOM("Chatroom")
}
