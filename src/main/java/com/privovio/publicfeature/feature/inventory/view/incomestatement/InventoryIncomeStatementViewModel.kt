/*
 * Builds the inventory income screen's UI state from a chain of flows: the last viewed broker
 * branch selects the locally stored inventory, and those commodity ids fetch recent price changes.
 * The ids from those price changes then drive live calculations plus one-shot commodity and
 * property lookups, which are joined per id into InventoryIncomeStatement items. Each list is
 * sorted by the current sort strategy, throttled, and written into _state together with totals and
 * market-cap pie slices from getIncomeStatistic. The setters change only the sort strategy or
 * chart fields; the pipeline reacts to the sort strategy without refetching.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.GetLatestViewedBrokerFlowUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.data.StockCommodity
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase
import com.privovio.publicfeature.domain.usecase.inventory.recentprice.GetInventoryRecentPriceChangeUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockPropertyUseCase
import com.privovio.publicfeature.domain.usecase.stock.data.StockProperty
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementUiState
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatistic
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryMarketCapChartItem
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryShowChartInfoType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryShowChartType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventorySortStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The first four use cases are plain constructor parameters, not properties, so only the init
 * block can use them; the last two are kept for the map-flow helpers.
 */
class InventoryIncomeStatementViewModel(
    getLatestViewedBrokerFlowUseCase: GetLatestViewedBrokerFlowUseCase,
    getLocalBrokerInventoryStocksFlowUseCase: GetLocalBrokerInventoryStocksFlowUseCase,
    getInventoryRecentPriceChangeUseCase: GetInventoryRecentPriceChangeUseCase,
    getStockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val getStockCommodityUseCase: GetStockCommodityUseCase,
    private val getStockPropertyUseCase: GetStockPropertyUseCase,
) : ViewModel() {

    companion object {

        /**
         * Slice colours are picked by index; when there are more than five holdings the last
         * colour is reserved for the "其他" slice.
         */
        private val marketCapChartColors = intArrayOf(
            R.color.public_feature_feature_inventory_color_ffa902,
            R.color.public_feature_feature_inventory_color_e95b33,
            R.color.public_feature_feature_inventory_color_9f5ebb,
            R.color.public_feature_feature_inventory_color_3196c1,
            R.color.public_feature_feature_inventory_color_ff3566
        )

        /**
         * Caps the pie at five slices, counting the "其他" slice when one is added.
         */
        private const val MAX_MARKET_CAP_CHART_ITEM_COUNT = 5
    }

    /**
     * A new value makes the sort stage re-sort the latest list without fetching again.
     */
    private val sortStrategyFlow: MutableStateFlow<InventorySortStrategy> =
        MutableStateFlow(InventorySortStrategy.TodayIncomeDescend)

    private val viewActiveFlow = MutableStateFlow(false)

    /**
     * All writes go through update with copy, so pipeline results and chart-type changes each keep
     * the other's fields.
     */
    private val _state = MutableStateFlow(InventoryIncomeStatementUiState())
    internal val state: StateFlow<InventoryIncomeStatementUiState> = _state.asStateFlow()

    init {
        // Runs for the ViewModel's lifetime, and flatMapLatest cancels older inner flows whenever
        // an upstream value changes.
        viewModelScope.launch {
            getLatestViewedBrokerFlowUseCase()
                .map { latestViewedBroker ->
                    latestViewedBroker?.brokerBranchWithTitle?.brokerBranch
                }
                .flatMapLatest { brokerBranch ->
                    if (brokerBranch == null) {
                        // With no broker branch the list stays empty and the state ends up
                        // HasNoData.
                        flowOf(emptyList())
                    } else {
                        // A failed inventory result is treated as an empty inventory rather than
                        // an error.
                        getLocalBrokerInventoryStocksFlowUseCase(brokerBranch)
                            .map { localInventoryStocks ->
                                localInventoryStocks.getOrElse { emptyList() }
                            }
                    }
                }
                .map {
                    // Only the ids matter from here on; the set on the next stage removes
                    // duplicates, so two holdings of one commodity query it once.
                    it.map { inventoryStock ->
                        inventoryStock.commodityId
                    }
                }
                .map { commodityIds ->
                    commodityIds.toSet()
                }
                .flatMapLatest { commodityIds ->
                    getInventoryRecentPriceChangeUseCase(commodityIds)
                        .flatMapLatest { result ->
                            val recentPriceChanges = result.getOrDefault(emptyList())
                            // Later lookups use the ids that came back with price changes, so an
                            // inventory id with no recent price change is not queried.
                            val recentPriceCommodityIds = recentPriceChanges.map { recentPriceChange ->
                                recentPriceChange.commodityId
                            }
                            // associateBy keeps the last entry for a repeated commodityId.
                            val recentPriceMap = recentPriceChanges.associateBy { recentPriceChange ->
                                recentPriceChange.commodityId
                            }
                            // combine waits for one value from each source; the commodity and
                            // property flows emit once, so each later realtime calculation is
                            // joined with those same maps.
                            combine(
                                flow = getStockCalculationRealtimeUseCase(recentPriceCommodityIds),
                                flow2 = getStockCommodityMapFlow(recentPriceCommodityIds),
                                flow3 = getStockPropertyMapFlow(recentPriceCommodityIds)
                            ) { response, commodityMap, propertyMap ->
                                Triple(response.calculations, commodityMap, propertyMap)
                            }.map { triple ->
                                val (calculationMap, commodityMap, propertyMap) = triple
                                // Items come from the calculation map, and any id missing from the
                                // commodity, property or price map is dropped; a failed commodity
                                // lookup gives an empty map and so an empty result.
                                calculationMap.mapNotNull { (commodityId, calculation) ->
                                    val commodity = commodityMap[commodityId]
                                    val property = propertyMap[commodityId]
                                    val recentPriceChange = recentPriceMap[commodityId]
                                    if (commodity == null || property == null || recentPriceChange == null) {
                                        null
                                    } else {
                                        InventoryIncomeStatement(
                                            calculation = calculation,
                                            commodity = commodity,
                                            commodityProperty = property,
                                            recentPriceChange = recentPriceChange
                                        )
                                    }
                                }
                            }
                        }
                }
                .flowOn(Dispatchers.Default)
                .flatMapLatest { incomeStatements ->
                    sortStrategyFlow.map { sortStrategy ->
                        incomeStatements.sortedWith(InventoryIncomeStatement.getComparatorByItemPosition(sortStrategy))
                    }
                }
                .flowOn(Dispatchers.Default)
                .catch {
                    // Upstream errors end the stream without updating the state
                }
                .throttleLatest(250)
                .collect { incomeStatements ->
                    _state.update { uiState ->
                        uiState.copy(
                            inventoryIncomeStatements = if (incomeStatements.isNotEmpty()) {
                                // The statistic is recomputed from the full list on every
                                // emission, including emissions caused only by a sort change.
                                InventoryIncomeStatementUiState.InventoryIncomeStatementState.HasData(
                                    incomeStatements = incomeStatements,
                                    incomeStatistic = getIncomeStatistic(incomeStatements)
                                )
                            } else {
                                // An empty list, from no broker, no inventory or failed lookups,
                                // all shows the same no-data state.
                                InventoryIncomeStatementUiState.InventoryIncomeStatementState.HasNoData
                            }
                        )
                    }
                }
        }
    }

    /**
     * Emits a value, then waits [timeMillis] before emitting the latest value received meanwhile.
     */
    fun <T> Flow<T>.throttleLatest(timeMillis: Long): Flow<T> {
        // conflate lets the source keep running while the delay suspends and keeps only its newest
        // value; with 250 ms, values at 0, 100 and 200 ms give emissions at 0 ms and about 250 ms,
        // the second being the 200 ms value.
        return flow {
            this@throttleLatest
                .conflate()
                .collect { value ->
                    emit(value)
                    // The wait comes after the emit, so the first value goes out at once and later
                    // ones are spaced at least timeMillis apart.
                    delay(timeMillis)
                }
        }
    }

    fun setIsViewActive(isActive: Boolean) {
        viewActiveFlow.value = isActive
    }

    /**
     * The update runs in a coroutine on viewModelScope, so the state changes after this call
     * returns, not inside it.
     */
    internal fun setInventoryShowChartType(inventoryShowChartType: InventoryShowChartType) {
        viewModelScope.launch {
            _state.update { uiState ->
                uiState.copy(
                    inventoryShowChartType = inventoryShowChartType
                )
            }
        }
    }

    /**
     * MutableStateFlow ignores a value equal to the current one, so setting the same strategy
     * again causes no re-sort.
     */
    fun setSortStrategy(sortStrategy: InventorySortStrategy) {
        sortStrategyFlow.value = sortStrategy
    }

    internal fun setInventoryShowChartInfoType(inventoryShowChartInfoType: InventoryShowChartInfoType) {
        viewModelScope.launch {
            _state.update { uiState ->
                uiState.copy(
                    inventoryShowChartInfoType = inventoryShowChartInfoType
                )
            }
        }
    }

    /**
     * 利用 [incomeStatements] 來產生統計資料
     */
    private fun getIncomeStatistic(incomeStatements: List<InventoryIncomeStatement>): InventoryIncomeStatistic {
        // Money totals are Long and counts are Int; every field starts at zero, so an empty list
        // yields zero totals.
        var totalRealizedIncome = 0L
        var totalCost = 0L
        var totalUnrealizedIncome = 0L
        var totalMarketValue = 0L
        var totalProfitableUnrealizedCost = 0L
        var totalLossUnrealizedCost = 0L
        var totalProfitCount = 0
        var totalProfitUnrealizedIncome = 0L
        var totalLossCount = 0
        var totalLossUnrealizedIncome = 0L
        incomeStatements.forEach { incomeStatement ->
            totalRealizedIncome += incomeStatement.todayIncome
            // Holdings whose cost is zero or below add nothing to totalUnrealizedIncome, but their
            // market value and cost still enter the other totals.
            if (incomeStatement.totalCost > 0) {
                totalUnrealizedIncome += incomeStatement.totalIncome ?: 0
            }
            totalMarketValue += incomeStatement.marketValue
            totalCost += incomeStatement.totalCost
            // A null or exactly zero totalIncome counts as neither profit nor loss; the "cost"
            // totals for each side sum marketValue.
            when {
                incomeStatement.totalIncome == null -> Unit
                incomeStatement.totalIncome > 0 -> {
                    totalProfitCount++
                    totalProfitUnrealizedIncome += incomeStatement.totalIncome
                    totalProfitableUnrealizedCost += incomeStatement.marketValue
                }
                incomeStatement.totalIncome < 0 -> {
                    totalLossCount++
                    totalLossUnrealizedIncome += incomeStatement.totalIncome
                    totalLossUnrealizedCost += incomeStatement.marketValue
                }
            }
        }
        // Today's income divided by the value before today, as a percent: market value 10,500 and
        // today income 500 give 500 / 10,000 × 100 = 5.0; an empty list gives 0.0 / 0 = NaN.
        val totalRealizedIncomeRate =
            totalRealizedIncome.toDouble() / (totalMarketValue - totalRealizedIncome) * 100.0
        // Income over cost as a percent, for example 1,000 over 20,000 gives 5.0; a total cost of
        // zero or below gives NaN.
        val totalUnrealizedIncomeRate =
            if (totalCost > 0L) totalUnrealizedIncome.toDouble() / totalCost * 100.0 else Double.NaN
        // Takes at most five holdings with the largest proportion, largest first.
        val topMarketCapIncomeStatement = incomeStatements.asSequence()
            .sortedByDescending { incomeStatement -> incomeStatement.proportion }
            .take(MAX_MARKET_CAP_CHART_ITEM_COUNT)
            .toList()
        // The code treats proportion as a percent of 100: with 40, 20, 15, 10, 8 and 7 the four
        // largest are named and "其他" gets 100 − 85 = 15.
        val marketCapChartItems =
            if (incomeStatements.size > MAX_MARKET_CAP_CHART_ITEM_COUNT) {
                // dropLast(1) removes the fifth-largest, whose share goes into the "其他" slice with
                // the rest.
                val topMarketCapProportionSum = topMarketCapIncomeStatement
                    .dropLast(1)
                    .sumOf { incomeStatement ->
                        incomeStatement.proportion
                    }
                val otherMarketCapProportion = 100.0 - topMarketCapProportionSum
                topMarketCapIncomeStatement
                    .dropLast(1)
                    .mapIndexed { index, incomeStatement ->
                        InventoryMarketCapChartItem(
                            slicesColor = marketCapChartColors[index % marketCapChartColors.size],
                            sliceName = incomeStatement.commodityName,
                            sliceValue = incomeStatement.proportion.toFloat()
                        )
                    } + InventoryMarketCapChartItem(
                    slicesColor = marketCapChartColors.last(),
                    sliceName = "其他",
                    sliceValue = otherMarketCapProportion.toFloat()
                )
            } else {
                // With five or fewer holdings each gets its own slice and no "其他" slice is added;
                // indices stay below five, so colours never repeat.
                topMarketCapIncomeStatement.mapIndexed { index, incomeStatement ->
                    InventoryMarketCapChartItem(
                        slicesColor = marketCapChartColors[index % marketCapChartColors.size],
                        sliceName = incomeStatement.commodityName,
                        sliceValue = incomeStatement.proportion.toFloat()
                    )
                }
            }
        return InventoryIncomeStatistic(
            totalRealizedIncome = totalRealizedIncome,
            totalRealizedIncomeRate = totalRealizedIncomeRate,
            totalUnrealizedIncome = totalUnrealizedIncome,
            totalUnrealizedIncomeRate = totalUnrealizedIncomeRate,
            totalMarketValue = totalMarketValue,
            totalCost = totalCost,
            totalProfitableUnrealizedCost = totalProfitableUnrealizedCost,
            totalLossUnrealizedCost = totalLossUnrealizedCost,
            totalProfitCount = totalProfitCount,
            totalProfitUnrealizedIncome = totalProfitUnrealizedIncome,
            totalLossCount = totalLossCount,
            totalLossUnrealizedIncome = totalLossUnrealizedIncome,
            marketCapChartItems = marketCapChartItems
        )
    }

    /**
     * 輸入 [commodityIds], 輸出 Map<商品代號, [StockCommodity]> Flow
     */
    private fun getStockCommodityMapFlow(commodityIds: List<String>): Flow<Map<String, StockCommodity>> {
        // Cold flow: the use case runs each time combine collects it, so every new id list queries
        // again; a failure emits an empty map.
        return flow {
            val result = getStockCommodityUseCase(commodityIds)
            emit(result.getOrDefault(emptyList()).associateBy { it.commodityId })
        }
    }

    /**
     * 輸入 [commodityIds], 輸出 Map<商品代號, [StockProperty]> Flow
     */
    private fun getStockPropertyMapFlow(commodityIds: List<String>): Flow<Map<String, StockProperty>> {
        // Same shape as the commodity helper; a missing property drops that commodity from the
        // joined list.
        return flow {
            val result = getStockPropertyUseCase(commodityIds)
            emit(result.getOrDefault(emptyList()).associateBy { it.commodityId })
        }
    }
}
