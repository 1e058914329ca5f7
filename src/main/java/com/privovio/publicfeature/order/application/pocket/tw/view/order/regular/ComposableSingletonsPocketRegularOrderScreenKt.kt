/*
 * Holds two composable lambdas that each render PocketRegularOrderScreen with a fixed state and an
 * empty lambda as its second argument. One passes a fully populated PocketRegularOrderUiState
 * built from commodity, overview, margin and short quota, flag and alert values. The other passes
 * a default-constructed PocketRegularOrderUiState. Both are vals on a singleton object, so each
 * lambda is built once when the object initializes and stays the same instance afterwards.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketRegularOrderUiState
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.CommodityOverview
import com.privovio.publicfeature.order.model.order.data.CommodityFlag
import com.privovio.publicfeature.order.model.order.data.MarginShortQuota
import com.privovio.publicfeature.order.model.order.data.OrderBookTransactionState
import com.privovio.publicfeature.order.model.order.data.StockAlertStatus
import java.math.BigDecimal

/**
 * Keeps no mutable state, and both lambdas are internal, so only code in the same module can reach
 * them; invoking either lambda's empty second argument has no effect.
 */
object `ComposableSingletons$PocketRegularOrderScreenKt` {

    // Screen filled with sample commodity data.
    internal val `lambda$_266325394`: @Composable () -> Unit = {
        PocketRegularOrderScreen(
            PocketRegularOrderUiState(
                Commodity("2330", "\u53f0\u7a4d\u96fb", Commodity.MarketType.Tse.Stock),
                CommodityOverview(
                    BigDecimal("942"),
                    BigDecimal("941"),
                    BigDecimal("2.05"),
                    BigDecimal("0.90"),
                    BigDecimal("3859"),
                    BigDecimal("1034"),
                    BigDecimal("847"),
                    OrderBookTransactionState.Ask
                ),
                MarginShortQuota("60", "90"),
                CommodityFlag(
                    CommodityFlag.WarningFlag.None,
                    CommodityFlag.DayTradeFlag.Bidirectional,
                    CommodityFlag.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag
                ),
                StockAlertStatus.Disposition(5)
            ),
            {}
        )
    }

    // Screen with an all-default state.
    internal val `lambda$488381973`: @Composable () -> Unit = {
        PocketRegularOrderScreen(
            PocketRegularOrderUiState(),
            {}
        )
    }
}
