/*
 * Holds one Compose lambda in an internal top-level property that draws PriceStatisticValue with a
 * fixed Price cell labelled Highest and a fixed stock commodity. Each call builds these values
 * anew.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell

@Suppress("ktlint:standard:backing-property-naming", "ktlint:standard:property-naming")
internal val `lambda$-2056282173` =
    @Composable {
        // Price receives four unnamed numbers after its label, so reordering them silently changes
        // which value each parameter gets.
        PriceStatisticValue(
            price =
                RealtimeStatisticCell.Price(
                    RealtimeStatisticCell.Label.Highest,
                    654.0,
                    595.0,
                    654.0,
                    535.0,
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
