/*
 * Implements GuessBullBearRepository on top of the GuessBullBearWeb service. Each method forwards
 * its arguments to the matching service call, which yields a Result. mapCatching then wraps a
 * successful payload in the Backend-prefixed DTO, which is returned as the module's interface
 * type, and any exception thrown while wrapping becomes a failure. backend2ExceptionParsed is
 * applied last, to that combined result. The class holds no state beyond the injected service, so
 * its calls carry no ordering requirement.
 */
package com.privovio.forum.core.repositories.guessbullbear

import com.privovio.backend2.guessbullbear.service.GuessBullBearWeb
import com.privovio.backend2.guessbullbear.service.api.Direction
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.guessbullbear.dto.BackendGuessBullBearHistoriesDTO
import com.privovio.forum.core.repositories.guessbullbear.dto.BackendGuessBullBearLatestRoundDTO
import com.privovio.forum.core.repositories.guessbullbear.dto.BackendGuessBullBearLeaderboardDTO
import com.privovio.forum.core.repositories.guessbullbear.dto.BackendGuessBullBearSettlementsDTO
import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearDirection
import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearHistoriesDTO
import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearLatestRoundDTO
import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearLeaderboardDTO
import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearSettlementsDTO

/**
 * Being internal, this class is reached from outside its module only through the
 * GuessBullBearRepository interface.
 */
internal class GuessBullBearApiRepository(private val service: GuessBullBearWeb) :
    GuessBullBearRepository {
    override suspend fun getLatestRound(stockId: StockId): Result<GuessBullBearLatestRoundDTO> {
        return service.getLatestRound(stockId)
            .mapCatching { BackendGuessBullBearLatestRoundDTO(it) }
            .backend2ExceptionParsed()
    }

    override suspend fun getLeaderboard(
        stockId: StockId,
        offset: Int,
        fetch: Int
    ): Result<GuessBullBearLeaderboardDTO> {
        // offset and fetch are passed to the service unchanged, and no range check on them is made
        // here; getHistories and getSettlements do the same.
        return service.getLeaderboard(stockId = stockId, offset = offset, fetch = fetch)
            .mapCatching { BackendGuessBullBearLeaderboardDTO(it) }
            .backend2ExceptionParsed()
    }

    override suspend fun getHistories(
        stockId: StockId,
        offset: Int,
        fetch: Int
    ): Result<GuessBullBearHistoriesDTO> {
        return service.getHistories(stockId = stockId, offset = offset, fetch = fetch)
            .mapCatching { BackendGuessBullBearHistoriesDTO(it) }
            .backend2ExceptionParsed()
    }

    override suspend fun bet(
        stockId: StockId,
        direction: GuessBullBearDirection,
        amount: Int
    ): Result<GuessBullBearLatestRoundDTO> {
        // The module's direction must be translated to the service's Direction type before the
        // call.
        val backendDirection = direction.toBackendDirection()
        // amount is forwarded with no check for zero or negative values. A successful bet is
        // answered with round data wrapped in the same DTO that getLatestRound uses.
        return service.bet(stockId = stockId, direction = backendDirection, amount = amount)
            .mapCatching { BackendGuessBullBearLatestRoundDTO(it) }
            .backend2ExceptionParsed()
    }

    override suspend fun getSettlements(
        offset: Int,
        fetch: Int
    ): Result<GuessBullBearSettlementsDTO> {
        // Unlike the other calls, this one takes no stockId, so nothing here narrows the result to
        // a single stock.
        return service.getSettlements(offset = offset, fetch = fetch)
            .mapCatching { BackendGuessBullBearSettlementsDTO(it) }
            .backend2ExceptionParsed()
    }

    private fun GuessBullBearDirection.toBackendDirection(): Direction {
        // This when over the two module directions is exhaustive, so adding a direction stops
        // compilation until it is mapped here.
        return when (this) {
            GuessBullBearDirection.Bull -> Direction.Bull
            GuessBullBearDirection.Bear -> Direction.Bear
        }
    }
}
