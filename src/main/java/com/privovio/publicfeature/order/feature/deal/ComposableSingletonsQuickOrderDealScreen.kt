/*
 * Holds four fixed composable contents that draw QuickOrderDealScreen for the Pocket brokerage at
 * full size, with a no-op item click. Each content passes a different view state. Unlike the
 * DealScreen contents, none of them passes a refresh or sort callback.
 */
package com.privovio.publicfeature.order.feature.deal

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.order.Brokerage

/**
 * Shared composable contents that render [QuickOrderDealScreen] with sample states.
 */
@Suppress("ClassName", "FunctionName", "ObjectPropertyName")
internal object ComposableSingletonsQuickOrderDealScreen {
    /**
     * Uses a default DealViewState, with neither the working state nor the items set explicitly.
     */
    internal val `lambda$-919362349`: @Composable () -> Unit = {
        QuickOrderDealScreen(
            brokerage = Brokerage.Pocket,
            viewState = DealViewState(),
            onItemClick = {},
            modifier = Modifier
                .fillMaxSize()
        )
    }

    /**
     * Sets the state to Loading and keeps the default items, covering the in-progress case.
     */
    internal val `lambda$-1237625852`: @Composable () -> Unit = {
        QuickOrderDealScreen(
            brokerage = Brokerage.Pocket,
            viewState = DealViewState(
                workingState = WorkingState.Loading,
            ),
            onItemClick = {},
            modifier = Modifier
                .fillMaxSize()
        )
    }

    /**
     * Sets the state to Loaded but keeps the default items, so the screen shows its loaded look
     * without the sample list.
     */
    internal val `lambda$926520727`: @Composable () -> Unit = {
        QuickOrderDealScreen(
            brokerage = Brokerage.Pocket,
            viewState = DealViewState(
                workingState = WorkingState.Loaded,
            ),
            onItemClick = {},
            modifier = Modifier
                .fillMaxSize()
        )
    }

    /**
     * Sets the state to Loaded with previewDealItems(). It is the only content in this object that
     * supplies sample deals.
     */
    internal val `lambda$-1316791962`: @Composable () -> Unit = {
        QuickOrderDealScreen(
            brokerage = Brokerage.Pocket,
            viewState = DealViewState(
                workingState = WorkingState.Loaded,
                items = previewDealItems()
            ),
            onItemClick = {},
            modifier = Modifier
                .fillMaxSize()
        )
    }
}
