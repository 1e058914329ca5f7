package com.privovio.publicfeature.order.feature.accounting.data

/**
 * A new constant also needs a branch in getDisplayText, whose when is exhaustive.
 */
enum class AccountingListItem {
    BankAccounting,
    RealizedProfit,
    HistoryStatement,
    TradeQuota,
    StockDraw,
    StockSaving,
    Coupon
}
