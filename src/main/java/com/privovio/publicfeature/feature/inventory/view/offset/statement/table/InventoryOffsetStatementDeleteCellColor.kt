/*
 * Supplies one fixed theme color on each call, as a stateless single-instance ColorProducer for
 * the offset statement table's cells.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.table

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFC5555

internal data object InventoryOffsetStatementDeleteCellColor : ColorProducer{
    override fun invoke(): Color {
        return ColorFFFC5555
    }
}
