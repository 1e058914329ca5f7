/*
 * Draws a rounded single-line commodity search box: a search icon, a BasicTextField bound to a
 * TextFieldState owned by the caller, and a round clear button shown only while the field holds
 * text. The placeholder and the clear button both read state.text, so they recompose as the user
 * types or clears. The keyboard's search action only clears focus; the field never passes the
 * query outward, so the owner of the state reads it. An optional FocusRequester lets the caller
 * move focus into the field, and the previews render empty and pre-filled fields under two themes.
 */
package com.privovio.publicfeature.feature.search.view.component.textfield

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF6B6B6B
import androidx.compose.material3.MaterialTheme

/**
 * The state is not created here, so the caller must keep it across recompositions, for example
 * with remember as the previews do.
 */
@Composable
fun SearchCommodityTextField(
    state: TextFieldState,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null
) {
    val focusManager = LocalFocusManager.current
    val colorScheme = LocalExtensionColorScheme.current
    // Padding is 12dp at the start and 6dp on the other sides, and spacedBy puts 8dp between the
    // icon, the text field and the clear button when it is present.
    Row(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(colorScheme.surfaceSecondary)
            .padding(start = 12.dp, top = 6.dp, end = 6.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            imageVector = ImageVector.vectorResource(
                id = R.drawable.public_feature_feature_common_ic_search
            ),
            contentDescription = null,
            modifier = Modifier
                .size(27.dp)
                .testTagWithResourceId("search_text_field_icon_view"),
            colorFilter = ColorFilter.tint(colorScheme.textAndIconSecondary)
        )
        val textSize = 17.textDp
        // lineHeight 1.2.em is relative to the font size, so a 17-unit font gets a line height of
        // 20.4 units.
        val textStyle = TextStyle(
            color = colorScheme.textAndIconPrimary,
            fontSize = textSize,
            lineHeight = 1.2.em
        )
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Search
        )
        // Keyed on focusManager, so the same handler instance reaches BasicTextField across
        // recompositions until the focus manager changes.
        val onKeyboardAction = remember(focusManager) {
            KeyboardActionHandler {
                focusManager.clearFocus()
            }
        }
        // The placeholder and innerTextField share one Box aligned CenterStart, so the hint starts
        // where typed text and the cursor start.
        val decorator = object : TextFieldDecorator {
            @Composable
            override fun Decoration(innerTextField: @Composable (() -> Unit)) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The hint is a separate Text outside the state and uses the same size and
                    // line height as textStyle, so it never enters the query and the row keeps its
                    // height when the first character replaces it.
                    if (state.text.isEmpty()) {
                        Text(
                            text = stringResource(id = R.string.public_feature_feature_search_commodity_hint),
                            color = colorScheme.textAndIconTertiary,
                            fontSize = 17.textDp,
                            lineHeight = 1.2.em
                        )
                    }

                    innerTextField()
                }
            }
        }

        // weight(1f) gives the field whatever width is left after the icon and the clear button,
        // so the field narrows when the button appears.
        BasicTextField(
            state = state,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            onKeyboardAction = onKeyboardAction,
            lineLimits = TextFieldLineLimits.SingleLine,
            cursorBrush = SolidColor(colorScheme.textAndIconTheme1),
            decorator = decorator,
            modifier = Modifier
                .weight(1f)
                .testTagWithResourceId("search_text_field_input_editText")
                .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier),
        )

        // After clearing, the text is empty, so this branch drops the button on the next
        // recomposition and the hint shows again.
        if (state.text.isNotEmpty()) {
            // Keyed on state so the click lambda stays the same instance while the state object is
            // unchanged.
            val onClear = remember(state) {
                {
                    // Replaces the whole buffer in one edit: for "2330" the length is 4, so range
                    // 0 to 4 becomes "".
                    state.edit { replace(0, length, "") }
                }
            }
            SearchCommodityClearButton(
                onClick = onClear,
                modifier = Modifier.size(22.dp)
            )
        }
    }
}

@Composable
private fun SearchCommodityClearButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A 100dp corner radius on the 22dp box is clamped to half its side, giving a circle, and
    // clipping before clickable keeps the touch feedback inside that circle.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(100.dp))
            .background(ColorFF6B6B6B)
            .clickable(onClick = onClick)
            .testTagWithResourceId("search_text_field_clear_button"),
        contentAlignment = Alignment.Center
    ) {
        // The 12dp close icon sits centred in the 22dp circle.
        Image(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            colorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary)
        )
    }
}

@Preview(device = Devices.AUTOMOTIVE_1024p, widthDp = 720, heightDp = 360)
@Composable
private fun SearchCommodityTextFieldEmptyPreview() {
    PublicFeatureTheme {
        // Remembered so text typed in an interactive preview survives recomposition.
        val state = remember { TextFieldState() }
        SearchCommodityTextField(
            modifier = Modifier.fillMaxWidth(),
            state = state
        )
    }
}

@Preview(device = Devices.AUTOMOTIVE_1024p, widthDp = 720, heightDp = 360)
@Composable
private fun SearchCommodityTextFieldWithTextPreview() {
    PublicFeatureTheme {
        // Starting with text shows the clear button and hides the hint.
        val state = remember { TextFieldState(initialText = "2330台積電") }
        SearchCommodityTextField(
            modifier = Modifier.fillMaxWidth(),
            state = state
        )
    }
}

// 空白輸入
@Preview
@Composable
private fun SearchCommodityTextFieldPreview() {
    // This pair uses MaterialTheme instead of PublicFeatureTheme, and each builds its
    // TextFieldState inline without remember.
    MaterialTheme {
        SearchCommodityTextField(TextFieldState())
    }
}

// 已有輸入文字
@Preview
@Composable
private fun SearchCommodityTextFieldWithTextMaterialPreview() {
    MaterialTheme {
        // The string is passed positionally as the initial text, so this preview renders with the
        // clear button visible.
        SearchCommodityTextField(TextFieldState("2330"))
    }
}
