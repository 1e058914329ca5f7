/*
 * Draws the frame around the share-count text field with the same rounded, secondary-colored,
 * padded box and end alignment as the dividend field. It has no placeholder, so an empty field
 * shows only the bare background. As an object with no state, one shared instance serves every
 * share field.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 股數輸入框裝飾
 */
internal object ShareTextFieldDecorator : TextFieldDecorator {

    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(
                    color = LocalExtensionColorScheme.current.surfaceSecondary
                )
                .padding(
                    horizontal = 4.dp,
                    vertical = 5.dp
                ),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The inner field is the box's only child, so the end alignment places the typed
            // number against the end padding.
            innerTextField()
        }
    }
}
