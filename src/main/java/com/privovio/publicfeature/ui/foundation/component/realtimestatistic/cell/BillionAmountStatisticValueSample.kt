/*
 * Shows the BillionAmount cell for ProductTransactionVolume with one fixed amount, as shared
 * sample content.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell

/**
 * A top-level val builds this parameterless lambda once and reuses it.
 */
internal val billionAmountStatisticValueSample =
    @Composable {
        // 191130000000.0 is 191.13 × 10^9, passed as a Double.
        BillionAmountStatisticValue(
            cell =
                RealtimeStatisticCell.BillionAmount(
                    RealtimeStatisticCell.Label.ProductTransactionVolume,
                    191130000000.0,
                ),
        )
    }
