package com.privovio.publicfeature.tradehistory.usecase

import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import com.privovio.publicfeature.tradehistory.repository.TradeHistoryRepository

/**
 * [TradeHistoryUseCase] of one market, over [tradeHistoryRepository] and the market's
 * commodities ([stockCommodityUseCase]).
 */
class TradeHistoryUseCaseImpl(
    val tradeHistoryRepository: TradeHistoryRepository,
    val stockCommodityUseCase: StockCommodityUseCase
) : TradeHistoryUseCase
