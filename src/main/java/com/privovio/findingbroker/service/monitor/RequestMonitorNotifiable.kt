package com.privovio.findingbroker.service.monitor

import com.google.gson.annotations.SerializedName

/**
 * 設定是否送出通知請求
 *
 * @param appId 應用id
 * @param conditionId 條件id
 * @param enabled 啟動
 */
data class RequestMonitorNotifiable(
    @SerializedName("appId") val appId: Int,
    @SerializedName("conditionId") val conditionId: Long,
    @SerializedName("isNeedPush") val enabled: Boolean
)
