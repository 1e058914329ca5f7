/*
 * Builds the inventory income screen's UI state from a chain of flows: the last viewed broker
 * (all brokers or one) selects the locally stored inventory, whose lots are merged by commodity and
 * trade type. The merged commodity ids fetch the app commodities, the recent daily price changes
 * (the income history) and the recent price gains once; while the view is active the realtime
 * calculations and commodities of the Taiwan stocks and emerging stocks are joined per id into
 * InventoryIncomeStatement items. Each list is sorted by the current sort strategy, throttled, and
 * written into _state together with totals and market-cap pie slices from getIncomeStatistic. The
 * setters change only the sort strategy, chart fields or gesture course; the pipeline reacts to the
 * sort strategy without refetching.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.datacenter.repository.dtno.DataDate
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.GetLatestViewedBrokerFlowUseCase
import com.privovio.publicfeature.domain.usecase.broker.data.LatestViewedBroker
import com.privovio.publicfeature.domain.usecase.calculation.GetEmergingStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.GetEmergingStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.GetOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.UpdateOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogStatus
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogType
import com.privovio.publicfeature.domain.usecase.fee.GetTradeFeeSettingsUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase
import com.privovio.publicfeature.domain.usecase.inventory.recentprice.GetInventoryRecentPriceChangeUseCase
import com.privovio.publicfeature.domain.usecase.inventory.recentpricegain.GetInventoryRecentPriceGainUseCase
import com.privovio.publicfeature.domain.usecase.inventory.sortmemory.GetInventorySortMemoryUseCase
import com.privovio.publicfeature.domain.usecase.inventory.sortmemory.UpdateInventorySortMemoryUseCase
import com.privovio.publicfeature.domain.usecase.inventory.sortmemory.data.InventoryPageType
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.data.toUiInventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.Inventory
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementColumn
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementParam
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementUiState
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatistic
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryMarketCapChartItem
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryShowChartInfoType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryShowChartType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventorySortStrategy
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.getNextStrategy
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.toInventorySortMemoryOrNull
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.toInventorySortStrategyOrNull
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import java.util.Calendar
import kotlin.math.max
import kotlin.math.roundToLong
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
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update

/**
 * The use cases that only the init block's pipeline reads are plain constructor parameters; the
 * ones the helpers below call are kept as properties.
 */
class InventoryIncomeStatementViewModel(
    internal val param: InventoryIncomeStatementParam,
    getLatestViewedBrokerFlowUseCase: GetLatestViewedBrokerFlowUseCase,
    getLocalBrokerInventoryStocksFlowUseCase: GetLocalBrokerInventoryStocksFlowUseCase,
    private val getInventoryRecentPriceChangeUseCase: GetInventoryRecentPriceChangeUseCase,
    private val getInventoryRecentPriceGainUseCase: GetInventoryRecentPriceGainUseCase,
    private val getStockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val getEmergingStockCalculationRealtimeUseCase: GetEmergingStockCalculationRealtimeUseCase,
    private val getOneOffDialogStatusUseCase: GetOneOffDialogStatusUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val getStockCommodityUseCase: GetStockCommodityUseCase,
    private val getEmergingStockCommodityRealtimeUseCase: GetEmergingStockCommodityRealtimeUseCase,
    private val getTradeFeeSettingsUseCase: GetTradeFeeSettingsUseCase,
    private val updateOneOffDialogStatusUseCase: UpdateOneOffDialogStatusUseCase,
    private val getInventorySortMemoryUseCase: GetInventorySortMemoryUseCase,
    private val updateInventorySortMemoryUseCase: UpdateInventorySortMemoryUseCase,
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

        /**
         * The broker discount on the 0.1425% trade fee when no broker's own setting applies.
         */
        private const val DEFAULT_FEE_DISCOUNT = 0.6
    }

    /**
     * A new value makes the sort stage re-sort the latest list without fetching again.
     */
    private val sortStrategyFlow: MutableStateFlow<InventorySortStrategy> =
        MutableStateFlow(param.initialSortStrategy)

    private val viewActiveFlow = MutableStateFlow(false)

    /**
     * The latest viewed broker's trade fee discount, read only when fee settings are enabled.
     */
    private val feeDiscountFlow = MutableStateFlow(DEFAULT_FEE_DISCOUNT)

    /**
     * All writes go through update with copy, so pipeline results and chart-type changes each keep
     * the other's fields.
     */
    private val _state = MutableStateFlow(InventoryIncomeStatementUiState())
    internal val state: StateFlow<InventoryIncomeStatementUiState> = _state.asStateFlow()

    init {
        // The remembered sort of this page, when the member has one, replaces the initial one.
        viewModelScope.launch {
            getInventorySortMemoryUseCase(InventoryPageType.IncomeStatement).getOrNull()
                ?.toInventorySortStrategyOrNull()
                ?.let { sortStrategy -> sortStrategyFlow.value = sortStrategy }
        }
        // The gesture course shows once: until it is dismissed, see dismissGestureCourse.
        if (param.gestureCourseEnabled) {
            viewModelScope.launch {
                val status = getOneOffDialogStatusUseCase(
                    GetOneOffDialogStatusUseCase.Request(OneOffDialogType.InventoryIncomeStatementGestureCourse)
                ).getOrNull()?.status
                if (status == OneOffDialogStatus.HasNotDisplayed) {
                    _state.update { uiState -> uiState.copy(showGestureCourse = true) }
                }
            }
        }
        // Runs for the ViewModel's lifetime, and flatMapLatest cancels older inner flows whenever
        // an upstream value changes.
        viewModelScope.launch {
            getLatestViewedBrokerFlowUseCase()
                .transform { response ->
                    val broker = response.broker
                    if (param.isFeeSettingsEnabled) {
                        // A failed lookup leaves the current discount unchanged; all brokers take
                        // the default discount.
                        if (broker is LatestViewedBroker.SpecificBroker) {
                            getTradeFeeSettingsUseCase(GetTradeFeeSettingsUseCase.Request(brokerId = broker.brokerId))
                                .onSuccess { feeDiscountFlow.value = it.settings.tradeFeeDiscount }
                        } else {
                            feeDiscountFlow.value = DEFAULT_FEE_DISCOUNT
                        }
                    }
                    emit(
                        GetLocalBrokerInventoryStocksFlowUseCase.Request(
                            type = when (broker) {
                                is LatestViewedBroker.All -> GetLocalBrokerInventoryStocksFlowUseCase.Request.Type.All
                                is LatestViewedBroker.SpecificBroker ->
                                    GetLocalBrokerInventoryStocksFlowUseCase.Request.Type.Target(broker.brokerId)
                            }
                        )
                    )
                }
                .flatMapLatest { request -> getLocalBrokerInventoryStocksFlowUseCase(request) }
                .map { response ->
                    // One row per holding, over every broker in broker order.
                    response.brokerInventories.flatMap { brokerInventory ->
                        brokerInventory.inventories.flatMap { inventory ->
                            inventory.holdings.map { holding ->
                                Inventory(
                                    commodityId = inventory.stockId,
                                    commodityName = "",
                                    tradeType = holding.tradeType.toUiInventoryHoldingType(),
                                    share = holding.share,
                                    cost = holding.totalCost,
                                    shareDividend = holding.shareDividend.toLong(),
                                    cashDividend = holding.cashDividend.toLong()
                                )
                            }
                        }
                    }
                }
                .flatMapLatest { inventories -> getIncomeStatementsFlow(inventories) }
                .flowOn(Dispatchers.Default)
                .flatMapLatest { (incomeStatements, incomeChanges) ->
                    sortStrategyFlow.map { sortStrategy ->
                        Triple(incomeStatements.sortedWith(sortStrategy), incomeChanges, sortStrategy)
                    }
                }
                .flowOn(Dispatchers.Default)
                .throttleLatest(250)
                .catch { throwable ->
                    // A failed lookup of the holdings' commodities or price history shows the
                    // error state.
                    _state.update { uiState -> uiState.copy(workingState = WorkingState.Error(throwable)) }
                }
                .collect { (incomeStatements, incomeChanges, sortStrategy) ->
                    _state.update { uiState ->
                        uiState.copy(
                            workingState = WorkingState.Loaded,
                            inventorySortStrategy = sortStrategy,
                            content = incomeStatements,
                            // The statistic is recomputed from the full list on every emission,
                            // including emissions caused only by a sort change.
                            statistic = getIncomeStatistic(incomeStatements),
                            incomeChanges = incomeChanges
                        )
                    }
                }
        }
    }

    /**
     * One stock's realtime values, from either the Taiwan stock or the emerging stock calculation.
     */
    private class Quote(
        val closePrice: Double?,
        val priceChanged: Double?,
        val priceQuoteChanged: Double?,
        val tradeDate: Calendar?,
        val referencePrice: Double?,
        val limitUp: Double?,
        val limitDown: Double?,
    )

    /**
     * Lots of one commodity and trade type are merged first. The commodities, price history and
     * gains are fetched once; each realtime snapshot (none while the view is not active) gives the
     * rows and the date-to-income list. No inventory gives one empty result.
     */
    private fun getIncomeStatementsFlow(
        inventories: List<Inventory>
    ): Flow<Pair<List<InventoryIncomeStatement>, List<InventoryIncomeStatementUiState.IncomeChange>>> = flow {
        // 同一商品、同一交易類別的多筆庫存合併為一筆
        val mergedInventories = inventories
            .groupBy { "${it.commodityId}_${it.tradeType}" }
            .map {
                it.value.reduce { acc, item ->
                    acc.copy(
                        share = acc.share + item.share,
                        cost = acc.cost + item.cost,
                        shareDividend = acc.shareDividend + item.shareDividend,
                        cashDividend = acc.cashDividend + item.cashDividend
                    )
                }
            }
        if (mergedInventories.isEmpty()) {
            emit(emptyList<InventoryIncomeStatement>() to emptyList())
            return@flow
        }
        val commodityIds = mergedInventories.map { it.commodityId }.distinct()
        val commodityMap = getAppCommoditiesUseCase(
            GetAppCommoditiesUseCase.Request(
                commodityIds = commodityIds,
                queryTypes = listOf(AppCommodityQueryType.TwStock)
            )
        ).getOrThrow().commodityMap
        val recentPriceChanges = getInventoryRecentPriceChangeUseCase(
            GetInventoryRecentPriceChangeUseCase.Request(commodityIds)
        ).getOrThrow().recentPriceChanges
        // Each holding's change is rounded before summing by date; a short sell counts negative.
        val historyDateIncomeMap = mergedInventories
            .flatMap { inventory ->
                val direction = if (inventory.tradeType == InventoryHoldingType.ShortSell) -1 else 1
                recentPriceChanges.firstOrNull { it.commodityId == inventory.commodityId }
                    ?.changes
                    ?.map { it.date to direction * (it.change * inventory.share).roundToLong() }
                    .orEmpty()
            }
            .groupBy({ it.first }, { it.second })
            .mapValues { it.value.sum() }
        val recentPriceGain = getInventoryRecentPriceGainUseCase(
            GetInventoryRecentPriceGainUseCase.Request(commodityIds = commodityIds)
        ).getOrNull()
        // 將 commodityIds 分成台股股票和興櫃股票兩組
        val emergingIds = commodityIds.filter { commodityMap[it] is EmergingStockCommodity }
        val regularStockIds = commodityIds - emergingIds.toSet()
        // 畫面活躍狀態改變時重新訂閱報價; while the view is not active the rows carry no quotes.
        emitAll(
            viewActiveFlow
                .flatMapLatest { active ->
                    if (active) getQuoteMapFlow(regularStockIds, emergingIds) else flowOf(emptyMap())
                }
                .map { quoteMap ->
                    getIncomeStatements(mergedInventories, commodityMap, quoteMap, historyDateIncomeMap, recentPriceGain)
                }
        )
    }

    /**
     * The Taiwan stocks' and emerging stocks' realtime values by commodity id; an empty id list
     * takes no subscription.
     */
    private fun getQuoteMapFlow(stockIds: List<String>, emergingIds: List<String>): Flow<Map<String, Quote>> {
        val stockFlow = if (stockIds.isEmpty()) flowOf(emptyMap()) else combine(
            getStockCalculationRealtimeUseCase(GetStockCalculationRealtimeUseCase.Request(stockIds)),
            flow {
                emit(getStockCommodityUseCase(GetStockCommodityUseCase.Request(stockIds)).getOrNull()?.commodities.orEmpty())
            }
        ) { response, commodities ->
            stockIds.associateWith { id ->
                val calculation = response.calculations[id]
                val commodity = commodities[id]
                Quote(
                    closePrice = calculation?.closePrice,
                    priceChanged = calculation?.priceChanged,
                    priceQuoteChanged = calculation?.priceQuoteChanged,
                    tradeDate = calculation?.tradeDate,
                    referencePrice = commodity?.referencePrice?.toDouble(),
                    limitUp = commodity?.limitUp?.toDouble(),
                    limitDown = commodity?.limitDown?.toDouble()
                )
            }
        }
        val emergingFlow = if (emergingIds.isEmpty()) flowOf(emptyMap()) else combine(
            getEmergingStockCalculationRealtimeUseCase(GetEmergingStockCalculationRealtimeUseCase.Request(emergingIds)),
            getEmergingStockCommodityRealtimeUseCase(GetEmergingStockCommodityRealtimeUseCase.Request(emergingIds))
        ) { response, commodityResponse ->
            emergingIds.associateWith { id ->
                val calculation = response.calculations[id]
                Quote(
                    closePrice = calculation?.closePrice,
                    priceChanged = calculation?.priceChanged,
                    priceQuoteChanged = calculation?.priceQuoteChanged,
                    tradeDate = calculation?.tradeDate,
                    referencePrice = commodityResponse.commodities[id]?.referencePrice?.toDouble(),
                    limitUp = null,
                    limitDown = null
                )
            }
        }
        return combine(stockFlow, emergingFlow) { stockQuotes, emergingQuotes -> stockQuotes + emergingQuotes }
    }

    /**
     * Rebuilds every holding's row and the date-to-income list from one realtime snapshot, so no
     * state carries over between emissions.
     */
    private fun getIncomeStatements(
        inventories: List<Inventory>,
        commodityMap: Map<String, AppCommodity>,
        quoteMap: Map<String, Quote>,
        historyDateIncomeMap: Map<String, Long>,
        recentPriceGain: GetInventoryRecentPriceGainUseCase.Response?,
    ): Pair<List<InventoryIncomeStatement>, List<InventoryIncomeStatementUiState.IncomeChange>> {
        var todayIncomeTotal = 0L
        var marketValueTotal = 0L
        var lastUpdateTimeInMillis = 0L
        val rows = inventories.map { inventory ->
            val appCommodity = commodityMap[inventory.commodityId]?.takeIf { it !is EmptyCommodity }
                ?: EmptyCommodity(inventory.commodityId)
            val quote = quoteMap[inventory.commodityId]
            // A null, NaN or zero realtime price falls back to the reference price.
            val price = quote?.closePrice?.takeIf { !it.isNaN() && it != 0.0 } ?: quote?.referencePrice
            // Short sells flip the sign of daily and total income; all other holding types count
            // as long.
            val side = if (inventory.tradeType == InventoryHoldingType.ShortSell) -1 else 1
            val todayIncome = (inventory.share * (quote?.priceChanged?.takeIf { !it.isNaN() } ?: 0.0)).roundToLong() * side
            val stockValue = (price?.takeIf { !it.isNaN() } ?: 0.0) * inventory.share
            val marketValue = stockValue.roundToLong()
            val costValue = inventory.cost.takeIf { !it.isNaN() } ?: 0.0
            val totalCost = costValue.roundToLong()
            // Income, and so its rate, stays null unless the rounded cost is positive; with fee
            // settings on, the broker-discounted fee (0.1425%) and the tax (0.3%) of selling now
            // are taken off.
            val totalIncomeValue = if (totalCost > 0) {
                val fee = if (param.isFeeSettingsEnabled) {
                    0.001425 * stockValue * feeDiscountFlow.value + 0.003 * stockValue
                } else 0.0
                (stockValue - costValue) * side - fee
            } else null
            val gain = recentPriceGain?.gainOf(inventory.commodityId, price)
            todayIncomeTotal += todayIncome
            marketValueTotal += marketValue
            lastUpdateTimeInMillis = max(lastUpdateTimeInMillis, quote?.tradeDate?.timeInMillis ?: 0L)
            InventoryIncomeStatement(
                appCommodity = appCommodity,
                tradeType = inventory.tradeType,
                share = inventory.share,
                price = price,
                priceChangeRate = quote?.priceQuoteChanged,
                limitUp = quote?.limitUp,
                limitDown = quote?.limitDown,
                todayIncome = todayIncome,
                totalIncome = totalIncomeValue?.roundToLong(),
                totalIncomeRate = totalIncomeValue?.let { it / costValue * 100 },
                averageShareCost = if (inventory.share == 0L) 0.0 else totalCost.toDouble() / inventory.share,
                totalCost = totalCost,
                marketValue = marketValue,
                proportion = Double.NaN,
                gainRecent5 = gain?.gainRecent5,
                gainRecent20 = gain?.gainRecent20,
                gainYearToDate = gain?.gainYearToDate,
                cashDividend = inventory.cashDividend,
                shareDividend = inventory.shareDividend
            )
        }.map {
            // Share of total market value in percent, e.g. 25000 / 100000 × 100 = 25.
            it.copy(proportion = if (marketValueTotal == 0L) 0.0 else it.marketValue.toDouble() / marketValueTotal * 100)
        }
        // Today's income is added under the latest trade date, over any history entry of that day.
        val incomes = if (lastUpdateTimeInMillis != 0L) {
            historyDateIncomeMap + (DataDate(lastUpdateTimeInMillis).toString() to todayIncomeTotal)
        } else historyDateIncomeMap
        val incomeChanges = incomes.entries
            .mapNotNull { IncomeChangeMapper(it) }
            .sortedWith(IncomeChangeTimeComparator())
        return rows to incomeChanges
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

    /**
     * A tap on a column header moves its sort to the next strategy (descend, ascend, back to the
     * initial one) and remembers it for the member.
     */
    internal fun toggleSortStrategy(column: InventoryIncomeStatementColumn) {
        val sortStrategy = column.getNextStrategy(sortStrategyFlow.value, param.initialSortStrategy)
        setSortStrategy(sortStrategy)
        sortStrategy.toInventorySortMemoryOrNull()?.let { sortMemory ->
            viewModelScope.launch {
                updateInventorySortMemoryUseCase(InventoryPageType.IncomeStatement, sortMemory)
            }
        }
    }

    /**
     * Hides the gesture course and records it as shown, so it does not come back.
     */
    internal fun dismissGestureCourse() {
        _state.update { uiState -> uiState.copy(showGestureCourse = false) }
        viewModelScope.launch {
            updateOneOffDialogStatusUseCase(
                UpdateOneOffDialogStatusUseCase.Request(
                    dialogType = OneOffDialogType.InventoryIncomeStatementGestureCourse,
                    status = OneOffDialogStatus.HasDisplayed
                )
            )
        }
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
                            colorId = marketCapChartColors[index % marketCapChartColors.size],
                            commodityName = incomeStatement.appCommodity.commodityName.orEmpty(),
                            proportion = incomeStatement.proportion.toFloat()
                        )
                    } + InventoryMarketCapChartItem(
                    colorId = marketCapChartColors.last(),
                    commodityName = "其他",
                    proportion = otherMarketCapProportion.toFloat()
                )
            } else {
                // With five or fewer holdings each gets its own slice and no "其他" slice is added;
                // indices stay below five, so colours never repeat.
                topMarketCapIncomeStatement.mapIndexed { index, incomeStatement ->
                    InventoryMarketCapChartItem(
                        colorId = marketCapChartColors[index % marketCapChartColors.size],
                        commodityName = incomeStatement.appCommodity.commodityName.orEmpty(),
                        proportion = incomeStatement.proportion.toFloat()
                    )
                }
            }
        return InventoryIncomeStatistic(
            today = totalRealizedIncome,
            todayRate = totalRealizedIncomeRate,
            total = totalUnrealizedIncome,
            totalRate = totalUnrealizedIncomeRate,
            marketValue = totalMarketValue,
            cost = totalCost,
            gainCommodityMarketValue = totalProfitableUnrealizedCost,
            lossCommodityMarketValue = totalLossUnrealizedCost,
            gainCount = totalProfitCount,
            gainMarketCap = totalProfitUnrealizedIncome,
            lossCount = totalLossCount,
            lossMarketCap = totalLossUnrealizedIncome,
            marketCapChartContent = marketCapChartItems
        )
    }
}
