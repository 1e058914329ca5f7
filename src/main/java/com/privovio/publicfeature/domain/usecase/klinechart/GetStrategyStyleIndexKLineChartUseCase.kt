/*
 * Builds one commodity's daily candlestick series by merging a one-shot history fetch with a
 * realtime calculation stream. The history flow loads rows from the dtno repository, drops
 * incomplete ones, truncates each date to midnight in Taiwan time and reverses the list. The
 * realtime flow turns each subscription update into a single candlestick truncated to the same
 * midnight. invoke combines the two, so nothing is emitted until both flows have produced a value;
 * after that it re-emits whenever either flow emits, running on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.klinechart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StrategyStyleIndexCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91951606.Dtno91951606Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91951606.data.Dtno91951606Param
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime

import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull

class GetStrategyStyleIndexKLineChartUseCase(
    private val dtno91951606Repository: Dtno91951606Repository,
    private val strategyStyleIndexCalculationRepository: CommodityCalculationRepository<StrategyStyleIndexCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    operator fun invoke(request: Request): Flow<Response> {
        val identity = request.commodityId
        val candlesticksFlow = getCandlesticksFlow(commodityId = identity)
        val calculationFlow = getCalculationRealtimeFlow(commodityId = identity)
        // The realtime candlestick replaces the last history one when it is on the same day,
        // otherwise it is appended
        return candlesticksFlow.combine(calculationFlow) { candlesticks, candlestick ->
            val lastDate = candlesticks.lastOrNull()?.date
            // With no history rows at all, the response holds only the realtime candlestick.
            if (lastDate == null) {
                Response(candlesticks = listOf(candlestick))
            } else {
                // Exact millisecond equality works only because both sides are truncated to
                // midnight in Taiwan time. For example, a tick at 13:30 on the same day as the
                // last history row becomes 00:00 and matches it.
                if (lastDate.timeInMillis == candlestick.date.timeInMillis) {
                    // dropLast builds a new list, so the history list kept by combine is not
                    // modified.
                    Response(candlesticks = candlesticks.dropLast(1) + candlestick)
                } else {
                    // Copying the list means each realtime tick is merged against the unchanged
                    // history. Repeated ticks on a new day therefore replace each other instead of
                    // piling up.
                    Response(candlesticks = candlesticks.toMutableList().apply {
                        add(candlestick)
                    })
                }
            }

        }.flowOn(dispatcherProvider.compute())
    }

    data class Request(val commodityId: String)

    /**
     * Prices are Float, while change and volume figures stay Double.
     */
    data class Response(val candlesticks: List<Candlestick>) {
        data class Candlestick(
            val date: Calendar,
            val openingPrice: Float,
            val highestPrice: Float,
            val lowestPrice: Float,
            val closingPrice: Float,
            val priceChange: Double,
            val priceChangePercentage: Double,
            val tradingVolumeBillion: Double
        )
    }

    /**
     * The flow is cold, so the repository call runs on each collection. getOrThrow rethrows a
     * failed result, which terminates the combined flow in invoke.
     */
    private fun getCandlesticksFlow(commodityId: String): Flow<List<Response.Candlestick>> {
        return flow {
            val dtnoParam = Dtno91951606Param(
                assignId = commodityId,
                dtRange = 720
            )
            val dtnoRes = dtno91951606Repository.getDtnoData(dtnoParam).getOrThrow()
            // A row is skipped if its date does not parse with yyyyMMdd or any price or volume
            // field is null. The time of day is zeroed so the date can match the realtime
            // candlestick.
            val candlesticks = dtnoRes.mapNotNull { data ->
                Response.Candlestick(
                    date = data.date
                        ?.tryToParseToTaiwanTime(pattern = "yyyyMMdd")
                        ?.apply {
                            set(Calendar.HOUR_OF_DAY, 0)
                            set(Calendar.MINUTE, 0)
                            set(Calendar.SECOND, 0)
                            set(Calendar.MILLISECOND, 0)
                        }
                        ?: return@mapNotNull null,
                    openingPrice = data.openingPrice?.toFloat() ?: return@mapNotNull null,
                    highestPrice = data.highestPrice?.toFloat() ?: return@mapNotNull null,
                    lowestPrice = data.lowestPrice?.toFloat() ?: return@mapNotNull null,
                    closingPrice = data.closingPrice?.toFloat() ?: return@mapNotNull null,
                    priceChange = data.priceChange ?: return@mapNotNull null,
                    priceChangePercentage = data.priceChangePercentage
                        ?: return@mapNotNull null,
                    tradingVolumeBillion = data.tradingVolumeBillion ?: return@mapNotNull null
                )
            }

            // invoke compares against the last element, so the order produced here decides which
            // row a realtime tick may replace.
            emit(candlesticks.reversed())
        }
    }

    private fun getCalculationRealtimeFlow(commodityId: String): Flow<Response.Candlestick> {
        val targetSubscriptionDataFlow =
            strategyStyleIndexCalculationRepository.getTargetSubscriptionData(
                commodityIds = listOf(commodityId),
                processingSteps = listOf()
            )
        // Updates without an entry for this commodity, or with any null field, emit nothing.
        // combine then keeps using the previous realtime candlestick.
        return targetSubscriptionDataFlow.mapNotNull { map ->
            val data = map.calculations[commodityId]
            val date = data?.timeInMillis
            val openingPrice = data?.openingPrice?.toFloat()
            val highestPrice = data?.highestPrice?.toFloat()
            val lowestPrice = data?.lowestPrice?.toFloat()
            val closingPrice = data?.closePrice?.toFloat()
            val priceChange = data?.priceChanged
            val priceChangePercentage = data?.priceQuoteChanged
            // For example, a totalPrice of 250000000 gives 2.5.
            val tradingVolumeBillion = data?.totalPrice?.div(100000000)

            if (
                date == null ||
                openingPrice == null ||
                highestPrice == null ||
                lowestPrice == null ||
                closingPrice == null ||
                priceChange == null ||
                priceChangePercentage == null ||
                tradingVolumeBillion == null
            ) {
                return@mapNotNull null
            }

            // A fresh calendar per update means emitted candlesticks never share a mutable
            // Calendar. It is set from the update's timestamp and then truncated to that day's
            // midnight.
            val realTimeTaiwanCalendar = getTaiwanTime()
            realTimeTaiwanCalendar.timeInMillis = date
            realTimeTaiwanCalendar.set(Calendar.HOUR_OF_DAY, 0)
            realTimeTaiwanCalendar.set(Calendar.MINUTE, 0)
            realTimeTaiwanCalendar.set(Calendar.SECOND, 0)
            realTimeTaiwanCalendar.set(Calendar.MILLISECOND, 0)

            Response.Candlestick(
                date = realTimeTaiwanCalendar,
                openingPrice = openingPrice,
                highestPrice = highestPrice,
                lowestPrice = lowestPrice,
                closingPrice = closingPrice,
                priceChange = priceChange,
                priceChangePercentage = priceChangePercentage,
                tradingVolumeBillion = tradingVolumeBillion
            )
        }
    }
}
