/*
 * Renders a single-row input where the user enters a YouTube URL, with a finish action to its
 * right. The caller owns the URL text: every edit goes out through onInputYoutubeUrl, and the row
 * only shows what comes back in youtubeUrl. Both the finish action and the remove icon depend on
 * whether that text is empty. Focus is requested once when the field first appears, and pressing
 * the keyboard action key clears it again.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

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

import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF757575
import com.privovio.publicfeature.ui.foundation.theme.ColorFFA4A4A4
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Stateless wrapper that lays out the text field and the finish label. Pass inputFocusRequester
 * when the caller needs to move focus itself; otherwise a requester remembered here is used.
 */
@Composable
fun ForumPostInputYoutubeUrlBlock(
    youtubeUrl: String,
    onInputYoutubeUrl: (String) -> Unit,
    onClickRemoveUrl: () -> Unit,
    onClickFinish: () -> Unit,
    modifier: Modifier = Modifier,
    inputFocusRequester: FocusRequester = remember { FocusRequester() },
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(12.dp))
        // The same requester goes to the field, so an external requester controls the field that
        // actually receives focus.
        ForumPostInputYoutubeUrlTextField(
            youtubeUrl = youtubeUrl,
            onValueChange = onInputYoutubeUrl,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 6.dp),
            onClickRemoveUrl = onClickRemoveUrl,
            requester = inputFocusRequester
        )

        // The finish label is enabled only when the URL is non-empty. For example, "" gives a
        // grey, unclickable label, while "a" gives an orange, clickable one. No URL format check
        // happens here.
        val isEnable = rememberUpdatedState(youtubeUrl.isNotEmpty())
        val text = stringResource(id = R.string.public_feature_feature_forum_finish)
        val color = if (isEnable.value) ColorFFFF7800 else ColorFF757575
        // Tap handling and colour both read isEnable, so the label's look always matches whether
        // it can be tapped.
        Text(
            modifier = Modifier
                .clickable(
                    enabled = isEnable.value,
                    onClick = onClickFinish
                )
                .padding(10.dp),
            text = text,
            color = color,
            fontSize = 14.sp
        )
    }
}

/**
 * Controlled field: it keeps no text state of its own and draws the given youtubeUrl on every
 * recomposition.
 */
@Composable
private fun ForumPostInputYoutubeUrlTextField(
    youtubeUrl: String,
    requester: FocusRequester,
    onValueChange: (String) -> Unit,
    onClickRemoveUrl: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read during composition because the keyboard action lambda below cannot read composition
    // locals itself.
    val focusManager = LocalFocusManager.current
    // Keyed on Unit, so it runs once when the field enters composition, not on each keystroke. The
    // effect runs after composition, so the focusRequester modifier below is already attached when
    // focus is requested.
    LaunchedEffect(key1 = Unit) {
        requester.requestFocus()
    }
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(ColorFF414141)
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A URI keyboard with a Done action is requested, and any IME action only clears focus. It
        // does not call onClickFinish, so finishing needs a tap on the label.
        BasicTextField(
            value = youtubeUrl,
            onValueChange = onValueChange,
            modifier = Modifier
                .weight(1f)
                .focusRequester(requester),
            textStyle = TextStyle(color = Color.White, fontSize = 14.sp),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Uri,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onAny = {
                    focusManager.clearFocus()
                }
            ),
            singleLine = true,
            cursorBrush = SolidColor(ColorFFFF7800),
            decorationBox = { innerTextField ->
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    // The hint sits in the same Box as the real field, under the cursor, and is
                    // dropped once any character is typed.
                    if (youtubeUrl.isEmpty()) {
                        Text(
                            text = stringResource(id = R.string.public_feature_feature_forum_input_youtube_url_hint),
                            color = ColorFFA4A4A4,
                            fontSize = 14.sp
                        )
                    }
                    // Must be called, or the editable field itself is not drawn, only the hint.
                    innerTextField()
                }
            }
        )

        // The remove icon appears only when there is text to remove. It has no content
        // description, so accessibility services get no label for it.
        if (youtubeUrl.isNotEmpty()) {
            Image(
                painter = painterResource(id = R.drawable.public_feature_feature_forum_post_remove_youtube_url),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .clickable(onClick = onClickRemoveUrl)
            )
        }
    }
}

/**
 * Empty state: the hint is shown, finish is grey and disabled, and there is no remove icon.
 */
@Preview
@Composable
private fun ForumPostInputYoutubeUrlBlockEmptyInputPreview() {
    PublicFeatureTheme {
        ForumPostInputYoutubeUrlBlock(
            youtubeUrl = "",
            onInputYoutubeUrl = {},
            onClickRemoveUrl = {},
            onClickFinish = {}
        )
    }
}

/**
 * Filled state: finish is orange and enabled, and the remove icon is visible.
 */
@Preview
@Composable
private fun ForumPostInputYoutubeUrlBlockHasInputPreview() {
    PublicFeatureTheme {
        ForumPostInputYoutubeUrlBlock(
            youtubeUrl = "https://ksdfjskdfkdsf",
            onInputYoutubeUrl = {},
            onClickRemoveUrl = {},
            onClickFinish = {}
        )
    }
}
