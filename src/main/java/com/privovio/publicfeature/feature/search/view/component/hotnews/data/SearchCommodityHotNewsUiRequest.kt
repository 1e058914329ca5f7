/*
 * Sealed set of two requests: one loads hot news for a list of search result commodities, and the
 * other marks one article as read by its id.
 */
package com.privovio.publicfeature.feature.search.view.component.hotnews.data

import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem

sealed class SearchCommodityHotNewsUiRequest {

    data class LoadHotNewsItems(
        val searchCommodities: List<SearchCommodityCommodityItem>
    ) : SearchCommodityHotNewsUiRequest()

    data class SetHotNewsItemHasRead(
        val articleId: Long
    ) : SearchCommodityHotNewsUiRequest()
}
