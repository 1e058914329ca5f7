/*
 * Holds the domain form of a news article and builds it from a repository record by copying each
 * field unchanged.
 */
package com.privovio.publicfeature.domain.usecase.stocknews.data

import com.privovio.publicfeature.datacenter.repository.stocknews.data.RepoStockNews

data class StockNews(
    val articleId: String,
    val title: String,
    val url: String?,
    val publishTime: Long,
    val sourceName: String?,
    val commodityTags: List<String>
)

/**
 * Nullable url and sourceName stay null; commodityTags is passed through as the same list
 * reference.
 */
fun RepoStockNews.toDomainStockNews(): StockNews = StockNews(
    articleId = articleId,
    title = title,
    url = url,
    publishTime = publishTime,
    sourceName = sourceName,
    commodityTags = commodityTags
)
