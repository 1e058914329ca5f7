/*
 * Renders the multi-line reply input for a forum thread as a styled BasicTextField whose text
 * belongs to the caller: `value` comes in and each edit goes out through `onValueChange`, so
 * nothing typed appears unless the caller stores it and passes it back. Focus is tracked both
 * ways. The caller's FocusRequester can move focus into the field, and an interaction source
 * watches focus and reports each change through `onFocusChange`. An IME action clears focus, which
 * then reports false. A preview wires the field to local state.
 */
package com.privovio.publicfeature.feature.forumv2.view.reply.component

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Composable
fun ForumInputTextFieldV2(
    value: String,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    val interactionSource = remember { MutableInteractionSource() }
    // Focus is read from the interaction source handed to BasicTextField, so it reflects the
    // field's own focus rather than its container's.
    val isFocused by interactionSource.collectIsFocusedAsState()
    val focusManager = LocalFocusManager.current
    // Keyed on the focus flag, so the effect reruns on each change. It also runs once on first
    // composition, which means callers get an initial false while the field starts unfocused.
    LaunchedEffect(key1 = isFocused) {
        onFocusChange(isFocused)
    }

    val textStyle = TextStyle(
        color = extensionColorScheme.textAndIconPrimary,
        fontSize = 16.sp,
        letterSpacing = 0.4.sp,
    )

    // The keyboard shows a Done key, and the handler below clears focus whichever action fires.
    val keyboardOptions = KeyboardOptions(
        imeAction = ImeAction.Done
    )

    // Any IME action clears the focus.
    val keyboardActions = KeyboardActions(
        onAny = {
            focusManager.clearFocus()
        }
    )

    // The caller's modifier comes first, so its size and padding sit outside the clip. The padding
    // comes after the background, so the 8 by 6 dp inset is filled with surface colour. With
    // `maxLines` at 4 and `singleLine` off, the field grows to four lines and then scrolls.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .clip(shape = RoundedCornerShape(4.dp))
            .background(color = extensionColorScheme.surfacePrimary)
            .padding(horizontal = 8.dp, vertical = 6.dp)
            .focusRequester(focusRequester)
            .testTagWithResourceId(testTag = "comment_input_editText"),
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = false,
        interactionSource = interactionSource,
        maxLines = 4,
        cursorBrush = SolidColor(value = extensionColorScheme.textAndIconTheme2),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The placeholder appears only for an empty value. It repeats the 16 sp size and
                // 0.4 sp spacing of `textStyle` so that it lines up with typed text.
                if (value.isEmpty()) {
                    Text(
                        text = stringResource(id = R.string.public_feature_feature_forumv2_reply_placeholder),
                        color = extensionColorScheme.textAndIconTertiary,
                        fontSize = 16.sp,
                        letterSpacing = 0.4.sp,
                    )
                }
                // The text field is drawn after the placeholder, so the cursor paints on top of
                // the hint.
                innerTextField()
            }
        },
    )
}

@Composable
@Preview
private fun ForumInputTextFieldV2Preview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        val focusRequester = remember {
            FocusRequester()
        }
        // The preview starts with "Hello", so the placeholder is hidden until that text is
        // deleted. Focus changes are ignored here.
        var inputText by remember {
            mutableStateOf(value = "Hello")
        }

        ForumInputTextFieldV2(
            value = inputText,
            focusRequester = focusRequester,
            onValueChange = {
                inputText = it
            },
            onFocusChange = { }
        )
    }
}
