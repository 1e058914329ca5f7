/*
 * Immutable snapshot of the video channel screen: header text and image, the listed items, and
 * separate statuses for paging and overall work; defaults describe an empty, idle screen.
 */
package com.privovio.publicfeature.feature.media.view.video.channel.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.model.fetch.MediaLoadMoreStatus

data class VideoChannelUiState(
    val channelName: String = "",
    val channelThumbnail: String = "",
    val channelDescription: String = "",
    val videos: List<VideoChannelItem> = emptyList(),
    val loadMoreStatus: MediaLoadMoreStatus = MediaLoadMoreStatus.Idle,
    val workingState: WorkingState = WorkingState.Idle
)
