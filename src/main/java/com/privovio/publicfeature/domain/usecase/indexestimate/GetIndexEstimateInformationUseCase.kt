/*
 * Estimates one index commodity's percentage change and estimated value, choosing the method by
 * the commodity's market trading type, which falls back to after-market when the lookup returns
 * nothing. The in-market and after-market paths both use today's index calculation for the
 * estimated value. In-market takes the percentage from the calculation's ratio. After-market
 * instead compares today's accumulated turnover with the previous trading day's turnover, fetching
 * the commodity's trade date and dtno5335 records concurrently. Pre-market gets nothing. All work
 * runs on the compute dispatcher, and any getOrThrow failure becomes a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.indexestimate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.Dtno5335Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.data.Dtno5335Request
import com.privovio.publicfeature.domain.usecase.calculation.GetIndexCalculationUseCase
import com.privovio.publicfeature.domain.usecase.commodity.index.GetIndexCommodityUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetIndexCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.math.RoundingMode
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

/**
 * 取得指數預估資訊
 * */
class GetIndexEstimateInformationUseCase(
    private val getIndexCommodityMarketTradingTypeUseCase: GetIndexCommodityMarketTradingTypeUseCase,
    private val getIndexCommodityUseCase: GetIndexCommodityUseCase,
    private val getIndexCalculationUseCase: GetIndexCalculationUseCase,
    private val dtno5335Repository: Dtno5335Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Returns a success Result whose Response fields may be null when a value cannot be derived,
     * or a failure when a dependency's Result fails.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        // Runs the whole lookup and the arithmetic on the dispatcher provider's compute
        // dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // Wraps everything so that exceptions from the getOrThrow calls here and in the
            // after-market helper become Result.failure.
            runCatching {

                //抓取盤中或是盤後
                val marketTradingType = getIndexCommodityMarketTradingTypeUseCase.invoke(
                    commodityIds = listOf(request.commodityId)
                ).firstOrNull()
                    ?.commodityMarketTradingTypes
                    ?.get(request.commodityId)
                    ?: CommodityMarketTradingType.AfterMarketTrading

                // The when is the value of the runCatching block, so it must cover every market
                // trading type.
                when (marketTradingType) {
                    CommodityMarketTradingType.InMarketTrading -> {
                        //盤中
                        val indexCalculation = getIndexCalculationUseCase.invoke(
                            request = GetIndexCalculationUseCase.Request(
                                commodityIds = listOf(request.commodityId),
                                dataType = GetIndexCalculationUseCase.Request.DataType.Today.Normal
                            )
                        ).getOrThrow()

                        // Null when the calculation has no entry for this commodity, which leaves
                        // both response values null.
                        val result = indexCalculation.calculations[request.commodityId]

                        // Converts the ratio to a percentage change, formatted with one decimal
                        // place and HALF_EVEN rounding, then parsed back to Double; for example, a
                        // ratio of 1.0234 gives 2.34, which becomes 2.3.
                        Response(
                            commodityId = request.commodityId,
                            estimatedPercentage = result?.estimatedRatio?.let {
                                ((it - 1.0) * 100).toNumberFormat(
                                    decimalPointPlaceholderCount = 1,
                                    roundingMode = RoundingMode.HALF_EVEN
                                )
                            }?.toDouble(),
                            estimatedValue = result?.estimatedValue
                        )
                    }
                    // Reuses today's calculation only for the estimated value and accumulated
                    // turnover; the percentage comes from comparing against the previous trading
                    // day.
                    CommodityMarketTradingType.AfterMarketTrading -> {
                        //盤後
                        val indexCalculation = getIndexCalculationUseCase.invoke(
                            request = GetIndexCalculationUseCase.Request(
                                commodityIds = listOf(request.commodityId),
                                dataType = GetIndexCalculationUseCase.Request.DataType.Today.Normal
                            )
                        ).getOrThrow()
                        val result = indexCalculation.calculations[request.commodityId]

                        // A missing calculation passes a null turnover, so the percentage comes
                        // back null.
                        val afterMarketTradingEstimatedPercentage =
                            calculationAfterMarketTradingEstimatedPercentage(
                                commodityId = request.commodityId,
                                accumulationTotalPrice = result?.accumulationTotalPrice
                            )

                        Response(
                            commodityId = request.commodityId,
                            estimatedPercentage = afterMarketTradingEstimatedPercentage,
                            estimatedValue = result?.estimatedValue
                        )
                    }
                    // Returns immediately without calling any dependency.
                    CommodityMarketTradingType.PreMarketTrading -> {
                        //盤前都不提供
                        Response(
                            commodityId = request.commodityId,
                            estimatedPercentage = null,
                            estimatedValue = null
                        )
                    }
                }
            }
        }
    }

    /**
     * 計算盤後的預估百分比
     * 公式為  (累計成交金額/(dtno5335上一個交易日的成交金額)-1)*100
     *
     * @param commodityId 商品 id
     * @param accumulationTotalPrice 累計成交金額
     * @return 預估百分比，無法計算時為 null
     * */
    private suspend fun calculationAfterMarketTradingEstimatedPercentage(
        commodityId: String,
        accumulationTotalPrice: Double?
    ): Double? {

        // coroutineScope lets both fetches run in parallel. If either awaited Result throws, the
        // sibling is cancelled and the exception reaches the caller's runCatching.
        return coroutineScope {
            val indexCommodityDeferred = async {
                getIndexCommodityUseCase.invoke(
                    request = GetIndexCommodityUseCase.Request(
                        commodityIds = listOf(commodityId)
                    )
                )
            }

            // Requests 14 records; only the newest one dated strictly before the trade date is
            // used.
            val dtnoDeferred = async {
                dtno5335Repository.getData(
                    param = Dtno5335Request(
                        commodityId = commodityId,
                        count = 14
                    )
                )
            }


            val indexCommodity = indexCommodityDeferred.await()
                .getOrThrow()
                .commodities[commodityId]

            // Null when the commodity is missing from the response, and then no record can match
            // below.
            val tradeDate = indexCommodity?.tradeDate
            val datas = dtnoDeferred.await()
                .getOrThrow()
                .sortedByDescending {
                    // Sorting newest first makes the following firstOrNull pick the latest
                    // qualifying day.
                    it.date
                }

            // Records with a null date are skipped. When tradeDate is null, nothing matches and
            // the result is null.
            val data = datas.firstOrNull { it.date != null && tradeDate != null && it.date!!.time < tradeDate.time }
            // Scales from thousands to units to match accumulationTotalPrice; for example,
            // 1,000,000 becomes 1,000,000,000.
            val totalPrice = data?.totalPriceInThousand?.times(1000)

            // A zero total is excluded to avoid dividing by zero. Otherwise, for example, 1.2e9
            // against 1.0e9 gives (1.2 - 1) * 100 = 20.0.
            if (totalPrice == null || accumulationTotalPrice == null || totalPrice == 0L) {
                null
            } else {
                (((accumulationTotalPrice / totalPrice) - 1) * 100).toNumberFormat(
                    decimalPointPlaceholderCount = 1,
                    roundingMode = RoundingMode.HALF_EVEN
                ).toDouble()
            }
        }
    }

    /**
     * Request for [GetIndexEstimateInformationUseCase].
     *
     * @param commodityId 指數商品 id
     * */
    data class Request(
        val commodityId: String
    )

    /**
     * Both estimates are null for pre-market or when their inputs are unavailable.
     */
    data class Response(
        val commodityId: String,
        val estimatedPercentage: Double?,
        val estimatedValue: Double?
    )
}
