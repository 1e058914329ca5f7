/*
 * Previews PodcastDetailTopBar built from MediaModel.EMPTY at MediaPlaySpeed.ONE, so the bar shows
 * only what those defaults give it, and back does nothing.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed

@Preview(name = "PodcastDetailTopBar")
@Composable
private fun PodcastDetailTopBarPreview() {
    PodcastDetailTopBar(
        media = MediaModel.EMPTY,
        playSpeed = MediaPlaySpeed.ONE,
        onBack = {}
    )
}
