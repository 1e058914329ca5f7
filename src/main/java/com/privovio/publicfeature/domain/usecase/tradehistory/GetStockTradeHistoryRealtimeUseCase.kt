package com.privovio.publicfeature.domain.usecase.tradehistory

import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.data.RepoStockTick
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.tradehistory.data.StockTradeHistory

/**
 * 成交類型代碼
 */
private const val TRADE_TYPE_BID: Byte = 0
private const val TRADE_TYPE_ASK: Byte = 1
private const val TRADE_TYPE_NEUTRAL: Byte = 2

fun RepoStockTick.toDomain(): StockTradeHistory = StockTradeHistory(
    serialNumber = serialNumber,
    type = transactionType.toTradeType(),
    tickPrice = tickPrice,
    tickVolume = tickVolume,
    totalVolume = totalVolume,
    timeInMillis = tickTime,
    bidPrice = bidPrice,
    askPrice = askPrice
)

/**
 * Convert StockCalculation to domain StockTradeHistory.
 * Returns null when serialNumber is missing.
 */
internal fun GetStockCalculationRealtimeUseCase.Response.StockCalculation.toDomainOrNull(): StockTradeHistory? {
    // A tick without a serial number yields null so it can be skipped. Other missing fields get
    // defaults below.
    val sn = serialNumber ?: return null
    // Missing price, volume and time become 0, so a zero value here can also mean absent data.
    return StockTradeHistory(
        serialNumber = sn,
        type = (transactionType ?: TRADE_TYPE_NEUTRAL).toTradeType(),
        tickPrice = closePrice ?: 0.0,
        tickVolume = dealAmount ?: 0L,
        totalVolume = totalVolume ?: 0L,
        timeInMillis = timeInMillis ?: 0L,
        bidPrice = bidPrice ?: 0.0,
        askPrice = askPrice ?: 0.0
    )
}

/**
 * Only codes 0 and 1 map to Bid and Ask. Any other byte, including an unknown code, falls back to
 * Neutral instead of failing.
 */
private fun Byte.toTradeType(): StockTradeHistory.TradeType = when (this) {
    TRADE_TYPE_BID -> StockTradeHistory.TradeType.Bid
    TRADE_TYPE_ASK -> StockTradeHistory.TradeType.Ask
    else -> StockTradeHistory.TradeType.Neutral
}
