/*
 * Renders the quick order screen with fixed sample states and no real action handling. Each lambda
 * builds a PocketQuickOrderOrderUiState and passes it to PocketQuickOrderOrderScreen with an
 * onUiAction that ignores every action. The first lambda uses the default state. The second fills
 * in commodity, quota, flag, alert, price and volume fields, so the screen draws those parts.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data.PocketQuickOrderOrderUiAction
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data.PocketQuickOrderOrderUiState
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.VolumeOption
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.order.data.CommodityFlag
import com.privovio.publicfeature.order.model.order.data.MarginShortQuota
import com.privovio.publicfeature.order.model.order.data.StockAlertStatus

/**
 * Because the lambdas are properties of an object, each is built once and the same instance is
 * reused wherever it is referenced.
 */
@Suppress("ClassName")
object `ComposableSingletons$PocketQuickOrderOrderScreenKt` {

    // >> Quick Order Screen
    @Suppress("ObjectPropertyNaming", "ObjectPropertyName")
    internal val `lambda$697048374`: @Composable () -> Unit = {
        val state = PocketQuickOrderOrderUiState()
        PocketQuickOrderOrderScreen(
            state = state,
            onUiAction = remember { { _: PocketQuickOrderOrderUiAction -> } },
        )
    }

    /**
     * Sets up commodity 2330 as a TSE stock, with margin ratio "60" and short ratio "90" as
     * strings, a 5-minute disposition alert, a limit price of "2290" and a board-lot volume of
     * 499. The remember call keeps one handler instance across recompositions.
     */
    @Suppress("ObjectPropertyNaming", "ObjectPropertyName")
    internal val `lambda$763085040`: @Composable () -> Unit = {
        val state = PocketQuickOrderOrderUiState(
            commodity = Commodity(
                code = "2330",
                name = "台積電",
                marketType = Commodity.MarketType.Tse.Stock
            ),
            marginShortQuota = MarginShortQuota(
                marginTradeRatio = "60",
                shortSaleRatio = "90",
            ),
            commodityFlag = CommodityFlag(
                warningFlag = CommodityFlag.WarningFlag.None,
                dayTradeFlag = CommodityFlag.DayTradeFlag.Bidirectional,
                shortSalePriceLimitFlag = CommodityFlag.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag,
            ),
            stockAlertStatus = StockAlertStatus.Disposition(dispositionMinute = 5),
            priceOption = PriceOption.LimitPrice(value = "2290"),
            volumeOption = VolumeOption.BoardLot(value = 499),
            timestamp = 941_000,
        )
        PocketQuickOrderOrderScreen(
            state = state,
            onUiAction = remember { { _: PocketQuickOrderOrderUiAction -> } },
        )
    }
    // << Quick Order Screen
}
