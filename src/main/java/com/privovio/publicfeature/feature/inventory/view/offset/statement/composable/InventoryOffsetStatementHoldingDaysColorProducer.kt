/*
 * A stateless ColorProducer singleton that always yields ColorFFD9D9D9, the same as the broker
 * producer, yet editing either one leaves the other unchanged.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.composable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9

object InventoryOffsetStatementHoldingDaysColorProducer : ColorProducer {
    override fun invoke(): Color {
        return ColorFFD9D9D9
    }
}
