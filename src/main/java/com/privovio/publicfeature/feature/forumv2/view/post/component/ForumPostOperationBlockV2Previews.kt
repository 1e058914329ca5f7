/*
 * Previews ForumPostOperationBlockV2 twice with the same ForumPostOperationStateV2.default. Only
 * isShowKeyboard changes between them, so the pair shows what that one flag does to the block, and
 * all three click callbacks do nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostOperationStateV2

@Preview
@Composable
private fun ForumPostOperationBlockV2TruePreview() {
    ForumPostOperationBlockV2(
        state = ForumPostOperationStateV2.default,
        isShowKeyboard = true,
        onAddStockClick = {},
        onKeyboardIconClick = {},
        onAddImageClick = {}
    )
}

@Preview
@Composable
private fun ForumPostOperationBlockV2FalsePreview() {
    // This is the same as the preview above, except that isShowKeyboard is false.
    ForumPostOperationBlockV2(
        state = ForumPostOperationStateV2.default,
        isShowKeyboard = false,
        onAddStockClick = {},
        onKeyboardIconClick = {},
        onAddImageClick = {}
    )
}
