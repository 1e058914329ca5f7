/*
 * Decorates a price text field by stacking a placeholder under the editable text in a top-start
 * Box. The placeholder shows the original price, and only while the field's text is empty. Both
 * states are owned by the caller, and reading them during composition makes edits to either redraw
 * the decoration.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.table

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.INVENTORY_OFFSET_STATEMENT_CELL_MAX_FONT_SIZE

internal class InventoryOffsetStatementPriceCellDecorator(
    private val textFieldState: TextFieldState,
    private val originPriceDelegate: MutableDoubleState
) : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable (() -> Unit)) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // While the field is empty, the original price is shown as a placeholder.
            if (textFieldState.text.isEmpty()) {
                // Reading doubleValue here subscribes this decoration to the state, so a new
                // original price redraws the placeholder without the field being touched.
                val priceText = originPriceDelegate.doubleValue.toInventoryOffsetStatementPriceText()
                // The placeholder is right-aligned, single-line and ellipsized at the cell's
                // largest font size, and the color lambda defers the color lookup to drawing.
                BasicText(
                    text = priceText,
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        fontSize = INVENTORY_OFFSET_STATEMENT_CELL_MAX_FONT_SIZE,
                        textAlign = TextAlign.End,
                        platformStyle = PlatformTextStyle(includeFontPadding = true)
                    ),
                    color = { InventoryOffsetStatementPriceDecorationColor() },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // This runs after the placeholder in both cases, so the editable text draws over it at
            // the same origin and the field stays usable when empty.
            innerTextField()
        }
    }

}
