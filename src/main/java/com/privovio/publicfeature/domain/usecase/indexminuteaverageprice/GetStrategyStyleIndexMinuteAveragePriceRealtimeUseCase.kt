/*
 * Turns a repository subscription stream of minute average prices for one commodity into a Flow of
 * Response lists. invoke chooses the source by request data type, then wraps each emitted list in
 * a Response. normalTickPrice keeps only strategy-style entries, converts each timestamp to Taiwan
 * time and drops entries whose timestamp or conversion is null. It then orders the remaining
 * entries by index, running this work on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.indexminuteaverageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StrategyStyleIndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.StrategyStyleIndexTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.IndexMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.data.RepoIndexMinuteAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.minute.data.RepoStrategyStyleIndexMinuteAveragePrice
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得指數均價 UseCase
 */
class GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCase(
    private val indexMinuteAveragePriceRepository: IndexMinuteAveragePriceRepository<StrategyStyleIndexTickAveragePrice, StrategyStyleIndexCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val commodityId: String,
        val dataType: DataType
    ) {
        /**
         * The when in invoke is exhaustive over this sealed hierarchy, so any new DataType
         * subclass needs a matching branch there before the code compiles.
         */
        sealed class DataType {

            /**
             * 取得即時資料
             */
            sealed class Today {

                /**
                 * 無盤後
                 */
                object Normal : DataType()
            }
        }
    }

    data class Response(
        val indexMinuteAveragePrices: List<IndexMinuteAveragePrice>
    ) {
        /**
         * index is the sort key for the emitted list; averagePrice is passed through from the
         * repository entry and may stay null.
         */
        data class IndexMinuteAveragePrice(
            val index: Int,
            val commodityId: String,
            val tradeDate: Calendar,
            val averagePrice: Double?
        )
    }

    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId

        // The when is used as an expression, so every DataType subtype must yield a Flow of price
        // lists; Today.Normal is the only branch.
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> {
                normalTickPrice(commodityId)
            }
        }.map {
            // Runs once per upstream emission, so each repository update reaches the collector as
            // one complete Response.
            Response(it)
        }
    }


    private fun normalTickPrice(
        commodityId: String
    ): Flow<List<Response.IndexMinuteAveragePrice>> {
        return indexMinuteAveragePriceRepository
            .getSubscriptionData(commodityId = commodityId)
            .map { repoIndexMinuteAveragePriceRes ->
                repoIndexMinuteAveragePriceRes
                    .minuteAveragePrices
                    .asSequence()
                    .filterIsInstance<RepoStrategyStyleIndexMinuteAveragePrice>()
                    .mapNotNull { minuteAveragePrice ->
                        val timeInMillis = minuteAveragePrice.timeInMillis

                        // An entry without a timestamp is dropped from the list.
                        if (timeInMillis == null) {
                            null
                        } else {
                            val taiwanTime = getTaiwanTime(
                                timeInMillis = timeInMillis
                            )
                            // getTaiwanTime returns a nullable value; an entry whose time cannot
                            // be converted is also dropped.
                            if (taiwanTime == null) {
                                null
                            } else {
                                Response.IndexMinuteAveragePrice(
                                    index = minuteAveragePrice.index,
                                    commodityId = minuteAveragePrice.commodityId,
                                    tradeDate = taiwanTime,
                                    averagePrice = minuteAveragePrice.averagePrice
                                )
                            }
                        }
                    }
                    .sortedBy {
                        // sortedBy is stable, so entries with equal index keep their upstream
                        // order; indices 3, 1, 2 come out as 1, 2, 3.
                        it.index
                    }
                    .toList()
            }
            .flowOn(dispatcherProvider.compute())
    }
}
