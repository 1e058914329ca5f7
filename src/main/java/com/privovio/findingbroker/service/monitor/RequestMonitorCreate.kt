package com.privovio.findingbroker.service.monitor

import com.google.gson.annotations.SerializedName

/**
 * 新增監控請求
 *
 * @param appId 應用id
 * @param stockId 股票id
 * @param strategyId 策略id
 * @param detail 監控細節
 */
data class RequestMonitorCreate(
    @SerializedName("appId") val appId: Int,
    @SerializedName("commKey") val stockId: String,
    @SerializedName("strategyId") val strategyId: Int,
    @SerializedName("condition") val detail: RequestMonitorDetail
)
