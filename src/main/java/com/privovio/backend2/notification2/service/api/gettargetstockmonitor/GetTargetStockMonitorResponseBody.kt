/*
 * Gson response model for one target-price monitor; every field is nullable, and the price arrives
 * nested under the JSON key "condition".
 */
package com.privovio.backend2.notification2.service.api.gettargetstockmonitor

import com.google.gson.annotations.SerializedName

data class GetTargetStockMonitorResponseBody(
    @SerializedName("conditionId")
    val conditionId: Long?,
    @SerializedName("commKey")
    val commKey: String?,
    @SerializedName("strategyId")
    val strategyId: Int?,
    @SerializedName("isNeedPush")
    val isNeedPush: Boolean?,
    @SerializedName("condition")
    val conditions: PriceCondition?
) {
    data class PriceCondition(
        @SerializedName("TargetPrice")
        val targetPrice: Double?
    )
}
