package com.privovio.backend2.mobileocean.service.api.createarticle.requestbody

import java.io.File

/**
 * What a new article carries besides its text: boards, stock tags and image files.
 */
data class ArticleAppendParam(
    val boards: List<Long>?,
    val stockTagList: List<ArticleStockTag>?,
    val images: List<File>?
)

/** Posting into a club channel. */
data class ArticleAppendClubParam(
    val articleChannelId: Long?,
    val isToClubPost: Boolean
)

/** A stock the article mentions, with the member's bull/bear view. */
data class ArticleStockTag(
    val stockId: String,
    val type: StockTag
)

enum class StockTag(val value: Int) {
    Bull(1),
    Bear(-1),
    None(0);

    companion object {
        fun getType(value: Int): StockTag = values().firstOrNull { it.value == value } ?: None
    }
}
