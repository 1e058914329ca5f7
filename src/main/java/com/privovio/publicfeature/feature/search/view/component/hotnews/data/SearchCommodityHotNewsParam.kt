/*
 * Wraps the search text in a single value with data class equality.
 */
package com.privovio.publicfeature.feature.search.view.component.hotnews.data

data class SearchCommodityHotNewsParam(
    val searchText: String
)
