/*
 * Gson target for one deal-point record: deal number, trade and buy dates, stock id, trade fields,
 * amount and costs, broker id and short name, and liquidation and closed flags.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key absent from the JSON leaves that value null, and callers
 * must check each one. Some names differ from their keys; for example, tradeDateInMillis reads
 * "tradeDate". With no alternate given, only the exact key "IsClosed" fills isClosed.
 */
data class GetBrokerStockDealPointResponseBody(
    @SerializedName(value = "dealNo") val dealNo: Int?,
    @SerializedName(value = "tradeDate") val tradeDateInMillis: Long?,
    @SerializedName(value = "stockID") val stockId: String?,
    @SerializedName(value = "bs") val bs: String?,
    @SerializedName(value = "tradeType") val tradeType: String?,
    @SerializedName(value = "amount") val amount: Long?,
    @SerializedName(value = "tradeTotalCost") val tradeTotalCost: Double?,
    @SerializedName(value = "buyTradeDate") val buyTradeDateInMillis: Long?,
    @SerializedName(value = "buyTradeTotalCost") val buyTradeTotalCost: Double?,
    @SerializedName(value = "isLiquidate") val isLiquidate: Boolean?,
    @SerializedName(value = "brokerId") val brokerId: String?,
    @SerializedName(value = "brokerShortName") val brokerShortName: String?,
    /**
     * 是否平倉
     */
    @SerializedName(value = "IsClosed") val isClosed: Boolean?
)
