/*
 * Builds a live list of stocks with new monthly price records. The repository list is fetched
 * once; a failure there is rethrown into the flow. For a non-empty list, three lookups are read a
 * single time: names, index data and limit prices. The realtime calculation flow is then mapped
 * into a full Response on each emission. Failed lookups become empty maps, so the affected fields
 * fall back to empty text or null instead of failing the flow.
 */
package com.privovio.publicfeature.domain.usecase.monthlypricenewrecord

import com.privovio.publicfeature.datacenter.repository.dtno.dtno47075535.Dtno47075535Repository
import com.privovio.publicfeature.datacenter.repository.monthlypricenewrecord.MonthlyPriceNewRecordRepository
import com.privovio.publicfeature.datacenter.repository.monthlypricenewrecord.NewRecordType
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityUseCase
import com.privovio.publicfeature.utils.extension.throttleLatest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlin.math.roundToInt

class GetMonthlyPriceNewRecordStockUseCase(
    private val monthlyPriceNewRecordRepository: MonthlyPriceNewRecordRepository,
    private val getStockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val getStockCommodityUseCase: GetStockCommodityUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dtno47075535Repository: Dtno47075535Repository
) {

    /**
     * count and type are passed unchanged to the repository, which decides how they are
     * interpreted.
     */
    data class Request(
        val count: Int,
        val type: NewRecordType
    )

    /**
     * Items follow the order of the repository result, one per returned commKey.
     */
    data class Response(val items: List<MonthlyPriceNewRecordStock>) {

        data class MonthlyPriceNewRecordStock(
            /**
             * 商品代碼
             */
            val stockId: String,
            /**
             * 商品名稱
             */
            val stockName: String,
            /**
             * 類別代碼
             */
            val indexId: String,
            /**
             * 類別名稱
             */
            val indexName: String,
            /**
             * 成交價
             */
            val price: Double?,
            /**
             * 漲跌
             */
            val priceChanged: Double?,
            /**
             * 漲跌幅
             */
            val priceChangedPercentage: Double?,
            /**
             * 更新時間
             */
            val tickTimeInMillis: Long?,
            /**
             * 漲停價
             */
            val limitUp: Double?,
            /**
             * 跌停價
             */
            val limitDown: Double?,
            /**
             * 近一月漲跌幅
             */
            val priceChangeIn20Days: Double?
        )
    }

    operator fun invoke(request: Request): Flow<Response> {
        return flow {
            // getOrThrow ends the flow with the repository's exception rather than emitting an
            // empty Response.
            emit(monthlyPriceNewRecordRepository.getData(request.count, request.type).getOrThrow())
        }.transformLatest { rawStocks ->
            val stockIds = rawStocks.map { it.commKey }
            // An empty record list short-circuits: no lookups or realtime subscription happen, and
            // exactly one empty Response is emitted.
            if (stockIds.isEmpty()) {
                emitAll(flowOf(Response(items = emptyList())))
            } else {
                // toMap keeps the last value for a repeated commKey, while stockIds keeps
                // duplicates, so a repeated id yields repeated items sharing one previous close.
                val closePriceMapAt20DaysAgo = rawStocks.map { it.commKey to it.closePrice20DaysAgo }.toMap()
                val appCommodityResponse = getAppCommoditiesUseCase.invoke(GetAppCommoditiesUseCase.Request(
                    commodityIds = stockIds,
                    queryTypes = listOf(AppCommodityQueryType.TwStock)
                ))
                // getOrNull turns a failed lookup into an empty map, so only stockName degrades to
                // empty text rather than the whole flow failing.
                val appCommoditiesMap = appCommodityResponse.getOrNull()?.commodityMap ?: emptyMap()
                // This data is fetched without the stock ids and indexed afterwards by
                // commodityId; associateBy keeps the last entry for a duplicate id.
                val dtno47075535Map = dtno47075535Repository.getData().getOrNull()?.associateBy { it.commodityId } ?: emptyMap()
                val commodityResponseMap = getStockCommodityUseCase.invoke(GetStockCommodityUseCase.Request(
                    commodityIds = stockIds
                )).getOrNull()?.commodities ?: emptyMap()

                // The lookup maps above are captured once, and only calculation values change
                // between emissions; each emission after throttleLatest rebuilds the full item
                // list.
                emitAll(
                    getStockCalculationRealtimeUseCase.invoke(request = GetStockCalculationRealtimeUseCase.Request(stockIds)).throttleLatest(THROTTLE_MILLIS).map { stockCalculationResponse ->
                        val items = stockIds.map {
                            val appCommodity = appCommoditiesMap[it]
                            val dtno47075535Item = dtno47075535Map[it]
                            val commodity = commodityResponseMap[it]
                            val calculation = stockCalculationResponse.calculations[it]
                            val previousClosePrice = closePriceMapAt20DaysAgo[it]

                            // priceChangeIn20Days is a percentage rounded to one decimal: for a
                            // close of 103.456 against 100.0, the ratio times 1000 is 34.56, which
                            // rounds to 35 and divides to 3.5. A missing close, a missing previous
                            // close or a zero previous close gives null, so division by zero
                            // cannot occur.
                            Response.MonthlyPriceNewRecordStock(
                                stockId = it,
                                stockName = appCommodity?.commodityName ?: "",
                                price = calculation?.closePrice,
                                priceChanged = calculation?.priceChanged,
                                priceChangedPercentage = calculation?.priceQuoteChanged,
                                tickTimeInMillis = calculation?.tradeDate?.timeInMillis,
                                limitUp = commodity?.limitUp?.toDouble(),
                                limitDown = commodity?.limitDown?.toDouble(),
                                indexId = dtno47075535Item?.indexId ?: "",
                                indexName = dtno47075535Item?.indexName ?: "",
                                priceChangeIn20Days = if (calculation?.closePrice != null && previousClosePrice != null && previousClosePrice != 0.0) {
                                    ((calculation.closePrice - previousClosePrice) / previousClosePrice * 1000).roundToInt() / 10.0
                                } else {
                                    null
                                }
                            )
                        }
                        Response(items)
                    }
                )
            }
        }
    }

    private companion object {
        /**
         * Value in milliseconds passed to throttleLatest on the realtime calculation flow.
         */
        const val THROTTLE_MILLIS = 250L
    }

}
