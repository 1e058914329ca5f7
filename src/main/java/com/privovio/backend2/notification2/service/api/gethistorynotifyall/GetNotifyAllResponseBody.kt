package com.privovio.backend2.notification2.service.api.gethistorynotifyall

import com.google.gson.annotations.SerializedName

/**
 * Each field accepts both camelCase and PascalCase keys through the alternate names.
 */
data class GetNotifyAllResponseBody(
    @SerializedName(value = "sn", alternate = ["Sn"])
    val sn: Long?,
    @SerializedName(value = "notificationId", alternate = ["NotificationId"])
    val notificationId: Long?,
    @SerializedName(value = "body", alternate = ["Body"])
    val body: String?,
    @SerializedName(value = "parameter", alternate = ["Parameter"])
    val parameter: Any?,
    @SerializedName(value = "createTime", alternate = ["CreateTime"])
    val createTime: Long?
)
