/*
 * Lists competition limit types, each tied to a string resource that a composable getter resolves.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.privovio.publicfeature.order.R

enum class ArenaLimitType(
    @StringRes private val textResId: Int,
) {
    MinimumStockRate(R.string.pocket_punishment_minimum_stock_rate),
    SingleStockInvestmentLimit(R.string.pocket_punishment_single_stock_limit);

    /**
     * Looked up on each read, so it can only be read from composable code.
     */
    val text: String
        @Composable get() = stringResource(id = textResId)
}
