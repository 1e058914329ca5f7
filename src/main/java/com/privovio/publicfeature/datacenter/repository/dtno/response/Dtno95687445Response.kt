/*
 * Gson maps one stock's trading-status row of market, flag, opening price and disposal fields, all
 * as Strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps the empty
 * default for keys missing from the JSON.
 */
internal data class Dtno95687445Response(
    @SerializedName("股票代號")
    val stockId: String = "",
    @SerializedName("上市上櫃")
    val marketType: String = "",
    @SerializedName("處置股票註記")
    val disposition: String = "",
    @SerializedName("注意股票註記")
    val attention: String = "",
    @SerializedName("可先買後賣現股當沖註記")
    val dayTrading: String = "",
    @SerializedName("開盤競價基準")
    val baseOpenPrice: String = "",
    @SerializedName("處置條件_最大")
    val disposalCondition: String = "",
    @SerializedName("處置時間迄_最大")
    val disposalEndTime: String = ""
) {
    /**
     * Named codes for the marketType and dayTrading fields.
     */
    companion object {
        const val MARKET_TYPE_TWSE_NORMAL = "1"
        const val MARKET_TYPE_TWSE_TIB = "7"
        const val MARKET_TYPE_TPEX = "2"

        const val DAY_TRADING_NONE = "N"
        const val DAY_TRADING_AVAILABLE = "X"
        const val DAY_TRADING_SUSPENSION_BUY_AFTER_SALE = "Y"
    }
}
