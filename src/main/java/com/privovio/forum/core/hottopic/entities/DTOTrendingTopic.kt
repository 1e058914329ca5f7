/*
 * Adapts a TrendingTopicResponseDTO to TrendingTopic by forwarding its name, time and description,
 * and builds stock tags for the related symbols from a separate id-to-name map.
 */
package com.privovio.forum.core.hottopic.entities

import com.privovio.forum.core.Market
import com.privovio.forum.core.articles.entities.ConstStockTag
import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.articles.entities.StockTag
import com.privovio.forum.core.repositories.hottopic.dto.TrendingTopicResponseDTO

class DTOTrendingTopic(
    private val trendingTopicResponseDTO: TrendingTopicResponseDTO,
    private val tagNames: Map<String, String>
) : TrendingTopic {

    override fun name(): String {
        return trendingTopicResponseDTO.name()
    }

    override fun lastArticleCreateTime(): Long {
        return trendingTopicResponseDTO.lastArticleCreateTime()
    }

    override fun description(): String {
        return trendingTopicResponseDTO.description()
    }

    /**
     * Each symbol's key is both the stock id and the tagNames lookup key. A symbol missing from
     * the map gets the name "" and is then dropped by the filter, so key "X" absent from tagNames
     * yields no tag.
     */
    override fun relatedStockSymbols(): List<StockTag> {
        return trendingTopicResponseDTO.relatedStockSymbols()
            .map { relatedStockSymbolDTO ->
                val stockId = relatedStockSymbolDTO.key
                val stockMarket = Market.getMarketByString(relatedStockSymbolDTO.type)
                // Every tag built here starts with GuessState.NONE.
                ConstStockTag(stockId, tagNames[stockId] ?: "", GuessState.NONE, stockMarket)
            }
            .filter {
                // 有 name 才收
                it.name().isNotEmpty()
            }
    }
}
