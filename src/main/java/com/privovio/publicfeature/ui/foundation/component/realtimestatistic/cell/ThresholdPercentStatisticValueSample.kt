/*
 * Holds a fixed composable lambda that draws ThresholdPercentStatisticValue for one
 * ThresholdPercent cell, with no live data behind it.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell

internal val thresholdPercentStatisticValueSample =
    @Composable {
        // Label TodayVolumeIncrease with the Double 25.0 as its value.
        ThresholdPercentStatisticValue(
            cell =
                RealtimeStatisticCell.ThresholdPercent(
                    RealtimeStatisticCell.Label.TodayVolumeIncrease,
                    25.0,
                ),
        )
    }
