/*
 * Bundles a list of search history entries into one data value.
 */
package com.privovio.publicfeature.order.feature.search.data

internal data class SearchHistoryContent(
    val items: List<SearchHistoryItem>
)
