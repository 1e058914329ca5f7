/*
 * Places a bull or bear bet on a stock through the repository and wraps the returned round in a
 * DTOGuessBullBearLatestRound.
 */
package com.privovio.forum.core.guessbullbear

import com.privovio.forum.core.guessbullbear.entities.DTOGuessBullBearLatestRound
import com.privovio.forum.core.guessbullbear.entities.GuessBullBearLatestRound
import com.privovio.forum.core.repositories.guessbullbear.GuessBullBearRepository
import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearDirection

/**
 * 進行漲跌押注
 */
class BetGuessBullBear internal constructor(
    private val repository: GuessBullBearRepository
) {

    suspend fun execute(
        stockId: String,
        direction: GuessBullBearDirection,
        amount: Int
    ): Result<GuessBullBearLatestRound> {
        return repository.bet(
            stockId = stockId,
            direction = direction,
            amount = amount
        ).map {
            // Runs only on success, so a failed bet keeps its original exception in the Result.
            DTOGuessBullBearLatestRound(it)
        }
    }
}
