/*
 * Wraps another trade-status flow and turns each emitted map into one keyed by the same stock
 * keys, whose values are StockTradeStatus objects with the integer status resolved to a
 * TradeStatus.
 */
package com.privovio.publicfeature.tradestatus

import com.privovio.publicfeature.additionalinformation.tradestatus.StockTradeStatusUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得正常及非正常盤中交易狀態
 */
class GetStockTradeStatusUseCaseImpl(
    private val useCase: StockTradeStatusUseCase
) : GetStockTradeStatusUseCase {
    override fun invoke(stockIds: List<String>): Flow<Map<String, StockTradeStatus>> {
        return useCase(stockIds)
            .map {
                buildMap {
                    // A code with no matching TradeStatus entry becomes None instead of failing;
                    // commKey and dealTimeInMillis are copied unchanged.
                    it.forEach { (key, value) ->
                        put(key, StockTradeStatus(
                            commKey = value.commKey,
                            dealTimeInMillis = value.dealTimeInMillis,
                            tradeStatus = TradeStatus.fromValue(value.tradeStatus),
                        ))
                    }
                }
            }
    }
}
