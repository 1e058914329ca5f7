/*
 * Describes one futures quote row that Gson reads from JSON whose keys are Chinese labels for
 * date, code, name, the four prices, volume and change.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its property null, and every value, including the percent
 * change, arrives unparsed as a string.
 */
data class Dtno26861841Response(
    /** 日期 */
    @SerializedName("日期")
    val date: String?,

    /** 代號 */
    @SerializedName("代號")
    val futuresId: String?,

    /** 名稱 */
    @SerializedName("名稱")
    val futuresName: String?,

    /** 開盤價 */
    @SerializedName("開盤價")
    val openPrice: String?,

    /** 最高價 */
    @SerializedName("最高價")
    val highestPrice: String?,

    /** 最低價 */
    @SerializedName("最低價")
    val lowestPrice: String?,

    /** 收盤價 */
    @SerializedName("收盤價")
    val closingPrice: String?,

    /** 成交量 */
    @SerializedName("成交量")
    val totalVolume: String?,

    /** 漲跌 */
    @SerializedName("漲跌")
    val priceChange: String?,

    /** 漲幅(%) */
    @SerializedName("漲幅(%)")
    val priceQuoteChange: String?,
)
