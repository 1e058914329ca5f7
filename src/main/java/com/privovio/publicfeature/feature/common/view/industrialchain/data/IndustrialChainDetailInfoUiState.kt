/*
 * Pairs chain detail with a WorkingState; a new instance starts in Loading with empty default
 * detail.
 */
package com.privovio.publicfeature.feature.common.view.industrialchain.data

import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

internal data class IndustrialChainDetailInfoUiState(
    val detailInfo: IndustrialChainDetailInfo = IndustrialChainDetailInfo(),
    val workingState: WorkingState = WorkingState.Loading
)
