/*
 * Builds a trade label by joining three localized parts: a market-hours prefix, a unit or
 * transaction-type part, and the trade-type name. The two overloads follow the same selection
 * rules. The first resolves text through a Context. The second resolves it with stringResource, so
 * it can only be called during composition. Any change to the rules has to be made in both.
 */
package com.privovio.publicfeature.order.ext

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.model.getTypeName
import com.privovio.publicfeature.order.model.getTypeNameId

/**
 * 回傳交易的類型
 */
internal fun getTradeTypeName(
    context: Context,
    marketHours: MarketHours,
    transactionUnit: TransactionUnit,
    transactionType: TransactionType,
    tradeType: TradeType
): String {
    // A regular-hours prefix appears only for odd lots, so a regular board-lot trade has none,
    // while post-market trades always get one.
    val marketHoursString = when (marketHours) {
        MarketHours.Regular -> {
            if (transactionUnit == TransactionUnit.OddLot) {
                marketHours.getTypeName(context)
            }else {
                ""
            }
        }
        MarketHours.Unknown -> ""
        MarketHours.PostMarket -> marketHours.getTypeName(context)
    }
    val transactionUnitString = when (transactionUnit) {
        TransactionUnit.OddLot -> transactionUnit.getTypeName(context)
        // For board lots this part is the transaction type's name, not the unit's. For example,
        // PostMarket with BoardLot gives hours name, then transaction type name, then trade type
        // name.
        TransactionUnit.BoardLot -> transactionType.getTypeName(context)
        TransactionUnit.Unknown -> ""
    }
    // Unknown parts contribute empty strings, so Unknown hours and unit leave only the trade type
    // name.
    return "${marketHoursString}${transactionUnitString}${tradeType.getTypeName(context)}"
}

/**
 * 回傳交易的類型
 */
@Composable
internal fun getTradeTypeName(
    marketHours: MarketHours,
    transactionUnit: TransactionUnit,
    transactionType: TransactionType,
    tradeType: TradeType
): String {
    // Each branch reads its string resource itself, so a skipped branch reads nothing.
    val marketHoursString = when (marketHours) {
        MarketHours.Regular -> {
            if (transactionUnit == TransactionUnit.OddLot) {
                stringResource(id = marketHours.getTypeNameId())
            }else {
                ""
            }
        }
        MarketHours.PostMarket -> stringResource(id = marketHours.getTypeNameId())
        MarketHours.Unknown -> ""
    }
    val transactionUnitString = when (transactionUnit) {
        TransactionUnit.OddLot -> stringResource(id = transactionUnit.getTypeNameId())
        TransactionUnit.BoardLot -> stringResource(id = transactionType.getTypeNameId())
        TransactionUnit.Unknown -> ""
    }
    return "${marketHoursString}${transactionUnitString}${stringResource(id = tradeType.getTypeNameId())}"
}
