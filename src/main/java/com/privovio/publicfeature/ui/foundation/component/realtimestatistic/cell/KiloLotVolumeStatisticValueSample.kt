/*
 * Holds a fixed composable lambda that draws KiloLotVolumeStatisticValue for one KiloLotVolume
 * cell, with no live data behind it.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell

internal val kiloLotVolumeStatisticValueSample =
    @Composable {
        // Label Buy, Long value 19042000.
        KiloLotVolumeStatisticValue(
            cell =
                RealtimeStatisticCell.KiloLotVolume(
                    RealtimeStatisticCell.Label.Buy,
                    19042000L,
                ),
        )
    }
