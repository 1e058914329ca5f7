/*
 * Shows a fee entry box as a rounded row of fixed height, with a decimal-keyboard text field on
 * the left and a suffix label on the right. The caller holds the text: the field shows value and
 * reports each edit through onValueChange, so it changes only when the caller passes the new value
 * back. A preview composes it under a theme.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.fee.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 輸入框
 */
@Composable
fun FeeInputField(
    value: String,
    suffix: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    width: Dp = 100.dp,
    enabled: Boolean = true,
) {
    // Colors are read from the composition local, so they follow whichever theme wraps the call; a
    // disabled field gets the surfaceSecondary background instead of surfaceTheme2.
    val colorScheme = LocalExtensionColorScheme.current
    // Width defaults to 100dp and height is fixed at 48dp; the 12dp side padding and 6dp gap come
    // out of that width before the children are laid out.
    Row(
        modifier = modifier
            .width(width = width)
            .height(height = 48.dp)
            .background(
                color = if (enabled) colorScheme.surfaceTheme2 else colorScheme.surfaceSecondary,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weight(1f), the field takes whatever width the suffix leaves. TextAlign.End keeps
        // the digits against the suffix. The decimal keyboard only picks the soft keyboard layout;
        // onValueChange still receives any text, such as pasted text, so any filtering falls to
        // the caller.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            enabled = enabled,
            textStyle = TextStyle(
                fontSize = 18.textDp,
                lineHeight = 1.33.em,
                color = colorScheme.textAndIconPrimary,
                textAlign = TextAlign.End
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal
            ),
            singleLine = true,
            cursorBrush = SolidColor(value = colorScheme.textAndIconTheme3)
        )
        // The suffix has no weight, so the row measures it at its natural width before giving the
        // rest to the text field.
        Text(
            text = suffix,
            color = colorScheme.textAndIconPrimary,
            fontSize = 14.textDp,
            lineHeight = 1.29.em
        )
    }
}

@Preview
@Composable
private fun FeeInputFieldPreview() {
    // Empty value and suffix under ThemeType.ChipK show the blank, enabled state.
    PublicFeatureTheme(ThemeType.ChipK) {
        FeeInputField(
            value = "",
            suffix = "",
            onValueChange = {}
        )
    }
}
