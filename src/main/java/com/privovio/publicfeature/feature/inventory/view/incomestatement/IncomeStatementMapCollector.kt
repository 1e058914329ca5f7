/*
 * Turns each upstream triple of realtime calculations, commodity details and stock properties into
 * one IncomeStatementState. For every emission, a first pass maps each aggregated inventory to a
 * statement row, while totals of daily change, market value and latest trade time build up in
 * local variables. A second pass then fills each row's proportion from the total market value. The
 * day's total change is added to the history under the latest trade date, and that history is
 * sorted by time before the state is emitted.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.datacenter.repository.dtno.DataDate
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.data.StockCommodity
import com.privovio.publicfeature.domain.usecase.stock.data.StockCategory
import com.privovio.publicfeature.domain.usecase.stock.data.StockProperty
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.Inventory
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryStockCategory
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * 處理每個需要的標的，整合後續顯示資訊
 */
internal class IncomeStatementMapCollector(private val collector: FlowCollector<IncomeStatementState>,
                                           private val aggregatedInventories: List<Inventory>,
                                           private val historyDateIncomeMap: Map<String, Long>) :
    FlowCollector<Triple<Map<String, GetStockCalculationRealtimeUseCase.Response.StockCalculation>, Map<String, StockCommodity>, Map<String, StockProperty>>> {
    override suspend fun emit(value: Triple<Map<String, GetStockCalculationRealtimeUseCase.Response.StockCalculation>, Map<String, StockCommodity>, Map<String, StockProperty>>) {
        val (calculationMap, commodityMap, propertyMap) = value
        // These running totals are filled inside the first map lambda and read only after it
        // finishes, so that order has to stay.
        var maxTradeTimeInSec = 0L
        var totalIncomeChange = 0L
        var totalMarketValue = 0L
        val sortList = aggregatedInventories
            .map { inventory ->
                val commodityId = inventory.commodityId
                val calculation = calculationMap[commodityId]
                val commodity = commodityMap[commodityId]
                val property = propertyMap[commodityId]
                val stockCategory = property?.category ?: StockCategory.Stock
                val name = commodity?.commodityName.orEmpty()
                // A null, NaN or zero realtime price falls back to the commodity's reference
                // price, and to NaN when neither is available.
                val closePrice = calculation?.closePrice.takeIf { price ->
                    price != null && !price.isNaN() && price != 0.0
                } ?: commodity?.referencePrice?.toDouble() ?: Double.NaN
                val priceQuoteChanged = calculation?.priceQuoteChanged ?: Double.NaN
                val limitUp = commodity?.limitUp?.toDouble() ?: Double.NaN
                val limitDown = commodity?.limitDown?.toDouble() ?: Double.NaN

                val inventoryHoldingType = inventory.tradeType
                // This sign multiplier is applied to the daily change and the cumulative profit,
                // so a short position gains when the price falls.
                val positive = when (inventoryHoldingType) {
                    // 非放空皆為正數
                    InventoryHoldingType.Unknown -> 1
                    InventoryHoldingType.Stock -> 1
                    InventoryHoldingType.MarginTrade -> 1
                    InventoryHoldingType.Emerging -> 1
                    // 現股放空則為負數
                    InventoryHoldingType.ShortSell -> -1
                }

                // A missing price change counts as zero, so a holding without a quote adds nothing
                // to the day's total.
                val priceChange = (calculation?.priceChanged ?: Double.NaN).let {
                    if (it.isNaN()) 0.0 else it
                }

                // The product is truncated toward zero before the sign is applied: 1000 shares
                // with a change of 1.5 give 1500, or -1500 when short.
                val changeInNTD = (inventory.share * priceChange).toLong() * positive
                // Market value stays positive even for shorts, and a NaN close price converts to
                // 0.
                val marketValue = (inventory.share * closePrice).toLong()
                val cumulativePL: Long?
                val yieldRate: Double?
                inventory.cost.toLong().let { totalCost ->
                    if (totalCost > 0) {
                        // Cost 50000 with market value 55000 gives 5000 and a yield of 10.0, or
                        // -5000 and -10.0 for a short; a cost of zero or less leaves both null.
                        cumulativePL = marketValue.minus(totalCost).times(positive)
                        val pl = cumulativePL.toDouble()
                        val cost = totalCost.toDouble()
                        val rate = pl / cost
                        yieldRate = rate * 100
                    } else {
                        cumulativePL = null
                        yieldRate = null
                    }
                }
                val averageCost = inventory.cost.toLong().toDouble() / inventory.share
                totalIncomeChange += changeInNTD
                totalMarketValue += marketValue
                // A holding without a trade date counts as 0 seconds, which never raises the
                // maximum.
                val timeInSec = calculation?.tradeDate?.let { dataDate ->
                    TimeUnit.MILLISECONDS.toSeconds(dataDate.timeInMillis)
                } ?: 0L
                maxTradeTimeInSec = max(maxTradeTimeInSec, timeInSec)
                InventoryIncomeStatement(inventory.commodityId, name, inventoryHoldingType,
                    inventory.share, closePrice, priceQuoteChanged, limitUp, limitDown, changeInNTD,
                    cumulativePL, yieldRate, averageCost, inventory.cost.toLong(), marketValue,
                    Double.NaN, inventory.cashDividend, inventory.shareDividend,
                    InventoryStockCategory.toInventoryStockCategory(stockCategory)
                )
            }.let {
                // Proportion is a percentage of the total market value, so 30000 of 120000 gives
                // 25.0; when the total is zero the result is not finite.
                val totalMarketVal = totalMarketValue.toDouble()
                it.map { statement ->
                    val proportion = statement.marketValue / totalMarketVal
                    statement.copy(proportion = proportion * 100)
                }
            }

        // Today's total is recorded only when some holding has a trade date and that date key is
        // not already present, so an existing history entry wins over the live total. plus returns
        // a new map, leaving the constructor's history unchanged for later emissions.
        val latestDateIncomeMap = if (maxTradeTimeInSec != 0L) {
            val duration = TimeUnit.SECONDS.toMillis(maxTradeTimeInSec)
            val dataDate = DataDate(duration)
            val dateStr = dataDate.toString()
            if (!historyDateIncomeMap.containsKey(dateStr)) {
                historyDateIncomeMap.plus(dateStr to totalIncomeChange)
            } else {
                historyDateIncomeMap
            }
        } else historyDateIncomeMap

        // Entries that the incomeChanges mapper turns into null are dropped, and the rest are
        // ordered earliest first.
        val sortedIncomeChanges = latestDateIncomeMap
            .asSequence()
            .mapNotNull(incomeChanges)
            .sortedWith(IncomeChangeTimeComparator())
            .toList()

        // One state is emitted per upstream value, with its rows in inventory order.
        collector.emit(IncomeStatementState(sortedIncomeChanges, sortList))
    }

}
