/*
 * Two @Preview composables render ChannelMediaItem from hand-built MediaModel values, so the item
 * can be checked in the IDE without live data. Sample A covers VIDEO with a long title; sample B
 * covers AUDIO with a short title and a different lastPlayTime.
 */
package com.privovio.publicfeature.feature.media.view.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.media.model.media.MediaModel

@Composable
@Preview
fun ChannelMediaItemSampleA() {
    // durationSeconds 18452 is 5 h 7 min 32 s, while sample B's 123 is 2 min 3 s, so the two
    // previews cover a very long and a short duration.
    val model = MediaModel(
        scope = "abc123",
        mediaId = "abc123",
        channelId = 754L,
        channelName = "投資好難",
        channelImageUrl = "",
        videoThumbnail = "",
        title = "投資好難特別篇-中國還能投資嗎？-專訪國泰世華銀理財專員",
        publishAt = 1700000000L,
        durationSeconds = 18452L,
        type = MediaModel.MediaType.VIDEO,
        lastPlayTime = -1,
    )
    ChannelMediaItem(media = model, onClick = {})
}

@Composable
@Preview
fun ChannelMediaItemSampleB() {
    val model = MediaModel(
        scope = "xyz",
        mediaId = "xyz",
        channelId = 3725L,
        channelName = "理財頻道",
        channelImageUrl = "",
        videoThumbnail = "",
        title = "短標題",
        publishAt = 1700000000L,
        durationSeconds = 123L,
        type = MediaModel.MediaType.AUDIO,
        lastPlayTime = 100,
    )
    ChannelMediaItem(media = model, onClick = {})
}
