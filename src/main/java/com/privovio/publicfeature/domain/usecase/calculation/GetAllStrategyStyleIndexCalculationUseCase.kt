/*
 * Turns market-time data and commodity calculation data into a stream of per-commodity results for
 * the strategy style index. `invoke` chooses a pipeline by request data type. `normalCalculation`
 * watches market times and, through `flatMapLatest`, switches between a polling loop and a single
 * fetch. Both paths share `getCalculationsWithApi`, which copies each repository calculation into
 * a `Response.Calculation`. Market-time checks and all fetches run on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import androidx.annotation.VisibleForTesting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StrategyStyleIndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.StrategyStyleIndexCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.calculation.data.RepoStrategyStyleIndexCalculation
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive

/**
 * Holds no mutable state, so each call to invoke builds an independent cold flow, and each
 * collector makes its own repository calls.
 */
class GetAllStrategyStyleIndexCalculationUseCase constructor(
    private val strategyStyleIndexCommodityMarketTimeRepository: CommodityMarketTimeRepository<StrategyStyleIndexCommodityValidTime>,
    private val strategyStyleIndexCalculationRepository: CommodityCalculationRepository<StrategyStyleIndexCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * The defaults give an empty step list, the only data type and a null `currentTime`, which
     * makes the market-time check read `taiwanTime`.
     */
    data class Request(
        val processingSteps: List<ProcessingStep> = listOf(),
        val dataType: DataType = DataType.Today.Normal,
        val currentTime: Calendar? = null
    ) {
        /**
         * `Normal` is the only subclass of `DataType`, since `Today` itself does not extend it.
         * That makes the `when` in invoke exhaustive with one branch.
         */
        sealed class DataType {
            sealed class Today {
                object Normal : DataType()
            }
        }
    }

    /**
     * Keys are the keys of the repository result's calculations map, kept as they are.
     */
    data class Response(
        val calculations: Map<String, Calculation>
    ) {
        data class Calculation(
            val floorQty: Int?,
            val ceilQty: Int?,
            val refQty: Int?,
            val downQty: Int?,
            val upQty: Int?,
            val allQty: Int?,
            val totalTransactionAmount: Double?,
            val transactionAmount: Double?,
            val timeInMillis: Long?,
            val priceQuoteChanged: Double?,
            val priceChanged: Double?,
            val closePrice: Double?,
            val totalVolume: Long?,
            val volume: Long?,
            val commodityId: String,
            val averagePrice: Double?,
            val amplitude: Double?,
            val lowestPrice: Double?,
            val highestPrice: Double?,
            val openingPrice: Double?,
            val weekChangeRangeThreeWeeksAgo: Double?,
            val weekChangeRangeTwoWeeksAgo: Double?,
            val weekChangeRangeOneWeekAgo: Double?,
            val weekChangeRange: Double?,
            val changeRangeLastFourWeek: Double?,
            val changeRangeLastSixMonths: Double?,
            val changeRangeLastThreeMonths: Double?,
            val changeRangeLastMonth: Double?,
            val changeRangeLastWeek: Double?
        )
    }

    /**
     * Nothing is fetched until the returned flow is collected; each emitted map is wrapped in a
     * new `Response`.
     */
    operator fun invoke(request: Request): Flow<Response> {
        // Adding a `DataType` subclass makes this `when` stop compiling until a branch is added
        // for it.
        val flow: Flow<Map<String, Response.Calculation>> = when (request.dataType) {
            is Request.DataType.Today.Normal -> {
                normalCalculation(request.processingSteps, request.currentTime)
            }
        }
        return flow.map {
            Response(
                calculations = it
            )
        }
    }

    /**
     * Polls while any commodity is inside its market time, otherwise fetches once.
     */
    private fun normalCalculation(
        processingSteps: List<ProcessingStep>,
        currentTime: Calendar?,
    ): Flow<Map<String, Response.Calculation>> {
        // Every emission of this subscription re-decides between polling and a single fetch for
        // the two listed commodity ids.
        val marketTime: Flow<RepoCommodityMarketTimeRes> =
            strategyStyleIndexCommodityMarketTimeRepository.getSubscriptionData(
                listOf(
                    "A00001",
                    "B00001"
                )
            )
        // `flatMapLatest` cancels the running inner flow when a new market-time result arrives, so
        // a running poll loop stops once an update shows no commodity in session.
        return marketTime.flatMapLatest { res ->
            val hasInMarketTime = res.marketTimes.any { (_, marketTime) ->
                val nowTimeInMillis = currentTime?.timeInMillis ?: taiwanTime.timeInMillis
                val openTimeInMillis = marketTime.openTime
                val closeTimeInMillis = marketTime.closeTime
                // Both bounds are inclusive, and a null bound counts as outside the market. For
                // example, open 1000, close 2000 and now 2000 give true, while now 2001 gives
                // false.
                openTimeInMillis != null && closeTimeInMillis != null && openTimeInMillis <= nowTimeInMillis && nowTimeInMillis <= closeTimeInMillis
            }
            if (hasInMarketTime) {
                getCalculationsWithPolling(processingSteps)
            } else {
                // The single fetch runs eagerly inside the `flatMapLatest` lambda, before `flowOf`
                // is built, and any exception from it fails the outer flow.
                flowOf(getCalculationsWithApi(processingSteps))
            }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Emits fresh calculations every 15 seconds while the collector is active.
     */
    @VisibleForTesting
    internal fun getCalculationsWithPolling(processingSteps: List<ProcessingStep>): Flow<Map<String, Response.Calculation>> {
        // Cold flow: each collector starts its own loop, and the loop ends only by cancellation or
        // by an exception from the fetch.
        return flow {
            while (coroutineContext.isActive) {
                val response: Map<String, Response.Calculation> =
                    getCalculationsWithApi(processingSteps)
                // The emit comes before the delay, so the first result reaches the collector
                // without waiting 15 seconds.
                emit(response)
                // `delay` is cancellable, so cancelling the collector ends the wait here as well
                // as at the `isActive` check.
                delay(15000L)
            }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Fetches all calculations once and returns them keyed as the repository returns them.
     */
    @VisibleForTesting
    internal suspend fun getCalculationsWithApi(processingSteps: List<ProcessingStep>): Map<String, Response.Calculation> {
        // The cache strategy is built with a zero-second amount on every call, and its effect
        // depends on how the repository reads it.
        val cacheStrategy: CacheStrategy = CacheStrategy.Plus(0L, TimeUnit.SECONDS)
        val result: Result<RepoCalculationRes> =
            strategyStyleIndexCalculationRepository.getAllData(processingSteps, cacheStrategy)
        return result.map {
            it.calculations.mapNotNull { (key, calculation) ->
                if (calculation is RepoStrategyStyleIndexCalculation) {
                    key to Response.Calculation(
                        floorQty = calculation.floorQty,
                        ceilQty = calculation.ceilQty,
                        refQty = calculation.refQty,
                        downQty = calculation.downQty,
                        upQty = calculation.upQty,
                        allQty = calculation.allQty,
                        totalTransactionAmount = calculation.accumulationTotalPrice,
                        transactionAmount = calculation.totalPrice,
                        timeInMillis = calculation.timeInMillis,
                        priceQuoteChanged = calculation.priceQuoteChanged,
                        priceChanged = calculation.priceChanged,
                        closePrice = calculation.closePrice,
                        totalVolume = calculation.accumulationTotalVolume,
                        volume = calculation.volume,
                        commodityId = calculation.commodityId,
                        averagePrice = calculation.averagePrice,
                        amplitude = calculation.amplitude,
                        lowestPrice = calculation.lowestPrice,
                        highestPrice = calculation.highestPrice,
                        openingPrice = calculation.openingPrice,
                        weekChangeRangeThreeWeeksAgo = calculation.weekChangeRangeThreeWeeksAgo,
                        weekChangeRangeTwoWeeksAgo = calculation.weekChangeRangeTwoWeeksAgo,
                        weekChangeRangeOneWeekAgo = calculation.weekChangeRangeOneWeekAgo,
                        weekChangeRange = calculation.weekChangeRange,
                        changeRangeLastFourWeek = calculation.changeRangeLastFourWeek,
                        changeRangeLastSixMonths = calculation.changeRangeLastSixMonths,
                        changeRangeLastThreeMonths = calculation.changeRangeLastThreeMonths,
                        changeRangeLastMonth = calculation.changeRangeLastMonth,
                        changeRangeLastWeek = calculation.changeRangeLastWeek
                    )
                } else {
                    // `mapNotNull` leaves out the null, so no key is emitted for a skipped entry.
                    null
                }
            }.toMap()
        }.getOrThrow()
    }
}
