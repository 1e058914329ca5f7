/*
 * A stock tag's id, guess state and market; EntityStockTagDTO answers each from a StockTag entity.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.forum.core.Market
import com.privovio.forum.core.articles.entities.GuessState

interface StockTagDTO {
    fun id() : String

    fun guessState() : GuessState

    fun market() : Market
}
