package com.privovio.findingbroker.service.monitor

import com.google.gson.annotations.SerializedName

/**
 * 刪除監控請求
 *
 * @param appId 應用id
 * @param conditionId 監控條件id
 */
data class RequestMonitorDelete(
    @SerializedName("appId") val appId: Int,
    @SerializedName("conditionId") val conditionId: Long
)
