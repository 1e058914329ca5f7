package com.privovio.publicfeature.feature.media.view.podcast.detail

import com.privovio.publicfeature.feature.media.model.media.MediaModel

internal class PodcastEpisodeItemContentType(
    private val items: List<MediaModel>
) : (Int) -> Any? {
    // All items share one content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        // Read only for its bounds check: an out-of-range index throws here.
        items[index]
        return null
    }
}
