/*
 * Maps one JSON row keyed by Chinese column labels onto nullable String properties through Gson
 * @SerializedName, in the same way as the other response rows in this package.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * dividendPeriod holds the 是否配息 column and closePrice1yAgo holds the adjusted close from one year
 * earlier. Like every field here, both are unparsed strings and are null when their key is absent.
 */
data class Dtno65668561Response(
    @SerializedName("股票代號")
    val stockId: String? = null,

    @SerializedName("股票名稱")
    val stockName: String? = null,

    @SerializedName("殖利率(%)")
    val yieldRate: String? = null,

    @SerializedName("近5年殖利率(%)")
    val yieldRate5Year: String? = null,

    @SerializedName("現金股利合計(元)")
    val cashDividend: String? = null,

    @SerializedName("是否配息")
    val dividendPeriod: String? = null,

    @SerializedName("收盤價")
    val closePrice: String? = null,

    @SerializedName("1年前還原收盤價")
    val closePrice1yAgo: String? = null,

    @SerializedName("總市值(億)")
    val marketValue100Million: String? = null,

    @SerializedName("現金股利殖利率排名")
    val rank: String? = null
)
