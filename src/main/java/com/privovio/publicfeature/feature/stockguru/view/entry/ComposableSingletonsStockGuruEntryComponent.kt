/*
 * Holds one composable lambda that fills its bounds with a dark background and draws the stock
 * guru entry's loaded view inside it, using fixed sample inputs; because it is stored as a value
 * in an object, every caller reuses the same lambda instance.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.view.entry.data.StockGuruEntryUiAction
import com.privovio.publicfeature.feature.stockguru.view.entry.data.editmode.StockGuruEntryEditMode
import com.privovio.publicfeature.feature.stockguru.view.entry.data.param.StockGuruEntryLayoutType
import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryType
import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryVisibilityState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

/**
 * Shared composable content showing [StockGuruEntryLoadedView] in sliding layout on a dark background.
 */
internal object ComposableSingletonsStockGuruEntryComponentKt {

    /**
     * Box fills whatever size the caller allows, and the loaded view is drawn above the background
     * it paints.
     */
    internal val loadedViewPreviewContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorFF333333)
        ) {
            // Arguments are positional, so their order must match the loaded view's parameter
            // list; the action callback ignores every action, so interactions here have no effect.
            StockGuruEntryLoadedView(
                StockGuruEntryType.CustomGroupStockGuru,
                StockGuruEntryVisibilityState.Open.Default,
                StockGuruEntryLayoutType.Sliding(
                    PaddingValues(
                        start = 16.dp,
                        top = 120.dp,
                        end = 16.dp,
                        bottom = 50.dp
                    ),
                    30.dp,
                    30.dp
                ),
                StockGuruEntryEditMode(),
                { _: StockGuruEntryUiAction -> },
                Modifier.fillMaxSize()
            )
        }
    }
}
