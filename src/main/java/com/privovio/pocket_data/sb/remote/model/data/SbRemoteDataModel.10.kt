package com.privovio.pocket_data.sb.remote.model.data

import com.privovio.pocket_domain.sb.model.data.SbBuySellType
import com.privovio.pocket_domain.sb.model.data.SbConditionOrder
import com.privovio.pocket_domain.sb.model.data.SbTradingSession

/**
 * Each nested when is exhaustive with no else branch, so a new order type, buy/sell value or
 * trading session fails to compile until it is mapped here.
 */
internal fun SbConditionOrder.mapToDataType(): SbRemoteDataModel.ConditionOrder {
    return when (this) {
        is SbConditionOrder.Limit -> {
            val buySellType = when (this.buySellType) {
                SbBuySellType.Buy -> SbRemoteDataModel.BuySellType.Buy
                SbBuySellType.Sell -> SbRemoteDataModel.BuySellType.Sell
            }
            val tradingSession = when (this.tradingSession) {
                SbTradingSession.AllMarket -> SbRemoteDataModel.TradingSession.AllMarket
                SbTradingSession.BeforeAndInMarket -> SbRemoteDataModel.TradingSession.BeforeAndInMarket
                SbTradingSession.InMarket -> SbRemoteDataModel.TradingSession.InMarket
            }
            SbRemoteDataModel.ConditionOrder.Limit(
                buySellType = buySellType,
                tradingSession = tradingSession,
                isAllOrNone = isAllOrNone
            )
        }

        is SbConditionOrder.Market -> {
            // Unlike Limit, Market carries no trading session, so only the side and the
            // all-or-none flag are mapped.
            val buySellType = when (this.buySellType) {
                SbBuySellType.Buy -> SbRemoteDataModel.BuySellType.Buy
                SbBuySellType.Sell -> SbRemoteDataModel.BuySellType.Sell
            }
            SbRemoteDataModel.ConditionOrder.Market(
                buySellType = buySellType,
                isAllOrNone = isAllOrNone
            )
        }
    }
}
