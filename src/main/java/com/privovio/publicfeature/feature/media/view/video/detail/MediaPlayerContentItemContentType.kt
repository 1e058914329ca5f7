/*
 * Supplies the lazy-list content type for each index, returning null for every item so all rows
 * share one type.
 */
package com.privovio.publicfeature.feature.media.view.video.detail

import com.privovio.publicfeature.feature.media.model.media.MediaModel

private class MediaPlayerContentItemContentType(
    private val items: List<MediaModel>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
