/*
 * Submits a vote for one option of a guess-stock event and returns the outcome as
 * VoteGuessStockEventResult. A success is wrapped in DTOVoteGuessStockEventResult, and a failure
 * is passed on with the repository's exception.
 */
package com.privovio.forum.core.guessstock

import com.privovio.forum.core.guessstock.entities.DTOVoteGuessStockEventResult
import com.privovio.forum.core.guessstock.entities.VoteGuessStockEventResult
import com.privovio.forum.core.repositories.guessstock.GuessStockRepository

/**
 * Vote guess stock event
 */
class VoteGuessStockEvent(private val repository: GuessStockRepository) {

    suspend fun execute(
        eventId: String,
        optionId: Int
    ): Result<VoteGuessStockEventResult> {
        // eventId and optionId are forwarded as received; nothing here checks that the option
        // belongs to the event, so that is left to the repository.
        return repository.voteEvent(eventId = eventId, optionId = optionId).let { result ->
            if (result.isSuccess) {
                val dto = result.getOrThrow()
                Result.success(DTOVoteGuessStockEventResult(dto))
            } else {
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }
}
