/*
 * Frames a cost text field in a rounded box with a secondary-surface background, adding a 1 dp
 * border while focused or empty and a trailing placeholder while empty. Text is read from the
 * TextFieldState during composition, so edits recompose the frame, but the focus flag is fixed for
 * each instance.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.utils.INVENTORY_TIGHT_LINE_HEIGHT
import com.privovio.publicfeature.feature.inventory.utils.INVENTORY_TIGHT_LINE_HEIGHT_STYLE
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@OptIn(ExperimentalFoundationApi::class)
internal class InventoryEditCostTextFieldDecorator(
    private val textFieldState: TextFieldState,
    private val isFocused: Boolean
) : TextFieldDecorator {

    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        // Clip comes first so the background is cut to the 4 dp corners, and padding comes last so
        // it insets the content inside both the border and the background.
        val fillMaxWidth = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .run {
                // For example, a focused field with text or an unfocused empty field gets the
                // border, while an unfocused field with text gets none because run returns the
                // chain unchanged.
                if (isFocused || textFieldState.text.isEmpty()) {
                    val barChartFill = LocalExtensionColorScheme.current.textAndIconTheme3
                    border(
                        width = 1.dp,
                        color = barChartFill,
                        shape = RoundedCornerShape(4.dp)
                    )
                } else this
            }
            .background(LocalExtensionColorScheme.current.surfaceSecondary)
            .padding(
                horizontal = 4.dp,
                vertical = 5.dp
            )

        // CenterEnd pushes both the placeholder and the input to the trailing edge, which matches
        // the placeholder's End text alignment.
        Box(
            modifier = fillMaxWidth,
            contentAlignment = Alignment.CenterEnd
        ) {
            // This is the same emptiness check as the border, so an empty field always shows both
            // the hint and the border.
            if (textFieldState.text.isEmpty()) {
                Text(
                    text = stringResource(R.string.public_feature_feature_inventory_edit_please_fill_in),
                    color = LocalExtensionColorScheme.current.textAndIconTertiary,
                    fontSize = 15.textDp,
                    textAlign = TextAlign.End,
                    lineHeight = INVENTORY_TIGHT_LINE_HEIGHT,
                    style = LocalTextStyle.current.copy(
                        lineHeightStyle = INVENTORY_TIGHT_LINE_HEIGHT_STYLE
                    )
                )
            }

            // It is emitted after the placeholder, so inside the Box it is drawn on top of it.
            innerTextField()
        }
    }
}
