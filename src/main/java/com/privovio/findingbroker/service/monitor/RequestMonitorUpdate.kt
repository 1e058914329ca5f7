package com.privovio.findingbroker.service.monitor

import com.google.gson.annotations.SerializedName

/**
 * 更新監控請求
 *
 * @param appId 應用id
 * @param conditionId 監控條件id
 * @param strategyId 策略id
 * @param detail 監控細節
 */
data class RequestMonitorUpdate(
    @SerializedName("appId") val appId: Int,
    @SerializedName("conditionId") val conditionId: Long,
    @SerializedName("strategyId") val strategyId: Int,
    @SerializedName("condition") val detail: RequestMonitorDetail
)
