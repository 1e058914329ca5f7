package com.privovio.forum.core.repositories.hottopic.dto

/**
 * 熱門話題
 */
interface TrendingTopicResponseDTO {

    /**
     * 話題名稱
     */
    fun name(): String

    /**
     * 最後文章創建時間
     */
    fun lastArticleCreateTime(): Long

    /**
     * 話題描述
     */
    fun description(): String

    /**
     * 話題標註股票標籤
     */
    fun relatedStockSymbols(): List<RelatedStockSymbolDTO>
}
