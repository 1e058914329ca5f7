/*
 * Loads the latest game round for a stock and wraps it as a GuessBullBearLatestRound, the same
 * wrapping BetGuessBullBear applies after a bet.
 */
package com.privovio.forum.core.guessbullbear

import com.privovio.forum.core.guessbullbear.entities.DTOGuessBullBearLatestRound
import com.privovio.forum.core.guessbullbear.entities.GuessBullBearLatestRound
import com.privovio.forum.core.repositories.guessbullbear.GuessBullBearRepository

/**
 * 取得漲跌遊戲最新一輪資格
 */
class GetGuessBullBearLatestRound internal constructor(
    private val repository: GuessBullBearRepository
) {

    suspend fun execute(
        stockId: String
    ): Result<GuessBullBearLatestRound> {
        // A failed lookup is returned unchanged.
        return repository.getLatestRound(stockId = stockId).map {
            DTOGuessBullBearLatestRound(it)
        }
    }
}
