/*
 * Wraps a backend Topic as a TrendingTopicResponseDTO, replacing a null name or description with
 * "" and a null time with 0L.
 */
package com.privovio.forum.core.repositories.hottopic.dto

import com.privovio.backend2.forumocean.service.api.topic.Topic

/**
 * [com.privovio.backend2.forumocean.service.api.topic.Topic] 的實作
 */
class BackendTrendingTopicDTO(val topic: Topic) : TrendingTopicResponseDTO {

    override fun name(): String = topic.name.orEmpty()

    override fun lastArticleCreateTime(): Long = topic.lastArticleCreateTime ?: 0L

    override fun description(): String = topic.description.orEmpty()

    /**
     * A null symbol list gives an empty list, and each symbol's null type or key becomes "".
     */
    override fun relatedStockSymbols(): List<RelatedStockSymbolDTO> = topic.relatedStockSymbols
        .orEmpty()
        .map { RelatedStockSymbolDTO(type = it.type.orEmpty(), key = it.key.orEmpty()) }

}
