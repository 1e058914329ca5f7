/*
 * Holds the popular search items to show, starting as an empty list.
 */
package com.privovio.publicfeature.feature.search.view.component.popularsearch.data

data class PopularSearchUiState(
    val items: List<PopularSearchItem> = emptyList(),
)
