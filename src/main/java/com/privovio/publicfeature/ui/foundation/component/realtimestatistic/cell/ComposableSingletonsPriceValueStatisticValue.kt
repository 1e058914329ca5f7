/*
 * Holds one Compose lambda in an internal top-level property that draws PriceValueStatisticValue
 * with a fixed PriceDiff cell holding a single number and a fixed stock commodity.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell

@Suppress("ktlint:standard:backing-property-naming", "ktlint:standard:property-naming")
internal val `lambda$-1041214187` =
    @Composable {
        PriceValueStatisticValue(
            priceValue =
                RealtimeStatisticCell.PriceValue(
                    RealtimeStatisticCell.Label.PriceDiff,
                    12.0,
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
