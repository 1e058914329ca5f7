/*
 * Fetches a page of game settlements, which unlike the other queries is not scoped to any stock,
 * and wraps a successful result in DTOGuessBullBearSettlements.
 */
package com.privovio.forum.core.guessbullbear

import com.privovio.forum.core.guessbullbear.entities.DTOGuessBullBearSettlements
import com.privovio.forum.core.guessbullbear.entities.GuessBullBearSettlements
import com.privovio.forum.core.repositories.guessbullbear.GuessBullBearRepository

/**
 * 取得漲跌遊戲結算列表
 */
class GetGuessBullBearSettlements internal constructor(
    private val repository: GuessBullBearRepository
) {

    suspend fun execute(
        offset: Int,
        fetch: Int
    ): Result<GuessBullBearSettlements> {
        return repository.getSettlements(
            offset = offset,
            fetch = fetch
        ).map {
            // Runs only on success; a failure Result passes through untouched.
            DTOGuessBullBearSettlements(it)
        }
    }
}
