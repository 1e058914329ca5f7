/*
 * Gson maps the popular-stocks reply onto these classes. Every field is nullable, and so is each
 * entry of the stock list, so readers must check both the list and each item for null before using
 * them.
 */
package com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody

import com.google.gson.annotations.SerializedName

/**
 * The popular stocks, good for [updatedInSeconds] seconds.
 */
data class PopularStockCollection(
    @SerializedName("Stocks")
    val stocks: List<PopularStock?>?,
    @SerializedName("UpdatedInSeconds")
    val updatedInSeconds: Int?
)

/**
 * One ranked stock in the list; any JSON key that is absent stays null.
 */
data class PopularStock(
    @SerializedName("CommKey")
    val commKey: String?,
    @SerializedName("CommName")
    val commName: String?,
    @SerializedName("Ranking")
    val ranking: Int?,
    @SerializedName("Language")
    val language: String?,
    @SerializedName("MarketType")
    val marketType: Int?
)
