/*
 * A stateless ColorProducer singleton that always yields ColorFFFC5555; because it is an object,
 * every caller shares one instance.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.composable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.ColorFFFC5555

object InventoryOffsetStatementDeleteColorProducer : ColorProducer {
    override fun invoke(): Color {
        return ColorFFFC5555
    }
}
