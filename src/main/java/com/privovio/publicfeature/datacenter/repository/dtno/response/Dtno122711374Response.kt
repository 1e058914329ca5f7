/*
 * Maps one row of a stock-holdings table into a Kotlin object, using Gson's SerializedName to
 * match each Chinese column key to a property. Every value stays a nullable String, including
 * share counts, market values and percentages.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Numbers are not converted here, so callers must parse the text and apply the unit named in each
 * key, such as percent or millions.
 */
data class Dtno122711374Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("日期")
    val date: String?,
    @SerializedName("持股(張)")
    val holdingShares: String?,
    @SerializedName("持股市值(元)")
    val holdingMarketValue: String?,
    @SerializedName("持有檔數")
    val holdingCount: String?,
    @SerializedName("佔個股比重(%)")
    val stockWeightRatio: String?,
    @SerializedName("個股總市值(百萬)")
    val stockTotalMarketValue: String?,
    @SerializedName("處置股票註記")
    val dispositionStockNote: String?,
    @SerializedName("注意股票註記")
    val attentionStockNote: String?,
    @SerializedName("近5日漲幅(%)")
    val recentFiveDayChangeRatio: String?
)
