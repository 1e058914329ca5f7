/*
 * Immutable snapshot of the live list screen, nesting the list data under its own type and fetch
 * status.
 */
package com.privovio.publicfeature.feature.media.view.live.list.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.model.fetch.MediaLoadMoreStatus
import com.privovio.publicfeature.feature.media.view.live.common.LiveType

/**
 * Every field has a default, so LiveListUiState() gives type None, an empty list, idle load-more
 * and working states, and no pending scroll.
 */
data class LiveListUiState(
    val liveType: LiveType = LiveType.None,

    val liveListData: LiveListData = LiveListData(),

    val loadMoreStatus: MediaLoadMoreStatus = MediaLoadMoreStatus.Idle,

    val isNeedScrollToLatest: Boolean = false,

    val workingState: WorkingState = WorkingState.Idle,
)
