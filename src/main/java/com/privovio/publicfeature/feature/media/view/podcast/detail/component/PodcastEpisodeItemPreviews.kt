/*
 * Previews PodcastEpisodeItem for several episodes, each made by copying MediaModel.EMPTY and
 * overriding only id, title, duration and sometimes description. Every field not overridden keeps
 * its EMPTY value, so changes to EMPTY change these previews too. Both episode and description
 * click callbacks are no-ops throughout.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.media.model.media.MediaModel

@Preview(name = "PodcastEpisodeItem")
@Composable
private fun PodcastEpisodeItemPreview() {
    PodcastEpisodeItem(
        audio = MediaModel.EMPTY.copy(
            id = "1",
            title = "EP122 加速入土ㄉ小訣竅",
            duration = 15599,
            description = "分享一下如何快速把自己送進棺材，接著介紹一本不錯的書值得大家來看看，從不同角度討論這個議題。",
        ),
        onEpisodeClick = {},
        onDescriptionClick = {}
    )
}

@Preview(name = "PodcastEpisodeItem - With Duration")
@Composable
private fun PodcastEpisodeItemPreviewWithDuration() {
    PodcastEpisodeItem(
        audio = MediaModel.EMPTY.copy(
            id = "1",
            title = "EP122 加速入土ㄉ小訣竅",
            duration = 15599,
            description = "分享一下如何快速把自己送進棺材，接著介紹一本不錯的書值得大家來看看，從不同角度討論這個議題。",
        ),
        onEpisodeClick = {},
        onDescriptionClick = {}
    )
}

/**
 * Gives a duration of -1 with a short title and EMPTY's description, so the item is seen with a
 * negative duration and minimal text.
 */
@Preview(name = "PodcastEpisodeItem - Short Duration")
@Composable
private fun PodcastEpisodeItemPreviewShort() {
    PodcastEpisodeItem(
        audio = MediaModel.EMPTY.copy(
            id = "1",
            title = "EP001",
            duration = -1,
        ),
        onEpisodeClick = {},
        onDescriptionClick = {}
    )
}
