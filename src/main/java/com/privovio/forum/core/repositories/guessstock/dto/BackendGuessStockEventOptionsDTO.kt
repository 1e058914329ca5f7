/*
 * Adapts an options response to the options interface by wrapping each entry as a stock option.
 */
package com.privovio.forum.core.repositories.guessstock.dto

import com.privovio.backend2.forumocean.service.api.guessstock.EventOptionsResponse

internal class BackendGuessStockEventOptionsDTO(
    private val response: EventOptionsResponse
) : GuessStockEventOptionsDTO {

    /**
     * A null list becomes empty, and each call builds fresh wrapper objects.
     */
    override fun options(): List<StockOptionDTO> =
        response.options?.map { BackendStockOptionDTO(it) } ?: emptyList()
}
