/*
 * Renders DelegateScreen in the Compose preview pane in four states: constructor defaults,
 * loading, the Editable filter, and loaded with sample items. Each preview uses Brokerage.Pocket
 * and fills the whole preview surface. Each callback is a no-op lambda, so filter, sort, edit,
 * cancel, buy, sell and refresh actions do nothing. The functions are private, so nothing outside
 * this file can call them.
 */
package com.privovio.publicfeature.order.feature.delegate

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.order.Brokerage

/**
 * Builds DelegateViewState with no arguments, so the screen shows whatever the constructor
 * defaults produce.
 */
@Preview(showBackground = true)
@Composable
private fun DelegateScreenDefaultPreview() {
    DelegateScreen(
        brokerage = Brokerage.Pocket,
        state = DelegateViewState(),
        onFilterChange = {},
        onRequestEditQuantity = {},
        onSortOptionSelected = {},
        onRequestCancel = {},
        onItemBuyClicked = {},
        onItemSellClicked = {},
        onRefresh = {},
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * Overrides only listState, so any difference from the default preview comes from
 * WorkingState.Loading.
 */
@Preview(showBackground = true)
@Composable
private fun DelegateScreenLoadingPreview() {
    DelegateScreen(
        brokerage = Brokerage.Pocket,
        state = DelegateViewState(
            listState = WorkingState.Loading,
        ),
        onFilterChange = {},
        onRequestEditQuantity = {},
        onSortOptionSelected = {},
        onRequestCancel = {},
        onItemBuyClicked = {},
        onItemSellClicked = {},
        onRefresh = {},
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * Sets only selectedFilter and leaves listState and items at their defaults, which shows the
 * Editable filter selection apart from any loading change.
 */
@Preview(showBackground = true)
@Composable
private fun DelegateScreenEditablePreview() {
    DelegateScreen(
        brokerage = Brokerage.Pocket,
        state = DelegateViewState(
            selectedFilter = DelegateFilter.Editable,
        ),
        onFilterChange = {},
        onRequestEditQuantity = {},
        onSortOptionSelected = {},
        onRequestCancel = {},
        onItemBuyClicked = {},
        onItemSellClicked = {},
        onRefresh = {},
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * Pairs WorkingState.Loaded with the previewDelegateItems() sample list, the only preview in this
 * file that supplies rows to render.
 */
@Preview(showBackground = true)
@Composable
private fun DelegateScreenLoadedPreview() {
    DelegateScreen(
        brokerage = Brokerage.Pocket,
        state = DelegateViewState(
            listState = WorkingState.Loaded,
            delegateItems = previewDelegateItems(),
        ),
        onFilterChange = {},
        onRequestEditQuantity = {},
        onSortOptionSelected = {},
        onRequestCancel = {},
        onItemBuyClicked = {},
        onItemSellClicked = {},
        onRefresh = {},
        modifier = Modifier.fillMaxSize(),
    )
}
