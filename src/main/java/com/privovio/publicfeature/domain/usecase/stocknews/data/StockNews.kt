package com.privovio.publicfeature.domain.usecase.stocknews.data

/**
 * Domain copy of a stock news item; url and sourceName may be null.
 */
data class StockNews(
    val articleId: String,
    val title: String,
    val url: String?,
    val publishTime: Long,
    val sourceName: String?,
    val commodityTags: List<String>
)
