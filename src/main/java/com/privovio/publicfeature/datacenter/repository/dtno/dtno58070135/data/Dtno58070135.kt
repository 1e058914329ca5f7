package com.privovio.publicfeature.datacenter.repository.dtno.dtno58070135.data

/**
 * 當沖風險(債券)
 *
 * @property stockId 股票代號
 * @property stockName 股票名稱
 * @property stockDayTrade 庫存沖
 * @property creditDayTrade 信用沖
 * @property tradingRatio 成交比重
 * @property dayTradeProfitAndLoss 當沖損益
 * @property dayTradeBuyAmount 當沖買入金額
 * @property dayTradeSellAmount 當沖賣出金額
 * @property volume 成交股數
 */
data class Dtno58070135(
    val stockId: String,
    val stockName: String?,
    val stockDayTrade: Int?,
    val creditDayTrade: Int?,
    val tradingRatio: Double?,
    val dayTradeProfitAndLoss: Int?,
    val dayTradeBuyAmount: Int?,
    val dayTradeSellAmount: Int?,
    val volume: Int?
)
