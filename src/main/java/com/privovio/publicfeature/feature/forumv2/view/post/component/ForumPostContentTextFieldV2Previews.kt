/*
 * Previews ForumPostContentTextFieldV2 twice, once empty and once filled with sample text, and
 * both previews ignore edits.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumPostContentTextFieldV2Preview() {
    ForumPostContentTextFieldV2(
        text = "",
        onValueChanged = {}
    )
}

@Preview
@Composable
private fun ForumPostContentTextFieldV2TextPreview() {
    // The \n in the sample text splits it across two lines.
    ForumPostContentTextFieldV2(
        text = "高股息ETF倒一片?!\n你們這些韭菜繼續買阿!!",
        onValueChanged = {}
    )
}
