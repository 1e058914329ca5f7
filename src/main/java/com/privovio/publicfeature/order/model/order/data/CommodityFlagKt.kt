@file:JvmName("CommodityFlagKt")

package com.privovio.publicfeature.order.model.order.data

import android.content.Context
import com.privovio.publicfeature.order.R

/**
 * The when has no else, so a new WarningFlag constant will not compile until it gets a string
 * here. None maps to R.string.empty, not a label.
 */
fun CommodityFlag.WarningFlag.getName(context: Context): String =
    when (this) {
        CommodityFlag.WarningFlag.CashRepaymentPause -> context.getString(R.string.pocket_cash_repayment)
        CommodityFlag.WarningFlag.FullCashDeliveryStock -> context.getString(R.string.pocket_full_cash_delivery_stock)
        CommodityFlag.WarningFlag.MarginTradeBuyPause -> context.getString(R.string.pocket_margin_trade_buy_pause)
        CommodityFlag.WarningFlag.ShortSalePause -> context.getString(R.string.pocket_short_sale_pause)
        CommodityFlag.WarningFlag.WarningStock -> context.getString(R.string.pocket_warning_stock)
        CommodityFlag.WarningFlag.None -> context.getString(R.string.empty)
    }

/**
 * Bidirectional takes the plain can-day-trade label. CanBuyBeforeSell has its own string.
 */
fun CommodityFlag.DayTradeFlag.getName(context: Context): String =
    when (this) {
        CommodityFlag.DayTradeFlag.Bidirectional -> context.getString(R.string.pocket_can_day_trade)
        CommodityFlag.DayTradeFlag.CanBuyBeforeSell -> context.getString(R.string.pocket_can_buy_before_sell)
        CommodityFlag.DayTradeFlag.Cannot -> context.getString(R.string.pocket_can_not_day_trade)
        CommodityFlag.DayTradeFlag.None -> context.getString(R.string.empty)
    }

/**
 * LimitMarketOpenPriceFlag maps to the can-not-sell-out string and NoLimitMarketOpenPriceFlag to
 * the can-sell-out one.
 */
fun CommodityFlag.ShortSalePriceLimitFlag.getName(context: Context): String =
    when (this) {
        CommodityFlag.ShortSalePriceLimitFlag.LimitMarketOpenPriceFlag -> context.getString(
            R.string.pocket_price_type_unchanged_can_not_sell_out)
        CommodityFlag.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag -> context.getString(
            R.string.pocket_price_type_unchanged_can_sell_out)
        CommodityFlag.ShortSalePriceLimitFlag.None -> context.getString(R.string.empty)
    }
