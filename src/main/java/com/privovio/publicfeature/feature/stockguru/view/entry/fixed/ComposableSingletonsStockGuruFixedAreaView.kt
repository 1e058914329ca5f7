/*
 * Holds two stored composable lambdas that each render StockGuruFixedAreaView for the
 * InventoryStockGuru entry in a 50 dp box with a ColorFF333333 background. Both pass an empty
 * action handler, and they differ only in which Open visibility state they pass.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry.fixed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryType
import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryVisibilityState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsStockGuruFixedAreaView {
    /**
     * Passes Open.Animated as the visibility state.
     */
    internal val lambda1600185209: @Composable() () -> Unit = @Composable {
        StockGuruFixedAreaView(
            stockGuruType = StockGuruEntryType.InventoryStockGuru,
            visibilityState = StockGuruEntryVisibilityState.Open.Animated,
            onUiAction = { },
            modifier = Modifier
                .size(50.dp)
                .background(ColorFF333333)
        )
    }

    /**
     * Passes Open.Default as the visibility state. Everything else matches the lambda above.
     */
    internal val lambda622817577: @Composable() () -> Unit = @Composable {
        StockGuruFixedAreaView(
            stockGuruType = StockGuruEntryType.InventoryStockGuru,
            visibilityState = StockGuruEntryVisibilityState.Open.Default,
            onUiAction = { },
            modifier = Modifier
                .size(50.dp)
                .background(ColorFF333333)
        )
    }
}
