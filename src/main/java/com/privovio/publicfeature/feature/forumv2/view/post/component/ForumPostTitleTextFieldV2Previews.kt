/*
 * Previews ForumPostTitleTextFieldV2 in three states: empty, filled with the bad-language flag on,
 * and filled with a longer title with the flag off. In each, edits and focus changes are ignored.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumPostTitleTextFieldV2EmptyPreview() {
    ForumPostTitleTextFieldV2(
        text = "",
        onValueChanged = {},
        showBadLanguage = false,
        onFocusChanged = {}
    )
}

@Preview
@Composable
private fun ForumPostTitleTextFieldV2TextPreview() {
    // Three repeats of a 10-character phrase give 30 characters.
    val text =
        "今天怎麼那麼漲OAO今天怎麼那麼漲OAO今天怎麼那麼漲OAO"
    ForumPostTitleTextFieldV2(
        text = text,
        onValueChanged = {},
        showBadLanguage = true,
        onFocusChanged = {}
    )
}

@Preview
@Composable
private fun ForumPostTitleTextFieldV2LongTitlePreview() {
    // This sample is also 30 characters long, but it is shown without the bad-language flag.
    val text =
        "標題最多只能３０個字，如果超過的話，就不能發布貼文ㄌ噢！！！"
    ForumPostTitleTextFieldV2(
        text = text,
        onValueChanged = {},
        showBadLanguage = false,
        onFocusChanged = {}
    )
}
