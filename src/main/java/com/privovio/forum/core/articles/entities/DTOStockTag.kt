package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.Market
import com.privovio.forum.core.repositories.articles.dto.StockTagDTO

/**
 * A [StockTag] read from its [StockTagDTO], with the name looked up beside it.
 */
class DTOStockTag(private val dto: StockTagDTO, private val name: String) : StockTag {
    override fun id(): String = dto.id()
    override fun name(): String = name
    override fun guessState(): GuessState = dto.guessState()
    override fun market(): Market = dto.market()
}
