/*
 * Fetches one page of a stock's game histories from the repository, passing offset and fetch
 * straight through, and wraps a successful result in DTOGuessBullBearHistories.
 */
package com.privovio.forum.core.guessbullbear

import com.privovio.forum.core.guessbullbear.entities.DTOGuessBullBearHistories
import com.privovio.forum.core.guessbullbear.entities.GuessBullBearHistories
import com.privovio.forum.core.repositories.guessbullbear.GuessBullBearRepository

/**
 * 取得漲跌遊戲讓使用者回顧
 */
class GetGuessBullBearHistories internal constructor(
    private val repository: GuessBullBearRepository
) {

    suspend fun execute(
        stockId: String,
        offset: Int,
        fetch: Int
    ): Result<GuessBullBearHistories> {
        return repository.getHistories(
            stockId = stockId,
            offset = offset,
            fetch = fetch
        ).map {
            // Failures skip this wrapping and are returned as they are.
            DTOGuessBullBearHistories(it)
        }
    }
}
