package com.privovio.publicfeature.feature.common.view.vibingweb.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState

/**
 * CMoneyVibing UI 狀態
 */
data class CMoneyVibingUiState(
    val url: String = "",
    val isJwtTokenReady: Boolean = false,
    val workingState: WorkingState = WorkingState.Loading
)
