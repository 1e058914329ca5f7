/*
 * Holds the block-list screen state. BlockListContent reads users, isLoadingMore and workingState
 * from it. isEmpty is computed on each read, so empty users with workingState Loading gives false.
 */
package com.privovio.publicfeature.feature.common.view.personal.blocklist.data

import com.privovio.publicfeature.domain.usecase.forum.user.data.BlockedUser
import com.privovio.publicfeature.feature.common.model.data.WorkingState

data class BlockListUiState(
    /**
     * 已封鎖的使用者列表
     */
    val users: List<BlockedUser> = emptyList(),
    /**
     * 是否還有更多資料
     */
    val hasMore: Boolean = true,

    val isLoadingMore: Boolean = false,

    val workingState: WorkingState = WorkingState.Idle,
) {
    /**
     * 是否應該顯示空狀態
     * 條件：列表為空、且當前沒有任何執行中的操作
     */
    val isEmpty: Boolean
        get() = users.isEmpty() && workingState == WorkingState.Idle
}
