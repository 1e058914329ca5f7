/*
 * Names which sheet the detail screen shows: none, the speed choice, or the description of one
 * media item.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail

import com.privovio.publicfeature.feature.media.model.media.MediaModel

sealed class PodcastDetailSheetType {
    data object None : PodcastDetailSheetType()
    data object Speed : PodcastDetailSheetType()
    data class Description(val media: MediaModel) : PodcastDetailSheetType()
}
