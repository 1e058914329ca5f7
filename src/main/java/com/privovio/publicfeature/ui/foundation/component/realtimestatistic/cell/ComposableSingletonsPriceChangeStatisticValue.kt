/*
 * Holds one Compose lambda in an internal top-level property that draws PriceChangeStatisticValue
 * with a fixed PriceChange cell and a fixed stock commodity. Each call to the lambda builds these
 * values anew.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell

@Suppress("ktlint:standard:backing-property-naming", "ktlint:standard:property-naming")
internal val `lambda$150287843` =
    @Composable {
        // After the label, the three numbers reach PriceChange by position, so their order must
        // follow that constructor's parameters.
        PriceChangeStatisticValue(
            priceChange =
                RealtimeStatisticCell.PriceChange(
                    RealtimeStatisticCell.Label.PriceChange,
                    605.0,
                    10.0,
                    1.68,
                ),
            commodity =
                StockCommodity(
                    id = "2330",
                    name = "台積電",
                    type = StockCommodity.Type.Stock,
                    market = StockCommodity.Market.Tse,
                ),
        )
    }
