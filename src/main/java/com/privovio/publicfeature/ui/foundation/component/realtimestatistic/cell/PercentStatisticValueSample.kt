/*
 * Holds a fixed composable lambda that draws PercentStatisticValue for one Percent cell, with no
 * live data behind it.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell

internal val percentStatisticValueSample =
    @Composable {
        // Label Amplitude, Double 2.5, then the Int 1.
        PercentStatisticValue(
            cell =
                RealtimeStatisticCell.Percent(
                    RealtimeStatisticCell.Label.Amplitude,
                    2.5,
                    1,
                ),
        )
    }
