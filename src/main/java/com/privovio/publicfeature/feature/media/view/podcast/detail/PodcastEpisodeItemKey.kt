/*
 * Turns an (index, item) key function into an index-only one by fetching items[index] on each
 * call.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail

import com.privovio.publicfeature.feature.media.model.media.MediaModel

internal class PodcastEpisodeItemKey(
    private val key: (Int, MediaModel) -> Any,
    private val items: List<MediaModel>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
