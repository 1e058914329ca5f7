/*
 * Gson-mapped JSON body for adding a deal point, with the country sent as a plain integer code and
 * every date sent as a Long in milliseconds.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.add

import com.google.gson.annotations.SerializedName

/**
 * When serializing, Gson writes each field under its primary name. When parsing, the country field
 * is also accepted under the lowercase-initial key countryISOCode.
 */
internal data class AddDealPointRequestBody(
    @SerializedName(value = "CountryISOCode", alternate = ["countryISOCode"])
    val code: Int,
    @SerializedName(value = "guid")
    val guid: String,
    @SerializedName(value = "brokerId")
    val brokerId: String,
    @SerializedName(value = "subBrokerId")
    val subBrokerId: String,
    @SerializedName(value = "tradeDate")
    val tradeDateInMillis: Long,
    @SerializedName(value = "stockID")
    val stockId: String,
    @SerializedName(value = "tradeType")
    val tradeType: Byte,
    @SerializedName(value = "bs")
    val bs: String,
    @SerializedName(value = "amount")
    val amount: Long,
    @SerializedName(value = "tradeTotalCost")
    val tradeTotalCost: Double,
    @SerializedName(value = "buyTradeDate")
    val buyTradeDateInMillis: Long,
    @SerializedName(value = "buyTradeTotalCost")
    val buyTradeTotalCost: Double,
    @SerializedName(value = "isLiquidate")
    val isLiquidate: Boolean
)
