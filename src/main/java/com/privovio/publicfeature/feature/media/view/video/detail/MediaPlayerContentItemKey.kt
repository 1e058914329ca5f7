/*
 * Adapts a key function taking (index, item) to the index-only form a lazy list expects. The keys
 * it returns must be unique across the list.
 */
package com.privovio.publicfeature.feature.media.view.video.detail

import com.privovio.publicfeature.feature.media.model.media.MediaModel

private class MediaPlayerContentItemKey(
    private val key: (index: Int, item: MediaModel) -> Any,
    private val items: List<MediaModel>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
