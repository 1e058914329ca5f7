package com.privovio.forum.core.guessstock.entities

import com.privovio.forum.core.repositories.guessstock.dto.StockOptionDTO

/**
 * DTO implementation for stock option
 *
 * @property dto The underlying data transfer object
 */
class DTOStockOption(
    private val dto: StockOptionDTO
) : StockOption {

    /**
     * Read from the DTO on each call; no validation or caching happens here.
     */
    override fun optionId(): Int {
        return dto.optionId()
    }

    override fun stockId(): String {
        return dto.stockId()
    }
}
