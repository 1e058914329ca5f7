/*
 * Three fixed lambdas draw StockVolumeRow with the same first Long, 192, varying the trading type
 * and the remaining three values.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.volume

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockMarketTradingType

internal object StockVolumeRowSamples {
    val inMarketTradingVolumeRow: @Composable () -> Unit = {
        StockVolumeRow(192L ,2L ,0.9 ,1.01 ,StockMarketTradingType.InMarketTrading)
    }

    val afterMarketTradingVolumeRow: @Composable () -> Unit = {
        StockVolumeRow(192L ,2L ,0.9 ,1.01 ,StockMarketTradingType.AfterMarketTrading)
    }

    /**
     * After-market with 0 and both Doubles null instead of 2, 0.9 and 1.01.
     */
    val afterMarketTradingNoVolumeRow: @Composable () -> Unit = {
        StockVolumeRow(192L ,0L ,null ,null ,StockMarketTradingType.AfterMarketTrading)
    }
}
