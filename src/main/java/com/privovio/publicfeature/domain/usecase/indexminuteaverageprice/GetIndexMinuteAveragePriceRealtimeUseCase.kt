/*
 * Turns a repository subscription of realtime index minute average prices into a flow of Response
 * snapshots. invoke chooses a source from the request's data type, todayNormal converts each
 * repository emission into a sorted list of entries, and invoke wraps each list in a Response.
 * Each repository emission yields one Response, and nothing is kept between emissions.
 */
package com.privovio.publicfeature.domain.usecase.indexminuteaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.IndexTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.IndexMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.minuteaverageprice.data.RepoIndexMinuteAveragePrice
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.Calendar

class GetIndexMinuteAveragePriceRealtimeUseCase(
    private val indexMinuteAveragePriceRepository: IndexMinuteAveragePriceRepository<IndexTickAveragePrice, IndexCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * The when must cover every DataType subtype, and Normal is the only one, so adding a subtype
     * needs a new branch here. This outer map runs in the collector's context, after the flowOn
     * applied in todayNormal.
     */
    operator fun invoke(request: Request): Flow<Response> =
        when (request.dataType) {
            is Request.DataType.Today.Normal -> todayNormal(
                commodityId = request.commodityId
            )
        }.map { list ->
            Response(
                indexMinuteAveragePrices = list
            )
        }

    private fun todayNormal(
        commodityId: String
    ): Flow<List<Response.IndexMinuteAveragePrice>> {
        // flowOn moves the subscription and this mapping onto the compute dispatcher. Only
        // RepoIndexMinuteAveragePrice entries are kept, and any whose timeInMillis yields no
        // Taiwan-time calendar is skipped instead of failing the whole emission.
        return indexMinuteAveragePriceRepository
            .getSubscriptionData(commodityId)
            .map { res ->
                res.minuteAveragePrices.asSequence()
                    .filterIsInstance<RepoIndexMinuteAveragePrice>()
                    .mapNotNull { minuteAveragePrice ->
                        val tradeCalendar = minuteAveragePrice
                            .timeInMillis
                            ?.taiwanTime
                            ?: return@mapNotNull null

                        // The results are then sorted by index in ascending order. For example,
                        // entries with indices 3, 1 and 2, where 2 has no time, become [1, 3].
                        Response.IndexMinuteAveragePrice(
                            index = minuteAveragePrice.index,
                            commodityId = minuteAveragePrice.commodityId,
                            tradeDate = tradeCalendar,
                            averagePrice = minuteAveragePrice.averagePrice
                        )
                    }
                    .sortedBy { it.index }
                    .toList()
            }
            .flowOn(
                context = dispatcherProvider.compute()
            )
    }

    data class Request(
        val commodityId: String,
        val dataType: DataType
    ) {

        sealed class DataType {

            /**
             * Today does not extend DataType; it only groups Normal, which extends DataType
             * directly.
             */
            sealed class Today {

                /**
                 * Today with normal data source.
                 */
                object Normal : DataType()
            }
        }
    }

    data class Response(
        val indexMinuteAveragePrices: List<IndexMinuteAveragePrice>
    ) {

        /**
         * averagePrice stays nullable as the repository provides it, while tradeDate is the
         * converted calendar and is never null.
         */
        data class IndexMinuteAveragePrice(
            val index: Int,
            val commodityId: String,
            val tradeDate: Calendar,
            val averagePrice: Double?
        )
    }
}
