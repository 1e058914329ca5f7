/*
 * Holds the fetched list, load-more progress, a scroll-to-latest flag, the live-not-ready dialog
 * and a working state in one immutable snapshot; every field has a default, so the no-argument
 * constructor gives the initial empty screen.
 */
package com.privovio.publicfeature.feature.media.view.member.list.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.model.fetch.MediaLoadMoreStatus

data class MemberAuthorizedMediaListUiState(
    val mediaListData: MemberAuthorizedMediaListData = MemberAuthorizedMediaListData.Empty,
    val loadMoreStatus: MediaLoadMoreStatus = MediaLoadMoreStatus.Idle,
    val isNeedScrollToLatest: Boolean = false,
    val liveNotReadyDialogInfo: LiveNotReadyDialogInfo = LiveNotReadyDialogInfo(),
    val workingState: WorkingState = WorkingState.Idle,
) {

    /**
     * Groups the dialog's visibility with its start-time text; the defaults keep the dialog
     * hidden.
     */
    data class LiveNotReadyDialogInfo(
        val isShowDialog: Boolean = false,
        val startTimeText: String = "",
    )
}
