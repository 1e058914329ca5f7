/*
 * Turns a realtime subscription for a list of commodity ids into a flow of responses. invoke
 * chooses a source by data type and wraps each emitted map in a Response, while normalTickPrice
 * subscribes through the repository and converts every repository tick into a Response.Tick.
 */
package com.privovio.publicfeature.domain.usecase.tickprice

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.InternationalFuturesTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetInternationalFuturesTickPriceRealtimeUseCase(private val internationalFuturesTickPriceRepository: CommodityTickPriceRepository<InternationalFuturesTickPrice>) {

    data class Request(val commodityIds: List<String>, val dataType: DataType) {
        sealed class DataType {
            /**
             * Today itself does not extend DataType; only Normal does, so invoke's when has one
             * branch.
             */
            sealed class Today {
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
        // This when is exhaustive over the sealed DataType, so a new subtype fails to compile
        // until it gets a branch.
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> normalTickPrice(commodityIds)
        }.map { Response(it) }
    }

    private fun normalTickPrice(commodityIds: List<String>): Flow<Map<String, Response.Tick>> {
        return internationalFuturesTickPriceRepository.getSubscriptionData(commodityIds).map { res ->
            res.ticks.mapValues {
                val tick = it.value
                // A null commodityId becomes an empty string, while the other fields stay
                // nullable.
                Response.Tick(
                    tick.commodityId.orEmpty(),
                    tick.closePrice,
                    tick.priceChanged,
                    tick.priceQuoteChanged,
                    tick.timeInMillis
                )
            }
        }
    }
}
