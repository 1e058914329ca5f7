/*
 * Keeps a single shared composable lambda that draws the edit-mode description view, held in an
 * object so one instance serves every use.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry.sliding.edit

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$StockGuruEntryEditModeDescriptionViewKt` {

    /**
     * 編輯描述
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-750198723`: (Composer, Int) -> Unit = composableLambdaInstance(-750198723, false, @Composable {
        // Fixes the view height at 50 dp, with no other modifiers applied.
        StockGuruEntryEditModeDescriptionView(Modifier.height(50.dp))
    }) as (Composer, Int) -> Unit
}
