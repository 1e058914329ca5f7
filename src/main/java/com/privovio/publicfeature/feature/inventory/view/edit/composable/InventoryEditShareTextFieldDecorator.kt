/*
 * Wraps the share-count input in the same rounded, tinted, right-aligned box as the dividend
 * field, but with no placeholder. It holds no state, so a single shared instance serves every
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
 * 股數輸入框的裝飾器
 */
internal object InventoryEditShareTextFieldDecorator : TextFieldDecorator {

    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        // Clip before background keeps the fill inside the 4 dp corners, and padding last insets
        // the text by 4 dp sideways and 5 dp vertically.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(LocalExtensionColorScheme.current.surfaceSecondary)
                .padding(horizontal = 4.dp, vertical = 5.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The inner field is the only child, so an empty share field shows a blank box rather
            // than a dash.
            innerTextField()
        }
    }
}
