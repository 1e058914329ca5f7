/*
 * Defines odd-lot, board-lot and unknown trading units, converts domain market units into them,
 * and converts quantities between units using a factor of 1000. Each label lookup resolves a
 * resource id once, and the Context and Compose helpers both turn that id into text.
 */
package com.privovio.publicfeature.order.model

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.pocket_domain.tw.model.data.TwTradingMarketUnit
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.model.TransactionUnit.*

enum class TransactionUnit(val order: Int) {
    OddLot(1),
    BoardLot(2),
    Unknown(0)
}


@StringRes
fun TransactionUnit.getUnitTextId(): Int {
    return when (this) {
        BoardLot -> R.string.pocket_unit_board_lot_1000
        OddLot -> R.string.pocket_unit_board_lot_1
        Unknown -> R.string.pocket_unit_unknown
    }
}

fun TransactionUnit.getUnitText(context: Context): String {
    return context.getString(this.getUnitTextId())
}

@Composable
fun TransactionUnit.getUnitText(): String {
    return stringResource(id = this.getUnitTextId())
}

fun Long.oddLotTo(unit: TransactionUnit): Long {
    return when (unit) {
        // Integer division truncates, so 2500 converted to BoardLot gives 2. OddLot and Unknown
        // return the value unchanged.
        BoardLot -> this / 1000
        OddLot -> this
        Unknown -> this
    }
}

fun Long.boardLotTo(unit: TransactionUnit): Long {
    return when (unit) {
        BoardLot -> this
        // Multiplies back, so 3 becomes 3000; converting 2500 down and back gives 2000, not 2500.
        OddLot -> this * 1000
        Unknown -> this
    }
}

/**
 * 轉換交易單位
 */
fun TwTradingMarketUnit?.toTransactionUnit(): TransactionUnit {
    return when (this) {
        TwTradingMarketUnit.BoardLot -> BoardLot
        TwTradingMarketUnit.OddLot -> OddLot
        // A missing market unit falls back to Unknown.
        null -> Unknown
    }
}

@StringRes
fun TransactionUnit.getTypeNameId(): Int {
    return when (this) {
        BoardLot -> R.string.order_board_lot
        OddLot -> R.string.order_odd_lot
        Unknown -> R.string.empty
    }
}

fun TransactionUnit.getTypeName(context: Context): String {
    return context.getString(this.getTypeNameId())
}
