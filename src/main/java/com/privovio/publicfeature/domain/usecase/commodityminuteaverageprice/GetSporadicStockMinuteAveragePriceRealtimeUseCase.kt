/*
 * Turns a repository subscription of minute average-price records for one commodity into a stream
 * of ordered response lists. invoke chooses a source by the request's data type. todayNormal
 * subscribes through the repository, keeps only sporadic-stock entries that carry a timestamp,
 * converts them and sorts them by index. invoke then wraps each resulting list in a Response, so
 * every repository emission yields one Response.
 */
package com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.SporadicStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.SporadicStockTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.data.RepoCommodityMinuteAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.minuteaverageprice.data.RepoSporadicStockMinuteAveragePrice
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

// 零星股即時分時成交均價
class GetSporadicStockMinuteAveragePriceRealtimeUseCase(
    private val sporadicStockMinuteAveragePriceRepository: CommodityMinuteAveragePriceRepository<SporadicStockTickAveragePrice, SporadicStockCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId

        // The when needs no else branch because Normal is the only subclass of DataType, so adding
        // a subclass forces a new branch here.
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> todayNormal(commodityId)
        }.map { minuteAveragePrices ->
            Response(
                stockMinuteAveragePrices = minuteAveragePrices
            )
        }
    }

    data class Request(
        val commodityId: String,
        val dataType: DataType
    ) {
        sealed class DataType {
            /**
             * Today is only a nesting scope: Normal extends DataType directly, not Today.
             */
            sealed class Today {
                object Normal : DataType()
            }
        }
    }

    data class Response(
        val stockMinuteAveragePrices: List<SporadicStockMinuteAveragePrice>
    ) {
        /**
         * averagePrice stays nullable and is passed through unchanged; only entries without a time
         * are dropped.
         */
        data class SporadicStockMinuteAveragePrice(
            val index: Int,
            val commodityId: String,
            val tradeDate: Calendar,
            val averagePrice: Double?,
        )
    }

    /**
     * flowOn moves the subscription and this conversion onto the compute dispatcher, while the
     * wrapping map in invoke runs in the collector's context.
     */
    private fun todayNormal(commodityId: String): Flow<List<Response.SporadicStockMinuteAveragePrice>> {
        // Entries of other record types are skipped by filterIsInstance, and an entry whose
        // timeInMillis is null is discarded rather than given a default date.
        return sporadicStockMinuteAveragePriceRepository.getSubscriptionData(commodityId).map { data: RepoCommodityMinuteAveragePriceRes ->
            data.minuteAveragePrices
                .asSequence()
                .filterIsInstance<RepoSporadicStockMinuteAveragePrice>()
                .mapNotNull { minuteAveragePrice ->
                    val tradeDate = minuteAveragePrice.timeInMillis?.taiwanTime ?: return@mapNotNull null

                    Response.SporadicStockMinuteAveragePrice(
                        index = minuteAveragePrice.index,
                        commodityId = minuteAveragePrice.commodityId,
                        tradeDate = tradeDate,
                        averagePrice = minuteAveragePrice.averagePrice
                    )
                }
                .sortedBy {
                    // Sorting is ascending and stable, so indices 3, 1, 2 become 1, 2, 3, and
                    // equal indices keep their repository order.
                    it.index
                }
                .toList()
        }.flowOn(dispatcherProvider.compute())
    }
}
