package com.privovio.publicfeature.feature.customgroup.screen.edit.data

import com.privovio.publicfeature.feature.customgroup.model.popularstock.CustomGroupPopularStockItem
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * 編輯自訂分組內容為空時的畫面狀態
 */
data class EditCustomGroupContentEmptyUiState(
    val popularStockItems: List<CustomGroupPopularStockItem> = emptyList(),
    val workingState: WorkingState = WorkingState.Idle
)
