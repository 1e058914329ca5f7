package com.privovio.backend2.userbehavior.service.api.log

import com.privovio.backend2.userbehavior.service.api.common.Event
import com.google.gson.annotations.SerializedName

/**
 * The events of one upload with the app and device they come from.
 */
data class LogRequestBody(
    @SerializedName("events")
    val events: List<Event>,
    @SerializedName("processId")
    val processId: String,
    @SerializedName("appId")
    val appId: Int,
    @SerializedName("platform")
    val platform: Int,
    @SerializedName("version")
    val version: String,
    @SerializedName("os")
    val os: String,
    @SerializedName("device")
    val device: String,
    @SerializedName("uuid")
    val uuid: String?,
    @SerializedName("firebaseAnonymousToken")
    val firebaseAnonymousToken: String?
)
