/*
 * Wraps a single Commodity as one entry in the search results.
 */
package com.privovio.publicfeature.order.feature.search.data

import com.privovio.publicfeature.order.model.Commodity

data class SearchResultItem(
    val commodity: Commodity
)
