/*
 * Fetches the guess-stock win count, taking no input. A successful repository value is wrapped in
 * DTOGuessStockWinCount, and a failure is returned as a failed Result holding the same exception.
 */
package com.privovio.forum.core.guessstock

import com.privovio.forum.core.guessstock.entities.DTOGuessStockWinCount
import com.privovio.forum.core.guessstock.entities.GuessStockWinCount
import com.privovio.forum.core.repositories.guessstock.GuessStockRepository

/**
 * Get guess stock win count
 */
class GetGuessStockWinCount(private val repository: GuessStockRepository) {

    suspend fun execute(): Result<GuessStockWinCount> {
        return repository.getWinCount().let { result ->
            if (result.isSuccess) {
                val dto = result.getOrThrow()
                Result.success(DTOGuessStockWinCount(dto))
            } else {
                // The !! holds because a failed Result always carries an exception.
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }
}
