/*
 * Converts inventory holdings in both directions between the repository model RepoInventoryHolding
 * and the use-case model InventoryShareHolding, either one item or a whole list at a time. The
 * repository side stores the first buy date as epoch milliseconds, while this side holds it as a
 * Calendar. The trade type goes through the TradeType converters.
 */
package com.privovio.publicfeature.domain.usecase.inventory.data

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoInventoryHolding
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

import java.util.Calendar

data class InventoryShareHolding(
    /**
     * 交易類型
     */
    val tradeType: TradeType,

    /**
     * 股數
     */
    val share: Long,

    /**
     * 總成本
     */
    val totalCost: Double,

    /**
     * 現金股利
     */
    val cashDividend: Double,

    /**
     * 股票股利
     */
    val shareDividend: Double,

    /**
     * 第一筆買入日期
     */
    val firstBuyDate: Calendar
)

fun RepoInventoryHolding.toUseCaseShareHolding(): InventoryShareHolding {
    val firstBuyDateInMillis = firstBuyDateInMillis
    /**
     * The stored milliseconds are set on the Calendar that getTaiwanTime() returns. Reading
     * timeInMillis back in toRepoInventoryShareHolding therefore gives the same value.
     */
    val firstBuyDate = getTaiwanTime().apply {
        timeInMillis = firstBuyDateInMillis
    }
    return InventoryShareHolding(
        tradeType = tradeType.toUseCaseTradeType(),
        share = share,
        totalCost = totalCost,
        cashDividend = cashDividend,
        shareDividend = shareDividend,
        firstBuyDate = firstBuyDate
    )
}

/**
 * Keeps order and size, and an empty list gives an empty list.
 */
fun List<RepoInventoryHolding>.mapToUseCaseShareHoldings(): List<InventoryShareHolding> {
    return map {
        it.toUseCaseShareHolding()
    }
}

/**
 * Every field is copied as is, except the date, which is turned back into epoch milliseconds.
 */
fun InventoryShareHolding.toRepoInventoryShareHolding(): RepoInventoryHolding {
    return RepoInventoryHolding(
        tradeType = tradeType.toRepoTradeType(),
        share = share,
        totalCost = totalCost,
        cashDividend = cashDividend,
        shareDividend = shareDividend,
        firstBuyDateInMillis = firstBuyDate.timeInMillis
    )
}

fun List<InventoryShareHolding>.mapToRepoInventoryShareHoldings(): List<RepoInventoryHolding> {
    return map {
        it.toRepoInventoryShareHolding()
    }
}
