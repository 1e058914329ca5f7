/*
 * Holds a fixed composable lambda that draws VolumeStatisticValue for one Volume cell, with no
 * live data behind it.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell

internal val volumeStatisticValueSample =
    @Composable {
        // Label Inner, Long value 9000.
        VolumeStatisticValue(
            cell =
                RealtimeStatisticCell.Volume(
                    RealtimeStatisticCell.Label.Inner,
                    9000L,
                ),
        )
    }
