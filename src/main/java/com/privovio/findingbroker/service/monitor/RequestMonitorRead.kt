package com.privovio.findingbroker.service.monitor

import com.google.gson.annotations.SerializedName

/**
 * 設定通知已點擊
 *
 * @param appId 應用id
 * @param notificationIds 通知id
 */
data class RequestMonitorRead(
    @SerializedName("appId") val appId: Int,
    @SerializedName("notificationIds") val notificationIds: List<String>
)
