package com.privovio.publicfeature.feature.media.view.podcast.detail.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaState

/**
 * The header takes its duration separately from audio.duration; here 360 of 1800 puts the position
 * at one fifth, while the model still says 8765.
 */
@Preview(
    name = "PodcastPlayerHeader - Playing",
    showBackground = true,
    backgroundColor = 0xFF1B1F23
)
@Composable
private fun PodcastPlayerHeaderPreviewPlaying() {
    PodcastPlayerHeader(
        audio = MediaModel(
            id = "1234",
            mediaUrl = "https://audio.example/episode.mp3",
            contentId = 1_800L,
            channelId = "",
            coverImageUrl = "",
            title = "EP102｜小朋友才做選擇",
            channelName = "Gooaye 股癌",
            updateTime = 1_700_000_000L,
            duration = 8_765L,
            audioType = MediaModel.MediaType.AUDIO,
            progress = 100L
        ),
        playState = MediaState.Playing,
        currentPosition = 360L,
        duration = 1_800L,
        onSeek = {}
    )
}

/**
 * Zero position and zero duration preview the header at the zero-length edge, with the model's own
 * time fields set to -1.
 */
@Preview(
    name = "PodcastPlayerHeader - Paused",
    showBackground = true,
    backgroundColor = 0xFF1B1F23
)
@Composable
private fun PodcastPlayerHeaderPreviewPaused() {
    PodcastPlayerHeader(
        audio = MediaModel(
            id = "1234",
            mediaUrl = "",
            contentId = 0L,
            channelId = "",
            coverImageUrl = "",
            title = "短標題",
            channelName = "頻道",
            updateTime = -1L,
            duration = -1L,
            audioType = MediaModel.MediaType.AUDIO,
            progress = 100L
        ),
        playState = MediaState.Pause,
        currentPosition = 0L,
        duration = 0L,
        onSeek = {}
    )
}
