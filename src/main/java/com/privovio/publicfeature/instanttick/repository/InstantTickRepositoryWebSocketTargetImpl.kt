/*
 * Builds live ticks for listed stocks by joining commodity data (reference and limit prices) with
 * real-time calculations. tickOf fills a Tick from whichever side is present and uses NaN for the
 * rest. Without a calculation, the time is the current Taiwan time. Milliseconds are cut down to
 * whole seconds, so 12,345 ms becomes 12 s. tickOf is shared with the odd-lot repository.
 */
package com.privovio.publicfeature.instanttick.repository

import com.privovio.publicfeature.commodity.repository.StockCommodityRepository
import com.privovio.publicfeature.commodity.usecase.StockCommodity
import com.privovio.publicfeature.instanttick.Tick
import com.privovio.publicfeature.instanttick.TransactionType
import com.privovio.publicfeature.stockcalaulation.repository.RepositoryStockCalculation
import com.privovio.publicfeature.stockcalaulation.repository.StockCalculationRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import java.util.concurrent.TimeUnit

/**
 * 上市櫃即時報價: the commodities (reference and limit prices) joined with the real-time trades
 * of the web socket.
 */
open class InstantTickRepositoryWebSocketTargetImpl(
    private val stockCalculationRepository: StockCalculationRepository,
    private val commodityRepository: StockCommodityRepository
) : InstantTickRepository {
    /**
     * combine emits nothing until both sources have emitted once, and after that emits on each
     * change from either source. The output follows stockIds, one tick per id and repeats
     * included. For example, with ids [A, B], a commodity for A only and a calculation for B only,
     * A gets limit and reference prices but a NaN close and the current time, and B gets a close
     * price but NaN limits.
     */
    override fun getInstantTick(stockIds: List<String>): Flow<List<Tick>> = combine(
        commodityRepository.getData(*stockIds.toTypedArray()),
        stockCalculationRepository(stockIds)
    ) { commodities, calculations ->
        stockIds.map { id -> tickOf(id, commodities.firstOrNull { it.stockId == id }, calculations[id]) }
    }
}

/**
 * The tick of [stockId]: NaN for what neither [commodity] nor [calculation] knows; without a trade
 * its time is now (Taiwan), in whole seconds.
 */
internal fun tickOf(stockId: String, commodity: StockCommodity?, calculation: RepositoryStockCalculation?) = Tick(
    stockId = stockId,
    closePrice = calculation?.closePrice ?: Double.NaN,
    priceChanged = calculation?.priceChanged ?: Double.NaN,
    priceChangedPercentage = calculation?.priceChangedPercentage ?: Double.NaN,
    dealTotalVolume = calculation?.totalVolume?.toDouble() ?: Double.NaN,
    tickVolume = calculation?.dealAmount?.toDouble() ?: Double.NaN,
    limitUpPrice = commodity?.limitUp ?: Double.NaN,
    limitDownPrice = commodity?.limitDown ?: Double.NaN,
    referencePrice = commodity?.referencePrice ?: Double.NaN,
    timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(calculation?.dealTimeInMillis ?: getTaiwanTime().timeInMillis),
    transactionType = calculation?.transactionType ?: TransactionType.NEUTRAL
)
