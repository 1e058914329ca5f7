/*
 * Holds the state of the inventory stock notification screen. It starts with no groups, an Idle
 * page status, a Loading working state, and both the authority dialog and vip flags false.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.inventorystock.data

import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationUiGroup
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * Each field has a default, so a bare constructor call yields the initial state, and later states
 * can come from copy().
 */
data class InventoryStockCustomNotificationUiState(
    val customNotificationUiGroups: List<CustomNotificationUiGroup> = emptyList(),
    val pageStatus: CustomNotificationPageStatus = CustomNotificationPageStatus.Idle,
    val workingState: WorkingState = WorkingState.Loading,
    val isShowAuthorityDialog: Boolean = false,
    val isVip: Boolean = false
)
