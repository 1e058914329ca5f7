package com.privovio.publicfeature.feature.inventory.view.table

import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.modifiers.TextAutoSizeLayoutScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified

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
            // Writes only on change, so an unchanged size does not write the state the secondary
            // reads.
            return with(delegate) { getFontSize(constraints, text) }.also { fontSize ->
                if (primaryFontSize != fontSize) {
                    primaryFontSize = fontSize
                }
            }
        }

        /**
         * Identity equality means each wrapper equals only itself, never another wrapper around
         * the same delegate.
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
     * Snapshot state read by the secondary while sizing, so it sees updates. It stays Unspecified
     * until the primary has been sized.
     */
    private var primaryFontSize by mutableStateOf(TextUnit.Unspecified)

    val primary: TextAutoSize = PrimaryAutoSize(primary)

    val secondary: TextAutoSize = SecondaryAutoSize()

    /**
     * Afterwards the secondary falls back to its own max until the primary sizes again. The check
     * skips a write when already Unspecified.
     */
    fun resetPrimaryFontSize() {
        if (primaryFontSize.isSpecified) {
            primaryFontSize = TextUnit.Unspecified
        }
    }
}
