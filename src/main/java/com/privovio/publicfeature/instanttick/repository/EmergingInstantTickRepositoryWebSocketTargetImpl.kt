package com.privovio.publicfeature.instanttick.repository

import com.privovio.publicfeature.commodity.repository.StockCommodityRepository
import com.privovio.publicfeature.stockcalaulation.repository.StockCalculationRepository

/**
 * 興櫃即時報價, from the emerging market's commodities and real-time trades.
 */
class EmergingInstantTickRepositoryWebSocketTargetImpl(
    stockCalculationRepository: StockCalculationRepository,
    commodityRepository: StockCommodityRepository
) : InstantTickRepositoryWebSocketTargetImpl(stockCalculationRepository, commodityRepository)
