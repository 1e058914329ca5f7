package com.privovio.publicfeature.domain.extension

import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import com.privovio.publicfeature.domain.usecase.inventory.data.InventoryShareHolding
import com.privovio.publicfeature.domain.usecase.inventory.data.TradeType
import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventoryShareChange

//region Merge

/**
 * 合併同一支股票的多個 [Inventory]，使其僅保留一筆。
 *
 * 同時處理以下兩層重複：
 * - **層次一**：完全重複的持股記錄（所有欄位相同）→ 依 [strategy] 決定保留幾筆
 * - **層次二**：相同 tradeType 但欄位不同的多筆記錄 → 加總合併為一筆
 *
 * @param strategy 完全重複持股的處理策略
 * @return 每支股票各保留一筆 [Inventory]，按原始出現順序排列
 */
fun List<Inventory>.mergeDuplicateInventories(
    strategy: DuplicateHoldingStrategy
): List<Inventory> = groupBy { it.stockId }
    .map { (stockId, sameStockInventories) ->
        val mergedHoldings = sameStockInventories
            .flatMap { it.holdings }
            .mergeSameTradeType(strategy)
        // groupBy keeps stocks in the order of their first appearance.
        Inventory(stockId = stockId, holdings = mergedHoldings)
    }

/**
 * 將相同 [TradeType] 的 [InventoryShareHolding] 合併為一筆。
 *
 * 先依 [strategy] 處理完全重複的持股，再加總相同 tradeType 的數量與成本。
 * [cashDividend] / [shareDividend] 取較大值保留。
 *
 * - [InventoryShareHolding.cashDividend] / [InventoryShareHolding.shareDividend]：取較大值保留
 * - [InventoryShareHolding.firstBuyDate]：取較早的日期
 *
 * @param strategy 完全重複持股的處理策略
 * @return 每個 [TradeType] 各保留一筆 [InventoryShareHolding]
 */
private fun List<InventoryShareHolding>.mergeSameTradeType(
    strategy: DuplicateHoldingStrategy
): List<InventoryShareHolding> = groupBy { it.tradeType }
    .map { (_, sameTypeHoldings) ->
        val holdings = when (strategy) {
            // distinct compares holdings with equals, so only fully equal holdings collapse. For
            // example, two equal 1000-share holdings give 1000 shares here and 2000 under SumAll.
            DuplicateHoldingStrategy.DeduplicateIdentical -> sameTypeHoldings.distinct()
            DuplicateHoldingStrategy.SumAll               -> sameTypeHoldings
        }
        // groupBy never yields an empty group and distinct keeps at least one element, so reduce
        // always has an element to start from. The first holding of each group is the accumulator.
        holdings.reduce { acc, holding -> acc.mergeWith(holding) }
    }

/**
 * 合併兩筆相同 tradeType 的 [InventoryShareHolding]。
 *
 * - [InventoryShareHolding.share]        → 加總
 * - [InventoryShareHolding.totalCost]    → 加總
 * - [InventoryShareHolding.cashDividend] / [InventoryShareHolding.shareDividend] → 取較大值
 * - [InventoryShareHolding.firstBuyDate] → 取較早日期
 *
 * @param other 要合併的另一筆持股，tradeType 必須相同
 * @return 合併後的新 [InventoryShareHolding]
 */
private fun InventoryShareHolding.mergeWith(other: InventoryShareHolding): InventoryShareHolding {
    // On equal dates the receiver's date is kept.
    val earlierFirstBuyDate = if (firstBuyDate.timeInMillis <= other.firstBuyDate.timeInMillis) {
        firstBuyDate
    } else {
        other.firstBuyDate
    }
    // Fields not listed here come from the accumulator, which is the first holding of its
    // tradeType group.
    return copy(
        share = share + other.share,
        totalCost = totalCost + other.totalCost,
        cashDividend = maxOf(cashDividend, other.cashDividend),
        shareDividend = maxOf(shareDividend, other.shareDividend),
        firstBuyDate = earlierFirstBuyDate,
    )
}
//endregion

//region preserve

/**
 * 用 [oldInventories] 中的歷史股利資料補上 [this]（新庫存）對應欄位。
 *
 * 每個 holding 保留最新交易成本與庫存數量；若新持股的 `cashDividend` 與 `shareDividend` 皆為 0，
 * 則沿用舊庫存相同 stockId 與 tradeType 持股的 `cashDividend` 與 `shareDividend`。
 *
 * @param oldInventories 原始庫存快照（用於提取歷史股利）
 * @return 保留歷史股利的新庫存清單
 */
fun List<Inventory>.preserveDividendsFrom(oldInventories: List<Inventory>): List<Inventory> {
    // toMap keeps the last holding when the old snapshot repeats a stockId and tradeType pair.
    val oldHoldingMap = oldInventories
        .flatMap { inventory ->
            inventory.holdings.map { holding ->
                (inventory.stockId to holding.tradeType) to holding
            }
        }
        .toMap()

    return map { newInventory ->
        val updatedHoldings = newInventory.holdings.map { newHolding ->
            val oldHolding = oldHoldingMap[newInventory.stockId to newHolding.tradeType]
            // Old dividends are carried over only when both new values are zero. If either one is
            // non-zero, both new values are kept.
            val hasNoDividend = newHolding.cashDividend == 0.0 && newHolding.shareDividend == 0.0
            when {
                oldHolding == null || !hasNoDividend -> newHolding
                else -> newHolding.copy(
                    cashDividend = oldHolding.cashDividend,
                    shareDividend = oldHolding.shareDividend,
                )
            }
        }
        newInventory.copy(holdings = updatedHoldings)
    }
}
//endregion

//region change
/**
 * 從新舊庫存快照計算股數差異。
 *
 * 僅計算兩次快照皆持有的股票（交叉比對），過濾差異為零的項目。
 *
 * @param oldInventories 舊庫存快照
 * @param newInventories 新庫存快照
 * @return 股數有異動的清單
 */
fun buildShareChanges(
    oldInventories: List<Inventory>,
    newInventories: List<Inventory>,
): List<InventoryShareChange> {
    val oldShares = oldInventories.totalShareByStock()
    val newShares = newInventories.totalShareByStock()
    
    // Stocks held in only one snapshot (newly bought or fully sold) produce no change, so
    // getOrDefault never uses its fallback here.
    return (oldShares.keys intersect newShares.keys)
        .mapNotNull { stockId ->
            val delta = newShares.getOrDefault(stockId, 0L) - oldShares.getOrDefault(stockId, 0L)
            // Old 1000 shares and new 1500 shares give a delta of 500. Equal totals are dropped.
            delta.takeIf { it != 0L }?.let { InventoryShareChange(stockId = stockId, deltaShare = it) }
        }
}

/**
 * 將庫存清單依 [Inventory.stockId] 分組，並加總各股票的持有股數。
 *
 * 若同一 stockId 存在多筆 [Inventory]（重複），持股一律以加總方式計算。
 *
 * @return stockId 對應該股票總持有股數的 map
 */
private fun List<Inventory>.totalShareByStock(): Map<String, Long> {
    return groupBy { it.stockId }
        .mapValues { (_, inventories) -> 
            inventories.sumOf { inventory ->
                inventory.holdings.sumOf { it.share }
                }
        }
}
//endregion
