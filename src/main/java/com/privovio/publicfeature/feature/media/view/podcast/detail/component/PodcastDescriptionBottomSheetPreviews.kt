/*
 * Previews PodcastDescriptionBottomSheet with a two-sentence description split by a newline, and a
 * dismiss callback that does nothing.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "PodcastDescriptionBottomSheet")
@Composable
private fun PodcastDescriptionBottomSheetPreview() {
    PodcastDescriptionBottomSheet(
        description = "分享一下如何快速把自己送進棺材，接著介紹一本不錯的書值得大家來看看，從不同角度討論這個議題。\n本集還會聊到最近市場上幾支熱門個股，並分析它們的籌碼結構與技術線型。",
        onDismiss = {}
    )
}
