/*
 * Picks a holding strategy for one stock from three inventory-fit scores. Invoke runs on the
 * compute dispatcher and starts the short, mid-long and long term score lookups concurrently on
 * the IO dispatcher. It then awaits each lookup and keeps only a single returned entry. An entry's
 * comprehensive rank counts only when it is finite and above the match threshold; otherwise it
 * becomes zero, and the largest counted value picks the strategy. Any thrown error is returned as
 * a failed Result rather than propagated.
 */
package com.privovio.publicfeature.domain.usecase.stock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.invetoryfitscore.GetInventoryFitScoreLongTermUseCase
import com.privovio.publicfeature.domain.usecase.invetoryfitscore.GetInventoryFitScoreMidLongTermUseCase
import com.privovio.publicfeature.domain.usecase.invetoryfitscore.GetInventoryFitScoreShortTermUseCase
import com.privovio.publicfeature.domain.usecase.stock.data.StockStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetStockStrategyUseCase constructor(
    private val getInventoryFitScoreShortTermUseCase: GetInventoryFitScoreShortTermUseCase,
    private val getInventoryFitScoreMidLongTermUseCase: GetInventoryFitScoreMidLongTermUseCase,
    private val getInventoryFitScoreLongTermUseCase: GetInventoryFitScoreLongTermUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * @param stockId 股票代碼
     */
    suspend operator fun invoke(
        stockId: String
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        try {
            // All three lookups start before any await, so they run at the same time; each asks
            // for a one-element list holding only this stock.
            val shortTermInventoryFitScoreTask = async(Dispatchers.IO) {
                getInventoryFitScoreShortTermUseCase(commodityIds = listOf(stockId))
            }


            val midTermInventoryFitScoreTask = async(Dispatchers.IO) {
                getInventoryFitScoreMidLongTermUseCase(commodityIds = listOf(stockId))
            }


            val longTermInventoryFitScoreTask = async(Dispatchers.IO) {
                getInventoryFitScoreLongTermUseCase(commodityIds = listOf(stockId))
            }


            // A failed sub-result, an empty list or more than one entry all give null here, which
            // later counts as a zero score rather than as a failure.
            val shortScore = shortTermInventoryFitScoreTask.await()
                .getOrNull()
                ?.inventoryFitScoreShortTerms
                ?.singleOrNull()
            val midScore = midTermInventoryFitScoreTask.await()
                .getOrNull()
                ?.inventoryFitScoreMidLongTerms
                ?.singleOrNull()
            val longScore = longTermInventoryFitScoreTask.await()
                .getOrNull()
                ?.inventoryFitScoreLongTerms
                ?.singleOrNull()

            // Ranks at or below the threshold, NaN or infinite become 0.0; for example 75.0
            // becomes 0.0 while 75.5 is kept.
            val shortScoreValue = shortScore?.comprehensiveRank?.takeIf {
                it.isValid() && it > MATCH_VALUE
            } ?: 0.0

            val midScoreValue = midScore?.comprehensiveRank?.takeIf {
                it.isValid() && it > MATCH_VALUE
            } ?: 0.0

            val longScoreValue = longScore?.comprehensiveRank?.takeIf {
                it.isValid() && it > MATCH_VALUE
            } ?: 0.0

            // Ties favour the longer term: short 80, mid 90 and long 90 give LongTerm, and all
            // scores at 0.0 also give LongTerm.
            val strategy = when {
                longScoreValue >= midScoreValue && longScoreValue >= shortScoreValue -> StockStrategy.LongTerm
                midScoreValue > longScoreValue && midScoreValue >= shortScoreValue -> StockStrategy.MidTerm
                else -> StockStrategy.ShortTerm
            }

            Result.success(
                Response(
                    suitableStrategy = strategy
                )
            )
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    private fun Double?.isValid(): Boolean {
        return this != null && !isInfinite() && !isNaN()
    }

    data class Response(
        val suitableStrategy: StockStrategy
    )

    companion object {

        /**
         * A rank must be strictly greater than this value to count.
         */
        private const val MATCH_VALUE = 75
    }
}
