/*
 * Renders the forum comment input as a rounded, dark, up-to-four-line text field that shows a hint
 * while empty. The caller owns the text: `value` comes in and every edit goes back out through
 * `onValueChange`. Focus changes flow from the interaction source into a focus-state flag, and an
 * effect forwards each change to `onFocusChange`. The caller's `FocusRequester` is attached so the
 * caller can move focus into the field, and the keyboard's Done action clears it.
 */
package com.privovio.publicfeature.feature.forum.view.common.input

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5F5F5F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFCACACA
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516

/**
 * 文字打字欄
 *
 * @param value value
 * @param focusRequester focus requester
 * @param onValueChange value change
 * @param onFocusChange 當focus changed 時觸發
 * @param modifier modifier
 */
@Composable
fun ForumInputTextField(
    value: String,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so that one interaction source survives recompositions; a fresh one each time
    // would drop the focus interactions that are tracked below.
    val interactionSource = remember { MutableInteractionSource() }
    // Turns focus and unfocus interactions into observable state, so any change triggers
    // recomposition.
    val isFocused by interactionSource.collectIsFocusedAsState()
    val handler = LocalFocusManager.current
    // Keyed on `isFocused`, so the effect restarts on each flip and reports every change once,
    // including an initial `false` on first composition.
    LaunchedEffect(key1 = isFocused) {
        onFocusChange(isFocused)
    }
    // Modifier order matters here: clipping before the background rounds the fill, and padding
    // after the background keeps the text inset inside the coloured area.
    BasicTextField(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(color = ColorFF5F5F5F)
            .padding(
                horizontal = 8.dp,
                vertical = 6.dp
            )
            .focusRequester(focusRequester = focusRequester)
            .testTagWithResourceId("comment_input_editText"),
        value = value,
        textStyle = TextStyle(
            color = Color.White,
            fontSize = 16.sp
        ),
        cursorBrush = SolidColor(ColorFFF9A516),
        onValueChange = onValueChange,
        interactionSource = interactionSource,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions {
            // Clears focus through the focus manager, which flips `isFocused` to false and so also
            // fires `onFocusChange(false)`.
            handler.clearFocus()
        },
        maxLines = 4,
        decorationBox = { innerTextField ->
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The hint shows only while the caller's text is empty and disappears with the
                // first typed character.
                if (value.isEmpty()) {
                    Text(
                        text = stringResource(id = R.string.public_feature_feature_forum_talk_about_your_idea),
                        color = ColorFFCACACA
                    )
                }
                // Drawn after the hint in the same top-start Box, so the cursor and text sit over
                // the hint's start.
                innerTextField()
            }
        }
    )
}

/**
 * Uses an empty value so that the preview shows the hint.
 */
@Preview
@Composable
private fun ForumInputTextFieldPreview() {
    PublicFeatureTheme {
        ForumInputTextField(
            value = "",
            focusRequester = FocusRequester(),
            onValueChange = {},
            onFocusChange = {}
        )
    }
}
