/*
 * Streams live futures tick prices for a list of commodity ids, as maps keyed the way the
 * repositories key them. invoke picks one repository subscription, or both, based on the request's
 * data type. Each source turns its raw ticks into Response.Tick values tagged Normal or Virtual.
 * For Both, the two streams are merged and folded into one running map that keeps the later tick
 * per key, and every map is wrapped in a Response.
 */
package com.privovio.publicfeature.domain.usecase.tickprice

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.FuturesTickPrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.VirtualFuturesTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.domain.usecase.tickprice.data.TickPriceDataType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan

class GetFuturesTickPriceRealtimeUseCase(
    private val futureTickPriceRepository: CommodityTickPriceRepository<FuturesTickPrice>,
    private val virtualFutureTickPriceRepository: CommodityTickPriceRepository<VirtualFuturesTickPrice>
) {

    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType
    ) {
        /**
         * Normal, Virtual and Both extend DataType directly, so the when in invoke over DataType
         * is exhaustive even though they sit inside Today.
         */
        sealed class DataType {
            sealed class Today {
                data object Normal : DataType()
                data object Virtual : DataType()
                data object Both : DataType()
            }
        }
    }

    data class Response(
        val ticks: Map<String, Tick>
    ) {
        data class Tick(
            val commodityId: String,
            val futuresTickDataType: TickPriceDataType,
            val closePrice: Double?,
            val priceChanged: Double?,
            val priceQuoteChanged: Double?,
            val timeInMillis: Long?
        )
    }

    /**
     * 取得期貨報價資訊訂閱資料
     *
     * @param request [Request]
     * @return [Flow] of [Response]
     */
    operator fun invoke(request: Request): Flow<Response> = request.run {
        // Normal and Virtual pass one repository stream through unchanged; only Both goes through
        // the accumulation in mergeTickPrice.
        val stream = when (dataType) {
            is Request.DataType.Today.Normal -> normalTickPrice(commodityIds)
            is Request.DataType.Today.Virtual -> {
                virtualTickPrice(commodityIds)
            }

            is Request.DataType.Today.Both -> {
                val npFlow = normalTickPrice(commodityIds)
                val vpFlow = virtualTickPrice(commodityIds)
                mergeTickPrice(npFlow, vpFlow)
            }
        }

        stream.map {
            Response(
                it
            )
        }
    }

    /**
     * The scan starts from an empty map and emits it first, so a Both stream opens with a Response
     * whose ticks are empty; because the accumulator carries over, a key once seen stays in every
     * later map.
     */
    private fun mergeTickPrice(
        normalTickPriceFlow: Flow<Map<String, Response.Tick>>,
        virtualTickPriceFlow: Flow<Map<String, Response.Tick>>
    ): Flow<Map<String, Response.Tick>> = merge(
        normalTickPriceFlow,
        virtualTickPriceFlow
    )
        .scan(emptyMap()) { acc, latest ->
            val result = mutableMapOf<String, Response.Tick>()
            // A key absent from the newest emission keeps its accumulated tick, and a key seen for
            // the first time is added.
            val keys = acc.keys + latest.keys
            for (key in keys) {
                val value1 = acc[key]
                val value2 = latest[key]

                // Example: acc holds a Normal tick at 2000 and the latest Virtual emission has
                // 1500 for that key, so the Normal tick stays; at 2000 against 2000 the latest one
                // wins.
                val finalValue = when {
                    value1 == null && value2 == null -> null

                    // 只存在其中一個 则直接用存在的
                    value1 == null -> value2
                    value2 == null -> value1

                    /**
                     * 两个均存在，需要比较timeInMillis
                     * 比较规则：
                     *     1.两个都不为空，则取时间大的数据
                     *     2.一个为空则取不为空的
                     *     3.两个均为空则取最新的数据
                     */
                    else -> {
                        val timeInMillis1 = value1.timeInMillis
                        val timeInMillis2 = value2.timeInMillis

                        // The strict comparison below makes equal timestamps favour value2, the
                        // newer emission, just as when both timestamps are null.
                        when {
                            // Both timestamps null keeps the key and takes the newer emission.
                            timeInMillis1 == null && timeInMillis2 == null -> value2
                            timeInMillis1 == null -> value2
                            timeInMillis2 == null -> value1

                            else -> {
                                if (timeInMillis1 > timeInMillis2) value1 else value2
                            }
                        }
                    }
                }

                // Only non-null choices are written, so the result map never holds a null value.
                finalValue?.let {
                    result[key] = finalValue
                }
            }
            result
        }


    /**
     * Converts each emission from the futures repository into Ticks tagged Normal, keeping the map
     * keys; a null commodityId becomes an empty string.
     */
    private fun normalTickPrice(commodityIds: List<String>): Flow<Map<String, Response.Tick>> {
        return futureTickPriceRepository
            .getSubscriptionData(commodityIds)
            .map {
                it.ticks.mapValues { (_, value) ->
                    Response.Tick(
                        commodityId = value.commodityId.orEmpty(),
                        futuresTickDataType = TickPriceDataType.Normal,
                        closePrice = value.closePrice,
                        priceChanged = value.priceChanged,
                        priceQuoteChanged = value.priceQuoteChanged,
                        timeInMillis = value.timeInMillis
                    )
                }
            }
    }

    /**
     * Same mapping from the virtual repository, tagged Virtual, so a merged map shows which source
     * each tick came from.
     */
    private fun virtualTickPrice(commodityIds: List<String>): Flow<Map<String, Response.Tick>> {
        return virtualFutureTickPriceRepository
            .getSubscriptionData(commodityIds)
            .map {
                it.ticks.mapValues { (_, value) ->
                    Response.Tick(
                        commodityId = value.commodityId.orEmpty(),
                        futuresTickDataType = TickPriceDataType.Virtual,
                        closePrice = value.closePrice,
                        priceChanged = value.priceChanged,
                        priceQuoteChanged = value.priceQuoteChanged,
                        timeInMillis = value.timeInMillis
                    )
                }
            }
    }
}
