/*
 * Lists the account summary rows, each tied to a string resource label; getText resolves that
 * label inside composition, so it uses the composition's current resources.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.accounting

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.order.R

enum class AccountSummaryItem(
    @StringRes private val textResId: Int
) {
    TotalReturn(R.string.order_total_return),
    TotalRoi(R.string.order_total_income_rate_include_punishment),
    CashBalance(R.string.order_cash_balance),
    SecuritiesAssets(R.string.order_securities_assets);

    /**
     * Must be called from a composable, because stringResource reads resources from the
     * composition.
     */
    @Composable
    fun getText() = stringResource(id = textResId)
}
