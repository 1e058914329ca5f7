/*
 * Gathers what the video list screen renders into one immutable state: the video type, the list
 * data, load-more progress, a pending scroll-to-latest flag and a working state.
 */
package com.privovio.publicfeature.feature.media.view.video.list.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.model.fetch.MediaLoadMoreStatus
import com.privovio.publicfeature.feature.media.view.video.common.VideoType

/**
 * Every field has a default, so VideoListUiState() gives an idle, empty start with type None and
 * no scroll pending.
 */
data class VideoListUiState(
    val videoType: VideoType = VideoType.None,
    val videoListData: VideoListData = VideoListData(),
    val loadMoreStatus: MediaLoadMoreStatus = MediaLoadMoreStatus.Idle,
    val isNeedScrollToLatest: Boolean = false,
    val workingState: WorkingState = WorkingState.Idle,
)
