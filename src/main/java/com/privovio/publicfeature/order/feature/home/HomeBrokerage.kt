/*
 * Defines the brokerage options for the order home screen and maps each one to its account colour,
 * tab colour, localized title and the shared Brokerage type. The when expressions are exhaustive,
 * so adding an entry makes every mapping fail to compile until it is handled.
 */
package com.privovio.publicfeature.order.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF3494D7
import com.privovio.publicfeature.ui.foundation.theme.ColorFFCC6102

enum class HomeBrokerage {
    Pocket,
    VirtualTrade,
    ArenaCompetition;

    companion object {
        /**
         * Keeps declaration order, so this returns [Pocket, VirtualTrade] and leaves
         * ArenaCompetition out of the default list.
         */
        fun getDefault() = entries.filterNot { it == ArenaCompetition }
    }
}

fun HomeBrokerage.getAccountColor(): Color {
    return when (this) {
        HomeBrokerage.Pocket -> ColorFF333333
        HomeBrokerage.VirtualTrade -> ColorFFCC6102
        HomeBrokerage.ArenaCompetition -> ColorFF3494D7
    }
}

/**
 * Can only be called during composition, because stringResource reads the current resources and
 * locale.
 */
@Composable
fun HomeBrokerage.getTitle(): String {
    val stringResId = when (this) {
        HomeBrokerage.Pocket -> R.string.order_pocket_brokerage
        HomeBrokerage.VirtualTrade -> R.string.order_virtual_trade
        HomeBrokerage.ArenaCompetition -> R.string.order_trade_competition
    }
    return stringResource(id = stringResId)
}

@Composable
fun HomeBrokerage.getTabColor(): Color {
    val colorResId = when (this) {
        HomeBrokerage.Pocket -> R.color.order_color_f95868
        // VirtualTrade and ArenaCompetition share one tab colour; only Pocket has its own.
        HomeBrokerage.VirtualTrade, HomeBrokerage.ArenaCompetition -> R.color.order_color_7e7873
    }
    return colorResource(id = colorResId)
}

fun HomeBrokerage.toBrokerage() = when (this) {
    HomeBrokerage.Pocket -> Brokerage.Pocket
    HomeBrokerage.VirtualTrade -> Brokerage.VirtualTrade
    HomeBrokerage.ArenaCompetition -> Brokerage.ArenaCompetition
}

/**
 * This is the inverse of toBrokerage, so a round trip returns the starting value for each of the
 * three entries.
 */
fun Brokerage.toHomeBrokerage() = when (this) {
    Brokerage.Pocket -> HomeBrokerage.Pocket
    Brokerage.VirtualTrade -> HomeBrokerage.VirtualTrade
    Brokerage.ArenaCompetition -> HomeBrokerage.ArenaCompetition
}
