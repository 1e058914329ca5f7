/*
 * Renders a controlled multi-line input for a forum post body. The field shows exactly the content
 * passed in and reports each edit through onContentChange, so the caller must pass the new string
 * back or typing has no visible effect. Text is white at 16sp with an orange cursor, and a grey
 * hint fills the same spot while the content is empty.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800

/**
 * 發文內容輸入框: a controlled multi-line field like [ForumPostTitleTextField]; the caller stores
 * each string passed to onContentChange.
 */
@Composable
fun ForumPostContentTextField(
    content: String,
    onContentChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The test tag is chained after the caller's modifier, so it is set even when a modifier is
    // passed in.
    BasicTextField(
        modifier = modifier.fillMaxWidth().testTagWithResourceId("article_content_editText"),
        value = content,
        onValueChange = onContentChange,
        textStyle = TextStyle(color = Color.White, fontSize = 16.sp),
        cursorBrush = SolidColor(ColorFFFF7800),
        decorationBox = { innerTextField ->
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // The hint depends on the content parameter, not on focus, so it stays visible on
                // a focused field until the first character arrives.
                if (content.isEmpty()) {
                    // The hint uses the same 16sp size as the input, so it lines up with the text
                    // that replaces it.
                    Text(
                        text = stringResource(id = R.string.public_feature_feature_forum_talk_about_your_idea),
                        color = ColorFF808080,
                        fontSize = 16.sp
                    )
                }
                // innerTextField is drawn after the hint in the same top-start Box, so the cursor
                // shows over the hint. Without this call, no editable text would be drawn.
                innerTextField()
            }
        }
    )
}
