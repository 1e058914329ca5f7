package com.privovio.publicfeature.order.feature.order.data

import androidx.annotation.StringRes
import com.privovio.publicfeature.order.R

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
