package com.privovio.backend2.billing.service.common

import com.google.gson.annotations.SerializedName

/**
 * The member's paid authorization of an app: whether it holds one and until when (epoch millis).
 */
data class Authorization(
    @SerializedName("IsAuth")
    val isAuth: Boolean?,
    @SerializedName("AuthType")
    val authType: Int?,
    @SerializedName("ExpiredTime")
    val expiredTime: Long?
)
