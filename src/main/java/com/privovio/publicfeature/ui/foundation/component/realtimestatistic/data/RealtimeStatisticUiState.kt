/*
 * Holds the state for the realtime statistic component. By default it is Idle, with
 * AppCommodity.EMPTY and no blocks.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

data class RealtimeStatisticUiState(
    val workingState: WorkingState = WorkingState.Idle,
    val appCommodity: AppCommodity = AppCommodity.EMPTY,
    val blocks: List<RealtimeStatisticBlock> = listOf()
) {
    data class RealtimeStatisticBlock(
        val rows: List<RealtimeStatisticRow>
    )

    data class RealtimeStatisticRow(
        val left: RealtimeStatisticCell,
        val right: RealtimeStatisticCell? = null
    )
}
