/*
 * Holds an app id and a list of notification id strings, which Gson maps to matching JSON keys.
 */
package com.privovio.backend2.notification2.service.api.putNotificationOnClick

import com.google.gson.annotations.SerializedName

data class NotificationOnClickRequestBody(
    @SerializedName("appId") val appId: Int,
    @SerializedName("notificationIds") val notificationIds: List<String>
)
