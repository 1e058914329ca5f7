/*
 * Previews PodcastPlayerHeader in the Playing and Pause states, drawn over a background of the
 * given ARGB colour. The header takes a duration twice, once inside the MediaModel and once as its
 * own argument, and these previews set the two to different values.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaState

@Preview(
    name = "PodcastPlayerHeader - Playing",
    showBackground = true,
    backgroundColor = 0xFF1B1F23
)
@Composable
private fun PodcastPlayerHeaderPreviewPlaying() {
    // Position 360 against duration 1_800 sits one fifth of the way through (360 / 1800 = 0.2).
    PodcastPlayerHeader(
        audio = MediaModel.EMPTY.copy(
            id = "1234",
            title = "EP102｜小朋友才做選擇",
            duration = 8_765L,
        ),
        playState = MediaState.Playing,
        currentPosition = 360L,
        duration = 1_800L,
        onSeek = {}
    )
}

@Preview(
    name = "PodcastPlayerHeader - Paused",
    showBackground = true,
    backgroundColor = 0xFF1B1F23
)
@Composable
private fun PodcastPlayerHeaderPreviewPaused() {
    // Zero position, zero duration and a negative model duration show the header at its empty and
    // negative edge.
    PodcastPlayerHeader(
        audio = MediaModel.EMPTY.copy(
            id = "1234",
            title = "短標題",
            duration = -1L,
        ),
        playState = MediaState.Pause,
        currentPosition = 0L,
        duration = 0L,
        onSeek = {}
    )
}
