/*
 * Pairs two text auto-size policies for a table cell so that the secondary text is never drawn
 * larger than the primary text. The primary policy wraps a caller-supplied policy and stores each
 * size it picks in a Compose state field, and the secondary policy reads that field to cap its own
 * step-based maximum. The cap only applies once the primary text has been sized; until then the
 * secondary text uses its own maximum. resetPrimaryFontSize clears the stored size.
 */
package com.privovio.publicfeature.feature.inventory.view.table

import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.modifiers.TextAutoSizeLayoutScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.isUnspecified

class InventoryTableCellAutoSizes internal constructor(
    primary: TextAutoSize,
    private val secondaryMaxFontSize: TextUnit,
    private val secondaryMinFontSize: TextUnit
) {
    // Records the font size chosen for the primary text so the secondary text can follow it.
    private inner class PrimaryAutoSize(
        private val delegate: TextAutoSize
    ) : TextAutoSize {
        override fun TextAutoSizeLayoutScope.getFontSize(
            constraints: Constraints,
            text: AnnotatedString
        ): TextUnit {
            // The write is guarded so that an unchanged size does not write to the state field
            // again.
            return with(delegate) { getFontSize(constraints, text) }.also { fontSize ->
                if (primaryFontSize != fontSize) {
                    primaryFontSize = fontSize
                }
            }
        }

        /**
         * Equality is by identity, so two wrappers around the same delegate never compare equal.
         */
        override fun hashCode(): Int = System.identityHashCode(this)

        override fun equals(other: Any?): Boolean = this === other
    }

    // Sizes the secondary text so it never grows larger than the primary text.
    private inner class SecondaryAutoSize : TextAutoSize {
        override fun TextAutoSizeLayoutScope.getFontSize(
            constraints: Constraints,
            text: AnnotatedString
        ): TextUnit {
            val secondaryMaxFontSize = resolveSecondaryMaxFontSize(
                primaryFontSize,
                this@InventoryTableCellAutoSizes.secondaryMaxFontSize
            )

            // The minimum is clamped to the resolved maximum. For example, with a primary size of
            // 12.sp, a secondary maximum of 14.sp and a minimum of 13.sp, both bounds become
            // 12.sp.
            return with(
                TextAutoSize.StepBased(
                    maxFontSize = secondaryMaxFontSize,
                    minFontSize = if (secondaryMinFontSize < secondaryMaxFontSize) {
                        secondaryMinFontSize
                    } else {
                        secondaryMaxFontSize
                    }
                )
            ) { getFontSize(constraints, text) }
        }

        override fun hashCode(): Int = System.identityHashCode(this)

        override fun equals(other: Any?): Boolean = this === other
    }

    /**
     * Starts as Unspecified, which makes the secondary text use its own maximum.
     */
    private var primaryFontSize by mutableStateOf(TextUnit.Unspecified)

    val primary: TextAutoSize = PrimaryAutoSize(primary)

    val secondary: TextAutoSize = SecondaryAutoSize()

    /**
     * The isSpecified check skips the state write when the field is already cleared.
     */
    fun resetPrimaryFontSize() {
        if (primaryFontSize.isSpecified) {
            primaryFontSize = TextUnit.Unspecified
        }
    }
}

// Uses the primary font size as the cap when it is known, of the same unit type and smaller.
fun resolveSecondaryMaxFontSize(
    primaryFontSize: TextUnit,
    secondaryMaxFontSize: TextUnit
): TextUnit {
    return when {
        primaryFontSize.isUnspecified -> secondaryMaxFontSize
        // Sizes of different unit types are not compared, and the secondary maximum is kept. For
        // example, a primary of 12.sp against 14.sp gives 12.sp, a primary of 16.sp gives 14.sp,
        // and a primary of 1.em gives 14.sp.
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
    // A change in any of the three arguments builds a new instance, whose stored primary size
    // starts out Unspecified again.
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
