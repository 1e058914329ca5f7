/*
 * Holds the video items the list shows together with their fetch status; by default the list is
 * empty and the status is None.
 */
package com.privovio.publicfeature.feature.media.view.video.list.data

import com.privovio.publicfeature.feature.media.model.fetch.MediaFetchStatus
import com.privovio.publicfeature.feature.media.view.video.common.VideoItem

data class VideoListData(
    val videoList: List<VideoItem> = emptyList(),
    val fetchStatus: MediaFetchStatus = MediaFetchStatus.None,
)
