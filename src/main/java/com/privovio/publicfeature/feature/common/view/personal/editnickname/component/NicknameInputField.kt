/*
 * Renders a labeled nickname editor: a caption above a rounded row holding a single-line text
 * field, a "current of maximum" counter and a clear icon. The caller owns the text. Each edit goes
 * out through onValueChange, and the clear icon calls onClear. Neither changes the value here, so
 * the field shows new text only after the caller passes a new value back in. The focus requester
 * is attached to the text field so the caller can move focus into it. Colors come from
 * LocalExtensionColorScheme, which the previews supply by wrapping the field in
 * PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.common.view.personal.editnickname.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Used only as the second number of the counter string; nothing in this file cuts or rejects
 * longer input.
 */
private const val MaxNicknameLength = 20
/**
 * Applied with clip before background, so the row's fill is drawn inside the rounded corners
 * rather than as a plain rectangle.
 */
private val FieldShape = RoundedCornerShape(8.dp)

/**
 * Nickname input field component with label, input text field, character counter, and clear button.
 *
 * @param value Current nickname value
 * @param onValueChange Callback when nickname value changes
 * @param onClear Callback when clear button is clicked
 * @param focusRequester FocusRequester for managing focus
 * @param modifier Modifier for styling
 * @param enabled Whether the input field is enabled
 */
@Composable
fun NicknameInputField(
    value: String,
    onValueChange: (String) -> Unit,
    onClear: () -> Unit,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val colorScheme = LocalExtensionColorScheme.current

    // The clear icon shows only when there is text and the field is enabled, so a disabled field
    // keeps its text and offers no way to clear it from here.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Section label
        Text(
            text = stringResourceLabel(),
            color = colorScheme.textAndIconTertiary,
            fontSize = 14.textDp,
            lineHeight = 1.4.em
        )

        // Input container with counter and clear button
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clip(FieldShape)
                .background(colorScheme.surfaceBackground1)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Input text field
            InnerTextField(
                value = value,
                onValueChange = onValueChange,
                focusRequester = focusRequester,
                enabled = enabled,
                modifier = Modifier.weight(1f)
            )

            // Character counter
            CounterText(currentLength = value.length)

            // Clear button
            ClearIcon(
                isVisible = value.isNotEmpty() && enabled,
                onClear = onClear
            )
        }
    }
}

/**
 * Marked composable because stringResource can only be read during composition.
 */
@Composable
private fun stringResourceLabel(): String {
    return androidx.compose.ui.res.stringResource(
        R.string.public_feature_feature_common_edit_nickname_label
    )
}

@Composable
private fun InnerTextField(
    value: String,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current

    // The placeholder copies this style and changes only its color, so it has the same size and
    // line height as typed text and lines up with it.
    val textStyle = LocalTextStyle.current.copy(
        color = colorScheme.textAndIconPrimary,
        fontSize = 16.textDp,
        lineHeight = 1.4.em
    )

    // The caller passes weight(1f), so this box takes the row width left after the counter and the
    // icon. The Box stacks the placeholder over the text field.
    Box(modifier = modifier) {
        // ImeAction.Done only sets the keyboard's action key; no keyboardActions are given, so
        // pressing it does nothing specific to this screen.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .testTagWithResourceId("edit_nickname_editText"),
            textStyle = textStyle,
            enabled = enabled,
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            cursorBrush = SolidColor(colorScheme.textAndIconTheme1)
        )
        // Placeholder shown over the empty field
        if (value.isEmpty()) {
            // Drawn after the field so it sits on top, and composed only while value is empty, so
            // it disappears on the first typed character.
            Text(
                text = androidx.compose.ui.res.stringResource(
                    R.string.public_feature_feature_common_edit_nickname_placeholder
                ),
                style = textStyle.copy(
                    color = colorScheme.textAndIconTertiary
                )
            )
        }
    }
}

@Composable
private fun CounterText(currentLength: Int) {
    val colorScheme = LocalExtensionColorScheme.current
    // The format string receives the current length first and the maximum second, so "Nickname"
    // yields 8 and 20. String.length counts UTF-16 units, so a character outside the basic plane,
    // such as many emoji, adds 2.
    Text(
        text = androidx.compose.ui.res.stringResource(
            R.string.public_feature_feature_common_edit_nickname_counter_format,
            currentLength,
            MaxNicknameLength
        ),
        modifier = Modifier.testTagWithResourceId("edit_nickname_counter_textView"),
        color = colorScheme.textAndIconTertiary,
        fontSize = 14.textDp,
        textAlign = TextAlign.End,
        lineHeight = 1.4.em
    )
}

@Composable
private fun ClearIcon(
    isVisible: Boolean,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current

    // When hidden, nothing is emitted at all, so the row's 8 dp spacing leaves no gap for it and
    // the counter becomes the last item.
    if (isVisible) {
        // contentDescription is null, so accessibility services get no label for this icon.
        Icon(
            imageVector = Icons.Filled.Cancel,
            contentDescription = null,
            modifier = modifier
                .size(20.dp)
                .clickable(onClick = onClear)
                .testTagWithResourceId("edit_nickname_clear_button"),
            tint = colorScheme.textAndIconTertiary
        )
    }
}

/**
 * Shows the empty state: the placeholder is visible, the counter reads zero and the clear icon is
 * absent.
 */
@Preview
@Composable
private fun NicknameInputFieldEmptyPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        NicknameInputField(
            value = "",
            onValueChange = {},
            onClear = {},
            focusRequester = remember { FocusRequester() }
        )
    }
}

/**
 * Shows the filled state: no placeholder, a counter computed from the 8-character value, and the
 * clear icon present because enabled defaults to true.
 */
@Preview
@Composable
private fun NicknameInputFieldFilledPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        NicknameInputField(
            value = "Nickname",
            onValueChange = {},
            onClear = {},
            focusRequester = remember { FocusRequester() }
        )
    }
}
