package com.privovio.backend2.notification2.service.api.updatelinenrumonitor

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * 更新進退場策略監控資料
 * @property conditionId 條件id
 * @property appId app id
 * @property memberId user id
 * @property strategyId 策略id
 * @property condition 條件JSON物件
 */
internal data class UpdateLinEnRuMonitorRequestBody(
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
