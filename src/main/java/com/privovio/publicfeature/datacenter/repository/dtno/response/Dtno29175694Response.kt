/*
 * Holds one row of a company profile, mapped by Gson from JSON keys written in Chinese onto
 * English-named properties. Every field is a nullable string, so prices, ratios, dates and counts
 * arrive as text that callers must parse themselves.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Each parameter defaults to null, so a key missing from the JSON leaves its property null.
 * Because every parameter has a default, Kotlin also generates a no-argument constructor. Figures
 * stay in the units named by their keys, such as hundred millions or thousands, with no
 * conversion.
 */
data class Dtno29175694Response(

    @SerializedName("代號")
    val commodityId: String? = null,
    @SerializedName("名稱")
    val commodityName: String? = null,
    @SerializedName("產業代號")
    val industryId: String? = null,
    @SerializedName("產業名稱")
    val industryName: String? = null,
    @SerializedName("經營項目")
    val businessScope: String? = null,
    @SerializedName("股本(億)")
    val capitalStockInHundredMillion: String? = null,
    @SerializedName("總市值(億)")
    val marketValueInHundredMillion: String? = null,
    @SerializedName("掛牌年數")
    val listedYear: String? = null,
    @SerializedName("一般板掛牌日期")
    val listedDate:String? = null,
    @SerializedName("戰略新板掛牌日期")
    val psbListedDate:String?= null,
    @SerializedName("ROE(近四季)")
    val yearlyRoe : String?= null,
    @SerializedName("母公司業主–稅後純益(千)")
    val profitInThousand  : String?= null,
    @SerializedName("母公司業主權益(千)")
    val equityInThousand  : String?= null,
    @SerializedName("殖利率(%)")
    val yieldRate  : String?= null,
    @SerializedName("現金股利合計(元)")
    val cashDividend  : String?= null,
    @SerializedName("均線狀態")
    val maStatus  : String?= null,
    @SerializedName("收盤價")
    val closingPrice  : String?= null,
    @SerializedName("5MA")
    val ma5  : String?= null,
    @SerializedName("20MA")
    val ma20  : String?= null,
    @SerializedName("60MA")
    val ma60  : String?= null,
    @SerializedName("近一年最高價")
    val highestPriceInYear  : String?= null,
    @SerializedName("近三年最高價")
    val highestPriceInThreeYear  : String?= null,
    @SerializedName("近一年最低價")
    val lowestPriceInYear  : String?= null,
    @SerializedName("近三年最低價")
    val lowestPriceInThreeYear  : String?= null,
)
