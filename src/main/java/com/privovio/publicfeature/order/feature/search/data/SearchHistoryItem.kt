/*
 * Wraps a single Commodity as one entry in the search history.
 */
package com.privovio.publicfeature.order.feature.search.data

import com.privovio.publicfeature.order.model.Commodity

data class SearchHistoryItem(
    val commodity: Commodity
)
