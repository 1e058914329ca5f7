package com.privovio.backend2.notification2.service.api.getmonitor

import com.privovio.backend2.notification2.service.api.gettargetstockmonitor.GetTargetStockMonitorResponseBody.PriceCondition
import com.google.gson.annotations.SerializedName

/** One of the member's monitor conditions; unlike the by-commodity reply it names the key commonKey. */
data class GetMonitorResponseBody(
    @SerializedName("conditionId")
    val conditionId: Long?,
    @SerializedName("commonKey")
    val commonKey: String?,
    @SerializedName("strategyId")
    val strategyId: Int?,
    @SerializedName("isNeedPush")
    val isNeedPush: Boolean?,
    @SerializedName("condition")
    val condition: PriceCondition?
)
