/*
 * Describes a stock tagged on an article: its code, name, guess state and market.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.Market

/**
 * 文章標記的股票
 */
interface StockTag {
    /** 股票代號 */
    fun id(): String
    fun name(): String
    fun guessState(): GuessState
    fun market(): Market
}
