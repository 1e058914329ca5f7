@file:JvmName("InventoryTableCellAutoSizesKt")

package com.privovio.publicfeature.feature.inventory.view.table

import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified

// Uses the primary font size as the cap when it is known, of the same unit type and smaller.
fun resolveSecondaryMaxFontSize(
    primaryFontSize: TextUnit,
    secondaryMaxFontSize: TextUnit
): TextUnit {
    // For a 14.sp cap, primary 12.sp gives 12.sp and primary 16.sp gives 14.sp. A primary in a
    // different unit type is never compared and leaves the cap as is.
    return when {
        primaryFontSize.isUnspecified -> secondaryMaxFontSize
        primaryFontSize.type == secondaryMaxFontSize.type &&
                primaryFontSize < secondaryMaxFontSize -> primaryFontSize
        else -> secondaryMaxFontSize
    }
}

@Composable
fun rememberInventoryTableCellAutoSizes(
    primary: TextAutoSize,
    secondaryMaxFontSize: TextUnit,
    secondaryMinFontSize: TextUnit
): InventoryTableCellAutoSizes {
    // Any changed input builds a new instance and drops the recorded primary size.
    return remember(
        primary,
        secondaryMaxFontSize,
        secondaryMinFontSize
    ) {
        InventoryTableCellAutoSizes(
            primary = primary,
            secondaryMaxFontSize = secondaryMaxFontSize,
            secondaryMinFontSize = secondaryMinFontSize
        )
    }
}
