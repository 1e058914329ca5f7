/*
 * Turns one commodity's live futures minute-average-price subscription into a stream of responses.
 * invoke picks a builder by the request's data type, and todayNormal is the only builder. Each
 * repository emission is filtered to RepoFuturesMinuteAveragePrice entries, and entries with no
 * timestamp or no Taiwan-time conversion are dropped. The rest are sorted by index, and invoke
 * wraps each resulting list in a Response.
 */
package com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.FuturesTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.minuteaverageprice.data.RepoFuturesMinuteAveragePrice
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.Calendar

/**
 * The dispatcher parameter defaults to DefaultDispatcherProvider, so a caller can pass a different
 * one to control where the mapping work runs.
 */
class GetFuturesMinuteAveragePriceRealtimeUseCase(
    private val futuresMinuteAveragePriceRepository: CommodityMinuteAveragePriceRepository<FuturesTickAveragePrice, FuturesCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val commodityId: String,
        val dataType: DataType,
    ) {
        sealed class DataType {

            sealed class Today {

                object Normal : DataType()
            }
        }
    }

    data class Response(
        val futuresMinuteAveragePrices: List<FuturesMinuteAveragePrice>,
    ) {
        data class FuturesMinuteAveragePrice(
            val index: Int,
            val commodityId: String,
            val tradeDate: Calendar,
            val averagePrice: Double?,
        )
    }

    /**
     * The when expression yields one flow of lists for the requested type, and the trailing map
     * wraps every emitted list in a Response.
     */
    operator fun invoke(request: Request): Flow<Response> = when (request.dataType) {
        is Request.DataType.Today.Normal -> {
            todayNormal(request.commodityId)
        }
    }.map(::Response)

    private fun todayNormal(commodityId: String): Flow<List<Response.FuturesMinuteAveragePrice>> {

        // Every emission is rebuilt into a complete sorted list rather than merged with earlier
        // ones. flowOn moves the subscription and this mapping onto the compute dispatcher, while
        // collection stays in the caller's context.
        val flow =
            futuresMinuteAveragePriceRepository.getSubscriptionData(commodityId = commodityId)
                .map { response ->
                    response.minuteAveragePrices.asSequence()
                        .filterIsInstance<RepoFuturesMinuteAveragePrice>()
                        .mapNotNull { minuteAveragePrice ->
                            // Entries without a usable timestamp are skipped
                            val tradeDate = getTaiwanTime(minuteAveragePrice.timeInMillis ?: return@mapNotNull null)
                                ?: return@mapNotNull null
                            // averagePrice is copied as is and may be null, whereas tradeDate is
                            // always non-null at this point.
                            Response.FuturesMinuteAveragePrice(
                                index = minuteAveragePrice.index,
                                commodityId = minuteAveragePrice.commodityId,
                                tradeDate = tradeDate,
                                averagePrice = minuteAveragePrice.averagePrice
                            )
                        }
                        .sortedBy { it.index }
                        .toList()
                }
                .flowOn(dispatcherProvider.compute())
        return flow
    }
}
