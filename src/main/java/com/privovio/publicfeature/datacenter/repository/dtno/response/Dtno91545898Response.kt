/*
 * Models one monthly price row decoded by Gson; each key must match its column label exactly,
 * spaces and colons included, or that field stays null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno91545898Response(

    @SerializedName("日期")
    val month: String? = null,

    @SerializedName("開盤價:期初")
    val openPrice: String? = null,

    @SerializedName("對應月初 最高價:最高")
    val highestPrice: String? = null,

    @SerializedName("對應月初 最低價:最低")
    val lowestPrice: String? = null,

    @SerializedName("收盤價:期底")
    val closingPrice: String? = null,

    @SerializedName("漲跌")
    val priceChange: String? = null,

    @SerializedName("漲跌幅(%)")
    val quoteChange: String? = null,

    @SerializedName("對應月初 成交金額(億):合計")
    val totalVolume: String? = null
)
