package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put

import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.TradeType
import com.google.gson.annotations.SerializedName

/**
 * One holding to store, with what was sold of it.
 */
data class StockInfo(
    @SerializedName("TradeType")
    val tradeType: TradeType,
    @SerializedName("Amount")
    val amount: Int,
    @SerializedName("TradeTotalCost")
    val tradeTotalCost: Double,
    @SerializedName("CashDividend")
    val cashDividend: Double,
    @SerializedName("StockDividend")
    val stockDividend: Double,
    @SerializedName("FirstBuyDate")
    val firstBuyDate: Long,
    @SerializedName("SellTradeDate")
    val sellTradeDate: Long,
    @SerializedName("SellTradeTotalCost")
    val sellTradeTotalCost: Double,
    @SerializedName("SellAmount")
    val sellAmount: Int
)
