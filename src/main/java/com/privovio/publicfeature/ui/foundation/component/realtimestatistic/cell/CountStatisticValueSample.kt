/*
 * Holds a fixed composable lambda that draws CountStatisticValue for one Count cell, with no live
 * data behind it.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell

internal val countStatisticValueSample =
    @Composable {
        // Sample values: label GrowingCount, count 512.
        CountStatisticValue(
            cell =
                RealtimeStatisticCell.Count(
                    RealtimeStatisticCell.Label.GrowingCount,
                    512,
                ),
        )
    }
