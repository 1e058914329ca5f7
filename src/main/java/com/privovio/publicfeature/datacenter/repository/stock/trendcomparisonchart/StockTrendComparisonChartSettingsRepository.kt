package com.privovio.publicfeature.datacenter.repository.stock.trendcomparisonchart

import com.privovio.publicfeature.datacenter.repository.stock.trendcomparisonchart.data.RepoStockTrendComparisonChartCommodity
import com.privovio.publicfeature.datacenter.repository.stock.trendcomparisonchart.data.RepoStockTrendComparisonChartSettings

/**
 * 趨勢對比圖 settings repository
 */
interface StockTrendComparisonChartSettingsRepository {
    /**
     * 新增指定商品的趨勢對比圖 settings
     *
     * @param stockId 股票 id
     * @param firstComparativeCommodity 第一個對比商品
     * @param secondCommodity 第二個對比商品
     * @return Add results.
     */
    suspend fun addStockTrendComparisonChartSettings(
        stockId: String,
        firstComparativeCommodity: RepoStockTrendComparisonChartCommodity,
        secondCommodity: RepoStockTrendComparisonChartCommodity
    ): Result<Unit>

    /**
     * 取得指定商品的趨勢對比圖 settings
     *
     * @param stockId 查找的股票 id
     * @return The settings or failure.
     */
    suspend fun getStockTrendComparisonChartSettings(stockId: String): Result<RepoStockTrendComparisonChartSettings>
}
