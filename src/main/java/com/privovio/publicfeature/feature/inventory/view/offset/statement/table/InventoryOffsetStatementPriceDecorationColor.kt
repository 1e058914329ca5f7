/*
 * Supplies one fixed theme color on each call, as a stateless single-instance ColorProducer for
 * the price field's placeholder text.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.table

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999

internal data object InventoryOffsetStatementPriceDecorationColor : ColorProducer {
    override fun invoke(): Color {
        return ColorFF999999
    }
}
