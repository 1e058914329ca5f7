package com.privovio.findingbroker.service.monitor

import com.google.gson.annotations.SerializedName

/**
 * 監控詳細內容
 *
 * @param brokerId 券商代號
 * @param volume 股數
 */
data class RequestMonitorDetail(
    @SerializedName("BrokerId") val brokerId: String,
    @SerializedName("TargetQuantity") val volume: Long
)
