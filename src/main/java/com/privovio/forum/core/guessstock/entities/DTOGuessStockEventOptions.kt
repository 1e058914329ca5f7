package com.privovio.forum.core.guessstock.entities

import com.privovio.forum.core.repositories.guessstock.dto.GuessStockEventOptionsDTO

/**
 * DTO implementation for guess stock event options
 *
 * @property dto The underlying data transfer object
 */
class DTOGuessStockEventOptions(
    private val dto: GuessStockEventOptionsDTO
) : GuessStockEventOptions {

    /**
     * Each call builds new wrappers in DTO order; an empty DTO list yields an empty list.
     */
    override fun options(): List<StockOption> {
        return dto.options().map { DTOStockOption(it) }
    }
}
