/*
 * Pairs a stock id with a nested Profit object, both parsed by Gson from capitalized or camel-case
 * keys.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.profitresponse

import com.google.gson.annotations.SerializedName

data class StockProfit(
    @SerializedName(
        value = "StockId",
        alternate = ["stockId"]
    )
    val stockId: String?,
    @SerializedName(
        value = "Profit",
        alternate = ["profit"]
    )
    val profit: Profit?
)
