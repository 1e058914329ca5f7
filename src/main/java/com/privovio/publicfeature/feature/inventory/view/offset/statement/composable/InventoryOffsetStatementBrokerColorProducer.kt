/*
 * A stateless ColorProducer singleton that always yields ColorFFD9D9D9, the same color
 * InventoryOffsetStatementHoldingDaysColorProducer returns.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.composable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9

object InventoryOffsetStatementBrokerColorProducer : ColorProducer {
    override fun invoke(): Color {
        return ColorFFD9D9D9
    }
}
