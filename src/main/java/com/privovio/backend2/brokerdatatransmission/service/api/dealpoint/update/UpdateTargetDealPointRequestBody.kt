/*
 * JSON body for a target deal point update, with Gson mapping each property to its wire key
 * through SerializedName. The country travels as an integer code, the transaction side as the
 * string bs, and the trade type as a Byte.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.update

import com.google.gson.annotations.SerializedName

/**
 * Gson writes the country key as CountryISOCode but also reads countryISOCode. The nullable buy
 * fields are left out of the output when null under Gson's default settings.
 */
data class UpdateTargetDealPointRequestBody(
    @SerializedName(value = "CountryISOCode", alternate = ["countryISOCode"])
    val code: Int,
    @SerializedName("dealNo")
    val dealNo: Long,
    @SerializedName("tradeDate")
    val tradeDateInMillis: Long,
    @SerializedName("stockID")
    val stockId: String,
    @SerializedName("bs")
    val bs: String,
    @SerializedName("tradeType")
    val tradeType: Byte,
    @SerializedName("amount")
    val amount: Long,
    @SerializedName("tradeTotalCost")
    val tradeTotalCost: Double,
    @SerializedName("buyTradeDate")
    val buyTradeDateInMillis: Long?,
    @SerializedName("buyTradeTotalCost")
    val buyTradeTotalCost: Double?,
    @SerializedName("isLiquidate")
    val isLiquidate: Boolean,
    @SerializedName("brokerId")
    val brokerId: String,
    @SerializedName("brokerShortName")
    val brokerShortName: String,
    @SerializedName("IsClosed")
    val isClosed: Boolean
)
