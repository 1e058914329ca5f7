/*
 * Keeps two stored composable lambdas that render the quote-and-status field with fixed inputs.
 * One fills every section with sample prices, quota, flags and an alert. The other is built from
 * the EMPTY constants and has no alert. Each lambda is created once, when the object is first
 * used, and is then reused on every call.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.common

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.model.CommodityOverview
import com.privovio.publicfeature.order.model.order.data.CommodityFlag
import com.privovio.publicfeature.order.model.order.data.MarginShortQuota
import com.privovio.publicfeature.order.model.order.data.OrderBookTransactionState
import com.privovio.publicfeature.order.model.order.data.StockAlertStatus
import java.math.BigDecimal

/**
 * 預覽用的 composable lambda
 */
object `ComposableSingletons$PocketOrderQuoteAndStatusFieldKt` {
    /**
     * This sample fills every section, so each part of the field has data to show.
     */
    internal val `lambda$2074699659`: @Composable () -> Unit =
        @Composable {
                // The prices are built from decimal strings, so BigDecimal keeps exact digits such
                // as 2.05 and 0.90 without binary rounding. The alert is a Disposition created
                // with the argument 5.
                PocketOrderQuoteAndStatusField(
                    commodityOverview = CommodityOverview(
                        price = BigDecimal("942"),
                        referencePrice = BigDecimal("941"),
                        priceChange = BigDecimal("2.05"),
                        priceChangeRate = BigDecimal("0.90"),
                        volume = BigDecimal("3859"),
                        limitUp = BigDecimal("1034"),
                        limitDown = BigDecimal("847"),
                        transactionState = OrderBookTransactionState.Ask
                    ),
                    marginShortQuota = MarginShortQuota(
                        marginTradeRatio = "60",
                        shortSaleRatio = "90"
                    ),
                    commodityFlag = CommodityFlag(
                        warningFlag = CommodityFlag.WarningFlag.None,
                        dayTradeFlag = CommodityFlag.DayTradeFlag.Bidirectional,
                        shortSalePriceLimitFlag = CommodityFlag.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag
                    ),
                    stockAlertStatus = StockAlertStatus.Disposition(5)
                )
        }

    /**
     * This is the empty-state sample, for checking how the field looks when no data has arrived.
     */
    internal val `lambda$2013767334`: @Composable () -> Unit =
        @Composable {
                // stockAlertStatus is nullable. Passing null here means no alert is shown, unlike
                // the filled sample.
                PocketOrderQuoteAndStatusField(
                    commodityOverview = CommodityOverview.EMPTY,
                    marginShortQuota = MarginShortQuota.EMPTY,
                    commodityFlag = CommodityFlag.EMPTY,
                    stockAlertStatus = null
                )
        }
}
