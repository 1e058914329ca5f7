/*
 * Fetches a page of a stock's game leaderboard, with offset and fetch forwarded untouched, and
 * wraps a successful result in DTOGuessBullBearLeaderboard.
 */
package com.privovio.forum.core.guessbullbear

import com.privovio.forum.core.guessbullbear.entities.DTOGuessBullBearLeaderboard
import com.privovio.forum.core.guessbullbear.entities.GuessBullBearLeaderboard
import com.privovio.forum.core.repositories.guessbullbear.GuessBullBearRepository

/**
 * 取得漲跌遊戲排行榜
 */
class GetGuessBullBearLeaderboard internal constructor(
    private val repository: GuessBullBearRepository
) {

    suspend fun execute(
        stockId: String,
        offset: Int,
        fetch: Int
    ): Result<GuessBullBearLeaderboard> {
        // No bounds are checked here; the values reach the repository exactly as given.
        return repository.getLeaderboard(
            stockId = stockId,
            offset = offset,
            fetch = fetch
        ).map {
            DTOGuessBullBearLeaderboard(it)
        }
    }
}
