/*
 * Draws the Compose input row where a user types a YouTube link for a forum post: a rounded dark
 * text field with a hint and a remove icon, followed by a finish label. The URL text is hoisted,
 * so the caller owns the string, receives each edit through onInputYoutubeUrl and passes the new
 * value back in. The inner field asks for focus once when it first enters composition. The finish
 * label and the remove icon both depend on whether the current text is empty.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF757575
import com.privovio.publicfeature.ui.foundation.theme.ColorFFA4A4A4
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800

/**
 * Public entry point; the default inputFocusRequester is remembered so it survives recomposition,
 * and a caller can pass its own to move focus into the field from outside.
 */
@Composable
internal fun ForumPostInputYoutubeUrlBlockV2(
    youtubeUrl: String,
    onInputYoutubeUrl: (youtubeUrl: String) -> Unit,
    onClickRemoveUrl: () -> Unit,
    onClickFinish: () -> Unit,
    modifier: Modifier = Modifier,
    inputFocusRequester: FocusRequester = remember { FocusRequester() },
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the field all width left over after the 12dp spacer and the finish
        // label have been measured.
        ForumPostInputYoutubeUrlTextFieldV2(
            value = youtubeUrl,
            focusRequester = inputFocusRequester,
            onValueChange = onInputYoutubeUrl,
            onClickRemoveUrl = onClickRemoveUrl,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 6.dp)
        )
        // Recomputed from youtubeUrl on every recomposition, so "" gives false and any typed
        // character such as "h" gives true.
        val isEnableFinishClick by rememberUpdatedState(newValue = youtubeUrl.isNotEmpty())
        // The clickable is disabled while the flag is false, so onClickFinish can only fire with a
        // non-empty URL.
        Text(
            text = stringResource(id = R.string.public_feature_feature_forumv2_finish),
            modifier = Modifier
                .clickable(
                    enabled = isEnableFinishClick,
                    onClick = onClickFinish
                )
                .padding(10.dp),
            color = if (isEnableFinishClick) {
                // Orange is shown only when clicks are enabled, so the label's look always matches
                // whether it responds.
                ColorFFFF7800
            } else {
                // Grey marks the disabled state for an empty URL.
                ColorFF757575
            },
            fontSize = 14.sp,
        )
    }
}

@Composable
private fun ForumPostInputYoutubeUrlTextFieldV2(
    value: String,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
    onClickRemoveUrl: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read during composition because the KeyboardActions lambda below runs later, outside
    // composition, where the CompositionLocal cannot be read.
    val focusManager = LocalFocusManager.current
    // The constant Unit key makes this effect run once per entry into composition rather than on
    // every keystroke, so focus and the keyboard arrive when the block first appears.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // clip comes before background so the grey fill gets rounded corners, and padding after
    // background keeps the 8dp inset inside the grey box.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(ColorFF414141)
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val textStyle = TextStyle(
            color = Color.White,
            fontSize = 14.sp
        )
        // Single-line text with a URI keyboard whose action key is Done.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester),
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Uri,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions {
                // Done only drops focus and hides the keyboard; it neither changes the value nor
                // calls onClickFinish.
                focusManager.clearFocus()
            },
            decorationBox = { innerTextField ->
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    // The hint and innerTextField share one Box aligned top-start, so the hint
                    // sits under the cursor and disappears as soon as any text exists.
                    if (value.isEmpty()) {
                        Text(
                            text = stringResource(id = R.string.public_feature_feature_forumv2_input_youtube_url_hint),
                            color = ColorFFA4A4A4,
                            fontSize = 14.sp
                        )
                    }
                    // innerTextField must be invoked exactly once inside the decoration box, or
                    // the editable text is not drawn.
                    innerTextField()
                }
            },
            cursorBrush = SolidColor(ColorFFFF7800),
            singleLine = true,
        )
        // The remove icon exists only while there is text; clearing the value is left to the
        // caller's onClickRemoveUrl handler.
        if (value.isNotEmpty()) {
            Image(
                painter = painterResource(id = R.drawable.public_feature_feature_forumv2_post_remove_youtube_url),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .clickable(onClick = onClickRemoveUrl)
            )
        }
    }
}

/**
 * With an empty URL the hint shows, the remove icon is absent and the finish label is grey and
 * inert.
 */
@Preview(showBackground = true)
@Composable
private fun ForumPostInputYoutubeUrlBlockV2EmptyInputPreview() {
    PublicFeatureTheme {
        ForumPostInputYoutubeUrlBlockV2(
            youtubeUrl = "",
            onInputYoutubeUrl = {},
            onClickRemoveUrl = {},
            onClickFinish = {}
        )
    }
}

/**
 * With a non-empty URL the remove icon appears and the finish label turns orange and becomes
 * clickable.
 */
@Preview(showBackground = true)
@Composable
private fun ForumPostInputYoutubeUrlBlockV2HasInputPreview() {
    PublicFeatureTheme {
        ForumPostInputYoutubeUrlBlockV2(
            youtubeUrl = "https://youtu.be/R8EDsyUE1lw",
            onInputYoutubeUrl = {},
            onClickRemoveUrl = {},
            onClickFinish = {}
        )
    }
}
