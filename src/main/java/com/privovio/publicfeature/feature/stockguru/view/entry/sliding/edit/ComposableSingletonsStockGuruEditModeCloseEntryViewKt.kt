/*
 * Holds one shared composable lambda that renders the closed-entry edit view, kept in an object so
 * every use gets the same instance.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry.sliding.edit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.stockguru.view.entry.data.editmode.StockGuruEntryEditMode

object `ComposableSingletons$StockGuruEditModeCloseEntryViewKt` {

    /**
     * 已關閉入口
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-2088662232`: (Composer, Int) -> Unit = composableLambdaInstance(-2088662232, false, @Composable {
        // The edit mode is fixed as StockGuruEntryEditMode(true, false) with a plain Modifier, so
        // the rendered state never varies.
        StockGuruEditModeCloseEntryView(
            StockGuruEntryEditMode(true, false),
            Modifier,
        )
    }) as (Composer, Int) -> Unit
}
