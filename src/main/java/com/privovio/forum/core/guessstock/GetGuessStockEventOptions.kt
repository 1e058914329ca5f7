/*
 * Fetches the options of one guess-stock event by id and returns them as GuessStockEventOptions. A
 * successful repository value is wrapped in DTOGuessStockEventOptions, and a repository failure is
 * passed on as a new failed Result.
 */
package com.privovio.forum.core.guessstock

import com.privovio.forum.core.guessstock.entities.DTOGuessStockEventOptions
import com.privovio.forum.core.guessstock.entities.GuessStockEventOptions
import com.privovio.forum.core.repositories.guessstock.GuessStockRepository

/**
 * Get guess stock event options
 */
class GetGuessStockEventOptions(private val repository: GuessStockRepository) {

    suspend fun execute(eventId: String): Result<GuessStockEventOptions> {
        return repository.getEventOptions(eventId).let { result ->
            if (result.isSuccess) {
                val dto = result.getOrThrow()
                Result.success(DTOGuessStockEventOptions(dto))
            } else {
                // A failed Result always holds an exception, so the !! cannot throw here, and the
                // caller gets the repository's own exception object.
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }
}
