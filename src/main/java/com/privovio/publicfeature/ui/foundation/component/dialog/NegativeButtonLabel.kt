/*
 * Draws the negative-action text given at construction as a centred white label at 16 sp, styled
 * the same as the confirm label.
 */
package com.privovio.publicfeature.ui.foundation.component.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

internal class NegativeButtonLabel(
    private val negativeText: String,
) {

    @Composable
    fun invoke(button: RowScope) {
        // The colour comes through the TextStyle, while the font size is passed to Text as its own
        // argument.
        Text(
            text = negativeText,
            textAlign = TextAlign.Center,
            style = TextStyle(color = Color.White),
            fontSize = 16.sp
        )
    }
}
