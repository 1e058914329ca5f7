package com.privovio.publicfeature.datacenter.repository.historyindex.data

import com.google.gson.annotations.SerializedName

/**
 * K棒
 *
 * @property date 年月
 * @property openPrice 開盤價
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property closingPrice 收盤價
 * @property totalVolume 成交量
 * @property stockName 股票名稱
 * @property totalPriceInThousand 成交金額(千)
 * @property priceChange 漲跌
 * @property quoteChange 漲幅(%)
 */
data class DtnoIndexKDataResponse(
    @SerializedName(value = "日期", alternate = ["年月"])
    val date: String? = null,
    @SerializedName(value = "開盤價")
    val openPrice: Double? = null,
    @SerializedName(value = "最高價")
    val highestPrice: Double? = null,
    @SerializedName(value = "最低價")
    val lowestPrice: Double? = null,
    @SerializedName(value = "收盤價")
    val closingPrice: Double? = null,
    @SerializedName(value = "成交量")
    val totalVolume: Long? = null,
    @SerializedName(value = "股票名稱")
    val stockName: String? = null,
    @SerializedName(value = "成交金額(千)")
    val totalPriceInThousand: Long? = null,
    @SerializedName(value = "漲跌")
    val priceChange: String? = null,
    @SerializedName(value = "漲幅(%)")
    val quoteChange: String? = null,
)
