/*
 * Gson response model listing the past trigger events of a US stock monitor, read from the JSON
 * array under "data".
 */
package com.privovio.backend2.notification2.service.api.getusstockhistorymonitor

import com.google.gson.annotations.SerializedName

data class UsStockHistoryMonitorResponseBody(
    @SerializedName("data")
    val triggerPrices: List<TriggerPrice>
) {
    data class TriggerPrice(
        @SerializedName("type")
        val type: Int?,
        @SerializedName("targetPrice")
        val targetPrice: Double?,
        @SerializedName("triggerTime")
        val triggerTime: Long?
    )
}
