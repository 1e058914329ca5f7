/*
 * Streams realtime tick prices for a list of commodity ids as Response values. invoke picks a
 * source by the request's data type, and normalTickPrice subscribes through the repository and
 * rebuilds each emitted tick map into Response.Tick entries. The class holds no state besides the
 * repository.
 */
package com.privovio.publicfeature.domain.usecase.tickprice

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.IndexTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.data.RepoCommodityTickPriceRes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Use case：取得大盤商品即時走勢資料 */
internal class GetIndexTickPriceRealtimeUseCase(
    private val indexTickPriceRepository: CommodityTickPriceRepository<IndexTickPrice>
) {

    /**
     * commodityIds go unchanged to the repository subscription.
     */
    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType
    ) {

        sealed class DataType {
            /**
             * Today is not a DataType itself; it only groups the Normal variant.
             */
            sealed class Today {
                object Normal : DataType()
            }
        }
    }

    data class Response(
        val ticks: Map<String, Tick>
    ) {

        /**
         * Price and time fields pass through as they are, nulls included.
         */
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
        // Because dataType is sealed, each new DataType subclass needs a branch here before this
        // when compiles.
        val flow = when (request.dataType) {
            is Request.DataType.Today.Normal -> normalTickPrice(commodityIds)
        }
        // Each upstream tick map becomes exactly one Response.
        return flow.map { Response(ticks = it) }
    }

    /**
     * The result keeps the repository map's keys, which this code never checks against
     * commodityId.
     */
    private fun normalTickPrice(commodityIds: List<String>): Flow<Map<String, Response.Tick>> {
        return indexTickPriceRepository
            .getSubscriptionData(commodityIds)
            .map { repoCommodityTickPriceRes: RepoCommodityTickPriceRes ->
                repoCommodityTickPriceRes.ticks.mapValues {
                    // A null commodityId becomes an empty string, so this field is never null.
                    Response.Tick(
                        commodityId = it.value.commodityId.orEmpty(),
                        closePrice = it.value.closePrice,
                        priceChanged = it.value.priceChanged,
                        priceQuoteChanged = it.value.priceQuoteChanged,
                        timeInMillis = it.value.timeInMillis
                    )
                }
            }
    }
}
