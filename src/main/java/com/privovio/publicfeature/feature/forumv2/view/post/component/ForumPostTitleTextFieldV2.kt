/*
 * A title input for a forum post. It shows a grey placeholder while empty and, below the field, a
 * hint line when it is focused and the caller reports that the title is at its limit. The caller
 * owns the text and the limit flag: the field passes edits out through onValueChange and does no
 * length check of its own. Focus is tracked in local state, and a keyed effect calls
 * onTitleFocusedAtLimit when focus and the limit flag are both true. Three previews render the
 * empty, filled and at-limit states.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 文章標題輸入框
 *
 * V2 版本：達上限時顯示提示訊息
 */
@Composable
fun ForumPostTitleTextFieldV2(
    value: String,
    onValueChange: (String) -> Unit,
    isTitleAtLimit: Boolean,
    onTitleFocusedAtLimit: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Used only by the keyboard action, which moves focus to the next field instead of closing the
    // keyboard.
    val focusManager = LocalFocusManager.current
    val extensionColorScheme = LocalExtensionColorScheme.current
    // Starts false and is set only from onFocusChanged. Both the effect and the hint below read
    // it.
    var isFocused by remember { mutableStateOf(false) }

    // 監聽 focus 與 isTitleAtLimit 的變化，兩者同時成立時通知呼叫端
    LaunchedEffect(isFocused, isTitleAtLimit) {
        // The effect restarts only when one of its keys changes, so the callback fires once each
        // time both become true. For example, leaving and re-entering the field while at the limit
        // fires it again. Typing more characters while both stay true does not.
        if (isFocused && isTitleAtLimit) {
            onTitleFocusedAtLimit()
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The field is controlled: it always shows the value passed in, so the caller must feed
        // each onValueChange result back into value or typing will not appear.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { focusState ->
                    isFocused = focusState.isFocused
                }
                .testTagWithResourceId("article_title_editText"),
            textStyle = TextStyle(
                color = extensionColorScheme.textAndIconPrimary,
                fontSize = 20.textDp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.6.sp
            ),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onAny = {
                    // 任何鍵盤動作都跳到下一個欄位
                    focusManager.moveFocus(FocusDirection.Next)
                }
            ),
            cursorBrush = SolidColor(extensionColorScheme.borderTheme),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The placeholder is drawn behind innerTextField with the same size, weight
                    // and spacing, so its text lines up with typed text. Any content, even a
                    // single space, hides it.
                    if (value.isEmpty()) {
                        Text(
                            text = stringResource(R.string.public_feature_feature_forumv2_title_optional_write),
                            color = extensionColorScheme.textAndIconDisable,
                            fontSize = 20.textDp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.6.sp
                        )
                    }
                    // BasicTextField requires the decoration box to place innerTextField; without
                    // this call nothing editable is shown.
                    innerTextField()
                }
            }
        )

        // 達上限提示：僅在輸入框 focused 且已達上限時顯示
        if (isFocused && isTitleAtLimit) {
            // The spacer and hint are composed only while the hint condition holds, so the column
            // grows by 4dp plus one text line and shrinks again when focus leaves.
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.public_feature_feature_forumv2_title_overflow),
                color = extensionColorScheme.textAndIconTertiary,
                fontSize = 14.textDp,
                letterSpacing = 0.4.sp
            )
        }
    }
}

/**
 * The previews pass no-op callbacks, so edits in them are discarded and the value stays fixed.
 */
@Preview
@Composable
private fun ForumPostTitleTextFieldV2HintPreview() {
    PublicFeatureTheme {
        ForumPostTitleTextFieldV2(
            value = "",
            onValueChange = {},
            isTitleAtLimit = false,
            onTitleFocusedAtLimit = {}
        )
    }
}

@Preview
@Composable
private fun ForumPostTitleTextFieldV2ContentPreview() {
    PublicFeatureTheme {
        ForumPostTitleTextFieldV2(
            value = "文章標題",
            onValueChange = {},
            isTitleAtLimit = false,
            onTitleFocusedAtLimit = {}
        )
    }
}

@Preview
@Composable
private fun ForumPostTitleTextFieldV2AtLimitPreview() {
    PublicFeatureTheme {
        // isFocused starts false and a static preview never gains focus, so this preview shows no
        // overflow hint despite isTitleAtLimit being true.
        ForumPostTitleTextFieldV2(
            value = "文章標題",
            onValueChange = {},
            isTitleAtLimit = true,
            onTitleFocusedAtLimit = {}
        )
    }
}
