/*
 * Lays out a recognized number field's editable text in a full-width padded box, aligned to the
 * end edge and vertically centered.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ImageRecognitionResultNumberDecorator : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable (() -> Unit)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp, 5.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Without this call the field's text is not shown.
            innerTextField()
        }
    }
}
