/*
 * Holds one company profile row: industry and sub-industry, business scope, size, valuation
 * ratios, moving-average status, one- and three-year price extremes, and market. Gson binds each
 * field by its Chinese key. Every value stays a nullable string, so any numeric use needs parsing
 * first.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * The size fields are in units of 億 (100,000,000), so a capitalStockInHundredMillion of "12.5"
 * means 1,250,000,000. The yield key is in percent, so "3.2" means 3.2%.
 */
internal data class Dtno25383508Response(
    @SerializedName("產業代號")
    val industryId: String?,
    @SerializedName("產業名稱")
    val industryName: String?,
    @SerializedName("細產業代號")
    val industryDivisionId: String?,
    @SerializedName("細產業分類")
    val industryDivisionName: String?,
    @SerializedName("經營項目")
    val businessScope: String?,
    @SerializedName("股本(億)")
    val capitalStockInHundredMillion: String?,
    @SerializedName("市值(億)")
    val marketValueInHundredMillion: String?,
    @SerializedName("掛牌年數")
    val listedYear: String?,
    @SerializedName("本益比")
    val peRatio: String?,
    @SerializedName("預估本益比")
    val estimatePeRatio: String?,
    @SerializedName("股價淨值比")
    val pbRatio: String?,
    @SerializedName("ROE(近四季)")
    val yearlyRoe: String?,
    @SerializedName("殖利率(%)")
    val yieldRate: String?,
    @SerializedName("均線狀態")
    val maStatus: String?,
    @SerializedName("近一年最高價")
    val highestPriceInYear: String?,
    @SerializedName("近三年最高價")
    val highestPriceInThreeYear: String?,
    @SerializedName("近一年最低價")
    val lowestPriceInYear: String?,
    @SerializedName("近三年最低價")
    val lowestPriceInThreeYear: String?,
    @SerializedName("上市上櫃")
    val marketId: String?,
)
