package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumPostQuickInputV2Preview() {
    // Three sample quick-input strings; onClickQuickInput ignores whichever one is picked.
    val titles = listOf(
        "是否可以買進了？",
        "是否可以賣出了？",
        "我目前的持有價是..."
    )
    ForumPostQuickInputV2(
        quickInputs = titles,
        onClickQuickInput = {}
    )
}
