/*
 * Implements GuessStockRepository over the ForumOceanWeb service and keeps no state other than
 * that service. Every suspend method makes one service call, maps a successful payload into the
 * matching Backend DTO with mapCatching, and passes the result through backend2ExceptionParsed
 * before returning it. Event statistics are the one non-suspend path: they are returned as a
 * pagination object built around the service and the event id.
 */
package com.privovio.forum.core.repositories.guessstock

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.guessstock.dto.BackendGuessStockEventOptionsDTO
import com.privovio.forum.core.repositories.guessstock.dto.BackendGuessStockEventResultDTO
import com.privovio.forum.core.repositories.guessstock.dto.BackendGuessStockLatestEventDTO
import com.privovio.forum.core.repositories.guessstock.dto.BackendGuessStockWinCountDTO
import com.privovio.forum.core.repositories.guessstock.dto.BackendVoteGuessStockEventDTO
import com.privovio.forum.core.repositories.guessstock.dto.GuessStockEventOptionsDTO
import com.privovio.forum.core.repositories.guessstock.dto.GuessStockEventResultDTO
import com.privovio.forum.core.repositories.guessstock.dto.GuessStockLatestEventDTO
import com.privovio.forum.core.repositories.guessstock.dto.GuessStockWinCountDTO
import com.privovio.forum.core.repositories.guessstock.dto.StockOptionStatisticDTO
import com.privovio.forum.core.repositories.guessstock.dto.VoteGuessStockEventDTO
import com.privovio.forum.core.repositories.paginations.ForumOceanFailurePagination
import com.privovio.forum.core.repositories.paginations.GuessStockEventStatisticsPagination

/**
 * Internal, so code outside this module reaches it only through the GuessStockRepository
 * interface.
 */
internal class GuessStockApiRepository(private val service: ForumOceanWeb) :
    GuessStockRepository {
    override suspend fun getLatestEvent(): Result<GuessStockLatestEventDTO> {
        // If the service call already failed, mapCatching skips the DTO constructor and keeps the
        // failure. If the constructor throws, that exception becomes the failure instead of
        // escaping the coroutine.
        return service
            .getGuessStockLatestEvent()
            .mapCatching(::BackendGuessStockLatestEventDTO)
            .backend2ExceptionParsed()
    }

    override suspend fun getEventOptions(eventId: String): Result<GuessStockEventOptionsDTO> {
        return service
            .getGuessStockEventOptions(eventId)
            .mapCatching(::BackendGuessStockEventOptionsDTO)
            .backend2ExceptionParsed()
    }

    /**
     * Builds a new pagination object on each call. GuessStockEventStatisticsPagination is given
     * the service and eventId, and ForumOceanFailurePagination wraps it.
     */
    override fun getEventStatisticsPagination(eventId: String): Pagination<StockOptionStatisticDTO> {
        return ForumOceanFailurePagination(
            pagination = GuessStockEventStatisticsPagination(
                service,
                eventId
            )
        )
    }

    override suspend fun getEventResult(eventId: String): Result<GuessStockEventResultDTO> {
        return service
            .getGuessStockEventResult(eventId)
            .mapCatching(::BackendGuessStockEventResultDTO)
            .backend2ExceptionParsed()
    }

    override suspend fun voteEvent(
        eventId: String,
        optionId: Int
    ): Result<VoteGuessStockEventDTO> {
        // eventId and optionId are passed on unchanged. This is the only call here that submits a
        // choice rather than reading data.
        return service
            .voteGuessStockEvent(eventId, optionId)
            .mapCatching(::BackendVoteGuessStockEventDTO)
            .backend2ExceptionParsed()
    }

    override suspend fun getWinCount(): Result<GuessStockWinCountDTO> {
        return service
            .getGuessStockWinCount()
            .mapCatching(::BackendGuessStockWinCountDTO)
            .backend2ExceptionParsed()
    }
}
