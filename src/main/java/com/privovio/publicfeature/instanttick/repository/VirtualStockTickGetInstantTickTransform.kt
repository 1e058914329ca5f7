/*
 * Joins virtual stock commodities and calculations into one tick per configured stock id, in
 * stockIds order. Commodities supply limit prices and the reference price; calculations supply
 * price, volume, trade time and transaction type. Either side may be missing, leaving NaN fields
 * and a NEUTRAL type.
 */
package com.privovio.publicfeature.instanttick.repository

import com.privovio.publicfeature.instanttick.Tick
import com.privovio.publicfeature.instanttick.TransactionType
import com.privovio.publicfeature.preopen.virtualstockcalculation.repository.RepositoryVirtualStockCalculation
import com.privovio.publicfeature.preopen.virtualstockcommodity.repository.RepositoryVirtualStockCommodity
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Implemented as a two-argument suspend function type, so an instance can be passed wherever such
 * a function is expected.
 */
internal class VirtualStockTickGetInstantTickTransform(
    private val stockIds: List<String>
) : suspend (
    List<RepositoryVirtualStockCommodity>,
    Map<String, RepositoryVirtualStockCalculation>
) -> List<Tick> {
    override suspend fun invoke(
        commodities: List<RepositoryVirtualStockCommodity>,
        calculations: Map<String, RepositoryVirtualStockCalculation>
    ): List<Tick> {
        // An id with neither a commodity nor a calculation still yields a tick.
        return stockIds.map { stockId ->
            val virtualStockCommodity = commodities.firstOrNull { it.stockId == stockId }
            val virtualStockCalculation = calculations[stockId]
            // Without a calculation the current Taipei time is used
            val taipeiTimeMillis = virtualStockCalculation?.dealTimeInMillis
                ?: Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.TAIWAN)
                    .timeInMillis
            // tickVolume comes from dealAmount while dealTotalVolume comes from totalVolume; time
            // is truncated to whole seconds, e.g. 1,700,000,000,999 ms gives 1,700,000,000.
            Tick(
                stockId = stockId,
                closePrice = virtualStockCalculation?.closePrice ?: Double.NaN,
                priceChanged = virtualStockCalculation?.priceChanged ?: Double.NaN,
                dealTotalVolume = virtualStockCalculation?.totalVolume?.toDouble() ?: Double.NaN,
                priceChangedPercentage = virtualStockCalculation?.priceChangedPercentage
                    ?: Double.NaN,
                limitUpPrice = virtualStockCommodity?.limitUp
                    ?: Double.NaN,
                limitDownPrice = virtualStockCommodity?.limitDown ?: Double.NaN,
                marketTag = 0,
                timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(taipeiTimeMillis),
                tickVolume = virtualStockCalculation?.dealAmount?.toDouble() ?: Double.NaN,
                transactionType = virtualStockCalculation?.transactionType
                    ?: TransactionType.NEUTRAL,
                referencePrice = virtualStockCommodity?.referencePrice ?: Double.NaN
            )
        }
    }
}
