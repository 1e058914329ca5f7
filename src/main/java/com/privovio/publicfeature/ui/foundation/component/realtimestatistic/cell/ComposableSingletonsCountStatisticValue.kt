package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell

/**
 * Built once and shared. It reads no state of its own, so every call draws the same GrowingCount
 * cell of 512.
 */
@Suppress("ktlint:standard:backing-property-naming", "ktlint:standard:property-naming")
internal val `lambda$1478960951` =
    @Composable {
        CountStatisticValue(
            cell =
                RealtimeStatisticCell.Count(
                    RealtimeStatisticCell.Label.GrowingCount,
                    512,
                ),
        )
    }
