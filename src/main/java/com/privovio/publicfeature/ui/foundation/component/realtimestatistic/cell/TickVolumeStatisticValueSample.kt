/*
 * Holds a fixed composable lambda that draws TickVolumeStatisticValue for one TickVolume cell,
 * with no live data behind it.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell

internal val tickVolumeStatisticValueSample =
    @Composable {
        // Label TickVolume, Long 12, and transaction type Ask, taken from the domain
        // RealtimeStatisticData.
        TickVolumeStatisticValue(
            cell =
                RealtimeStatisticCell.TickVolume(
                    RealtimeStatisticCell.Label.TickVolume,
                    12L,
                    RealtimeStatisticData.RealtimeTransactionType.Ask,
                ),
        )
    }
