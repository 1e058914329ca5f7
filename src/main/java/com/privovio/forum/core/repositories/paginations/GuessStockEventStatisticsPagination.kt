/*
 * Fetches per-option vote statistics for one guess-stock event by cursor. Each response entry
 * becomes a DTO, with zero or empty defaults for missing fields. Each successful call stores the
 * returned cursor and end flag, which the next call and `hasNext` read. Once the end is reached,
 * further calls return an empty list without a request.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.guessstock.dto.StockOptionStatisticDTO

/**
 * Guess stock event statistics paging resource.
 *
 * User can select options. Using this paging to get each option's statistics.
 *
 * It also indicate the percentage in this option.
 */
class GuessStockEventStatisticsPagination(
    private val service: ForumOceanWeb,
    private val eventId: String
) : Pagination<StockOptionStatisticDTO>, Pagination.HasNextPage {

    private var nextCursor: String? = null

    override fun hasNext(): Boolean = !reachEnd

    private var reachEnd: Boolean = false

    override suspend fun next(): Result<List<StockOptionStatisticDTO>> {
        return if (reachEnd) {
            Result.success(emptyList())
        } else {
            service.getGuessStockEventStatistics(eventId, nextCursor).mapCatching {
                nextCursor = it.nextCursor
                // Only an explicit true keeps paging; a null or false flag marks the end.
                reachEnd = it.hasNext != true
                it.statistics?.map { statistic ->
                    StockOptionStatisticDTO(
                        optionId = statistic.optionId ?: 0,
                        stockId = statistic.stockId.orEmpty(),
                        voteCount = statistic.voteCount ?: 0,
                        percentage = statistic.percentage ?: 0.0,
                        topVoters = statistic.topVoters ?: emptyList()
                    )
                }.orEmpty()
            }
        }
    }
}
