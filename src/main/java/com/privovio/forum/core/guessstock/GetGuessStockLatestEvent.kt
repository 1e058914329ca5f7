/*
 * Fetches the latest guess-stock event and returns it as a GuessStockLatestEvent. A success is
 * wrapped in DTOGuessStockLatestEvent, and a failure is passed on with the repository's exception.
 */
package com.privovio.forum.core.guessstock

import com.privovio.forum.core.guessstock.entities.DTOGuessStockLatestEvent
import com.privovio.forum.core.guessstock.entities.GuessStockLatestEvent
import com.privovio.forum.core.repositories.guessstock.GuessStockRepository

/**
 * Get latest guess stock event
 */
class GetGuessStockLatestEvent(private val repository: GuessStockRepository) {

    /**
     * No event id is passed, so the repository alone decides which event counts as the latest.
     */
    suspend fun execute(): Result<GuessStockLatestEvent> {
        return repository.getLatestEvent().let { result ->
            if (result.isSuccess) {
                val dto = result.getOrThrow()
                Result.success(DTOGuessStockLatestEvent(dto))
            } else {
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }
}
