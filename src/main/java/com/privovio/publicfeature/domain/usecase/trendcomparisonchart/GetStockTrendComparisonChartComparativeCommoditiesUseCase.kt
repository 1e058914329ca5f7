/*
 * Works out the two commodities a stock's trend comparison chart is compared against. It fetches
 * the saved chart settings for the stock and the stock's own commodity in parallel on the compute
 * dispatcher. Each saved slot is turned into an app commodity; an empty slot falls back to a
 * default based on the current stock. The first default is a market index picked by listing
 * market. The second is the stock's detail-industry compilation, or the first similar stock for
 * ETFs and ETNs. Any exception thrown along the way comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.trendcomparisonchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.trendcomparisonchart.StockTrendComparisonChartSettingsRepository
import com.privovio.publicfeature.datacenter.repository.stock.trendcomparisonchart.data.RepoStockTrendComparisonChartCommodity
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCompilationCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommodityByIdUseCase
import com.privovio.publicfeature.domain.usecase.indexcompilation.GetStockIndexCompilationUseCase
import com.privovio.publicfeature.domain.usecase.similarstock.GetSimilarStockUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 取得走勢圖比較圖表的比較商品
 *
 */
class GetStockTrendComparisonChartComparativeCommoditiesUseCase(
    private val stockTrendComparisonChartSettingsRepository: StockTrendComparisonChartSettingsRepository,
    private val getAppCommodityByIdUseCase: GetAppCommodityByIdUseCase,
    private val getStockIndexCompilationUseCase: GetStockIndexCompilationUseCase,
    private val getSimilarStockUseCase: GetSimilarStockUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    data class Request(
        /**
         * 股票代碼
         */
        val stockId: String,
    )

    /**
     * Either slot can hold an EmptyCommodity when nothing is saved and no default applies.
     */
    data class Response(
        /**
         * 第一支比較商品
         */
        val firstComparativeCommodity: AppCommodity,

        /**
         * 第二支比較商品
         */
        val secondComparativeCommodity: AppCommodity,
    )

    /**
     * Entry的方法
     *
     * @param request 參數
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // The two async lookups run at the same time inside this scope. If one throws, the
                // scope cancels the other before runCatching catches the error.
                coroutineScope {
                    val deferredComparativeSettings = async {
                        stockTrendComparisonChartSettingsRepository
                            .getStockTrendComparisonChartSettings(request.stockId)
                    }

                    val deferredCurrentCommodity = async {
                        getAppCommodityByIdUseCase(
                            request = GetAppCommodityByIdUseCase.Request(
                                commodityId = request.stockId,
                            )
                        )
                    }

                    // The two failures are handled differently. If the settings fetch fails, the
                    // whole call fails. If the current commodity lookup fails, it only becomes
                    // null, which makes the defaults fall back to EmptyCommodity.
                    val comparativeSettings = deferredComparativeSettings.await()
                        .getOrThrow()
                    val currentCommodity = deferredCurrentCommodity.await()
                        .getOrNull()?.commodity

                    // A saved slot always wins. The default lookup runs only when the slot is
                    // null.
                    val firstComparativeCommodity = comparativeSettings.firstComparativeCommodity?.toUseCaseCommodity()
                        ?: getDefaultFirstComparativeCommodity(currentCommodity)

                    val secondComparativeCommodity = comparativeSettings.secondComparativeCommodity?.toUseCaseCommodity()
                        ?: getDefaultSecondComparativeCommodity(currentCommodity)

                    Response(
                        firstComparativeCommodity = firstComparativeCommodity,
                        secondComparativeCommodity = secondComparativeCommodity,
                    )
                }
            }
        }
    }

    private suspend fun getDefaultFirstComparativeCommodity(
        currentCommodity: AppCommodity?,
    ): AppCommodity {
        // A missing or non-stock current commodity has no market to go by, so it gets
        // EmptyCommodity.
        if (currentCommodity !is StockCommodity) return EmptyCommodity()

        // The when covers every Market value. For example, a Tse or Innovative stock maps to
        // IndexCommodity.TWA00, and an Oct stock maps to IndexCommodity.TWC00.
        return when (currentCommodity.market) {
            StockCommodity.Market.Tse,
            StockCommodity.Market.Innovative,
            -> IndexCommodity.TWA00
            StockCommodity.Market.Oct -> IndexCommodity.TWC00
        }
    }

    private suspend fun getDefaultSecondComparativeCommodity(
        currentCommodity: AppCommodity?,
    ): AppCommodity {
        if (currentCommodity !is StockCommodity) return EmptyCommodity()

        // The when covers every Type value. A plain stock uses its own index compilations, while
        // ETFs and ETNs use similar-stock lookup.
        return when (currentCommodity.type) {
            StockCommodity.Type.Stock -> {
                // If the compilation lookup fails, getOrThrow makes the whole invoke fail. If
                // there is no DetailIndustry entry, the result is EmptyCommodity instead.
                getStockIndexCompilationUseCase(
                    request = GetStockIndexCompilationUseCase.Request(
                        stockId = currentCommodity.commodityId,
                    )
                ).getOrThrow()
                    .indexCompilationCommodities
                    .firstOrNull {
                        it.type == IndexCompilationCommodity.Type.DetailIndustry
                    } ?: EmptyCommodity()
            }
            StockCommodity.Type.Etf,
            StockCommodity.Type.Etn,
            -> {
                // Only one similar stock is requested, and its id is resolved into a full
                // commodity. A failure in either lookup throws. An empty similar-stock list gives
                // EmptyCommodity.
                getSimilarStockUseCase(
                    request = GetSimilarStockUseCase.Request(
                        stockId = currentCommodity.commodityId,
                        count = 1,
                    )
                ).getOrThrow()
                    .similarStocks
                    .firstOrNull()
                    ?.let { similarStock ->
                        getAppCommodityByIdUseCase(
                            request = GetAppCommodityByIdUseCase.Request(
                                commodityId = similarStock.stockId,
                            )
                        ).getOrThrow().commodity
                    } ?: EmptyCommodity()
            }
        }
    }

    /**
     * Only saved Stock entries need a remote lookup, and a failed lookup fails the whole call
     * through getOrThrow. Every other kind is built directly from the saved id and name. Unknown
     * entries keep that id and name inside an EmptyCommodity rather than dropping them.
     */
    private suspend fun RepoStockTrendComparisonChartCommodity.toUseCaseCommodity(): AppCommodity {
        return when (this) {
            is RepoStockTrendComparisonChartCommodity.Unknown -> EmptyCommodity(
                commodityId = commodityId,
                commodityName = commodityName,
            )
            is RepoStockTrendComparisonChartCommodity.Stock -> getAppCommodityByIdUseCase(
                request = GetAppCommodityByIdUseCase.Request(
                    commodityId = this.commodityId,
                )
            ).getOrThrow().commodity
            is RepoStockTrendComparisonChartCommodity.Index -> IndexCommodity(
                commodityId = commodityId,
                commodityName = commodityName,
            )
            is RepoStockTrendComparisonChartCommodity.DetailIndustry -> IndexCompilationCommodity(
                commodityId = commodityId,
                commodityName = commodityName,
                type = IndexCompilationCommodity.Type.DetailIndustry,
            )
            is RepoStockTrendComparisonChartCommodity.ConceptStocks -> IndexCompilationCommodity(
                commodityId = commodityId,
                commodityName = commodityName,
                type = IndexCompilationCommodity.Type.ConceptStocks,
            )
            is RepoStockTrendComparisonChartCommodity.GroupStocks -> IndexCompilationCommodity(
                commodityId = commodityId,
                commodityName = commodityName,
                type = IndexCompilationCommodity.Type.GroupStocks,
            )
        }
    }
}
