/*
 * A stateless ColorProducer singleton that always yields ColorFFFFFFFF, so every invocation
 * returns the same color and reads no state.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.composable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

object InventoryOffsetStatementShareHoldingsColorProducer : ColorProducer {
    override fun invoke(): Color {
        return ColorFFFFFFFF
    }
}
