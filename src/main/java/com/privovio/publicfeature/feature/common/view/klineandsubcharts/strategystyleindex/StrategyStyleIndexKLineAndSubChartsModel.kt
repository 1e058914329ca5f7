/*
 * Builds the state of one commodity's candlestick chart, its moving-average lines and its
 * sub-charts, and updates that state from chart gestures. initStrategyStyleIndexKLineAndSubCharts
 * wraps the use case's response stream in one shared flow with replay 1. Three collectors read
 * from it: one writes candles, x labels and MA lines into _uiState; one derives the visible Y max
 * and min from _uiState itself; one maps responses to sub-chart states keyed by list position. The
 * gesture callbacks each launch a coroutine in the same scope that edits _uiState and/or
 * _subChartUiStateMap, so they only have data to act on after init has run and a response has
 * arrived.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import androidx.annotation.VisibleForTesting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.GetStrategyStyleIndexKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.ma.GetMAListUseCase
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartXLabel
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.Companion.copy
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.Companion.getEndBoundaryCondition
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 策略式指數K線圖+副圖 Model
 *
 * @property getStrategyStyleIndexKLineChartUseCase 策略式指數K線圖 UseCase
 * @property getMAListUseCase MA線 UseCase
 * @property dispatcherProvider Coroutine Dispatcher provider
 * @property strategyStyleIndexKLineAndSubChartsCoroutineScope 負責策略式指數K線圖+副圖相關資料注入的 CoroutineScope
 */
internal class StrategyStyleIndexKLineAndSubChartsModel(
    private val getStrategyStyleIndexKLineChartUseCase: GetStrategyStyleIndexKLineChartUseCase,
    private val getMAListUseCase: GetMAListUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val strategyStyleIndexKLineAndSubChartsCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : StrategyStyleIndexKLineAndSubChartsModelDelegate {

    /**
     * Backing state for the main chart. It is written both by the collectors started in init and
     * by the gesture callbacks, and it is exposed read-only below.
     */
    private val _uiState = MutableStateFlow(KLineChartUiState())

    /**  策略式指數K線圖UI狀態 */
    override val strategyStyleIndexKLineAndSubChartsUiState = _uiState.asStateFlow()

    /**
     * Keys are positions in the subChartTypes list passed to init, not type identities. An entry
     * appears only once that position's flow emits.
     */
    private val _subChartUiStateMap = MutableStateFlow<Map<Int, KLineSubChartUiState>>(emptyMap())

    /**  策略式指數K線副圖的狀態 map(index to uiState) */
    override val strategyStyleIndexKLineAndSubChartsSubChartUiStateMap = _subChartUiStateMap.asStateFlow()

    /**
     * Holds the requested sub-chart types. Because StateFlow drops a value equal to the current
     * one, passing an equal list to init again does not restart the sub-chart flows in
     * launchKLineSubChartMapFlow.
     */
    private val subChartTypesFlow = MutableStateFlow<List<KLineSubChartType>>(emptyList())

    /**
     * Jobs started by the latest init call. They are cancelled and replaced on every init, so
     * collectors for a previous commodity stop writing into the shared state.
     */
    private var collectorJobs: List<Job> = emptyList()

    /**
     * 初始化策略式指數K線圖+副圖資料流實作
     *
     * @param commodityId 商品代碼
     * @param maCountList MA線根數
     * @param subChartTypes 欲顯示副圖列表
     */
    override fun initStrategyStyleIndexKLineAndSubCharts(
        commodityId: String,
        maCountList: List<Int>,
        subChartTypes: List<KLineSubChartType>
    ) {
        // 初始化狀態
        strategyStyleIndexKLineAndSubChartsCoroutineScope.launch {
            // Stores the MA periods in the state. getMALists receives the same list directly as a
            // parameter, so it does not depend on this update having already run.
            _uiState.update { oldUiState ->
                // 初始化MA線根數列表
                oldUiState.copy(maCountList = maCountList)
            }
        }

        // 重置可視範圍的初始化狀態
        strategyStyleIndexKLineAndSubChartsCoroutineScope.launch {
            // Forces the view to set its visible range again for the new data.
            // onStrategyStyleIndexKLineAndSubChartsInitializedRange sets the flag back to true.
            _uiState.update { oldUiState ->
                oldUiState.copy(
                    isInitializedRange = false
                )
            }
        }

        // 更新 副圖需顯示哪幾個
        strategyStyleIndexKLineAndSubChartsCoroutineScope.launch {
            // Replacing the list makes flatMapLatest in launchKLineSubChartMapFlow cancel the old
            // sub-chart flows and build new ones for these types.
            subChartTypesFlow.update {
                subChartTypes
            }
        }

        // 策略式指數K線圖 response flow
        val responses = getKLineChartFlow(commodityId = commodityId)
            .retryWithExponentialDelay(predicate = { _, _ -> true })
            .catch { throwable ->
                // for Error
                val error = WorkingState.Error(throwable)
                // The retry predicate accepts every error, so this runs only for a failure that
                // gets past retryWithExponentialDelay. It records the error, and the upstream then
                // ends. shareIn starts the use case when the first collector subscribes. replay 1
                // lets a later subscriber, such as the sub-chart flow, get the latest response
                // without a second request.
                _uiState.update { oldState ->
                    oldState.copy(workingState = error)
                }
            }
            .shareIn(
                scope = strategyStyleIndexKLineAndSubChartsCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )

        // Cancel the old collectors first. Otherwise responses for the previous commodity could
        // still overwrite candles, MA lines and sub-charts. Once no collectors remain,
        // WhileSubscribed also stops the old shared upstream.
        collectorJobs.forEach { it.cancel() }
        // The main-chart and sub-chart collectors share the same responses flow. The visible-Y
        // collector instead reads the public state flow that the main-chart collector writes.
        collectorJobs = listOf(
            // Launch K線圖 Flow
            launchKLineChartFlow(
                responses = responses,
                maCountList = maCountList
            ),

            // Launch 可見Ｙ軸範圍 Flow
            launchVisibleYFlow(
                uiStateFlow = strategyStyleIndexKLineAndSubChartsUiState
            ),

            // Launch 副圖們 Flow
            launchKLineSubChartMapFlow(
                subChartTypeFlow = subChartTypesFlow,
                responses = responses
            )
        )
    }

    /**
     * 取得「策略式指數K線圖」資料流
     *
     * @param commodityId 商品代碼
     */
    private fun getKLineChartFlow(
        commodityId: String
    ): Flow<GetStrategyStyleIndexKLineChartUseCase.Response> =
        GetStrategyStyleIndexKLineChartUseCase.Request(commodityId = commodityId)
            .let { request ->
                getStrategyStyleIndexKLineChartUseCase(request)
            }

    /**
     * 發射「策略式指數K線圖」的UI狀態 Flow
     *
     * @param responses 策略式指數K線圖資料流
     *
     * @return 收集中的 Job
     */
    private fun launchKLineChartFlow(
        responses: SharedFlow<GetStrategyStyleIndexKLineChartUseCase.Response>,
        maCountList: List<Int>
    ): Job {
        // onStart runs once per collection, before the first response, so the state shows Loading
        // until data arrives. Because flowOn is placed below it, this block also runs on the
        // compute dispatcher.
        val onStartFlow = responses.onStart {
            _uiState.update { oldUiState ->
                oldUiState.copy(workingState = WorkingState.Loading)
            }
        }
        // Builds a fresh state holding only candles and x labels. The MA lines are added in the
        // next map.
        val uiStateFlow = onStartFlow.map { response ->
            getCandlesticksAndXLabels(responseCandlesticks = response.candlesticks)
        }
        return uiStateFlow
            .map { newUiState ->
                getMALists(
                    newUiState = newUiState,
                    maCountList = maCountList
                )
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { newUiState ->
                val candles = newUiState.candlesticks
                // Only candles, MA lines and labels are taken from the computed state. The visible
                // range, highlight and scroll flags already in _uiState are kept.
                val maLists = newUiState.maLists
                val candleXLabels = newUiState.xLabelList
                _uiState.update { oldUiState ->
                    oldUiState.copy(
                        workingState = WorkingState.Loaded,
                        candlesticks = candles,
                        maLists = maLists,
                        xLabelList = candleXLabels
                    )
                }
            }
            .launchIn(strategyStyleIndexKLineAndSubChartsCoroutineScope)
    }

    /**
     * 取得「K線、X軸」的UI狀態
     *
     * @param responseCandlesticks 取得「策略式指數K線圖」資料流列表
     *
     * @return 更新後的「K線、X軸」的UI狀態
     */
    @VisibleForTesting
    internal fun getCandlesticksAndXLabels(
        responseCandlesticks: List<GetStrategyStyleIndexKLineChartUseCase.Response.Candlestick>
    ): KLineChartUiState {
        // Each candle's x is its position in the response list. The highlight handler relies on
        // this when it reads candlesticks.getOrNull(highlightXIndex.toInt()).
        val candlestickOfList = arrayListOf<CandleEntry>()
        val xLabelList = mutableListOf<KLineChartXLabel>()
        responseCandlesticks.forEachIndexed { index, response ->
            val compatData = CandleEntry(
                index.toFloat(),
                response.highestPrice,
                response.lowestPrice,
                response.openingPrice,
                response.closingPrice,
                response
            )
            // The response candlestick is attached as the entry's data. The highlight handler
            // casts it back to read priceChange and priceChangePercentage.
            candlestickOfList.add(compatData)

            // The date becomes a label such as 2020/01/05 at the same x as its candle. A new
            // formatter is created for each candle.
            val formattedDate = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).format(response.date.timeInMillis)
            val xLabelData = KLineChartXLabel(
                index = index.toFloat(),
                date = formattedDate
            )
            xLabelList.add(xLabelData)
        }

        // Every other field keeps its default here. launchKLineChartFlow copies only the chosen
        // fields into the live state.
        return KLineChartUiState(
            candlesticks = candlestickOfList,
            xLabelList = xLabelList
        )
    }

    /**
     * 依所需的MA線根數，分別取得各種情境的MA線生成
     * 
     * @param newUiState 新產出曾的 K 線圖 UI 狀態
     * @param maCountList MA線根數
     * 
     * @return 包含取得各種情境的MA線的 K 線圖 UI 狀態
     */
    @VisibleForTesting
    internal suspend fun getMALists(
        newUiState: KLineChartUiState,
        maCountList: List<Int>
    ): KLineChartUiState {
        // Close prices in candle order, so list position equals candle x.
        val closeList = newUiState.candlesticks.map { candlestick ->
            candlestick.close
        }
        // One MA entry list per requested period, in maCountList order. The i-th value from the
        // use case is placed at x = count - 1 + i. With count 5, the first value sits at x 4, the
        // fifth candle, and the next at x 5.
        val maLists = maCountList.map { count ->
            GetMAListUseCase.Request(
                maCount = count,
                closePriceList = closeList
            ).let { request ->
                getMAListUseCase(request)
                    .mapIndexed { index, value ->
                        Entry(
                            (count - 1 + index).toFloat(),
                            value
                        )
                    }
            }
        }

        // Candles and labels from the previous step are kept, and only maLists is filled in.
        return newUiState.copy(maLists = maLists)
    }

    /**
     * 發射「可見區間內的 Y 軸最大最小值」Flow
     *
     * @param uiStateFlow 「策略式指數K線圖」的UI狀態 Flow
     *
     * @return 收集中的 Job
     */
    private fun launchVisibleYFlow(
        uiStateFlow: Flow<KLineChartUiState>
    ): Job {
        // Projects the state down to the fields that affect the Y range. distinctUntilChanged then
        // skips recomputation when only highlight or scroll flags change. Because visibleYMax and
        // visibleYMin are excluded, writing them back below does not trigger this flow again.
        val distinctUntilChanged = uiStateFlow
            .map { uiState ->
                KLineChartUiState(
                    candlesticks = uiState.candlesticks,
                    maLists = uiState.maLists,
                    visibleStartIndex = uiState.visibleStartIndex,
                    visibleEndIndex = uiState.visibleEndIndex
                )
            }
            .distinctUntilChanged()
        // Any error thrown while computing the range ends this collector through the empty catch,
        // and the last written Y range stays in place.
        return distinctUntilChanged
            .map { visibleUiState ->
                getMaxAndMin(newUiState = visibleUiState)
            }
            .catch { }
            .flowOn(dispatcherProvider.compute())
            .onEach { (maxY, minY) ->
                _uiState.update { oldUiState ->
                    oldUiState.copy(
                        visibleYMax = maxY,
                        visibleYMin = minY
                    )
                }
            }
            .launchIn(strategyStyleIndexKLineAndSubChartsCoroutineScope)
    }

    /**
     * 依傳入的 newUiState 取得範圍內最大值及最小值
     *
     * @param newUiState 新 UI 狀態
     *
     * @return [Y軸最大值及最小值]
     */
    @VisibleForTesting
    internal fun getMaxAndMin(newUiState: KLineChartUiState): Pair<Float?, Float?> {
        // 可視區間 Y 軸 最大值和最小值 容器，包含 K線圖、MA 線
        val yMaxList: MutableList<Float> = arrayListOf()
        // Candle highs and lows go into separate lists. MA values are added to both, because an MA
        // point has a single y.
        val yMinList: MutableList<Float> = arrayListOf()

        // The bounds are truncated toward zero, and a null bound becomes 0. For example, a range
        // of 3.7 to 10.2 becomes 3..10. With no range set, only x 0 is counted.
        val visibleStartIndex = newUiState.visibleStartIndex?.toInt() ?: 0
        val visibleEndIndex = newUiState.visibleEndIndex?.toInt() ?: 0

        // K線圖
        val currentVisibleCandlesticks =
            newUiState.candlesticks.filter { candle ->
                candle.x.toInt() in visibleStartIndex..visibleEndIndex
            }
        // Only candles whose integer x falls in the inclusive range contribute their high and low.
        yMaxList.addAll(currentVisibleCandlesticks.map { it.high })
        yMinList.addAll(currentVisibleCandlesticks.map { it.low })

        // MA 線
        newUiState.maLists.forEach { entries ->
            val currentVisibleEntries = entries.filter { entry ->
                entry.x.toInt() in visibleStartIndex..visibleEndIndex
            }
            // MA entries are filtered by the same x range. Lists whose first point starts after
            // the range add nothing. If nothing at all is visible, maxOrNull and minOrNull both
            // return null.
            val y = currentVisibleEntries.map { it.y }
            yMaxList.addAll(y)
            yMinList.addAll(y)
        }

        // 取得最大值、最小值
        return yMaxList.maxOrNull() to yMinList.minOrNull()
    }

    /**
     * 發射「策略式指數相關副圖」的 map Flow
     *
     * @param subChartTypeFlow [KLineSubChartType] 類型 列表 Flow
     * @param responses 取得「策略式指數K線圖」的UI狀態 Flow
     *
     * @return 收集中的 Job
     */
    private fun launchKLineSubChartMapFlow(
        subChartTypeFlow: Flow<List<KLineSubChartType>>,
        responses: SharedFlow<GetStrategyStyleIndexKLineChartUseCase.Response>
    ): Job {
        // flatMapLatest cancels the flows for the previous type list whenever subChartTypesFlow
        // emits a new one.
        return subChartTypeFlow.flatMapLatest { types ->
            getKLineSubChartUiStatePairFlow(
                types = types,
                responses = responses
            )
        }
            .catch { }
            .flowOn(dispatcherProvider.compute())
            .onEach { (index, uiState) ->
                _subChartUiStateMap.update { oldUiStateMap ->
                    oldUiStateMap.toMutableMap().apply {
                        // New chart data replaces the old, but interaction fields are carried over
                        // from the existing entry, so a re-emitted response does not reset
                        // highlight, range or scrolling. A new entry starts with no highlight,
                        // range not initialized, scrollable, and not scrolling.
                        val oldState = oldUiStateMap[index]
                        val newUiState = uiState.copy(
                            highlightXIndex = oldState?.highlightXIndex,
                            isInitializedRange = oldState?.isInitializedRange ?: false,
                            scrollable = oldState?.scrollable ?: true,
                            isScrolling = oldState?.isScrolling ?: false
                        )
                        // The key is the type's position from getKLineSubChartUiStatePairFlow.
                        this[index] = newUiState
                    }
                }
            }.launchIn(strategyStyleIndexKLineAndSubChartsCoroutineScope)
    }

    /**
     * 取得「策略式指數相關副圖」的UI狀態的 Pair Flow
     *
     * @param types 副圖 Type
     * @param responses 取得「策略式指數K線圖」的UI狀態 Flow
     *
     * @return 「策略式指數相關副圖」的UI狀態的 Pair Flow
     */
    @VisibleForTesting
    internal fun getKLineSubChartUiStatePairFlow(
        types: List<KLineSubChartType>,
        responses: SharedFlow<GetStrategyStyleIndexKLineChartUseCase.Response>
    ): Flow<Pair<Int, KLineSubChartUiState>> {
        // The list position becomes the map key. For example, with types [A, TransactionAmount],
        // the TransactionAmount states are keyed 1.
        val flowList = types.mapIndexed { index, type ->
            getKLineSubChartUiStateFlow(
                typeIndex = index,
                type = type,
                responses = responses
            )
        }
        // merge collects every per-type flow concurrently and emits pairs in arrival order.
        return flowList.merge()
    }

    /**
     * Only TransactionAmount produces data. Every other type returns an empty flow, so no map
     * entry is ever created for its position.
     */
    private fun getKLineSubChartUiStateFlow(
        typeIndex: Int,
        type: KLineSubChartType,
        responses: SharedFlow<GetStrategyStyleIndexKLineChartUseCase.Response>
    ): Flow<Pair<Int, KLineSubChartUiState>> {
        // Sealed-type dispatch: add a branch here to give another sub-chart type data.
        return when (type) {
            is KLineSubChartType.TransactionAmount -> toKLineSubChartUiStateTransactionAmountFlow(
                responses = responses,
                typeIndex = typeIndex
            )
            // 其餘副圖類型不提供資料
            else -> emptyFlow()
        }
    }

    /**
     * 將 Response flow 轉換成「成交量圖」的UI狀態的 Pair Flow
     *
     * @param responses 取得「策略式指數K線圖」的UI狀態 Flow
     * @param typeIndex 成交量圖的 index
     *
     * @return 「成交量圖」的UI狀態的 Pair Flow
     */
    private fun toKLineSubChartUiStateTransactionAmountFlow(
        responses: SharedFlow<GetStrategyStyleIndexKLineChartUseCase.Response>,
        typeIndex: Int
    ): Flow<Pair<Int, KLineSubChartUiState.TransactionAmount>> {
        // Each candle's trading volume becomes a bar at the candle's list index, so the bars line
        // up on the x axis with the main chart's candles.
        return responses
            .map { response ->
                KLineSubChartUiState.TransactionAmount(
                    transactionAmounts = response.candlesticks.mapIndexed { index, candlestick ->
                        BarEntry(index.toFloat(), candlestick.tradingVolumeBillion.toFloat())
                    }
                )
            }
            .let { source ->
                source.map { uiState ->
                    typeIndex to uiState
                }
            }
    }

    /**
     * 策略式指數K線圖 通知其初始化範圍完成
     *
     * @param visibleStartIndex 可見時間起始 index
     * @param visibleEndIndex 可見時間結束 index
     */
    override fun onStrategyStyleIndexKLineAndSubChartsInitializedRange(visibleStartIndex: Float, visibleEndIndex: Float) {
        // The reported range is stored and the chart is marked as initialized. Changing the range
        // makes launchVisibleYFlow recompute the Y bounds.
        strategyStyleIndexKLineAndSubChartsCoroutineScope.launch {
            _uiState.update { oldUiState ->
                oldUiState.copy(
                    isInitializedRange = true,
                    visibleStartIndex = visibleStartIndex,
                    visibleEndIndex = visibleEndIndex
                )
            }
        }
    }

    /**
     * 策略式指數K線圖的副圖 initializedRange 的意圖
     *
     * @param index 欲觸發副圖 initializedRange 的索引位置
     */
    override fun onStrategyStyleIndexKLineAndSubChartsSubChartInitializedRange(index: Int) {
        // If there is no entry for the index, return@launch leaves the whole coroutine from inside
        // the inline update lambda, and the map is not written.
        strategyStyleIndexKLineAndSubChartsCoroutineScope.launch {
            // 更新 ui 狀態 是否初始化可視區間
            _subChartUiStateMap.update { oldUiStateMap ->
                // 取得存在的 ui 狀態
                val existUiState = oldUiStateMap[index] ?: return@launch

                // Only isInitializedRange changes, and the sub-chart's data and other flags are
                // kept.
                oldUiStateMap.toMutableMap().apply {
                    this[index] = existUiState.copy(
                        isInitializedRange = true
                    )
                }
            }
        }
    }

    /**
     * 策略式指數K線圖 highlight
     *
     * @param highlightXIndex 被選取到的 X 軸位置
     */
    override fun onStrategyStyleIndexKLineAndSubChartsHighlight(highlightXIndex: Float?) {
        // The main chart is updated first and then every sub-chart, inside one coroutine. Both
        // receive the same highlightXIndex.
        strategyStyleIndexKLineAndSubChartsCoroutineScope.launch {
            // 更新 K線圖 資訊看板
            _uiState.update { oldUiState ->
                if (highlightXIndex == null) {
                    // 取消 highlight
                    oldUiState.copy(
                        highlightXIndex = null,
                        highlightBoardOpeningPrice = null,
                        highlightBoardHighestPrice = null,
                        highlightBoardLowestPrice = null,
                        highlightBoardClosePrice = null,
                        highlightBoardPriceChanged = null,
                        highlightBoardPriceQuoteChanged = null,
                        highlightBoardMAs = emptyList()
                    )
                } else {
                    // 選取K線圖 highlight
                    val candlestick = oldUiState.candlesticks.getOrNull(highlightXIndex.toInt())
                    // The cast recovers the response attached in getCandlesticksAndXLabels. If the
                    // index is out of range, the candle is null and every board price becomes
                    // null.
                    val candlestickData = candlestick?.data as? GetStrategyStyleIndexKLineChartUseCase.Response.Candlestick

                    // 依選取位置，更新資訊看板 MA 資料
                    val highlightMAList = oldUiState.maLists.map { maList ->
                        val firstSelectedMAValue = maList.firstOrNull { it.x == highlightXIndex }
                        // Both lookups compare floats exactly, so they only match when
                        // highlightXIndex is a whole number, as the MA x values are. For period 5,
                        // a highlight at 6 reads ma from x 6 and yesterdayMA from x 5. A highlight
                        // at 4 gives yesterdayMA null.
                        val previousSelectedMAValue = maList.firstOrNull { it.x == highlightXIndex - 1 }
                        KLineChartUiState.HighlightBoardMA(
                            ma = firstSelectedMAValue?.y,
                            yesterdayMA = previousSelectedMAValue?.y
                        )
                    }
                    // highlightBoardMAs holds one entry per MA list, in maCountList order. Each
                    // entry's fields are null where that line has no point at the highlighted x.
                    oldUiState.copy(
                        highlightXIndex = highlightXIndex,
                        highlightBoardOpeningPrice = candlestick?.open,
                        highlightBoardHighestPrice = candlestick?.high,
                        highlightBoardLowestPrice = candlestick?.low,
                        highlightBoardClosePrice = candlestick?.close,
                        highlightBoardPriceChanged = candlestickData?.priceChange?.toFloat(),
                        highlightBoardPriceQuoteChanged = candlestickData?.priceChangePercentage?.toFloat(),
                        highlightBoardMAs = highlightMAList
                    )
                }
            }

            // 更新副圖 highlightXIndex 資訊
            _subChartUiStateMap.update { oldUiStateMap ->
                if (highlightXIndex == null) {
                    // The highlight is cleared on every existing sub-chart, and no entries are
                    // added.
                    oldUiStateMap.toMutableMap().apply {
                        // 取消高亮後
                        oldUiStateMap.forEach { (key, value) ->
                            this[key] = value.copy(
                                highlightXIndex = null
                            )
                        }
                    }
                } else {
                    // Every sub-chart gets the same x index, so their highlight markers stay
                    // aligned with the main chart.
                    oldUiStateMap.toMutableMap().apply {
                        // 所有的副圖都需更新到的高亮資訊
                        oldUiStateMap.forEach { (key, value) ->
                            this[key] = value.copy(
                                highlightXIndex = highlightXIndex
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Chart Gesture Start
     */
    override fun onStrategyStyleIndexKLineAndSubChartsChartGestureStart() {
        // The start of a gesture re-enables scrolling and clears the scrolling flag on the main
        // chart and on every sub-chart, undoing a previous long press.
        strategyStyleIndexKLineAndSubChartsCoroutineScope.launch {
            // Set main chart scrollable and not scrolling
            _uiState.update { oldUiState ->
                oldUiState.copy(
                    scrollable = true,
                    isScrolling = false
                )
            }

            // 設定所有子圖 可 scroll
            _subChartUiStateMap.update { oldUiStateMap ->
                oldUiStateMap
                    .toMutableMap()
                    .mapValues { mapValue ->
                        mapValue.value.copy(
                            scrollable = true,
                            isScrolling = false
                        )
                    }.toMutableMap()
            }
        }
    }

    /**
     * Chart LongPressed
     */
    override fun onStrategyStyleIndexKLineAndSubChartsChartLongPressed() {
        // A long press disables scrolling everywhere, presumably so the press can move the
        // highlight, but leaves isScrolling untouched. Scrolling is enabled again by
        // onStrategyStyleIndexKLineAndSubChartsChartGestureStart.
        strategyStyleIndexKLineAndSubChartsCoroutineScope.launch {
            // Set main chart is not scrollable
            _uiState.update { oldUiState ->
                oldUiState.copy(
                    scrollable = false
                )
            }

            // 設定所有子圖 不可 scroll
            _subChartUiStateMap.update { oldUiStateMap ->
                oldUiStateMap
                    .toMutableMap()
                    .mapValues { mapValue ->
                        mapValue.value.copy(
                            scrollable = false
                        )
                    }.toMutableMap()
            }
        }
    }

    /**
     * 策略式指數K線圖 縮放
     *
     * @param lowestVisibleX 可見的 X 軸區間起始位置
     * @param highestVisibleX 可見的 X 軸區間結束位置
     */
    override fun onStrategyStyleIndexKLineAndSubChartsChartScale(lowestVisibleX: Float, highestVisibleX: Float) {
        // Scaling stores the new range without any boundary check. The range change makes
        // launchVisibleYFlow recompute the Y bounds.
        strategyStyleIndexKLineAndSubChartsCoroutineScope.launch {
            _uiState.update { oldUiState ->
                oldUiState.copy(
                    visibleStartIndex = lowestVisibleX,
                    visibleEndIndex = highestVisibleX
                )
            }
        }
    }

    /**
     * 策略式指數K線圖 平移
     *
     * @param lowestVisibleX 可見的 X 軸區間起始位置
     * @param highestVisibleX 可見的 X 軸區間結束位置
     */
    override fun onStrategyStyleIndexKLineAndSubChartsChartTranslate(lowestVisibleX: Float, highestVisibleX: Float) {
        strategyStyleIndexKLineAndSubChartsCoroutineScope.launch {
            // At a boundary the state is returned unchanged, so neither the range nor isScrolling
            // updates. The left boundary is lowestVisibleX exactly -0.5. The right boundary is
            // highestVisibleX exactly equal to the candle count minus 0.5, for example 99.5 with
            // 100 candles. Both checks use exact float comparison.
            _uiState.update { oldUiState ->
                if (lowestVisibleX == -0.5f || highestVisibleX == oldUiState.candlesticks.size - 0.5f) {
                    // 如果已達到邊界，則不更新ui state
                    oldUiState
                } else {
                    // 如果未達到邊界，則更新 ui state
                    oldUiState.copy(
                        visibleStartIndex = lowestVisibleX,
                        visibleEndIndex = highestVisibleX,
                        isScrolling = true
                    )
                }
            }

            // Update sub chart is scrolling
            _subChartUiStateMap.update { oldUiStateMap ->
                oldUiStateMap
                    .toMutableMap()
                    .mapValues { mapValue ->
                        val highlightState = if (lowestVisibleX == -0.5f || mapValue.value.getEndBoundaryCondition(highestVisibleX)) {
                            // 已達到邊界時不更新狀態
                            mapValue.value
                        } else {
                            // Sub-charts use their own end-boundary check through
                            // getEndBoundaryCondition. Only isScrolling is set here, because
                            // visible ranges are not kept in the sub-chart state.
                            mapValue.value.copy(
                                isScrolling = true
                            )
                        }
                        highlightState
                    }.toMutableMap()
            }
        }
    }
}
