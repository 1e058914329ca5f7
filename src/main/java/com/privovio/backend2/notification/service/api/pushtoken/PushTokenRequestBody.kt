package com.privovio.backend2.notification.service.api.pushtoken

import com.google.gson.annotations.SerializedName

data class PushTokenRequestBody(
    @SerializedName("pushToken")
    val pushToken: String
)
