/*
 * Gson serializes this request body, which carries the app id, member id, commKey, strategy id and
 * a condition for the monitor being inserted.
 */
package com.privovio.backend2.notification2.service.api.insertnotbaimonitor

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The condition is a free-form JsonObject, so its shape is not checked here and it is serialized
 * as given.
 */
data class InsertNotbaiMonitorRequestBody(
    @SerializedName("appId")
    val appId: Int,
    @SerializedName("memberId")
    val memberId: String,
    @SerializedName("commKey")
    val commKey: String,
    @SerializedName("strategyId")
    val strategyId: Int,
    @SerializedName("condition")
    val condition: JsonObject
)
