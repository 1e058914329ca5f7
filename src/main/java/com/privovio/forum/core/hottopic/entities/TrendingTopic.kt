/*
 * Trending topic contract; an implementation may narrow the nullable description to non-null.
 */
package com.privovio.forum.core.hottopic.entities

import com.privovio.forum.core.articles.entities.StockTag

interface TrendingTopic {

    fun name(): String
    fun lastArticleCreateTime(): Long
    fun description(): String?
    fun relatedStockSymbols(): List<StockTag>
}
