package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.get

import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.TradeType
import com.google.gson.annotations.SerializedName

/**
 * The holdings stored for one broker account; [isOpen] 0 means its serial number is closed.
 */
data class BrokerStockDataResponse(
    @SerializedName("BrokerId")
    val brokerId: String?,
    @SerializedName("BrokerShortName")
    val brokerShortName: String?,
    @SerializedName("SubBrokerId")
    val subBrokerId: String?,
    @SerializedName("UpdateTime")
    val updateTimeOfUnixTimeSeconds: Long?,
    @SerializedName("IsOpen")
    val isOpen: Int?,
    @SerializedName("InStockData")
    val inStockData: List<StockData>?
)

/**
 * One stock's holdings.
 */
data class StockData(
    @SerializedName("StockID")
    val stockId: String?,
    @SerializedName("StockInfos")
    val stockInfos: List<StockInfo>?
)

/**
 * One holding: how it was bought, how many and what it cost.
 */
data class StockInfo(
    @SerializedName("TradeType")
    val tradeType: TradeType?,
    @SerializedName("Amount")
    val amount: Double?,
    @SerializedName("TradeTotalCost")
    val tradeTotalCost: Double?,
    @SerializedName("CashDividend")
    val cashDividend: Double?,
    @SerializedName("StockDividend")
    val stockDividend: Double?,
    @SerializedName("FirstBuyDate")
    val firstBuyDateInMillis: Long?
)
