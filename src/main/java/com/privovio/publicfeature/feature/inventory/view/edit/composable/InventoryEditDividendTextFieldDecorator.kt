/*
 * Draws a rounded, tinted box around the dividend input, right-aligns its content, and shows a
 * dash while the field is unfocused and empty. The focus flag is fixed when the decorator is
 * built, so a new instance is needed whenever focus changes. The text is read from the shared
 * field state on every composition.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 股利輸入框的裝飾器
 */
internal class InventoryEditDividendTextFieldDecorator(
    private val textFieldState: TextFieldState,
    private val isFocused: Boolean
) : TextFieldDecorator {

    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        // Clip comes before background so the fill follows the 4 dp rounded corners. Padding comes
        // last so it insets the content, not the fill.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(LocalExtensionColorScheme.current.surfaceSecondary)
                .padding(horizontal = 4.dp, vertical = 5.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The dash appears only when both conditions hold. Focusing the field or typing one
            // character hides it, so it never sits beside the cursor or real digits.
            if (!isFocused && textFieldState.text.isEmpty()) {
                Text(
                    text = "-",
                    color = LocalExtensionColorScheme.current.textAndIconPrimary,
                    fontSize = 15.textDp,
                    textAlign = TextAlign.End,
                    lineHeight = 1.2.em
                )
            }
            // The inner field is composed after the dash, so it shares the end alignment and is
            // drawn on top of it.
            innerTextField()
        }
    }
}
