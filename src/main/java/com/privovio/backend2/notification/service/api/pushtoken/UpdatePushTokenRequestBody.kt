package com.privovio.backend2.notification.service.api.pushtoken

import com.google.gson.annotations.SerializedName

/**
 * The device's push token for this app (the member's when sent with a bearer header).
 */
data class UpdatePushTokenRequestBody(
    @SerializedName("appId")
    val appId: Int,
    @SerializedName("platform")
    val platform: Int,
    @SerializedName("pushToken")
    val pushToken: String
)
