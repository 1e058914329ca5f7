/*
 * Checks pure computations under the market use cases without any server. These cover the candle
 * combiners for index, night futures and day futures, the bounds of evaluation levels, and the
 * join of minute prices with their averages. They also cover pre-open ticks built from commodity
 * and calculation repositories. Inputs are positional constructor calls or anonymous repository
 * objects, fed straight to the real implementations.
 */
package com.privovio.publicfeature.additionalinformation

import com.privovio.publicfeature.additionalinformation.futurescandlestick.FuturesCandlestickCombinerImpl
import com.privovio.publicfeature.additionalinformation.futuresnightcandlestick.FuturesNightCandlestickCombinerImpl
import com.privovio.publicfeature.additionalinformation.indexcandlestick.IndexCandlestickCombinerImpl
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCandlestick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCandlestick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.evaluation.ComprehensiveSource
import com.privovio.publicfeature.evaluation.EvaluationInfo
import com.privovio.publicfeature.evaluation.EvaluationLevel
import com.privovio.publicfeature.evaluation.EvaluationMethod
import com.privovio.publicfeature.evaluation.StockEvaluation
import com.privovio.publicfeature.index.minutek.repository.average.IndexMinuteAverageRepository
import com.privovio.publicfeature.index.minutek.repository.average.RepoIndexMinuteAverageRes
import com.privovio.publicfeature.index.minutek.repository.price.IndexMinutePriceRepository
import com.privovio.publicfeature.index.minutek.repository.price.RepoIndexMinutePriceRes
import com.privovio.publicfeature.index.minutek.usecase.IndexMinuteTradeUseCaseImpl
import com.privovio.publicfeature.instanttick.Tick
import com.privovio.publicfeature.instanttick.TransactionType
import com.privovio.publicfeature.instanttick.repository.VirtualStockTickRepositoryImpl
import com.privovio.publicfeature.instanttick.usecase.VirtualStockTickUseCaseImpl
import com.privovio.publicfeature.preopen.virtualstockcalculation.repository.RepositoryVirtualStockCalculation
import com.privovio.publicfeature.preopen.virtualstockcalculation.repository.VirtualStockCalculationRepository
import com.privovio.publicfeature.preopen.virtualstockcommodity.repository.RepositoryVirtualStockCommodity
import com.privovio.publicfeature.preopen.virtualstockcommodity.repository.VirtualStockCommodityRepository
import io.reactivex.Flowable
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The computations the market use cases rest on: price levels of an evaluation, minute trades
 * joined with their average prices, and pre-open ticks assembled from commodities and trial
 * calculations.
 */
@RunWith(RobolectricTestRunner::class)
class MarketComputationRulesTest {

    /**
     * Repeats three values across the constructor's positional slots; the level tests below vary
     * only these three.
     */
    private fun comprehensive(cheap: Double, middle: Double, expensive: Double) = EvaluationInfo.Comprehensive(
        cheap, cheap, middle, expensive, expensive, cheap, cheap, middle, expensive, expensive, 1.0,
        ComprehensiveSource.ROE_EPS
    )

    @Test
    fun aLateCandleGoesBetweenItsNeighbours() {
        // Only the index, also passed as a Long, varies between ticks; the other fields stay
        // fixed.
        fun tick(index: Int) = IndexCalculation(
            null, null, null, null, null, 10.0, index, index.toLong(), "TWA00",
            null, null, null, null, null, null, null, null, null, null, null
        )
        val combiner = IndexCandlestickCombinerImpl()
        // initialize may return null, which mapNotNull drops; the candles for indices 3, 5 and 7
        // form the cache.
        val cached = listOf(3, 5, 7).mapNotNull { combiner.initialize("TWA00", 1, tick(it)) }

        // A tick for index 6 arrives after index 7 and must be inserted between 5 and 7, giving 3,
        // 5, 6, 7, instead of being appended.
        val merged = combiner.update("TWA00", 1, cached, tick(6))

        assertEquals(listOf(3, 5, 6, 7), merged.map { it.index })
    }

    @Test
    fun aNightCandleAddsTheExactAmountOfEachTick() {
        fun tick(serial: Long, amount: Double) = FuturesNightCalculation(
            "TXF", 1, serial, null, null, null, 17000.0, null, null, null, null, 1L, null, amount, null, 60_000L, null
        )
        val combiner = FuturesNightCandlestickCombinerImpl()
        // With no cached candle, the first tick opens a new one.
        val first = combiner.update("TXF", 1, null, tick(1, 100.4))

        // The second tick of the same interval merges into the single candle: 100.4 + 100.4 must
        // give 200.8 within 1e-9, so the amounts are summed.
        val merged = combiner.update("TXF", 1, first, tick(2, 100.4)).single() as FuturesNightCandlestick

        assertEquals(200.8, merged.intervalTotalPrice, 1e-9)
    }

    @Test
    fun aNewFuturesCandleTakesItsTicksTotalVolumeNotItsAccumulatedAmount() {
        // Day and night calculations share the same values; the new candle must take the Long 500
        // as its total volume, not either of the Double amounts next to it.
        val day = FuturesCalculation(
            "TXF", 1, 1, null, null, null, 17000.0, null, null, null, null, 2L, 500L, 34000.0, 8_500_000.0, 60_000L, null
        )
        val night = FuturesNightCalculation(
            "TXF", 1, 1, null, null, null, 17000.0, null, null, null, null, 2L, 500L, 34000.0, 8_500_000.0, 60_000L, null
        )

        val dayCandle = FuturesCandlestickCombinerImpl().update("TXF", 1, null, day).single() as FuturesCandlestick
        val nightCandle = FuturesNightCandlestickCombinerImpl().update("TXF", 1, null, night).single() as FuturesNightCandlestick

        assertEquals(500L, dayCandle.totalVolume)
        assertEquals(500L, nightCandle.totalVolume)
    }

    @Test
    fun evaluationLevelFollowsTheBoundsAndRefusesWhatCannotBeJudged() {
        // With bounds 10, 15 and 20, the prices 9 and 10 give Cheap, 12 and 15 LittleCheap, 18
        // LittleExpensive, and 20 and 25 Expensive.
        val evaluation = StockEvaluation("2330", mapOf(EvaluationMethod.COMPREHENSIVE to comprehensive(10.0, 15.0, 20.0)))
        assertEquals(
            listOf(EvaluationLevel.Cheap, EvaluationLevel.Cheap, EvaluationLevel.LittleCheap, EvaluationLevel.LittleCheap,
                EvaluationLevel.LittleExpensive, EvaluationLevel.Expensive, EvaluationLevel.Expensive),
            listOf(9.0, 10.0, 12.0, 15.0, 18.0, 20.0, 25.0).map { evaluation.toEvaluationLevel(it) }
        )
        // No price, a method without data, equal comprehensive bounds or a zero bound: no level.
        assertEquals(EvaluationLevel.Unevaluable, evaluation.toEvaluationLevel(Double.NaN))
        // ROE has no entry in the evaluation's map, so asking by that method gives Unevaluable.
        assertEquals(EvaluationLevel.Unevaluable, evaluation.toEvaluationLevel(12.0, EvaluationMethod.ROE))
        val flat = StockEvaluation("2330", mapOf(EvaluationMethod.COMPREHENSIVE to comprehensive(10.0, 10.0, 10.0)))
        // All three bounds equal 10, leaving no range to place a price in.
        assertEquals(EvaluationLevel.Unevaluable, flat.toEvaluationLevel(10.0))
        val zero = StockEvaluation("2330", mapOf(EvaluationMethod.COMPREHENSIVE to comprehensive(0.0, 5.0, 10.0)))
        // A cheap bound of 0 makes the level Unevaluable even though 3 lies between the bounds.
        assertEquals(EvaluationLevel.Unevaluable, zero.toEvaluationLevel(3.0))
    }

    @Test
    fun minuteTradesTakeTheAveragePriceOfTheirOwnMinute() {
        // Minutes 545 to 547, each with a close equal to its minute number and a time of minute ×
        // 60,000.
        val prices = object : IndexMinutePriceRepository {
            override fun getData(commodityId: String) = Flowable.just(
                listOf(545, 546, 547).map { RepoIndexMinutePriceRes(it, 1.0, 2.0, 0.5, it.toDouble(), 10.0, it * 60_000L) }
            )
        }
        // Averages exist only for minutes 545 and 547, leaving minute 546 without one.
        val averages = object : IndexMinuteAverageRepository {
            override fun getData(commodityId: String) = Flowable.just(
                listOf(RepoIndexMinuteAverageRes(545, 100.5, 0L), RepoIndexMinuteAverageRes(547, 102.5, 0L))
            )
        }
        // toList gathers every emission until the source completes, and blockingGet waits for
        // that.
        val emitted = IndexMinuteTradeUseCaseImpl(prices, averages)("TWA00").toList().blockingGet()

        // An empty list comes first, then one trade per minute of the prices.
        assertEquals(emptyList<Any>(), emitted.first())
        val trades = emitted.last()
        assertEquals(listOf(545.0, 546.0, 547.0), trades.map { it.close })
        assertEquals(100.5, trades[0].averagePrice!!, 0.0)
        // The minute without an average carries NaN, not null and not a neighbour's value.
        assertTrue(trades[1].averagePrice!!.isNaN())
        assertEquals(102.5, trades[2].averagePrice!!, 0.0)
    }

    @Test
    fun preOpenTicksJoinCommoditiesAndCalculationsForTheRequestedStocksOnly() = runBlocking {
        val commodities = object : VirtualStockCommodityRepository {
            // The commodity repository knows only 2330.
            override fun getData(vararg stockIds: String) = flowOf(
                listOf(RepositoryVirtualStockCommodity("2330", referencePrice = 500.0, limitUp = 550.0, limitDown = 450.0))
            )

            override suspend fun getAll() = emptyMap<String, RepositoryVirtualStockCommodity>()
        }
        val calculations = object : VirtualStockCalculationRepository {
            // Includes 9999, which is never requested, to show that it stays out of the result.
            override fun invoke(stockIds: List<String>) = flowOf(
                mapOf(
                    "2330" to RepositoryVirtualStockCalculation("2330", 505.0, 3, 120, 1.0, 5.0, 90_500, TransactionType.ASK, 1515.0),
                    "9999" to RepositoryVirtualStockCalculation("9999", 1.0, 1, 1, 0.0, 0.0, 0, TransactionType.BID, 1.0)
                )
            )
        }
        val useCase = VirtualStockTickUseCaseImpl(VirtualStockTickRepositoryImpl(commodities, calculations))
        // 2330 is requested twice; 2317 is known to neither source.
        val requested = listOf("2330", "2317", "2330")

        // Every requested stock starts as an empty tick, duplicates once.
        assertEquals(mapOf("2317" to Tick("2317"), "2330" to Tick("2330")), useCase(requested).first())
        // A fresh collection that takes the first emission where 2330's close is no longer NaN,
        // meaning the calculation has been joined.
        val latest = useCase(requested).first { !it.getValue("2330").closePrice.isNaN() }
        assertEquals(setOf("2317", "2330"), latest.keys)
        val tick = latest.getValue("2330")
        assertEquals(505.0, tick.closePrice, 0.0)
        // Close 505, change 5, tick volume 3 and total volume 120 are taken straight from the
        // calculation's positional fields.
        assertEquals(5.0, tick.priceChanged, 0.0)
        assertEquals(3.0, tick.tickVolume, 0.0)
        assertEquals(120.0, tick.dealTotalVolume, 0.0)
        assertEquals(listOf(500.0, 550.0, 450.0), listOf(tick.referencePrice, tick.limitUpPrice, tick.limitDownPrice))
        // The calculation's 90_500 is expected as 90 seconds, with the fraction dropped.
        assertEquals(90L, tick.timeInSeconds)
        assertEquals(TransactionType.ASK, tick.transactionType)
        // A stock known to neither source still gets a tick, with nothing known.
        assertTrue(latest.getValue("2317").closePrice.isNaN())
        assertTrue(latest.getValue("2317").referencePrice.isNaN())
    }
}
