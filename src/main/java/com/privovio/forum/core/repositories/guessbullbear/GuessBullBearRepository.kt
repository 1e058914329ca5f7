/*
 * Declares the contract for the guess-bull-bear data source. Every operation suspends and returns
 * a Result.
 */
package com.privovio.forum.core.repositories.guessbullbear

import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearDirection
import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearHistoriesDTO
import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearLatestRoundDTO
import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearLeaderboardDTO
import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearSettlementsDTO

/**
 * StockId is only an alias for String, so any string type-checks as a stock id and the compiler
 * cannot tell the two apart.
 */
typealias StockId = String

/**
 * The paged methods take offset and fetch. bet returns the same latest-round DTO type that
 * getLatestRound yields.
 */
interface GuessBullBearRepository {
    suspend fun getLatestRound(stockId: StockId): Result<GuessBullBearLatestRoundDTO>
    suspend fun getLeaderboard(
        stockId: StockId,
        offset: Int,
        fetch: Int
    ): Result<GuessBullBearLeaderboardDTO>

    suspend fun getHistories(
        stockId: StockId,
        offset: Int,
        fetch: Int
    ): Result<GuessBullBearHistoriesDTO>

    suspend fun bet(
        stockId: StockId,
        direction: GuessBullBearDirection,
        amount: Int
    ): Result<GuessBullBearLatestRoundDTO>

    suspend fun getSettlements(
        offset: Int,
        fetch: Int
    ): Result<GuessBullBearSettlementsDTO>
}
