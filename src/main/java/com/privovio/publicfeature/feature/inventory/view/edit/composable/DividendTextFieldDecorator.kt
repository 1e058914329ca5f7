/*
 * Draws the frame around the dividend text field as a full-width box with 4dp rounded corners, the
 * secondary surface color and small padding, and places the editable text against the end edge.
 * When the field is unfocused and its text is empty, a dash is drawn in the same spot as a
 * placeholder. Focus is a fixed constructor value rather than something read from the text state.
 * So the placeholder reflects focus only as it was when this decorator instance was created.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.composable

import androidx.compose.foundation.background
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.utils.INVENTORY_TIGHT_LINE_HEIGHT
import com.privovio.publicfeature.feature.inventory.utils.INVENTORY_TIGHT_LINE_HEIGHT_STYLE
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 股利輸入框裝飾
 *
 * @property textFieldState 輸入框狀態
 * @property isFocused 輸入框是否取得焦點
 */
internal class DividendTextFieldDecorator(
    private val textFieldState: TextFieldState,
    private val isFocused: Boolean
) : TextFieldDecorator {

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
            // 未聚焦且無輸入時顯示佔位符號
            if (isFocused.not() && textFieldState.text.isEmpty()) {
                // The dash uses the same end alignment, 15 text size and tight line height
                // settings as the field's row, so it sits where the typed value would appear.
                Text(
                    text = "-",
                    color = LocalExtensionColorScheme.current.textAndIconPrimary,
                    fontSize = 15.textDp,
                    textAlign = TextAlign.End,
                    lineHeight = INVENTORY_TIGHT_LINE_HEIGHT,
                    style = LocalTextStyle.current.copy(
                        lineHeightStyle = INVENTORY_TIGHT_LINE_HEIGHT_STYLE
                    )
                )
            }
            // Composed after the placeholder, so in the Box stacking order the inner field lies on
            // top of the dash.
            innerTextField()
        }
    }
}
