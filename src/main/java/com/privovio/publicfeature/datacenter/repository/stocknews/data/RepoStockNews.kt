/*
 * One stock news item; url and sourceName may be null, while commodityTags is a non-null list.
 */
package com.privovio.publicfeature.datacenter.repository.stocknews.data

data class RepoStockNews(
    val articleId: String,
    val title: String,
    val url: String?,
    val publishTime: Long,
    val sourceName: String?,
    val commodityTags: List<String>,
)
