/*
 * Turns a list of inventory lots into a live stream of CollectedIncomeStatements. It first merges
 * lots by commodity and trade type, then loads commodity data, recent price changes and price
 * gains once. After that it re-subscribes to quotes whenever the view's active state changes. Each
 * quote update is paired with the same merged holdings and loaded data.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.inventory.recentprice.GetInventoryRecentPriceChangeUseCase
import com.privovio.publicfeature.domain.usecase.inventory.recentpricegain.GetInventoryRecentPriceGainUseCase
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.Inventory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlin.math.roundToLong

class CollectInventoryIncomeStatementFlow2(private val model: InventoryIncomeStatementViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val holdingStockList = value as List<Inventory>
        // 同一商品、同一交易類別的多筆庫存合併為一筆
        val mergedInventories = holdingStockList
            .groupBy { "${it.commodityId}_${it.tradeType}" }
            .map {
                // Only share, cost, shareDividend and cashDividend are summed, and every other
                // field comes from the first lot in the group. For example, lots of 1000 and 500
                // shares of one commodity held as Stock become one 1500-share entry.
                it.value.reduce { acc, item ->
                    acc.copy(
                        share = acc.share + item.share,
                        cost = acc.cost + item.cost,
                        shareDividend = acc.shareDividend + item.shareDividend,
                        cashDividend = acc.cashDividend + item.cashDividend
                    )
                }
            }
        // 同一支股票可能有現股+融資+融券多筆，全部以 commodityId 查即可
        val commodityIds = mergedInventories.map { it.commodityId }.distinct()
        // getOrThrow makes a failed commodity lookup end this call with an exception before any
        // quote subscription starts.
        val commodityMap = model.getAppCommoditiesUseCase(
            GetAppCommoditiesUseCase.Request(
                commodityIds = commodityIds,
                queryTypes = listOf(
                    AppCommodityQueryType.TwStock
                )
            )
        ).getOrThrow().commodityMap

        // 獲取最近的股票價格變化
        val recentPriceChanges = model.getInventoryRecentPriceChangeUseCase(
            GetInventoryRecentPriceChangeUseCase.Request(commodityIds)
        ).getOrThrow().recentPriceChanges
        // Builds a per-date total of holding value change across all merged holdings. For example,
        // 1000 shares with change 0.35 give 350, and a ShortSell holding of 200 shares with change
        // 0.5 adds -100, so that date maps to 250.
        val recentPriceChangeMap = mergedInventories
            .flatMap { inventory ->
                val changes = recentPriceChanges
                    .firstOrNull { it.commodityId == inventory.commodityId }
                    ?.changes
                // 根據股票類型（多頭或空頭）判斷是否反轉價格變化
                val direction = when (inventory.tradeType) {
                    // The sign is applied after rounding, so a ShortSell product of 12.5 rounds to
                    // 13 and becomes -13.
                    InventoryHoldingType.ShortSell -> -1  // 放空 反轉價格變化
                    InventoryHoldingType.Unknown -> 1  // 未知
                    InventoryHoldingType.Stock -> 1 // 現股
                    InventoryHoldingType.MarginTrade -> 1 // 融資
                    InventoryHoldingType.Emerging -> 1  // 興櫃
                }
                // A holding whose commodity has no entry in recentPriceChanges adds no dates to
                // the map.
                changes?.map {
                    // 四捨五入（去除小數位數）
                    it.date to direction * (it.change * inventory.share).roundToLong()
                } ?: emptyList()
            }.groupBy({
                it.first
            }, {
                it.second
            }).mapValues {
                // Values from different holdings that share a date are added together.
                it.value.sum()
            }

        // 獲取近期价格收益数据
        val recentPriceGain =
            model.getInventoryRecentPriceGainUseCase(
                request = GetInventoryRecentPriceGainUseCase.Request(commodityIds = commodityIds)
            ).getOrNull()

        // 將 commodityIds 分成台股股票和興櫃股票兩組
        val emergingIds = commodityIds.filter { commodityMap[it] is EmergingStockCommodity }
        // Commodities not resolved as EmergingStockCommodity, including those missing from
        // commodityMap, go to the candle subscription.
        val regularStockIds = commodityIds - emergingIds.toSet()

        // 畫面活躍狀態改變時重新訂閱報價
        model.viewActiveFlow
            .flatMapLatest { active ->
                if (!active) return@flatMapLatest flowOf(emptyMap())
                // flatMapLatest cancels this inner flow when the active state changes. combine
                // emits only after both the candle and emerging flows have produced a value, and
                // on key overlap the emerging flow's entry wins in a + b.
                flow {
                    val quotes = model.batchSubscribeCandleFlow(commodityIds = regularStockIds)
                    quotes.collect { quoteValues ->
                        emit(quoteValues)
                    }
                }.combine(model.batchStockSubscriptionFlow(emergingIds)) { a, b ->
                    a + b
                }
            }.map { quoteValues ->
                // 將即時股價轉換為對帳單資料
                CollectedIncomeStatements(
                    holdingStock = mergedInventories,
                    priceGap = recentPriceChangeMap,
                    commodityMap = commodityMap,
                    quoteValues = quoteValues,
                    goodInfoStocks = recentPriceGain,
                    inventoryIncomeStatementCallScenario = model.inventoryIncomeStatementCallScenario
                )
            }.run {
                // emitAll suspends here for as long as the mapped flow keeps running, so invoke
                // returns only when that flow completes or is cancelled.
                collector.emitAll(this)
            }
    }
}
