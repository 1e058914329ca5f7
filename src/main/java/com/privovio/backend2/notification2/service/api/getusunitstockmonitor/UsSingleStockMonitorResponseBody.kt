/*
 * Gson maps the stock monitor response onto an optional list of target price entries.
 */
package com.privovio.backend2.notification2.service.api.getusunitstockmonitor

import com.google.gson.annotations.SerializedName

data class UsSingleStockMonitorResponseBody(
    @SerializedName("targetPrices")
    val targetPrices: List<TargetPrice>?
) {
    /**
     * One target price entry; both fields are nullable, so callers must handle a missing price or
     * push flag.
     */
    data class TargetPrice(
        @SerializedName("price")
        val price: Double?,
        @SerializedName("isNeedPush")
        val isNeedPush: Boolean?
    )
}
