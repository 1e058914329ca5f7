/*
 * Only id and name are required: ConstStockTag(id, name) has GuessState.NONE and Market.TW, so a
 * post sends it with no bull or bear call.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.Market

/**
 * A [StockTag] default implementation.
 */
class ConstStockTag(
    private val id: String,
    private val name: String,
    private val guessState: GuessState = GuessState.NONE,
    private val market: Market = Market.TW
) : StockTag {
    override fun id(): String = id
    override fun name(): String = name
    override fun guessState(): GuessState = guessState
    override fun market(): Market = market
}
