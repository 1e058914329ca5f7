/*
 * Defines two previews of PocketFlashOrderScreen that render it without any live data source. The
 * first builds a full sample state: a descending price ladder with order book volumes and the
 * user's own delegated orders on a few rows, plus commodity, quota and flag details. The second
 * passes only placeholder rows. Each preview hands the screen a PocketFlashOrderUiState, a
 * LazyListState and an event handler that does nothing.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderItem
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderUiState
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.data.VolumeOption
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.CommodityOverview
import com.privovio.publicfeature.order.model.order.data.CommodityFlag
import com.privovio.publicfeature.order.model.order.data.MarginShortQuota
import com.privovio.publicfeature.order.model.order.data.OrderBookTransactionState
import com.privovio.publicfeature.order.model.order.data.StockAlertStatus
import java.math.BigDecimal

@Composable
@Preview(showBackground = true, widthDp = 360, heightDp = 720)
private fun PreviewPocketFlashOrderScreenWithData() {
    val currentPrice = 941
    // Price ladder from the upper limit down to the lower limit
    val items = (currentPrice + 94 downTo currentPrice - 94).map {
        PocketFlashOrderItem(
            priceInfo = PocketFlashOrderItem.PriceInfo(
                price = it.toBigDecimal(),
                isCurrentPrice = it == currentPrice,
                priceType = when {
                    it == currentPrice - 94 -> PocketFlashOrderItem.PriceType.LimitDown
                    it in currentPrice - 93..(currentPrice - 1) -> PocketFlashOrderItem.PriceType.Down
                    it == currentPrice -> PocketFlashOrderItem.PriceType.Unchanged
                    it in (currentPrice + 1)..(currentPrice + 93) -> PocketFlashOrderItem.PriceType.Up
                    else -> PocketFlashOrderItem.PriceType.LimitUp
                }
            ),
            orderBookInfo = when (it) {
                currentPrice - 4 -> PocketFlashOrderItem.OrderBookInfo(null, 10)
                currentPrice - 3 -> PocketFlashOrderItem.OrderBookInfo(null, 16)
                currentPrice - 2 -> PocketFlashOrderItem.OrderBookInfo(null, 16)
                currentPrice - 1 -> PocketFlashOrderItem.OrderBookInfo(null, 8)
                currentPrice -> PocketFlashOrderItem.OrderBookInfo(null, 2)
                currentPrice + 1 -> PocketFlashOrderItem.OrderBookInfo(11, null)
                currentPrice + 2 -> PocketFlashOrderItem.OrderBookInfo(11, null)
                currentPrice + 3 -> PocketFlashOrderItem.OrderBookInfo(16, null)
                currentPrice + 4 -> PocketFlashOrderItem.OrderBookInfo(1, null)
                currentPrice + 6 -> PocketFlashOrderItem.OrderBookInfo(20, null)
                else -> null
            },
            bidDelegateInfo = when (it) {
                currentPrice - 1 -> PocketFlashOrderItem.DelegateInfo(
                    getPreviewDelegateItems(2),
                    selfBidVolume = 2,
                    selfAskVolume = null
                )

                currentPrice -> PocketFlashOrderItem.DelegateInfo(getPreviewDelegateItems(), selfBidVolume = 1, selfAskVolume = 0)
                else -> null
            },
            askDelegateInfo = when (it) {
                currentPrice + 1 -> PocketFlashOrderItem.DelegateInfo(getPreviewDelegateItems(), selfBidVolume = 1, selfAskVolume = 0)
                currentPrice + 2 -> PocketFlashOrderItem.DelegateInfo(
                    getPreviewDelegateItems(3),
                    selfBidVolume = 3,
                    selfAskVolume = 1
                )

                else -> null
            }
        )
    }

    val commodity = Commodity(
        code = "2330",
        name = "台積電",
        marketType = Commodity.MarketType.Tse.Stock
    )
    // Fixed header figures. None of them is computed from the items list built above.
    val commodityDetail = CommodityOverview(
        highestPrice = BigDecimal("942"),
        lowestPrice = BigDecimal("941"),
        vwap = BigDecimal("2.05"),
        priceChange = BigDecimal("0.90"),
        totalVolume = BigDecimal("3859"),
        priceUpperLimit = BigDecimal("1034"),
        priceLowerLimit = BigDecimal("847"),
        orderBookTransactionState = OrderBookTransactionState.Ask
    )
    val marginShortQuota = MarginShortQuota(
        marginTradeRatio = "60",
        shortSaleRatio = "90"
    )
    val commodityFlag = CommodityFlag(
        warningFlag = CommodityFlag.WarningFlag.None,
        dayTradeFlag = CommodityFlag.DayTradeFlag.Bidirectional,
        shortSalePriceLimitFlag = CommodityFlag.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag
    )
    // Offers every TradeOption entry as a choice, preselects Stock, and sets one board lot as the
    // order volume.
    val uiState = PocketFlashOrderUiState(
        commodity = commodity,
        commodityOverview = commodityDetail,
        marginShortQuota = marginShortQuota,
        commodityFlag = commodityFlag,
        alertStatus = StockAlertStatus.Disposition(5),
        tradeOptionSetting = PocketFlashOrderUiState.TradeOptionSetting(
            default = TradeOption.Stock,
            options = TradeOption.entries
        ),
        volumeOption = VolumeOption.BoardLot(1),
        items = items,
        canPlaceOrder = true
    )
    // Keying remember on items stops the search from running again on recomposition while the same
    // list is passed. For this ladder it finds index 94.
    val currentPriceIndex = remember(items) { items.indexOfFirst { it.priceInfo?.isCurrentPrice == true } }
    // Starting at 94 - 8 = 86 puts the current price row eight rows below the first visible row.
    val scrollState = rememberLazyListState(currentPriceIndex - 8)
    PocketFlashOrderScreen(
        uiState = uiState,
        scrollState = scrollState,
        onEvent = {}
    )
}

@Composable
@Preview(showBackground = true, widthDp = 360, heightDp = 720)
private fun PreviewPocketFlashOrderScreenEmpty() {
    PocketFlashOrderScreen(
        uiState = PocketFlashOrderUiState(items = List(20) { PocketFlashOrderItem.EMPTY }),
        scrollState = rememberLazyListState(),
        onEvent = {}
    )
}
