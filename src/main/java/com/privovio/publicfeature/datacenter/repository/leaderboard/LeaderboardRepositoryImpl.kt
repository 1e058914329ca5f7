/*
 * Builds a ranking query for one leaderboard type, runs it against the stock calculation
 * repository and turns each result into a RepoLeaderboard row. getProcessingSteps turns the
 * LeaderType into an ordered list of ProcessingStep values: filters first, then sort keys, then
 * count limits. ProcessingSteps writes each step's JSON parameter. getLeaderboard sends that list
 * to getAllData in a polling loop and emits every mapped snapshot. getTargetLeaderboard collects
 * only the first snapshot on the compute dispatcher and wraps any failure in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.leaderboard

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.calculation.data.RepoStockCalculation
import com.privovio.publicfeature.datacenter.repository.leaderboard.data.RepoLeaderboard
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import java.util.concurrent.TimeUnit

/**
 * The long single-line JSON parameters in ProcessingSteps exceed the line-length limit. The
 * dispatcher provider is a constructor parameter, so the dispatcher used by getTargetLeaderboard
 * can be replaced.
 */
@Suppress("MaxLineLength")
internal class LeaderboardRepositoryImpl(
    private val stockCalculationRepository: CommodityCalculationRepository<StockCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : LeaderboardRepository {

    companion object {
        /**
         * Pause between polls in getLeaderboard. TimeUnit.SECONDS.toMillis turns 10 into a 10,000
         * ms delay.
         */
        @Deprecated("輪詢取得資料的間隔秒數")
        const val POLLING_INTERVAL_SECONDS = 10L

        /**
         * One factory instance is shared by every repository instance. The class has no fields, so
         * calls on it do not affect each other.
         */
        private val processingStepFactory = ProcessingSteps()
    }

    /**
     * Returns a cold flow. Each collector starts its own loop that fetches and emits the full list
     * again every polling interval until that collector's coroutine is cancelled.
     */
    override fun getLeaderboard(leaderType: LeaderType): Flow<List<RepoLeaderboard>> {
        // The steps are built once, before the flow starts. Every collection and every loop pass
        // reuses the same immutable list.
        val processingSteps = getProcessingSteps(leaderType)
        return flow {
            // The loop checks the collector's coroutine context, so cancelling the collector ends
            // polling. The cancellable delay also stops it while it waits.
            while (currentCoroutineContext().isActive) {
                // getOrThrow rethrows a failed fetch, which ends this flow with that exception.
                // Each (commKey, calculation) entry becomes one row, in the order the calculations
                // are iterated.
                val repoLeaderboards = stockCalculationRepository.getAllData(
                    processingSteps = processingSteps,
                    strategy = CacheStrategy.Plus(
                        duration = 0L,
                        timeUnit = TimeUnit.MILLISECONDS
                    )
                ).getOrThrow().calculations.map { (commKey, calculation) ->
                    val stockCalculation = calculation as? RepoStockCalculation
                    // If a calculation is not a RepoStockCalculation, a row is still emitted with
                    // its stockId, and every price and volume field is null.
                    RepoLeaderboard(
                        stockId = commKey,
                        accumulationTotalPrice = stockCalculation?.accumulationTotalPrice,
                        totalPrice = stockCalculation?.totalPrice,
                        timeInMillis = stockCalculation?.timeInMillis,
                        priceQuoteChanged = stockCalculation?.priceQuoteChanged,
                        priceChanged = stockCalculation?.priceChanged,
                        closePrice = stockCalculation?.closePrice,
                        averagePrice = stockCalculation?.averagePrice,
                        amplitude = stockCalculation?.amplitude,
                        lowestPrice = stockCalculation?.lowestPrice,
                        highestPrice = stockCalculation?.highestPrice,
                        openingPrice = stockCalculation?.openingPrice,
                        dealAmount = stockCalculation?.dealAmount,
                        totalVolume = stockCalculation?.totalVolume,
                        transactionType = stockCalculation?.transactionType,
                        bidPrice = stockCalculation?.bidPrice,
                        askPrice = stockCalculation?.askPrice,
                        majorVolume = stockCalculation?.majorVolume,
                        majorTotalVolume = stockCalculation?.majorTotalVolume,
                        majorBuyVolume = stockCalculation?.majorBuyVolume,
                        majorSellVolume = stockCalculation?.majorSellVolume,
                        retailTotalVolume = stockCalculation?.retailTotalVolume,
                        retailBuyVolume = stockCalculation?.retailBuyVolume,
                        retailSellVolume = stockCalculation?.retailSellVolume,
                        retailVolume = stockCalculation?.retailVolume,
                        estimatedValue = stockCalculation?.estimatedValue,
                        estimatedRatio = stockCalculation?.estimatedRatio,
                        totalBidVolume = stockCalculation?.totalBidVolume,
                        totalAskVolume = stockCalculation?.totalAskVolume
                    )
                }
                // Emit suspends until the collector has handled the list, so the next fetch never
                // overlaps the current one.
                emit(repoLeaderboards)
                // The delay comes after the emit, so the first list arrives right after the first
                // fetch. Later lists come about 10 s plus the fetch time apart.
                delay(TimeUnit.SECONDS.toMillis(POLLING_INTERVAL_SECONDS))
            }
        }
    }

    /**
     * A one-shot version of getLeaderboard. It runs on the compute dispatcher, and any exception
     * from the fetch or mapping becomes a failed Result.
     */
    override suspend fun getTargetLeaderboard(
        leaderType: LeaderType
    ): Result<List<RepoLeaderboard>> = withContext(dispatcherProvider.compute()) {
        // firstOrNull cancels the flow after the first emission, so the loop ends and its delay is
        // never reached. It returns null only when the flow ends without emitting, which happens
        // if the coroutine is already inactive, and that case gives an empty list.
        runCatching {
            // 只取輪詢的第一筆結果
            getLeaderboard(leaderType).firstOrNull() ?: emptyList()
        }
    }

    /**
     * 依據[leaderType]設置排行榜資料的篩選與排序步驟
     *
     * @return 隨著[leaderType]，依據下列規則:
     * 1. 僅取籌碼K熱門股排序標的
     *
     * 2. 漲停, 上漲, 跌停, 下跌
     * 漲幅由高到低為: 百分比變動(ChangeRange) DESC > 總成交量(TotalVolume) DESC > 商品代號(CommKey) ASC
     * 跌幅由高到低為: 百分比變動(ChangeRange) ASC > 總成交量(TotalVolume) DESC > 商品代號(CommKey) ASC
     *
     * 漲停: 個股撮合價需要等於漲停價
     * 跌停: 個股撮合價需要等於跌停價
     * 上漲: 個股撮合價需要小於漲停價，且個股百分比變動需要大於0(0 < ChangeRange)
     * 下跌: 個股撮合價需要大於跌停價，且個股百分比變動需要小於0(0 > ChangeRange)
     * 上漲及下跌在取前 fetchCount 項後，再依總成交金額(TotalTransactionAmount) DESC 取前500項
     *
     * 3. 成交量
     * 總成交量(TotalVolume) DESC > 百分比變動(ChangeRange) DESC > 商品代號(CommKey) ASC
     * 取前 fetchCount 項
     *
     * 4. 成交值
     * 總成交金額(TotalTransactionAmount) DESC > 總成交量(TotalVolume) DESC > 百分比變動(ChangeRange) DESC > 商品代號(CommKey) ASC
     * 取前 fetchCount 項
     */
    private fun getProcessingSteps(leaderType: LeaderType): List<ProcessingStep> = mutableListOf<ProcessingStep>().apply {
        // 僅取籌碼K熱門股排序標的
        add(
            element = processingStepFactory.isChipsKPopularStocksSortSubject(
                isChipsKPopularStocksSortSubject = true
            )
        )
        // Every branch ends with a takeCount of leaderType.fetchCount. Growing and Falling then
        // add a second sort and a 500-row cap.
        when (leaderType) {
            // 個股成交量(成交數量)
            is LeaderType.Volume -> {
                // Volume ranking: TotalVolume descending, ties by ChangeRange descending, then
                // CommKey ascending. For example, two stocks with equal volume and equal change
                // are ordered by their key.
                add(element = processingStepFactory.descOrderTotalVolume())
                add(element = processingStepFactory.thenDescOrderChangeRange())
                add(element = processingStepFactory.thenAscOrderCommKey())
                add(element = processingStepFactory.takeCount(count = leaderType.fetchCount))
            }
            // 個股成交值(個股成交金額)
            is LeaderType.Value -> {
                // Value ranking: TotalTransactionAmount first, then the same tie-breakers as
                // Volume. These are TotalVolume, ChangeRange and CommKey.
                add(element = processingStepFactory.descOrderTotalTransactionAmount())
                add(element = processingStepFactory.thenDescOrderTotalVolume())
                add(element = processingStepFactory.thenDescOrderChangeRange())
                add(element = processingStepFactory.thenAscOrderCommKey())
                add(element = processingStepFactory.takeCount(count = leaderType.fetchCount))
            }
            // 個股 漲停
            is LeaderType.HitLimitUp -> {
                // Keeps only stocks whose StrikePrice equals Commodity.LimitUp, then ranks them by
                // the largest ChangeRange.
                add(element = processingStepFactory.strikePriceEqualLimitUp())
                add(element = processingStepFactory.descOrderChangeRange())
                add(element = processingStepFactory.thenDescOrderTotalVolume())
                add(element = processingStepFactory.thenAscOrderCommKey())
                add(element = processingStepFactory.takeCount(count = leaderType.fetchCount))
            }
            // 個股 跌停
            is LeaderType.HitLimitDown -> {
                // Keeps only stocks whose StrikePrice equals Commodity.LimitDown. Ascending
                // ChangeRange puts the most negative change first.
                add(element = processingStepFactory.strikePriceEqualLimitDown())
                add(element = processingStepFactory.ascOrderChangeRange())
                add(element = processingStepFactory.thenDescOrderTotalVolume())
                add(element = processingStepFactory.thenAscOrderCommKey())
                add(element = processingStepFactory.takeCount(count = leaderType.fetchCount))
            }
            // 個股 上漲
            is LeaderType.Growing -> {
                // StrikePrice below LimitUp plus ChangeRange above 0 leaves out limit-up stocks
                // and unchanged stocks.
                add(element = processingStepFactory.strikePriceLessThanLimitUp())
                add(element = processingStepFactory.changeRangeMoreThan(value = "0"))
                add(element = processingStepFactory.descOrderChangeRange())
                add(element = processingStepFactory.thenDescOrderTotalVolume())
                add(element = processingStepFactory.thenAscOrderCommKey())
                add(element = processingStepFactory.takeCount(count = leaderType.fetchCount))
                // Re-sorts the top fetchCount rows by TotalTransactionAmount and keeps at most
                // 500. With fetchCount 30, the same 30 stocks come back, ordered by transaction
                // amount.
                add(element = processingStepFactory.descOrderTotalTransactionAmount())
                add(element = processingStepFactory.takeCount(count = 500))
            }
            // 個股 下跌
            is LeaderType.Falling -> {
                // Mirrors Growing: StrikePrice above LimitDown, ChangeRange below 0, then
                // ChangeRange ascending so the steepest fall ranks first.
                add(element = processingStepFactory.strikePriceMoreThanLimitDown())
                add(element = processingStepFactory.changeRangeLessThan(value = "0"))
                add(element = processingStepFactory.ascOrderChangeRange())
                add(element = processingStepFactory.thenDescOrderTotalVolume())
                add(element = processingStepFactory.thenAscOrderCommKey())
                add(element = processingStepFactory.takeCount(count = leaderType.fetchCount))
                // As in Growing, the trimmed list is reordered by TotalTransactionAmount and
                // capped at 500 rows.
                add(element = processingStepFactory.descOrderTotalTransactionAmount())
                add(element = processingStepFactory.takeCount(count = 500))
            }
        }
    }.toList()

    /**
     * 建立排行榜查詢用的篩選與排序步驟
     */
    private class ProcessingSteps {
        // The Boolean is inserted unquoted, so the JSON gets a true or false literal. The property
        // path reaches into the nested Commodity object.
        fun isChipsKPopularStocksSortSubject(isChipsKPopularStocksSortSubject: Boolean): ProcessingStep =
            ProcessingStep(
                type = "EqualValueFilter",
                parameter = """{"TargetPropertyNamePath":["Commodity","IsChipsKPopularStocksSortSubject"],"Value":$isChipsKPopularStocksSortSubject}"""
            )

        // Column filters compare two properties of the same record: the path in
        // TargetPropertyNamePath against the path in ComparePropertyNamePath.
        fun strikePriceEqualLimitUp(): ProcessingStep = ProcessingStep(
            type = "EqualColumnsFilter",
            parameter = """{"TargetPropertyNamePath":["StrikePrice"],"ComparePropertyNamePath":["Commodity","LimitUp"]}"""
        )

        fun strikePriceLessThanLimitUp(): ProcessingStep = ProcessingStep(
            type = "LessThanColumnsFilter",
            parameter = """{"TargetPropertyNamePath":["StrikePrice"],"ComparePropertyNamePath":["Commodity","LimitUp"]}"""
        )

        fun strikePriceEqualLimitDown(): ProcessingStep = ProcessingStep(
            type = "EqualColumnsFilter",
            parameter = """{"TargetPropertyNamePath":["StrikePrice"],"ComparePropertyNamePath":["Commodity","LimitDown"]}"""
        )

        fun strikePriceMoreThanLimitDown(): ProcessingStep = ProcessingStep(
            type = "MoreThanColumnsFilter",
            parameter = """{"TargetPropertyNamePath":["StrikePrice"],"ComparePropertyNamePath":["Commodity","LimitDown"]}"""
        )

        // value is inserted into the JSON as raw text, not a quoted string. "0" becomes the number
        // 0, so callers must pass valid JSON number text.
        fun changeRangeMoreThan(value: String): ProcessingStep = ProcessingStep(
            type = "MoreThanValueFilter",
            parameter = """{"TargetPropertyNamePath":["ChangeRange"],"Value":$value}"""
        )

        fun changeRangeLessThan(value: String): ProcessingStep = ProcessingStep(
            type = "LessThanValueFilter",
            parameter = """{"TargetPropertyNamePath":["ChangeRange"],"Value":$value}"""
        )

        // The plain DescOrder and AscOrder types set the first sort key. In getProcessingSteps,
        // the Then types only follow one of them as tie-breakers, matching the documented key
        // order.
        fun descOrderChangeRange(): ProcessingStep = ProcessingStep(
            type = "DescOrder",
            parameter = """{"TargetPropertyNamePath":["ChangeRange"]}"""
        )

        fun descOrderTotalVolume(): ProcessingStep = ProcessingStep(
            type = "DescOrder",
            parameter = """{"TargetPropertyNamePath":["TotalVolume"]}"""
        )

        fun descOrderTotalTransactionAmount(): ProcessingStep = ProcessingStep(
            type = "DescOrder",
            parameter = """{"TargetPropertyNamePath":["TotalTransactionAmount"]}"""
        )

        fun ascOrderChangeRange(): ProcessingStep = ProcessingStep(
            type = "AscOrder",
            parameter = """{"TargetPropertyNamePath":["ChangeRange"]}"""
        )

        fun thenDescOrderChangeRange() = ProcessingStep(
            type = "ThenDescOrder",
            parameter = """{"TargetPropertyNamePath":["ChangeRange"]}"""
        )

        fun thenDescOrderTotalVolume() = ProcessingStep(
            type = "ThenDescOrder",
            parameter = """{"TargetPropertyNamePath":["TotalVolume"]}"""
        )

        fun thenAscOrderCommKey() = ProcessingStep(
            type = "ThenAscOrder",
            parameter = """{"TargetPropertyNamePath":["CommKey"]}"""
        )

        // count is inserted as a JSON number. For example, 500 gives {"Count":500}.
        fun takeCount(count: Int) = ProcessingStep(
            type = "TakeCount",
            parameter = """{"Count":$count}"""
        )
    }
}
