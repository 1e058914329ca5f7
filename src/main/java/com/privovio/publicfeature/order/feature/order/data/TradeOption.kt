/*
 * Defines the four trade types shown in the order screen, each tied to a string resource, and
 * converts them from the use-case TradeOption and into TransactionType.
 */
package com.privovio.publicfeature.order.feature.order.data

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.model.TransactionType

/**
 * 交易類型
 */
enum class TradeOption(@StringRes val nameId: Int) {
    /**
     * 現股
     */
    Stock(nameId = R.string.pocket_current_stock),

    /**
     * 當沖
     */
    DayTrade(nameId = R.string.pocket_current_stock_day_trade_abbreviation),

    /**
     * 融資
     */
    MarginPurchase(nameId = R.string.pocket_margin_trade),

    /**
     * 融券
     */
    ShortSell(nameId = R.string.pocket_short_sale)
}

/**
 * Maps constant to constant with the same name; because the when is exhaustive without else, a new
 * constant in the use-case enum stops compilation until it is mapped here.
 */
internal fun com.privovio.publicfeature.order.usecase.tradeoption.TradeOption.toUiTradeOption(): TradeOption {
    return when (this) {
        com.privovio.publicfeature.order.usecase.tradeoption.TradeOption.Stock -> TradeOption.Stock
        com.privovio.publicfeature.order.usecase.tradeoption.TradeOption.DayTrade -> TradeOption.DayTrade
        com.privovio.publicfeature.order.usecase.tradeoption.TradeOption.MarginPurchase -> TradeOption.MarginPurchase
        com.privovio.publicfeature.order.usecase.tradeoption.TradeOption.ShortSell -> TradeOption.ShortSell
    }
}

/**
 * Stock and DayTrade become current-stock transaction types, while MarginPurchase and ShortSell
 * become the agent variants.
 */
internal fun TradeOption.toTransactionType(): TransactionType {
    return when (this) {
        TradeOption.Stock -> TransactionType.CurrentStock
        TradeOption.DayTrade -> TransactionType.CurrentStockDayTrade
        TradeOption.MarginPurchase -> TransactionType.AgentMarginTrade
        TradeOption.ShortSell -> TransactionType.AgentShortSale
    }
}

/**
 * Must run inside composition because stringResource reads the current resources, so the name
 * follows the active locale.
 */
@Composable
internal fun TradeOption.getOptionName(): String {
    return stringResource(id = nameId)
}
