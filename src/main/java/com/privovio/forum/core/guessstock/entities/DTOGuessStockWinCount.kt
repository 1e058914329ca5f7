package com.privovio.forum.core.guessstock.entities

import com.privovio.forum.core.repositories.guessstock.dto.GuessStockWinCountDTO

/**
 * DTO implementation for guess stock win count
 *
 * @property dto The underlying data transfer object
 */
class DTOGuessStockWinCount(
    private val dto: GuessStockWinCountDTO
) : GuessStockWinCount {
    /**
     * Getters delegate on each call with no conversion; totalWins keeps the DTO's Long.
     */
    override fun memberId(): Int = dto.memberId()
    override fun totalWins(): Long = dto.totalWins()
}
