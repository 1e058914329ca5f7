/*
 * Holds three composable lambdas that draw StockVolumeRow with fixed sample figures; each is built
 * once when the object loads and then shared on every read.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.volume

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockMarketTradingType

internal object `ComposableSingletons$StockVolumeRowKt` {
    /**
     * Zero change with both percentages null, in after-market trading.
     */
    internal val `lambda$1318661238`: @Composable () -> Unit = composableLambdaInstance(1318661238, false, @Composable {
            StockVolumeRow(
                volume = 192,
                change = 0,
                changePercent = null,
                marketVolumePercent = null,
                marketTradingType = StockMarketTradingType.AfterMarketTrading
            )
    }) as @Composable () -> Unit
    /**
     * Change 2, change percent 0.9 and market volume percent 1.01, in after-market trading.
     */
    internal val `lambda$770913131`: @Composable () -> Unit = composableLambdaInstance(770913131, false, @Composable {
            StockVolumeRow(
                volume = 192,
                change = 2,
                changePercent = 0.9,
                marketVolumePercent = 1.01,
                marketTradingType = StockMarketTradingType.AfterMarketTrading
            )
    }) as @Composable () -> Unit
    /**
     * Same figures as the previous case but in-market trading, so only the trading type differs
     * between the two.
     */
    internal val `lambda$64278087`: @Composable () -> Unit = composableLambdaInstance(64278087, false, @Composable {
            StockVolumeRow(
                volume = 192,
                change = 2,
                changePercent = 0.9,
                marketVolumePercent = 1.01,
                marketTradingType = StockMarketTradingType.InMarketTrading
            )
    }) as @Composable () -> Unit
}
