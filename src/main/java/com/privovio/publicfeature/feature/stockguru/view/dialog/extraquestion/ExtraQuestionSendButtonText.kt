/*
 * Draws the fixed 送出 label in ColorFFFFFFFF; as a RowScope extension it can only be called inside
 * RowScope content.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.extraquestion

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
fun RowScope.ExtraQuestionSendButtonText() {
    Text(
        text = "送出",
        color = ColorFFFFFFFF
    )
}
