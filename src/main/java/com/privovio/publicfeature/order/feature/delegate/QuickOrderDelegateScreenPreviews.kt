/*
 * Renders QuickOrderDelegateScreen in the Compose preview pane with the same DelegateViewState
 * that the full delegate screen uses. This screen takes only the edit-quantity, cancel and refresh
 * callbacks, and each one is a no-op here. The four previews step through the default state,
 * loading, loaded with default items, and loaded with the previewDelegateItems() sample list. Each
 * one uses Brokerage.Pocket at full size.
 */
package com.privovio.publicfeature.order.feature.delegate

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.order.Brokerage

@Preview(showBackground = true)
@Composable
private fun QuickOrderDelegateScreenDefaultPreview() {
    QuickOrderDelegateScreen(
        brokerage = Brokerage.Pocket,
        state = DelegateViewState(),
        onRequestEditQuantity = {},
        onRequestCancel = {},
        onRefresh = {},
        modifier = Modifier.fillMaxSize(),
    )
}

@Preview(showBackground = true)
@Composable
private fun QuickOrderDelegateScreenLoadingPreview() {
    QuickOrderDelegateScreen(
        brokerage = Brokerage.Pocket,
        state = DelegateViewState(
            listState = WorkingState.Loading,
        ),
        onRequestEditQuantity = {},
        onRequestCancel = {},
        onRefresh = {},
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * Sets Loaded but leaves delegateItems at its default, so comparing it with the next preview
 * isolates the effect of supplying rows.
 */
@Preview(showBackground = true)
@Composable
private fun QuickOrderDelegateScreenLoadedPreview() {
    QuickOrderDelegateScreen(
        brokerage = Brokerage.Pocket,
        state = DelegateViewState(
            listState = WorkingState.Loaded,
        ),
        onRequestEditQuantity = {},
        onRequestCancel = {},
        onRefresh = {},
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * Uses the same previewDelegateItems() sample as the loaded DelegateScreen preview, so both
 * screens render the same item data.
 */
@Preview(showBackground = true)
@Composable
private fun QuickOrderDelegateScreenLoadedWithItemsPreview() {
    QuickOrderDelegateScreen(
        brokerage = Brokerage.Pocket,
        state = DelegateViewState(
            listState = WorkingState.Loaded,
            delegateItems = previewDelegateItems(),
        ),
        onRequestEditQuantity = {},
        onRequestCancel = {},
        onRefresh = {},
        modifier = Modifier.fillMaxSize(),
    )
}
