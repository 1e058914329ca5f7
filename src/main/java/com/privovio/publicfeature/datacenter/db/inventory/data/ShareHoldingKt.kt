@file:JvmName("ShareHoldingKt")

package com.privovio.publicfeature.datacenter.db.inventory.data

/**
 * Map [ShareHolding] list to [DbInventoryShareHolding] list
 *
 * @receiver This
 * @return New model [DbInventoryShareHolding] list
 */
fun List<ShareHolding>.mapToNewDbInventoryShareHolding(): List<DbInventoryShareHolding> {
    // Copies every field unchanged except tradeType, which is converted constant by constant.
    // Amounts, dividends and dates are not recalculated.
    return map {
        DbInventoryShareHolding(
            tradeType = it.tradeType.toNewDbTradeType(),
            share = it.share,
            totalCost = it.totalCost,
            cashDividend = it.cashDividend,
            shareDividend = it.shareDividend,
            firstBuyDateInMillis = it.firstBuyDateInMillis
        )
    }
}
