/*
 * Fetches a ranked page of popular stocks from PopularStockRepository and turns each entry into a
 * PopularStock, with its name and market type taken from GetAppCommoditiesUseCase. The request's
 * sort type, count and offset go to the repository, and the returned ids are then looked up in one
 * batch commodity query. Entries with no matching commodity or no mappable market type are
 * dropped, and the rest keep the repository's order. Errors thrown by either step come back as a
 * failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stock.popular

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.popular.PopularStockRepository
import com.privovio.publicfeature.datacenter.repository.stock.popular.data.RepoGetPopularStockRequest
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.model.commodity.markettype.CommodityMarketType
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.stock.popular.data.PopularStock
import com.privovio.publicfeature.domain.usecase.stock.popular.data.PopularStockSortType
import kotlinx.coroutines.withContext

/**
 * 取得熱門股票排行
 */
class GetPopularStocksUseCase(
    private val popularStockRepository: PopularStockRepository,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            // Because of runCatching, a repository failure rethrown by getOrThrow, or a commodity
            // lookup failure, becomes Result.failure rather than escaping the caller.
            runCatching {
                val responseFromRemote = popularStockRepository.getPopularStocks(
                    RepoGetPopularStockRequest(
                        sortType = with(PopularStockSortType) { request.sortType.toRepoSortType() },
                        fetchCount = request.fetchCount,
                        offset = request.offset
                    )
                ).getOrThrow()
                // An empty page returns at once, so the commodity use case is never called with an
                // empty id list.
                if (responseFromRemote.isEmpty()) {
                    return@withContext Result.success(Response(stocks = emptyList()))
                }
                val commodityIds = responseFromRemote.map { it.stockId }
                val commodityMap = getAppCommodities(stockIds = commodityIds)
                // If there are three remote ids and the map holds only two, or one maps to no
                // market type, the result has fewer entries in the same relative order.
                val stocks = responseFromRemote.mapNotNull {
                    val commodity = commodityMap[it.stockId] ?: return@mapNotNull null
                    PopularStock(
                        stockId = it.stockId,
                        stockName = commodity.commodityName.orEmpty(),
                        marketType = commodity.toDomainMarketType() ?: return@mapNotNull null
                    )
                }
                Response(stocks)
            }
        }

    /**
     * 透過股票 id 向 AppCommodity 取得商品資訊
     *
     * @return Map 使用股票 id 當做 key, [AppCommodity] 當做 value
     */
    private suspend fun getAppCommodities(stockIds: List<String>): Map<String, AppCommodity> {
        val appCommoditiesRequest = GetAppCommoditiesUseCase.Request(
            commodityIds = stockIds,
            queryTypes = listOf(AppCommodityQueryType.TwStock)
        )
        // A failed commodity lookup is rethrown, so the caller gets a failure.
        return getAppCommoditiesUseCase(appCommoditiesRequest).getOrThrow().commodityMap
    }

    /**
     * 將 [AppCommodity] 轉換成 [CommodityMarketType], 但只處理 [StockCommodity], [EmergingStockCommodity] type
     */
    private fun AppCommodity.toDomainMarketType(): CommodityMarketType? {
        // Works in two levels, market then type. For example, Market.Oct with Type.Etf gives
        // CommodityMarketType.Otc.DomesticAndForeignIndexStockEtf.
        return when (this) {
            is StockCommodity -> {
                when (this.market) {
                    StockCommodity.Market.Tse -> {
                        when (this.type) {
                            StockCommodity.Type.Stock -> {
                                CommodityMarketType.Tse.Stock
                            }

                            StockCommodity.Type.Etf -> {
                                CommodityMarketType.Tse.DomesticAndForeignIndexStockEtf
                            }

                            StockCommodity.Type.Etn -> {
                                CommodityMarketType.Tse.DomesticEtn
                            }
                        }
                    }

                    StockCommodity.Market.Oct -> {
                        when (this.type) {
                            StockCommodity.Type.Stock -> {
                                CommodityMarketType.Otc.Stock
                            }

                            StockCommodity.Type.Etf -> {
                                CommodityMarketType.Otc.DomesticAndForeignIndexStockEtf
                            }

                            StockCommodity.Type.Etn -> {
                                CommodityMarketType.Otc.DomesticEtn
                            }
                        }
                    }

                    // For this market the type is not consulted; every type gives the same value.
                    StockCommodity.Market.Innovative -> {
                        CommodityMarketType.TseInnovation.Innovative
                    }
                }
            }

            is EmergingStockCommodity -> {
                CommodityMarketType.Emerging.Stock
            }

            else -> null
        }
    }

    /**
     * fetchCount and offset are passed to the repository unchanged; only sortType is converted
     * with toRepoSortType.
     */
    data class Request(
        val sortType: PopularStockSortType,
        val fetchCount: Int,
        val offset: Int
    )

    data class Response(
        val stocks: List<PopularStock>
    )
}
