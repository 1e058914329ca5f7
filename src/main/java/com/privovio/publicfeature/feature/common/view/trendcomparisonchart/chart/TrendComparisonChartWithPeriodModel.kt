/*
 * Builds the state of a chart that compares the percentage price change of a major commodity with
 * up to two comparison commodities over a selectable period. All state lives in one
 * MutableStateFlow, and three collectors started at construction read it back. One loads each
 * commodity's data from the use case when the commodities, selected period or active flag change.
 * One derives the y-range from the loaded entries, and one picks the quotations for the
 * highlighted or latest x. Setters and lifecycle callbacks only write that state or the active
 * flag inside the shared scope, so loading starts only after onResume.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.domain.usecase.trendcomparisonchart.GetCommodityTrendComparisonChartDataUseCase
import com.privovio.publicfeature.domain.usecase.trendcomparisonchart.data.TrendComparisonChartData
import com.privovio.publicfeature.domain.usecase.trendcomparisonchart.data.TrendComparisonChartPeriod as UseCaseTrendComparisonChartPeriod
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data.TrendComparisonChartHighlightData
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data.TrendComparisonChartParam
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data.TrendComparisonChartWithPeriodUiState
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.TrendComparisonChartRealtimeData
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.xlabel.TrendComparisonChartXAxisSetting
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.entry.TrendComparisonChartEntryData
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.TrendComparisonChartCommodityQuotationData
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.xlabel.TrendComparisonChartXAxisLabel
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.period.TrendComparisonChartPeriod
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.period.TrendComparisonChartPeriod.Period
import com.privovio.publicfeature.utils.android.extension.getDaysDifferent
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.github.mikephil.charting.data.Entry
import java.util.Calendar
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update

/**
 * Every coroutine here, including the setters' writes, is launched in
 * trendComparisonChartWithPeriodCoroutineScope, which the caller may supply along with the
 * dispatcher provider.
 */
class TrendComparisonChartWithPeriodModel(
    private val getCommodityTrendComparisonChartDataUseCase: GetCommodityTrendComparisonChartDataUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val trendComparisonChartWithPeriodCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : TrendComparisonChartWithPeriodModelDelegate {

    /**
     * Setters write here, and the three collectors both read from it and write back to it; each
     * one guards with distinctUntilChanged so that its own writes do not restart it.
     */
    private val _uiState = MutableStateFlow(TrendComparisonChartWithPeriodUiState())
    override val trendComparisonChartWithPeriodUiState: StateFlow<TrendComparisonChartWithPeriodUiState> =
        _uiState.asStateFlow()
    /**
     * Starts false, so no chart data loads until onResume sets it to true.
     */
    private val isActiveFlow = MutableStateFlow(false)

    /**
     * Collection begins at construction, and each launch keeps collecting the state for as long as
     * the scope runs.
     */
    init {
        getTrendComparisonChartData()
        getVisibleRange()
        getCommoditiesHighlightData()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun getTrendComparisonChartData() {
        // Every state write, including highlight, long press and this collector's own chartData,
        // re-emits pre data; distinctUntilChanged on the pair keeps those writes from restarting
        // the load. flatMapLatest cancels an in-flight load whenever the pair changes, including
        // when onPause sets the flag to false.
        trendComparisonChartWithPeriodCoroutineScope.launch {
            combine(
                isActiveFlow,
                getTrendComparisonChartPreData()
            ) { isActive, preData ->
                isActive to preData
            }
                .distinctUntilChanged()
                .flatMapLatest { (isActive, preData) ->
                    // Only load chart data while the view is active
                    if (!isActive) return@flatMapLatest emptyFlow<TrendComparisonChartRealtimeData>()
                    // getTrendComparisonChartPreData already drops states with no selected period,
                    // so this branch is not reached from that flow.
                    val selectedPeriod = preData.period
                        ?: return@flatMapLatest emptyFlow<TrendComparisonChartRealtimeData>()
                    val period = selectedPeriod.period
                    // combine emits only after all three flows have emitted once; EmptyCommodity
                    // gives an immediate empty list, so a missing comparison does not hold the
                    // chart back.
                    combine(
                        getTargetCommodityChartDataFlow(preData.majorCommodity, period),
                        getTargetCommodityChartDataFlow(preData.firstComparison, period),
                        getTargetCommodityChartDataFlow(preData.secondComparison, period)
                    ) { majorDataList, firstComparisonDataList, secondComparisonDataList ->
                        // The major commodity decides the date range shown on the chart
                        val startDate = majorDataList.firstOrNull()?.date ?: getTaiwanTime()
                        // When the major list is empty, the major series is empty, so there are no
                        // x labels and entryMaxX is 0f.
                        val endDate = majorDataList.lastOrNull()?.date ?: getTaiwanTime()
                        // Comparison series are cut to the major's date range, and each uses its
                        // own first in-range price as its baseline.
                        val majorEntryList = majorDataList.toLineEntries(startDate, endDate, preData.majorCommodity)
                        TrendComparisonChartRealtimeData(
                            period = selectedPeriod,
                            xAxisLabelSetting = TrendComparisonChartXAxisSetting.getXLabelSetting(selectedPeriod),
                            majorCommodityEntryList = majorEntryList,
                            firstComparisonEntryList = firstComparisonDataList.toLineEntries(
                                startDate,
                                endDate,
                                preData.firstComparison
                            ),
                            secondComparisonEntryList = secondComparisonDataList.toLineEntries(
                                startDate,
                                endDate,
                                preData.secondComparison
                            ),
                            xAxisLabelList = getXLabelList(majorEntryList),
                            entryMaxX = majorEntryList.maxOfOrNull { it.x } ?: 0f
                        )
                    }.catch { throwable ->
                        // A failed load shows as an error and ends only this load, so the next
                        // resume or period change loads again.
                        _uiState.update { state ->
                            state.copy(chartUiState = state.chartUiState.copy(workingState = WorkingState.Error(throwable)))
                        }
                    }
                }
                .flowOn(dispatcherProvider.compute())
                .catch {
                    // Loading stops silently on error
                }
                .collectLatest { lineData ->
                    _uiState.update { state ->
                        state.copy(chartUiState = state.chartUiState.copy(workingState = WorkingState.Loaded, chartData = lineData))
                    }
                }
        }
    }

    /**
     * Returns one list per use-case emission, or a single empty list for EmptyCommodity.
     */
    private fun getTargetCommodityChartDataFlow(
        commodity: AppCommodity,
        period: Period
    ): Flow<List<TrendComparisonChartData>> {
        // An empty list, not emptyFlow, so the combine above can still emit.
        if (commodity is EmptyCommodity) {
            return flowOf(emptyList())
        }
        // Dates are normalized to midnight so that the range check and the x offsets in
        // toLineEntries compare calendar days rather than times of day.
        return getCommodityTrendComparisonChartDataUseCase.invoke(
            GetCommodityTrendComparisonChartDataUseCase.Request(
                commodity = commodity,
                period = period.toUseCasePeriod()
            )
        ).map { response ->
            response.chartDataList.map { data -> data.copy(date = formatDataTime(data.date)) }
        }
    }

    private fun getVisibleRange() {
        trendComparisonChartWithPeriodCoroutineScope.launch {
            // Re-runs only when chartData changes; writing layoutData leaves chartData equal, so
            // distinctUntilChanged stops a feedback loop.
            _uiState
                .map { state -> state.chartUiState.chartData }
                .distinctUntilChanged()
                .mapNotNull { lineData ->
                    val yValues = (lineData.majorCommodityEntryList +
                            lineData.firstComparisonEntryList +
                            lineData.secondComparisonEntryList).map { entry -> entry.y }
                    // Example: major y values [0.0, 5.0], first comparison [-2.5] and second
                    // comparison empty give yMin -2.5 and yMax 5.0.
                    ChartYRange(yMin = yValues.minOrNull(), yMax = yValues.maxOrNull())
                }
                .filter { range -> range.yMin != null && range.yMax != null }
                .catch {
                    // This null range is emitted after the filter, so an error clears visibleYMin
                    // and visibleYMax.
                    emit(ChartYRange())
                }
                .flowOn(dispatcherProvider.compute())
                .collectLatest { range ->
                    _uiState.update { state ->
                        state.copy(
                            chartUiState = state.chartUiState.copy(
                                layoutData = state.chartUiState.layoutData.copy(visibleYMin = range.yMin, visibleYMax = range.yMax)
                            )
                        )
                    }
                }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun getCommoditiesHighlightData() {
        trendComparisonChartWithPeriodCoroutineScope.launch {
            _uiState
                .map { state ->
                    val lineData = state.chartUiState.chartData
                    // Only the highlight index and the entry lists go into the comparison, so
                    // changes to commodities or long press do not re-run the lookup.
                    TrendComparisonChartHighlightPreData(
                        highlightXIndex = state.chartUiState.highlightXIndex,
                        majorCommodityEntryList = lineData.majorCommodityEntryList,
                        firstComparisonEntryList = lineData.firstComparisonEntryList,
                        secondComparisonEntryList = lineData.secondComparisonEntryList
                    )
                }
                .distinctUntilChanged()
                .mapLatest { preData ->
                    val highlightXIndex = preData.highlightXIndex
                    // Without a highlight the latest entry is shown
                    val findEntryData: (List<Entry>) -> TrendComparisonChartCommodityQuotationData = { entryList ->
                        val entry = if (highlightXIndex == null) {
                            // A null index picks the latest entry of each series; an empty series
                            // gives all-null quotation fields.
                            entryList.lastOrNull()
                        } else {
                            // Exact float equality: entry x values are day offsets plus 0.5f, so a
                            // highlight index that is not exactly one of them finds nothing and
                            // yields null fields.
                            entryList.firstOrNull { it.x == highlightXIndex }
                        }
                        val entryData = entry?.data as? TrendComparisonChartEntryData
                        TrendComparisonChartCommodityQuotationData(
                            closePrice = entryData?.price,
                            priceChanged = entryData?.priceChanged,
                            priceQuoteChanged = entryData?.priceQuoteChanged
                        )
                    }
                    // All three series are looked up at the same x, so a series with no entry
                    // there shows null quotation values.
                    TrendComparisonChartCommodityHighlightData(
                        majorCommodityData = TrendComparisonChartHighlightData(
                            quotationData = findEntryData(preData.majorCommodityEntryList)
                        ),
                        firstComparisonData = TrendComparisonChartHighlightData(
                            quotationData = findEntryData(preData.firstComparisonEntryList)
                        ),
                        secondComparisonData = TrendComparisonChartHighlightData(
                            quotationData = findEntryData(preData.secondComparisonEntryList)
                        )
                    )
                }
                .catch {
                    // On error all three quotations fall back to their defaults; the collector
                    // below replaces only quotationData and keeps each commodity.
                    emit(EMPTY_COMMODITY_HIGHLIGHT_DATA)
                }
                .flowOn(dispatcherProvider.compute())
                .collectLatest { data ->
                    _uiState.update { state ->
                        state.copy(
                            majorHighlightData = state.majorHighlightData.copy(
                                quotationData = data.majorCommodityData.quotationData
                            ),
                            firstComparisonHighlightData = state.firstComparisonHighlightData.copy(
                                quotationData = data.firstComparisonData.quotationData
                            ),
                            secondComparisonHighlightData = state.secondComparisonHighlightData.copy(
                                quotationData = data.secondComparisonData.quotationData
                            )
                        )
                    }
                }
        }
    }

    /**
     * A null comparison becomes EmptyCommodity, which loads an empty series; changing any
     * commodity changes the pre data and starts a new load if the model is active.
     */
    override fun setTrendComparisonChartCommodities(param: TrendComparisonChartParam) {
        trendComparisonChartWithPeriodCoroutineScope.launch {
            _uiState.update { state ->
                state.copy(
                    majorHighlightData = state.majorHighlightData.copy(
                        commodity = param.major
                    ),
                    firstComparisonHighlightData = state.firstComparisonHighlightData.copy(
                        commodity = param.firstComparison ?: EmptyCommodity()
                    ),
                    secondComparisonHighlightData = state.secondComparisonHighlightData.copy(
                        commodity = param.secondComparison ?: EmptyCommodity()
                    )
                )
            }
        }
    }

    /**
     * Selection is exclusive: only items equal to period are marked selected. If none is equal, no
     * item is selected and the pre data filter skips loading.
     */
    override fun setPeriod(period: TrendComparisonChartPeriod) {
        trendComparisonChartWithPeriodCoroutineScope.launch {
            _uiState.update { state ->
                state.copy(
                    periodList = _uiState.value.periodList.map { item ->
                        if (item == period) {
                            // A new selected period changes the pre data, so the chart loader
                            // cancels the current load and starts another.
                            item.copy(isSelected = true)
                        } else {
                            item.copy(isSelected = false)
                        }
                    }
                )
            }
        }
    }

    /**
     * flatMapLatest switches to an empty flow, cancelling any load in progress; the last chart
     * data stays in the state.
     */
    override fun onPause() {
        trendComparisonChartWithPeriodCoroutineScope.launch {
            isActiveFlow.value = false
        }
    }

    override fun onUpdateLongPress(isLongPress: Boolean) {
        trendComparisonChartWithPeriodCoroutineScope.launch {
            _uiState.update { state ->
                state.copy(chartUiState = state.chartUiState.copy(isLongPressing = isLongPress))
            }
        }
    }

    /**
     * The index is matched exactly against entry x values in getCommoditiesHighlightData.
     */
    override fun onHighlight(highlightIndex: Float?) {
        trendComparisonChartWithPeriodCoroutineScope.launch {
            _uiState.update { state ->
                state.copy(chartUiState = state.chartUiState.copy(highlightXIndex = highlightIndex))
            }
        }
    }

    override fun onRefreshChartWhenPeriodChange() {
        trendComparisonChartWithPeriodCoroutineScope.launch {
            // Clearing highlightXIndex makes the highlight fall back to each series' latest entry.
            _uiState.update { state ->
                state.copy(
                    chartUiState = state.chartUiState.copy(isLongPressing = false, highlightXIndex = null)
                )
            }
        }
    }

    /**
     * Setting the flag to true emits a new pair, which starts a fresh load with the current
     * commodities and period.
     */
    override fun onResume() {
        trendComparisonChartWithPeriodCoroutineScope.launch {
            isActiveFlow.value = true
        }
    }

    /**
     * 轉換成 use case period
     */
    private fun Period.toUseCasePeriod(): UseCaseTrendComparisonChartPeriod {
        // The when has no else, so each new Period value needs a case here before it compiles.
        return when (this) {
            Period.ThisYear -> UseCaseTrendComparisonChartPeriod.ThisYear
            Period.SixMonth -> UseCaseTrendComparisonChartPeriod.SixMonth
            Period.OneYear -> UseCaseTrendComparisonChartPeriod.OneYear
            Period.ThreeYear -> UseCaseTrendComparisonChartPeriod.ThreeYear
        }
    }

    /**
     * Taiwan time of the given date at 00:00:00.000
     */
    private fun formatDataTime(date: Calendar): Calendar {
        // The instant is copied into a Taiwan-time calendar before the time fields are cleared, so
        // the day that is kept is the Taiwan calendar day.
        return getTaiwanTime().apply {
            timeInMillis = date.timeInMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    private fun getXLabelList(entryList: List<Entry>): List<TrendComparisonChartXAxisLabel> {
        return entryList.map { entry ->
            val entryData = entry.data as? TrendComparisonChartEntryData
            // Entries built by toLineEntries always carry TrendComparisonChartEntryData; the
            // current-time fallback covers entries from elsewhere.
            TrendComparisonChartXAxisLabel(entry.x, entryData?.date ?: getTaiwanTime())
        }
    }

    /**
     * Entries of the data within the date range; y is the change in percent against the first price
     */
    private fun List<TrendComparisonChartData>.toLineEntries(
        startDate: Calendar,
        endDate: Calendar,
        commodity: AppCommodity
    ): List<Entry> {
        // Both bounds are inclusive, so points exactly at startDate or endDate are kept.
        val validList = filter { data -> isValidChartData(startDate, endDate, data.date) }
        // The first in-range price is the baseline; a null price there, or no data in range,
        // yields an empty series.
        val originPrice = validList.firstOrNull()?.price ?: return emptyList()
        return validList.mapNotNull { data ->
            val priceChanged = calculatePriceChanged(originPrice, data.price)
            val priceQuoteChanged = calculatePriceQuoteChanged(originPrice, priceChanged)
            // A point with a null price has no percentage and is dropped rather than plotted.
            if (priceQuoteChanged != null) {
                // x is the day offset from startDate plus 0.5f; for example, an offset of 3 gives
                // 3.5f.
                Entry(
                    data.date.getDaysDifferent(startDate) + 0.5f,
                    priceQuoteChanged.toFloat(),
                    data.toEntryData(commodity, priceChanged, priceQuoteChanged)
                )
            } else {
                null
            }
        }
    }

    private fun TrendComparisonChartData.toEntryData(
        commodity: AppCommodity,
        priceChanged: Double?,
        priceQuoteChanged: Double?
    ): TrendComparisonChartEntryData {
        return TrendComparisonChartEntryData(commodity, date, price, priceChanged, priceQuoteChanged)
    }

    /**
     * Maps every state emission to the inputs of a load and drops states with no selected period.
     */
    private fun getTrendComparisonChartPreData(): Flow<TrendComparisonChartPreData> {
        return _uiState
            .map { state ->
                TrendComparisonChartPreData(
                    majorCommodity = state.majorHighlightData.commodity,
                    firstComparison = state.firstComparisonHighlightData.commodity,
                    secondComparison = state.secondComparisonHighlightData.commodity,
                    period = state.periodList.firstOrNull { it.isSelected }
                )
            }
            .filter { preData -> preData.period != null }
    }

    private fun calculatePriceChanged(originPrice: Double, currentPrice: Double?): Double? {
        if (currentPrice == null) {
            return null
        }
        // Example: an origin of 100.0 and a current price of 103.5 give 3.5.
        return currentPrice - originPrice
    }

    private fun calculatePriceQuoteChanged(originPrice: Double, priceChanged: Double?): Double? {
        if (priceChanged == null) {
            return null
        }
        // A zero baseline gives 0.0 percent for every point instead of dividing by zero.
        if (originPrice == 0.0) {
            return 0.0
        }
        // Example: a change of 3.5 over an origin of 100.0 gives 3.5 percent.
        return priceChanged / originPrice * 100
    }

    private fun isValidChartData(startDate: Calendar, endDate: Calendar, dataTime: Calendar): Boolean {
        // Compares instants in milliseconds with both ends inclusive.
        return dataTime.timeInMillis in startDate.timeInMillis..endDate.timeInMillis
    }

    /**
     * Null bounds mean there is no range; such a value is emitted only by the catch in
     * getVisibleRange.
     */
    private data class ChartYRange(
        val yMin: Float? = null,
        val yMax: Float? = null
    )

    /**
     * Each field defaults to empty highlight data, so the default instance clears all three
     * quotations.
     */
    private data class TrendComparisonChartCommodityHighlightData(
        val majorCommodityData: TrendComparisonChartHighlightData = TrendComparisonChartHighlightData(),
        val firstComparisonData: TrendComparisonChartHighlightData = TrendComparisonChartHighlightData(),
        val secondComparisonData: TrendComparisonChartHighlightData = TrendComparisonChartHighlightData()
    )

    /**
     * Its equality drives distinctUntilChanged in getCommoditiesHighlightData.
     */
    private data class TrendComparisonChartHighlightPreData(
        val highlightXIndex: Float? = null,
        val majorCommodityEntryList: List<Entry> = emptyList(),
        val firstComparisonEntryList: List<Entry> = emptyList(),
        val secondComparisonEntryList: List<Entry> = emptyList()
    )

    /**
     * Equality of these four fields decides whether the chart loader restarts.
     */
    private data class TrendComparisonChartPreData(
        val majorCommodity: AppCommodity,
        val firstComparison: AppCommodity,
        val secondComparison: AppCommodity,
        val period: TrendComparisonChartPeriod?
    )

    companion object {
        /**
         * Emitted when the highlight lookup fails, resetting all three quotations.
         */
        private val EMPTY_COMMODITY_HIGHLIGHT_DATA = TrendComparisonChartCommodityHighlightData()
    }
}
