/*
 * Renders a bare editable text area whose text, cursor and hint colours come from the extension
 * colour scheme, while the caller owns the text state. The value is passed down and each edit goes
 * back through onValueChange, so new text only appears once the caller passes the updated value
 * back in. A hint is drawn in place of content while the value is empty.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 多行內容編輯區，帶 placeholder。
 */
@Composable
fun ForumPostContentTextFieldV2(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: String = stringResource(R.string.public_feature_feature_forumv2_post_content_hint),
) {
    val ext = LocalExtensionColorScheme.current
    // Font size, weight and letter spacing here are repeated on the hint below so the hint lines
    // up with typed text.
    val textStyle = TextStyle(
        color = ext.textAndIconPrimary,
        fontSize = 18.textDp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.4.sp,
    )

    // The test tag is chained after the caller's modifier, so UI tests find the field under the
    // same id whatever modifier is passed.
    androidx.compose.foundation.text.BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.testTagWithResourceId("article_input_editText"),
        textStyle = textStyle,
        cursorBrush = SolidColor(ext.borderTheme),
    ) { innerTextField ->
        // placeholder 條件 + innerTextField
        androidx.compose.foundation.layout.Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = androidx.compose.ui.Alignment.TopStart,
        ) {
            // Checks the raw value, so whitespace-only text such as " " already hides the hint.
            if (value.isEmpty()) {
                // 內容為空時以 disable 色顯示提示文字
                Text(
                    text = hint,
                    color = ext.textAndIconDisable,
                    fontSize = 18.textDp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.4.sp,
                )
            }
            // Called after the hint so the editable text and cursor draw on top of it.
            innerTextField()
        }
    }
}

/**
 * Empty value, so the hint is shown.
 */
@Preview
@Composable
private fun ForumPostContentTextFieldV2HintPreview() {
    PublicFeatureTheme {
        ForumPostContentTextFieldV2(
            value = "",
            onValueChange = {},
        )
    }
}

/**
 * Non-empty value, so the hint is hidden.
 */
@Preview
@Composable
private fun ForumPostContentTextFieldV2ContentPreview() {
    PublicFeatureTheme {
        ForumPostContentTextFieldV2(
            value = "Sample content",
            onValueChange = {},
        )
    }
}
