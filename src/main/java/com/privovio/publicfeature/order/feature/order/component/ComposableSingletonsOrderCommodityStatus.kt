/*
 * Defines five fixed composable lambdas that call OrderCommodityStatus with different mixes of
 * margin and short-sale quota, commodity flags and stock alert status. Each lambda builds its
 * arguments inline when it runs, so nothing is shared between them. Between them they cover filled
 * data with a Disposition alert, empty quota, empty flags with the Attention alert, a null alert,
 * and all inputs empty.
 */
package com.privovio.publicfeature.order.feature.order.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.model.order.data.CommodityFlag
import com.privovio.publicfeature.order.model.order.data.MarginShortQuota
import com.privovio.publicfeature.order.model.order.data.StockAlertStatus

/**
 * Quota ratios are passed as strings, here "60" and "90", with all three flags set and
 * Disposition(5). The other lambda with these flags and a Disposition status instead uses EMPTY
 * quota and 20.
 */
internal val commodityStatusDisposition5: @Composable () -> Unit = {
    OrderCommodityStatus(
        marginShortQuota = MarginShortQuota(marginTradeRatio = "60", shortSaleRatio = "90"),
        commodityFlag = CommodityFlag(
            warningFlag = CommodityFlag.WarningFlag.WarningStock,
            dayTradeFlag = CommodityFlag.DayTradeFlag.Bidirectional,
            shortSalePriceLimitFlag = CommodityFlag.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag
        ),
        stockAlertStatus = StockAlertStatus.Disposition(5)
    )
}

/**
 * Empty quota with the same flags and Disposition(20), so the alert shows without quota ratios.
 */
internal val commodityStatusEmptyQuotaDisposition20: @Composable () -> Unit = {
    OrderCommodityStatus(
        marginShortQuota = MarginShortQuota.EMPTY,
        commodityFlag = CommodityFlag(
            warningFlag = CommodityFlag.WarningFlag.WarningStock,
            dayTradeFlag = CommodityFlag.DayTradeFlag.Bidirectional,
            shortSalePriceLimitFlag = CommodityFlag.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag
        ),
        stockAlertStatus = StockAlertStatus.Disposition(20)
    )
}

/**
 * Pairs the filled quota with CommodityFlag.EMPTY and the Attention alert, which takes no
 * argument, unlike Disposition.
 */
internal val commodityStatusAttention: @Composable () -> Unit = {
    OrderCommodityStatus(
        marginShortQuota = MarginShortQuota(marginTradeRatio = "60", shortSaleRatio = "90"),
        commodityFlag = CommodityFlag.EMPTY,
        stockAlertStatus = StockAlertStatus.Attention
    )
}

/**
 * Same quota and flags as the Disposition(5) lambda but with a null stockAlertStatus, so only the
 * alert input changes.
 */
internal val commodityStatusFlagged: @Composable () -> Unit = {
    OrderCommodityStatus(
        marginShortQuota = MarginShortQuota(marginTradeRatio = "60", shortSaleRatio = "90"),
        commodityFlag = CommodityFlag(
            warningFlag = CommodityFlag.WarningFlag.WarningStock,
            dayTradeFlag = CommodityFlag.DayTradeFlag.Bidirectional,
            shortSalePriceLimitFlag = CommodityFlag.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag
        ),
        stockAlertStatus = null
    )
}

/**
 * Every input is empty or null: EMPTY quota, EMPTY flags and no alert.
 */
internal val commodityStatusEmpty: @Composable () -> Unit = {
    OrderCommodityStatus(
        marginShortQuota = MarginShortQuota.EMPTY,
        commodityFlag = CommodityFlag.EMPTY,
        stockAlertStatus = null
    )
}
