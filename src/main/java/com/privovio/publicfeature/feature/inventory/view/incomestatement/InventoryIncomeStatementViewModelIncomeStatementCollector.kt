/*
 * Turns each RealtimeData snapshot into one income-statement row per aggregated inventory, using
 * the tick and price reference looked up by commodity id. While building the rows it sums daily
 * profit and market value. Today's daily profit is merged into the dated income history, and both
 * lists are emitted together as one result. Market-value percentages are filled in only after
 * every row exists, because they need the grand total. The totals are local to emit, so each
 * snapshot is computed from scratch.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.datacenter.repository.dtno.DataDate
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.domain.usecase.inventory.recentpricegain.GetInventoryRecentPriceGainUseCase
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.InventoryIncomeStatementViewModel.RealtimeData
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.Inventory
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement
import com.privovio.publicfeature.utils.extension.isNotValid

import java.util.concurrent.TimeUnit

import kotlin.math.max
import kotlin.math.roundToLong

import kotlinx.coroutines.flow.FlowCollector

class InventoryIncomeStatementViewModelIncomeStatementCollector(private val collector: FlowCollector<InventoryIncomeStatementViewModelCollectResult>, private val aggregatedInventories: List<Inventory>, private val historyDateIncomeMap: Map<String, Long>, private val appCommodityMap: Map<String, AppCommodity>, private val recentPriceGainResponse: GetInventoryRecentPriceGainUseCase.Response?, private val viewModel: InventoryIncomeStatementViewModel) : FlowCollector<RealtimeData> {
    override suspend fun emit(value: RealtimeData) {
        val (tickMap, priceReferenceMap) = value
        val results = mutableListOf<InventoryIncomeStatement>()
        var stockProfit = 0L
        var marketValueTotal = 0L
        var lastUpdateTime: Long = 0

        aggregatedInventories.forEach { inventory ->
            val appCommodity = appCommodityMap[inventory.commodityId].run {
                if (this is EmptyCommodity) null else this
            } ?: EmptyCommodity(inventory.commodityId)

            val tick = tickMap[inventory.commodityId]
            val priceReference = priceReferenceMap[inventory.commodityId]
            // Uses the raw tick close price, before the reference-price fallback below, so a
            // missing tick passes null here.
            val gain = recentPriceGainResponse?.gainOf(inventory.commodityId, tick?.closePrice)
            // A close price that is missing, NaN or exactly zero is replaced by the reference
            // price, which can itself be null.
            val closePrice = tick?.closePrice
                .run { if (this == null || isNaN() || this == .0) priceReference?.referencePrice else this }
            val quoteChange = tick?.priceQuoteChanged
            val limitUp = priceReference?.limitUp
            val limitDown = priceReference?.limitDown
            val tradeType = inventory.tradeType

            // A short sell flips the sign of daily profit and profit. For example, 1000 shares
            // with priceChanged 0.5 give 500, or -500 as a ShortSell.
            val side = when(tradeType) {
                InventoryHoldingType.Stock,
                InventoryHoldingType.Unknown,
                InventoryHoldingType.MarginTrade,
                InventoryHoldingType.Emerging -> {
                    +1
                }
                InventoryHoldingType.ShortSell -> -1
            }

            // A missing tick feeds NaN into isNotValid, and any value it rejects counts as 0 daily
            // profit.
            val dailyProfit = (inventory.share * (tick?.priceChanged ?: Double.NaN)
                .run { if (isNotValid()) .0 else this }).roundToLong() * side

            // An invalid close price gives a stock value of 0; the `!!` is reached only after the
            // check passes.
            val stockValue = closePrice.run { if (isNotValid()) .0 else this!! } * inventory.share
            val marketValue = stockValue.roundToLong()
            val costValue = inventory.cost.run { if (isNotValid()) .0 else this }
            val cost = costValue.roundToLong()
            // Profit exists only for a positive cost; a zero or invalid cost leaves profit and
            // profitRate null. For example, cost 10000 and stockValue 12000 on side +1 with fee
            // settings off give 2000, a rate of 20.
            val profitValue = when {
                cost > 0 -> {
                    // Include tax and fee
                    (stockValue - costValue) * side - (0.001425 * stockValue * viewModel.feeDiscountFlow.value).takeIf {
                        viewModel.param.isFeeSettingsEnabled()
                    }.run { this ?: .0 }
                        .run {
                            if (viewModel.param.isFeeSettingsEnabled()) {
                                this + 0.003 * stockValue
                            } else {
                                this
                            }
                        }
                }
                else -> null
            }
            val profit = profitValue?.roundToLong()

            stockProfit += dailyProfit
            marketValueTotal += marketValue

            // The trade time is taken in seconds and the latest across all holdings is kept. If no
            // tick has a tradeDate, it stays 0 and today is not added.
            lastUpdateTime = max(lastUpdateTime, tick?.tradeDate?.timeInMillis.run { (this ?: 0L) / 1000 })

            results += InventoryIncomeStatement(
                commodity = appCommodity,
                tradeType = tradeType,
                share = inventory.share,
                closePrice = closePrice,
                quoteChange = quoteChange,
                limitUp = limitUp,
                limitDown = limitDown,
                dailyProfit = dailyProfit,
                profit = profit,
                profitRate = profitValue?.run {
                    this / costValue * 100
                },
                cost = cost.safeDivideBy(inventory.share),
                totalCost = cost,
                marketValue = marketValue,
                marketValuePercent = Double.NaN,
                gainRecent5 = gain?.gainRecent5,
                gainRecent20 = gain?.gainRecent20,
                gainYearToDate = gain?.gainYearToDate,
                cashDividend = inventory.cashDividend,
                shareDividend = inventory.shareDividend
            )
        }

        // The history map is copied before today is added, so the constructor's map is never
        // changed.
        var incomes = historyDateIncomeMap
        // Add today.
        if (lastUpdateTime != 0L) {
            val dataDate = DataDate(TimeUnit.SECONDS.toMillis(lastUpdateTime)).toString()
            incomes = incomes.toMutableMap().also {
                // An existing history entry with the same date string is overwritten by today's
                // running total.
                it[dataDate] = stockProfit
            }
        }

        // Entries that the mapping turns into null are dropped before sorting.
        val list = incomes.asSequence()
            .mapNotNull(InventoryIncomeStatementViewModelCollectIncomeChanges)
            .sortedWith(InventoryIncomeStatementViewModelCollectSortedBy())
            .toList()

        collector.emit(InventoryIncomeStatementViewModelCollectResult(
            incomes = list,
            incomeStatements = results.map {
                // Second pass, once the total is known: a 3000 market value out of a 12000 total
                // gives 25.
                it.copy(marketValuePercent = it.marketValue.safeDivideBy(marketValueTotal.toDouble()) * 100)
            }
        ))
    }
}
