package com.privovio.backend2.notification2.service.api.putusstockmonitor

import com.google.gson.annotations.SerializedName

/**
 *
 * Request body of updating us stock monitor of each commKey below
 *
 * @property targetPrices A list of Price and a flag (isNeedPush) of whether to push price hit notification.
 *
 */
data class UsStockMonitorRequestBody(
    @SerializedName("commKey")
    val commKey: String?,
    @SerializedName("targetPrices")
    val targetPrices: List<TargetPrice>?
) {
    /**
     * Price and a flag (isNeedPush) of whether to push price hit notification.
     *
     * @property price Target hit price for notification
     * @property isNeedPush A flag for whether to push price hit notification
     */
    data class TargetPrice(
        @SerializedName("price")
        val price: Double?,
        @SerializedName("isNeedPush")
        val isNeedPush: Boolean?
    )
}
