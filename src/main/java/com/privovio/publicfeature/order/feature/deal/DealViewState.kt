package com.privovio.publicfeature.order.feature.deal

import com.privovio.publicfeature.feature.common.model.data.WorkingState

/**
 * 這個頁面的顯示狀態
 */
data class DealViewState(
    val getDealListWorkingState: WorkingState = WorkingState.Idle,
    val sortStrategy: DealSortStrategy = DealSortStrategy.Default(),
    val items: List<DealItem> = listOf(),
)
