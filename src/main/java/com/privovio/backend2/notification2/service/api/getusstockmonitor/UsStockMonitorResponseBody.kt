/*
 * Gson response model for US stock monitors: each user condition pairs a commKey with its target
 * prices, and each price carries its own push flag.
 */
package com.privovio.backend2.notification2.service.api.getusstockmonitor

import com.google.gson.annotations.SerializedName

data class UsStockMonitorResponseBody(
    @SerializedName("userConditions")
    val conditions: List<UserCondition>?
) {
    data class UserCondition(
        @SerializedName("commKey")
        val commKey: String?,
        @SerializedName("targetPrices")
        val targetPrices: List<TargetPrice>?
    )

    /**
     * Here the JSON key is "price", whereas the other response bodies use "targetPrice".
     */
    data class TargetPrice(
        @SerializedName("price")
        val price: Double?,
        @SerializedName("isNeedPush")
        val isNeedPush: Boolean?
    )
}
