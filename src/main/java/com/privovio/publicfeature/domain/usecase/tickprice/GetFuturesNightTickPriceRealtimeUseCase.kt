/*
 * Streams live domestic futures night-session tick prices for the requested commodity IDs. invoke
 * picks a source flow by the request's data type, which subscribes to the repository, converts
 * each repository tick into a Response.Tick under the same map key, and wraps every emitted map in
 * a Response.
 */
package com.privovio.publicfeature.domain.usecase.tickprice

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.FuturesNightTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得最新的國內期貨夜盤成交價
 */
class GetFuturesNightTickPriceRealtimeUseCase(
    private val futureNightTickPriceRepository: CommodityTickPriceRepository<FuturesNightTickPrice>
) {

    /**
     * [commodityIds] 期貨商品代號列表
     * [dataType] 資料類型
     */
    data class Request(val commodityIds: List<String>, val dataType: DataType) {

        sealed class DataType {
            sealed class Today {
                /**
                 * Normal extends DataType directly, not Today, so Today acts only as a namespace.
                 */
                object Normal : DataType()
            }
        }

    }

    data class Response(val ticks: Map<String, Tick>) {
        data class Tick(
            val commodityId: String,
            val closePrice: Double?,
            val priceChanged: Double?,
            val priceQuoteChanged: Double?,
            val timeInMillis: Long?
        )
    }

    operator fun invoke(request: Request): Flow<Response> {
        val commodityIds = request.commodityIds
        // This when is exhaustive because DataType is sealed, so a new subtype will not compile
        // until it gets a branch here.
        val flow: Flow<Map<String, Response.Tick>> = when (request.dataType) {
            is Request.DataType.Today.Normal -> normalTickPrice(commodityIds)
        }

        // An empty map still emits a Response with empty ticks.
        return flow
            .map { Response(ticks = it) }
    }

    private fun normalTickPrice(commodityIds: List<String>): Flow<Map<String, Response.Tick>> {
        // Map keys are kept as-is; a null commodityId becomes an empty string, while price and
        // time fields pass through and may stay null.
        return futureNightTickPriceRepository.getSubscriptionData(commodityIds)
            .map { response ->
                response.ticks.mapValues { entry ->
                    Response.Tick(
                        commodityId = entry.value.commodityId.orEmpty(),
                        closePrice = entry.value.closePrice,
                        priceChanged = entry.value.priceChanged,
                        priceQuoteChanged = entry.value.priceQuoteChanged,
                        timeInMillis = entry.value.timeInMillis
                    )
                }
            }
    }
}
