/*
 * Lists the entries of the accounting menu and maps each one to a localized label that is resolved
 * during composition.
 */
package com.privovio.publicfeature.order.feature.accounting.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.order.R

enum class AccountingListItem {
    BankAccounting,
    RealizedProfit,
    HistoryStatement,
    TradeQuota,
    StockDraw,
    StockSaving,
    Coupon
}

/**
 * Get display text
 */
@Composable
fun AccountingListItem.getDisplayText(): String {
    // The when has no else branch because it covers all seven entries, so adding an entry fails to
    // compile until that entry gets a string.
    val result = when (this) {
        AccountingListItem.BankAccounting -> R.string.pocket_bank_accounting
        AccountingListItem.RealizedProfit -> R.string.pocket_realized_profit
        AccountingListItem.HistoryStatement -> R.string.pocket_history_statement
        AccountingListItem.TradeQuota -> R.string.pocket_trade_quota
        AccountingListItem.StockDraw -> R.string.pocket_stock_draw
        AccountingListItem.StockSaving -> R.string.pocket_stock_saving
        AccountingListItem.Coupon -> R.string.pocket_coupon
    }
    // stringResource can only be called during composition, which is why this extension is marked
    // @Composable.
    return stringResource(result)
}
