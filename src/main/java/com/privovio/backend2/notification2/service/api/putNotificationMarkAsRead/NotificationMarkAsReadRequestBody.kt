package com.privovio.backend2.notification2.service.api.putNotificationMarkAsRead

import com.google.gson.annotations.SerializedName

/**
 * @property appId 應用程式代碼
 */
data class NotificationMarkAsReadRequestBody(
    @SerializedName("appId")
    val appId: Int
)
