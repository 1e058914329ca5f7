/*
 * Defines the trade categories and converts them to and from the real and virtual domain types. It
 * also gives each category a label resource and a colour. Converting out and back can lose detail,
 * because two local values share one domain value.
 */
package com.privovio.publicfeature.order.model

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTransactionType as VirtualTwTransactionType
import com.privovio.pocket_domain.tw.model.data.TwTransactionType
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.model.TransactionType.*

/**
 * 交易類別
 */
enum class TransactionType(val order: Int) {
    // order values run from 0 up to 7, and All uses Int.MAX_VALUE so that it ranks after every
    // other type.
    Unknown(0),

    /**
     * 現股賣出
     */
    ShortSale(1),

    /**
     * 融券賣出
     */
    AgentShortSale(2),

    /**
     * 現股買進
     */
    MarginTrade(3),

    /**
     * 融資買進
     */
    AgentMarginTrade(4),

    /**
     * 現股當沖
     */
    CurrentStockDayTrade(5),

    /**
     * 信用當沖
     */
    CreditDayTrade(6),

    /**
     * 現股
     */
    CurrentStock(7),

    All(Int.MAX_VALUE)
}

/**
 * A domain value never becomes AgentShortSale or AgentMarginTrade. A null value becomes Unknown.
 */
fun TwTransactionType?.toTransactionType(): TransactionType {
    return when (this) {
        TwTransactionType.Money -> CurrentStock
        TwTransactionType.MarginPurchase -> MarginTrade
        TwTransactionType.ShortSale -> ShortSale
        TwTransactionType.CreditDayTrade -> CreditDayTrade
        TwTransactionType.DayTrade -> CurrentStockDayTrade
        null -> TransactionType.Unknown
    }
}

/**
 * The Agent variants collapse onto the same domain value as their plain forms. For example,
 * AgentMarginTrade becomes MarginPurchase, which converts back to MarginTrade. All and Unknown
 * have no domain value and return null.
 */
fun TransactionType.toTransactionType(): TwTransactionType? {
    return when (this) {
        AgentMarginTrade, MarginTrade -> TwTransactionType.MarginPurchase
        AgentShortSale, ShortSale -> TwTransactionType.ShortSale
        CreditDayTrade -> TwTransactionType.CreditDayTrade
        CurrentStockDayTrade -> TwTransactionType.DayTrade
        All, Unknown -> null
        CurrentStock -> TwTransactionType.Money
    }
}

/**
 * CreditDayTrade, Unknown and All fall to else and get the empty string resource.
 */
@StringRes
fun TransactionType.getTypeNameId(): Int {
    return when (this) {
        AgentMarginTrade, MarginTrade -> R.string.pocket_margin_trade
        AgentShortSale, ShortSale -> R.string.pocket_short_sale
        CurrentStockDayTrade -> R.string.pocket_current_stock_day_trade_abbreviation
        CurrentStock -> R.string.pocket_current_stock
        else -> R.string.empty
    }
}

fun TransactionType.getTypeName(context: Context): String {
    return context.getString(this.getTypeNameId())
}

@Composable
fun TransactionType.getTypeName(): String {
    return stringResource(id = this.getTypeNameId())
}

/**
 * The paired types share a colour. CurrentStock, CreditDayTrade, Unknown and All use the platform
 * white resource.
 */
@Composable
fun TransactionType.getTypeColor(): Color {
    @ColorRes
    val typeColorId = when (this) {
        AgentMarginTrade, MarginTrade -> R.color.order_color_f9a516
        AgentShortSale, ShortSale -> R.color.order_color_39b54a
        CurrentStockDayTrade -> R.color.order_color_ea272d
        else -> android.R.color.white
    }
    return colorResource(id = typeColorId)
}

/**
 * The when handles only Money, MarginPurchase, ShortSale and null, with no else. A null value maps
 * to Unknown.
 */
fun VirtualTwTransactionType?.toTransactionType(): TransactionType {
    return when (this) {
        VirtualTwTransactionType.Money -> CurrentStock
        VirtualTwTransactionType.MarginPurchase -> MarginTrade
        VirtualTwTransactionType.ShortSale -> ShortSale
        null -> TransactionType.Unknown
    }
}
