/*
 * Bundles a list of search result entries into one data value.
 */
package com.privovio.publicfeature.order.feature.search.data

internal data class SearchResultContent(
    val items: List<SearchResultItem>
)
