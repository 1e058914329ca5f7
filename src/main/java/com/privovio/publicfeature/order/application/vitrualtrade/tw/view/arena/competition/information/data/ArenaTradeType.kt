/*
 * Enumerates competition trade types; each keeps its string resource private and exposes localized
 * text through a composable getter.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.privovio.publicfeature.order.R

enum class ArenaTradeType(
    @StringRes private val textResId: Int,
) {
    Money(R.string.pocket_current_stock),
    Credit(R.string.pocket_can_credit_trade),
    Warrant(R.string.pocket_warrant),
    Futures(R.string.pocket_futures),
    Options(R.string.pocket_options);

    /**
     * This can only be read during composition, because stringResource needs a composable context.
     */
    val text: String
        @Composable get() = stringResource(id = textResId)
}
