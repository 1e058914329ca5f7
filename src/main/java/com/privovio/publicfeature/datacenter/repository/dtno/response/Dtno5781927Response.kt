/*
 * Holds one record decoded by Gson. Each JSON key is a column label, and its value lands in the
 * matching nullable String property through @SerializedName. The class does no parsing or checking
 * of its own.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so prices, ratios and volumes stay as text for callers to
 * parse. A key missing from the JSON leaves its property null. Renaming a property is harmless,
 * but editing an annotation string breaks the match with that key.
 */
data class Dtno5781927Response(

    @SerializedName("股票代號")
    val stockId: String?,

    @SerializedName("股票名稱")
    val stockName: String?,

    @SerializedName("收盤價")
    val closingPrice: String?,

    @SerializedName("漲幅(%)")
    val quoteChange: String?,

    @SerializedName("乖離率(60日)")
    val biasRatio60Days: String?,

    @SerializedName("成交量")
    val totalVolume: String?,

    @SerializedName("買賣超")
    val boughtSoldOver: String?,

    @SerializedName("主力買超創N日新高")
    val mainForceBuyingNewHigh: String?,

    @SerializedName("主力連續N日收貨")
    val mainForceContinuousBuying: String?,

    @SerializedName("買")
    val buyVolume: String?,

    @SerializedName("賣")
    val sellVolume: String?,

    @SerializedName("本益比")
    val priceToEarningRatio: String?,

    @SerializedName("股價淨值比")
    val priceToBookRatio: String?,

    @SerializedName("股本(億)")
    val capitalStock: String?,

    @SerializedName("20")
    val twenty: String?,

    @SerializedName("爆量")
    val explosiveVolume: String?,

    @SerializedName("5區")
    val fiveDistricts: String?,

    @SerializedName("20區")
    val twentyDistricts: String?,

    @SerializedName("地緣")
    val geography: String?
)
