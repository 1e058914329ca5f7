/*
 * Turns a repository subscription of international index ticks into a flow of responses. invoke
 * chooses a source by the request's data type, of which today's normal ticks is the one case, and
 * wraps each emitted map in Response. Every repository tick is copied field by field into
 * Response.Tick, and a null commodity id becomes an empty string.
 */
package com.privovio.publicfeature.domain.usecase.tickprice

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.InternationalIndexTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetInternationalIndexTickPriceRealtimeUseCase(
    private val internationalIndexTickPriceRepository: CommodityTickPriceRepository<InternationalIndexTickPrice>
) {

    operator fun invoke(request: Request): Flow<Response> {
        val commodityIds = request.commodityIds
        // No else branch is needed because Normal is the only subclass of the sealed DataType, so
        // adding a subclass makes this when fail to compile until it gets a branch.
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> {
                normalTickPrice(commodityIds)
            }
        }.map {
            Response(
                ticks = it
            )
        }
    }

    private fun normalTickPrice(commodityIds: List<String>): Flow<Map<String, Response.Tick>> {
        return internationalIndexTickPriceRepository.getSubscriptionData(commodityIds = commodityIds)
            .map {
                // mapValues keeps the repository map's own keys, so the response is keyed exactly
                // as the repository emitted it.
                it.ticks.mapValues { (_, tick) ->
                    Response.Tick(
                        commodityId = tick.commodityId.orEmpty(),
                        closePrice = tick.closePrice,
                        priceChanged = tick.priceChanged,
                        priceQuoteChanged = tick.priceQuoteChanged,
                        timeInMillis = tick.timeInMillis
                    )
                }
            }
    }

    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType
    ) {
        sealed class DataType {
            sealed class Today {
                object Normal : DataType()
            }
        }
    }

    data class Response(
        val ticks: Map<String, Tick>
    ) {
        /**
         * Price and time fields stay nullable and are passed through unchanged.
         */
        data class Tick(
            val commodityId: String,
            val closePrice: Double?,
            val priceChanged: Double?,
            val priceQuoteChanged: Double?,
            val timeInMillis: Long?
        )
    }
}
