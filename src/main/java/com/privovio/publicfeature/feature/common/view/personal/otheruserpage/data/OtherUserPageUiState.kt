package com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState

/**
 * UI State SSOT。
 *
 * @property isFollowing 是否目前追蹤中
 * @property isBlockedByMe 我是否封鎖對方
 * @property isBlockedByOther 對方是否封鎖我
 * @property stats 統計數字
 * @property isMoreBottomSheetVisible `…` 更多 BottomSheet 顯示旗標
 * @property isBlockConfirmDialogVisible Block 確認 Dialog 顯示旗標
 * @property workingState 進度狀態
 */
data class OtherUserPageUiState(
    val memberId: Long = 0L,
    val nickname: String = "",
    val avatarUrl: String = "",
    val level: Int = 0,
    val isVerified: Boolean = false,
    val isFollowing: Boolean = false,
    val isBlockedByMe: Boolean = false,
    val isBlockedByOther: Boolean = false,
    val stats: OtherUserPageStatsUiState = OtherUserPageStatsUiState(),
    val isMoreBottomSheetVisible: Boolean = false,
    val isBlockConfirmDialogVisible: Boolean = false,
    val workingState: WorkingState = WorkingState.Idle,
)
