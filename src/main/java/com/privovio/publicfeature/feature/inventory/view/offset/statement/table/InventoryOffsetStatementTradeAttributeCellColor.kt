/*
 * Supplies one fixed theme color on each call, as a stateless single-instance ColorProducer for
 * the offset statement table's cells.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.table

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

internal data object InventoryOffsetStatementTradeAttributeCellColor : ColorProducer{
    override fun invoke(): Color {
        return ColorFFFFFFFF
    }
}
