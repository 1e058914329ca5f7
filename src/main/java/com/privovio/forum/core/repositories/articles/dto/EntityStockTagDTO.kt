package com.privovio.forum.core.repositories.articles.dto

import com.privovio.forum.core.Market
import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.articles.entities.StockTag

/**
 * Reads the tag from the wrapped entity on each call.
 */
class EntityStockTagDTO(private val stockTag: StockTag) : StockTagDTO {
    override fun id(): String = stockTag.id()
    override fun guessState(): GuessState = stockTag.guessState()
    override fun market(): Market = stockTag.market()
}
