package com.privovio.backend2.notification.service.api.pushcount

import com.google.gson.annotations.SerializedName

/**
 * One push, told apart by its [sn], as it reached (or was clicked on) the device of [deviceToken].
 */
data class PushCountRequestBody(
    @SerializedName("sn")
    val sn: Long,
    @SerializedName("deviceToken")
    val deviceToken: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("analyticsLabels")
    val analyticsLabels: List<String>,
    @SerializedName("createTime")
    val createTime: Long
)
