/*
 * Saves and loads, per stock id, the two commodities compared on a trend comparison chart,
 * flattening each commodity into id, name and type columns of one DAO entity and rebuilding the
 * objects on read. Both methods move onto the provider's IO dispatcher and wrap their DAO work in
 * runCatching, so exceptions from the DAO reach callers as failed Results rather than being
 * thrown.
 */
package com.privovio.publicfeature.datacenter.repository.stock.trendcomparisonchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.stocktrendcomparisonchart.StockTrendComparisonChartSettingsDao
import com.privovio.publicfeature.datacenter.db.stocktrendcomparisonchart.StockTrendComparisonChartSettingsEntity
import com.privovio.publicfeature.datacenter.repository.stock.trendcomparisonchart.data.RepoStockTrendComparisonChartCommodity
import com.privovio.publicfeature.datacenter.repository.stock.trendcomparisonchart.data.RepoStockTrendComparisonChartSettings
import kotlinx.coroutines.withContext

/**
 * 趨勢對比圖 settings repository implement
 * @param stockTrendComparisonChartSettingsDao Stock trend comparison chart settings dao
 * @param dispatcherProvider coroutine dispatcher provider
 */
class StockTrendComparisonChartSettingsRepositoryImpl(
    private val stockTrendComparisonChartSettingsDao: StockTrendComparisonChartSettingsDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : StockTrendComparisonChartSettingsRepository {
    /**
     * Each commodity's typeValue is stored next to its id and name so that
     * getStockTrendComparisonChartSettings can later choose the commodity kind through
     * fromTypeValue.
     */
    override suspend fun addStockTrendComparisonChartSettings(
        stockId: String,
        firstComparativeCommodity: RepoStockTrendComparisonChartCommodity,
        secondCommodity: RepoStockTrendComparisonChartCommodity
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        // An exception from insert becomes Result.failure; otherwise the result is a success
        // holding Unit.
        runCatching {
            stockTrendComparisonChartSettingsDao.insert(
                StockTrendComparisonChartSettingsEntity(
                    stockId = stockId,
                    firstComparativeCommodityId = firstComparativeCommodity.commodityId,
                    firstComparativeCommodityName = firstComparativeCommodity.commodityName,
                    firstComparativeCommodityType = firstComparativeCommodity.typeValue,
                    secondComparativeCommodityId = secondCommodity.commodityId,
                    secondComparativeCommodityName = secondCommodity.commodityName,
                    secondComparativeCommodityType = secondCommodity.typeValue
                )
            )
        }
    }

    override suspend fun getStockTrendComparisonChartSettings(stockId: String): Result<RepoStockTrendComparisonChartSettings> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // A null entity means no settings row exists for this stock id.
                val entity = stockTrendComparisonChartSettingsDao.getByStockId(stockId = stockId)
                // A missing row counts as success with both commodities null, so callers can tell
                // "nothing saved yet" apart from a failed read.
                if (entity == null) {
                    RepoStockTrendComparisonChartSettings(
                        firstComparativeCommodity = null,
                        secondComparativeCommodity = null
                    )
                } else {
                    // Both commodities are rebuilt from their stored type, id and name; if
                    // fromTypeValue throws, runCatching returns that as a failure.
                    RepoStockTrendComparisonChartSettings(
                        firstComparativeCommodity = RepoStockTrendComparisonChartCommodity.fromTypeValue(
                            typeValue = entity.firstComparativeCommodityType,
                            commodityId = entity.firstComparativeCommodityId,
                            commodityName = entity.firstComparativeCommodityName
                        ),
                        secondComparativeCommodity = RepoStockTrendComparisonChartCommodity.fromTypeValue(
                            typeValue = entity.secondComparativeCommodityType,
                            commodityId = entity.secondComparativeCommodityId,
                            commodityName = entity.secondComparativeCommodityName
                        ),
                    )
                }
            }

        }
}
