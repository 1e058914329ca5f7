package com.privovio.backend2.forumocean.service.api.variable.response.interstitialad

import com.google.gson.annotations.SerializedName

/**
 * 插屏廣告的觸發條件: the event [eventName] whose parameter [parameterKey] has one of [parameterValues]
 */
data class TriggerRule(
    @SerializedName("eventName")
    val eventName: String?,
    @SerializedName("parameterKey")
    val parameterKey: String?,
    @SerializedName("parameterValues")
    val parameterValues: List<String>?
)
