package com.privovio.backend2.notification.service.api.statistics

import com.google.gson.annotations.SerializedName

/**
 * A push's arrival or click as counted by the notification service.
 */
data class UpdateCountRequestBody(
    @SerializedName("appId")
    val appId: Int,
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
