/*
 * Exposes the per-option statistics of one event as a Pagination of StockOptionStatistic by
 * wrapping the repository's pagination in DTOStockOptionStatisticPagination.
 */
package com.privovio.forum.core.guessstock

import com.privovio.forum.core.guessstock.entities.StockOptionStatistic
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.guessstock.DTOStockOptionStatisticPagination
import com.privovio.forum.core.repositories.guessstock.GuessStockRepository

/**
 * Get guess stock event statistics
 */
class GetGuessStockEventStatistics(private val repository: GuessStockRepository) {

    /**
     * Unlike the other guess-stock actions, this one is not suspending and returns no Result, so
     * it can be called outside a coroutine.
     */
    fun execute(eventId: String): Pagination<StockOptionStatistic> {
        return repository.getEventStatisticsPagination(eventId = eventId)
            .let { DTOStockOptionStatisticPagination(it) }
    }
}
