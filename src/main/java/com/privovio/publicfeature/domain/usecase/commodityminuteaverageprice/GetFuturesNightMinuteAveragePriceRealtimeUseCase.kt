/*
 * Turns a repository subscription of night-session futures minute average prices into a stream of
 * sorted response lists. invoke picks a builder from the request's data type and wraps each
 * emitted list in a Response. todayNormal subscribes per commodity and keeps only
 * RepoFuturesNightMinuteAveragePrice entries. It drops entries lacking a timestamp or a
 * convertible calendar, then orders the rest by index.
 */
package com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.FuturesNightTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.minuteaverageprice.data.RepoFuturesNightMinuteAveragePrice
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The dispatcher defaults to DefaultDispatcherProvider, so callers such as tests can inject their
 * own.
 */
class GetFuturesNightMinuteAveragePriceRealtimeUseCase(
    private val futuresNightMinuteAveragePriceRepository: CommodityMinuteAveragePriceRepository<
        FuturesNightTickAveragePrice,
        FuturesNightCalculation
        >,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(val commodityId: String, val dataType: DataType) {
        /**
         * Today is not itself a DataType; only Today.Normal is, so it is the single case the when
         * in invoke must cover.
         */
        sealed class DataType {
            sealed class Today {
                object Normal : DataType()
            }
        }
    }

    data class Response(val futuresNightMinuteAveragePrices: List<FuturesNightMinuteAveragePrice>) {
        data class FuturesNightMinuteAveragePrice(
            val index: Int,
            val commodityId: String,
            val tradeDate: Calendar,
            val averagePrice: Double?
        )
    }

    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        // This when is an expression over a sealed type, so adding a DataType subclass stops
        // compiling until a branch is added here.
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> {
                todayNormal(commodityId)
            }
        }.map { responses -> Response(futuresNightMinuteAveragePrices = responses) }
    }

    private fun todayNormal(commodityId: String): Flow<List<Response.FuturesNightMinuteAveragePrice>> {
        // Each repository emission maps to a fresh, complete list rather than a delta. sortedBy is
        // stable, so entries sharing an index keep repository order. flowOn moves this mapping and
        // the subscription onto the compute dispatcher, while the wrapping map in invoke runs in
        // the collector's context.
        return futuresNightMinuteAveragePriceRepository.getSubscriptionData(commodityId)
            .map { data ->
                data.minuteAveragePrices
                    .asSequence()
                    .filterIsInstance<RepoFuturesNightMinuteAveragePrice>()
                    .mapNotNull { repoFuturesNightMinuteAveragePrice ->
                        // Entries without a usable timestamp are skipped
                        val timeInMillis = repoFuturesNightMinuteAveragePrice.timeInMillis ?: return@mapNotNull null
                        // A timestamp whose conversion yields null is skipped, just like a missing
                        // one.
                        val calendar = timeInMillis.taiwanTime ?: return@mapNotNull null
                        Response.FuturesNightMinuteAveragePrice(
                            index = repoFuturesNightMinuteAveragePrice.index,
                            commodityId = repoFuturesNightMinuteAveragePrice.commodityId,
                            tradeDate = calendar,
                            averagePrice = repoFuturesNightMinuteAveragePrice.averagePrice
                        )
                    }.sortedBy { response -> response.index }
                    .toList()
            }.flowOn(dispatcherProvider.compute())
    }
}
