/*
 * Draws the decoration around the price input. While the field's text is empty, it shows
 * originPrice as a grey, single-line, end-aligned hint under the editable field. Both
 * textFieldState.text and originPrice.doubleValue are read during composition, so typing, clearing
 * the field or changing originPrice recomposes the decoration and shows or hides the hint.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999

/**
 * 價格文字輸入元件 decorator
 *
 * @property textFieldState 價格 [TextFieldState]
 * @property originPrice 原始價格，輸入內容為空時顯示
 */
class InventoryOffsetStatementPriceTextFieldDecorator(
    private val textFieldState: TextFieldState,
    private val originPrice: MutableDoubleState
) : TextFieldDecorator {

    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Only an empty buffer shows the hint; any character, even a space, hides it, so
            // originPrice is never shown alongside typed text.
            if (textFieldState.text.isEmpty()) {
                Text(
                    text = formatPrice(originPrice.doubleValue),
                    modifier = Modifier.fillMaxWidth(),
                    color = ColorFF999999,
                    fontSize = 16.textDp,
                    maxLines = 1,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)),
                    textAlign = TextAlign.End
                )
            }
            // Called after the hint so the editable text is drawn on top of it, inside the same
            // top-start Box.
            innerTextField()
        }
    }
}
