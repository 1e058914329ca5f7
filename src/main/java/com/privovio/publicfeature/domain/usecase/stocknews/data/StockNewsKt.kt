package com.privovio.publicfeature.domain.usecase.stocknews.data

import com.privovio.publicfeature.datacenter.repository.stocknews.data.RepoStockNews

/**
 * Copies each field one to one, with no filtering or renaming.
 */
fun RepoStockNews.toDomainStockNews(): StockNews = StockNews(
    articleId = articleId,
    title = title,
    url = url,
    publishTime = publishTime,
    sourceName = sourceName,
    commodityTags = commodityTags
)
