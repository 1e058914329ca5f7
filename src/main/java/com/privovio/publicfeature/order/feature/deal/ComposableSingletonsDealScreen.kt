/*
 * Holds two fixed composable contents that draw DealScreen for the Pocket brokerage, stretched to
 * the full available size, with every callback left as a no-op. The two contents differ only in
 * the view state passed in.
 */
package com.privovio.publicfeature.order.feature.deal

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.order.Brokerage

/**
 * Shared composable contents that render [DealScreen] with sample states.
 */
@Suppress("ClassName", "FunctionName", "ObjectPropertyName")
internal object ComposableSingletonsDealScreen {
    /**
     * Uses a default-constructed DealViewState, so the screen shows whatever that default state
     * defines. Item clicks, refresh and sort do nothing here.
     */
    internal val `lambda$-1964964668`: @Composable () -> Unit = {
        DealScreen(
            brokerage = Brokerage.Pocket,
            viewState = DealViewState(),
            onItemClick = {},
            onRefresh = {},
            onSortClick = {},
            modifier = Modifier
                .fillMaxSize()
        )
    }

    /**
     * Sets the state to Loaded and fills it with previewDealItems(), giving the populated-list
     * case.
     */
    internal val `lambda$716562464`: @Composable () -> Unit = {
        DealScreen(
            brokerage = Brokerage.Pocket,
            viewState = DealViewState(
                workingState = WorkingState.Loaded,
                items = previewDealItems()
            ),
            onItemClick = {},
            onRefresh = {},
            onSortClick = {},
            modifier = Modifier
                .fillMaxSize()
        )
    }
}
