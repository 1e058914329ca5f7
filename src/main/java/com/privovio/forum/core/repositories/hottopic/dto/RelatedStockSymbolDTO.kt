package com.privovio.forum.core.repositories.hottopic.dto

/**
 * 話題標註股票標籤
 */
data class RelatedStockSymbolDTO(
    /**
     * 股票標籤類別
     */
    val type: String,
    /**
     * 股票標籤代號
     */
    val key:String
)
