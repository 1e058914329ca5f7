/*
 * Previews ForumPostContentTextField with fixed content; onContentChange discards edits, so typed
 * text never shows.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

@ScreenPreview
@Composable
private fun ForumPostContentTextFieldPreview() {
    ForumPostContentTextField(
        content = "",
        onContentChange = {}
    )
}
