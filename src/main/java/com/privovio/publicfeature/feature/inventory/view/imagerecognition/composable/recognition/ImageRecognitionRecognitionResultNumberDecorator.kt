/*
 * Draws the frame around a numeric text field: a box with 4dp rounded corners, a border only while
 * focused, a filled background only while editable, and the text aligned to the right edge. Both
 * flags are fixed when the decorator is built, so the caller must build a new decorator for the
 * frame to follow a change in focus or editability.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD7B2
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

internal class ImageRecognitionRecognitionResultNumberDecorator(
    private val isFocused: Boolean,
    private val editable: Boolean,
) : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .then(
                    if (isFocused) {
                        // Uses the same 4dp shape as the clip, so the border follows the rounded
                        // corners.
                        Modifier.border(
                            width = 1.dp,
                            shape = RoundedCornerShape(4.dp),
                            color = ColorFFFFD7B2
                        )
                    } else {
                        // The empty Modifier leaves the chain unchanged, so an unfocused field
                        // gets no border.
                        Modifier
                    }
                )
                .then(
                    if (editable) {
                        // Because the clip comes earlier in the chain, this fill has rounded
                        // corners too.
                        Modifier.background(
                            color = LocalExtensionColorScheme.current.surfaceSecondary
                        )
                    } else {
                        Modifier.background(
                            color = Color.Transparent
                        )
                    }
                )
                .padding(
                    horizontal = 4.dp,
                    vertical = 5.dp
                ),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Padding comes after the background, so the text sits 4dp from each side and 5dp from
            // the top and bottom inside the filled area, against the right edge.
            innerTextField()
        }
    }
}
