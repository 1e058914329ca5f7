/*
 * Describes one recently searched stock row, with flags that decide whether tapping the row or
 * adding it to a custom group is allowed.
 */
package com.privovio.publicfeature.feature.search.view.component.recentlysearch.data

import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType

data class RecentlySearchItem(
    val stockId: String,
    val stockName: String,
    val marketType: CommodityMarketType,
    val canAddToCustomGroup: Boolean,
    val canClickItem: Boolean = true,
    val toggleState: ToggleState = ToggleState.Unsupported,
) {
    /**
     * Items default to Unsupported unless a caller sets Selected or Unselected explicitly.
     */
    sealed class ToggleState {
        data object Selected : ToggleState()
        data object Unselected : ToggleState()
        data object Unsupported : ToggleState()
    }
}
