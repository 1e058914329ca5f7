/*
 * Maps market type, market hours and transaction unit to a single string resource, then resolves
 * it with the given Context. The result is always one whole resource rather than joined pieces.
 */
package com.privovio.publicfeature.order.ext

import android.content.Context
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.TransactionUnit

/**
 * 依 [MarketType] + [MarketHours] + [TransactionUnit] 組合名稱
 */
internal fun getTransactionName(
    context: Context,
    marketType: MarketType,
    marketHours: MarketHours,
    transactionUnit: TransactionUnit
): String {
    // Centralized and OverTheCounter share one table keyed by unit, then hours. An Unknown value
    // at any level falls to R.string.empty.
    val stringId = when (marketType) {
        MarketType.Centralized,
        MarketType.OverTheCounter -> when (transactionUnit) {
            TransactionUnit.OddLot -> when (marketHours) {
                MarketHours.Regular -> R.string.pocket_in_market_odd_lot
                MarketHours.PostMarket -> R.string.pocket_after_market_odd_lot
                MarketHours.Unknown -> R.string.empty
            }
            TransactionUnit.BoardLot -> when (marketHours) {
                MarketHours.Regular -> R.string.order_board_lot
                // A post-market board lot uses its own resource, not the regular board-lot one.
                MarketHours.PostMarket -> R.string.pocket_after_market_whole_stock
                MarketHours.Unknown -> R.string.empty
            }
            TransactionUnit.Unknown -> R.string.empty
        }
        // For Emerging only the unit matters, and marketHours is never read.
        MarketType.Emerging -> when (transactionUnit) {
            TransactionUnit.OddLot -> R.string.pocket_emerging_odd_lot
            TransactionUnit.BoardLot -> R.string.pocket_emerging
            TransactionUnit.Unknown -> R.string.empty
        }
        MarketType.Unknown -> R.string.empty
    }
    return context.getString(stringId)
}
