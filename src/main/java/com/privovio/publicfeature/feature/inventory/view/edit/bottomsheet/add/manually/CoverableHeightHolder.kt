package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Plain mutable holder for a height that may be covered.
 */
internal class CoverableHeightHolder {
    /**
     * Starts at 0.dp. This is a plain var, not Compose state, so writing it never triggers
     * recomposition.
     */
    var value: Dp = 0.dp
}
