/*
 * Wraps one stock option response, reading a missing option ID as 0 and a missing stock ID as
 * empty.
 */
package com.privovio.forum.core.repositories.guessstock.dto

import com.privovio.backend2.forumocean.service.api.guessstock.StockOptionResponse

internal class BackendStockOptionDTO(
    private val option: StockOptionResponse
) : StockOptionDTO {

    override fun optionId(): Int = option.optionId ?: 0

    override fun stockId(): String = option.stockId ?: ""
}
