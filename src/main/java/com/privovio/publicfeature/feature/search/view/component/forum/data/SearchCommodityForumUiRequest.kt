/*
 * Defines the load requests the forum search accepts. LoadInitialArticles carries the commodities
 * to search articles for, while LoadMoreArticles is a data object with no parameters of its own.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.data

import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem

/**
 * 搜尋個股與社團文章
 */
sealed class SearchCommodityForumUiRequest {

    data class LoadInitialArticles(
        val searchCommodities: List<SearchCommodityCommodityItem>
    ) : SearchCommodityForumUiRequest()

    data object LoadMoreArticles : SearchCommodityForumUiRequest()
}
