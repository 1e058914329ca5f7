/*
 * Previews ForumPostContentTextField with a two-line content string, showing how a line break and
 * longer text render.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

@ScreenPreview
@Composable
private fun ForumPostContentTextFieldLongTextPreview() {
    ForumPostContentTextField(
        content = "高股息ETF倒一片?!\n你們這些韭菜繼續買阿!!",
        onContentChange = {}
    )
}
