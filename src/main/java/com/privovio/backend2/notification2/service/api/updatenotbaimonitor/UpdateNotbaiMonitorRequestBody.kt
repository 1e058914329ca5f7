package com.privovio.backend2.notification2.service.api.updatenotbaimonitor

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * request body
 *
 * @property conditionId conditional Id
 * @property appId app id
 * @property memberId user id
 * @property strategyId strategy id
 * @property condition serialized condition object
 */
internal data class UpdateNotbaiMonitorRequestBody(
    @SerializedName("conditionId")
    val conditionId: Long,
    @SerializedName("appId")
    val appId: Int,
    @SerializedName("memberId")
    val memberId: String,
    @SerializedName("strategyId")
    val strategyId: Int,
    @SerializedName("condition")
    val condition: JsonObject
)
