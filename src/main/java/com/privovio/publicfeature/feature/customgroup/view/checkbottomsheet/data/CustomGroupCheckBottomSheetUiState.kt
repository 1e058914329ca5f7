/*
 * Holds the check bottom sheet's display state as one immutable value.
 */
package com.privovio.publicfeature.feature.customgroup.view.checkbottomsheet.data

import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.customgroup.checkbottomsheet.data.CommodityInfo

/**
 * Defaults give an idle, empty, enabled sheet, so a new instance needs no arguments.
 */
data class CustomGroupCheckBottomSheetUiState(
    val workingState: WorkingState = WorkingState.Idle,
    val commodities: List<CommodityInfo> = listOf(),
    val enabled: Boolean = true
)
