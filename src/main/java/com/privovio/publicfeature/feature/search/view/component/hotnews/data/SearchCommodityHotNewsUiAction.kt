/*
 * Sealed set of two user actions: ClickItem carries the tapped item, while ClickMore carries
 * nothing.
 */
package com.privovio.publicfeature.feature.search.view.component.hotnews.data

sealed class SearchCommodityHotNewsUiAction {

    data class ClickItem(
        val item: SearchCommodityHotNewsItem
    ) : SearchCommodityHotNewsUiAction()

    data object ClickMore : SearchCommodityHotNewsUiAction()
}
