/*
 * Sets the font-size bounds for auto-sized entrust text, which scales step-wise between 16 and 10.
 */
package com.privovio.publicfeature.ui.foundation.component.entrust

import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.privovio.publicfeature.ui.foundation.extension.textDp

const val ENTRUST_TEXT_MIN_FONT_SIZE = 10

const val ENTRUST_TEXT_FONT_SIZE = 16

val entrustTextAutoSize: TextAutoSize
    @Composable
    get() {
        val minFontSize = ENTRUST_TEXT_MIN_FONT_SIZE.textDp
        val maxFontSize = ENTRUST_TEXT_FONT_SIZE.textDp
        // Keyed on both converted sizes, so the StepBased instance is reused across recompositions
        // and rebuilt only when a size changes.
        return remember(minFontSize, maxFontSize) {
            TextAutoSize.StepBased(minFontSize, maxFontSize)
        }
    }
