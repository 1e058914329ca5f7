/*
 * Holds a fixed composable lambda that draws DecimalVolumeStatisticValue for one DecimalVolume
 * cell, with no live data behind it.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell

internal val decimalVolumeStatisticValueSample =
    @Composable {
        // Label EstimateVolume with the Double 1234.0.
        DecimalVolumeStatisticValue(
            cell =
                RealtimeStatisticCell.DecimalVolume(
                    RealtimeStatisticCell.Label.EstimateVolume,
                    1234.0,
                ),
        )
    }
