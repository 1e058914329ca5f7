/*
 * Fetches the result of one guess-stock event by id. A successful repository value is wrapped in
 * DTOGuessStockEventResult, so callers receive a GuessStockEventResult. A failure is returned as a
 * failed Result carrying the same exception.
 */
package com.privovio.forum.core.guessstock

import com.privovio.forum.core.guessstock.entities.DTOGuessStockEventResult
import com.privovio.forum.core.guessstock.entities.GuessStockEventResult
import com.privovio.forum.core.repositories.guessstock.GuessStockRepository

/**
 * Get guess stock event result
 */
class GetGuessStockEventResult(private val repository: GuessStockRepository) {

    suspend fun execute(eventId: String): Result<GuessStockEventResult> {
        return repository.getEventResult(eventId).let { result ->
            if (result.isSuccess) {
                // getOrThrow cannot throw in this branch because isSuccess was checked first.
                val dto = result.getOrThrow()
                Result.success(DTOGuessStockEventResult(dto))
            } else {
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }
}
