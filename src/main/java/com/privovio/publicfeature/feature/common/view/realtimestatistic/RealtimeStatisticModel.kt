/*
 * Builds the realtime statistic UI state for one commodity. initRealtimeStatistic picks a source
 * flow of (AppCommodity, RealtimeStatisticData) pairs and maps each pair on the compute dispatcher
 * into blocks of rows and cells. It publishes each result to _uiState until the next init or
 * clearRealtimeStatistic cancels the job. With params.isExcludeTSMC the source instead joins
 * yesterday's price-volume and preferred-stock-weight values with the live statistics and today's
 * charts of the TAIEX_ID and TSMC_ID series, replacing open, highest and lowest through
 * getValueMinusTSMC. Block layout depends on the commodity type and on whether estimateVolume is
 * null, which the code treats as a closed market.
 */
package com.privovio.publicfeature.feature.common.view.realtimestatistic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommodityByIdUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.GetRealtimeChartDataUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.data.RealtimeChartData
import com.privovio.publicfeature.domain.usecase.realtimestatistic.GetRealtimeStatisticDataUseCase
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import com.privovio.publicfeature.domain.usecase.tsmc.GetTAIEXAndTSMCPriceVolumeYesterdayUseCase
import com.privovio.publicfeature.domain.usecase.tsmc.GetTAIEXPreferredStockWeightYesterdayUseCase
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.realtimestatistic.data.RealtimeStatisticParams
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell.Label
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticUiState
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticUiState.RealtimeStatisticBlock
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticUiState.RealtimeStatisticRow
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Implements RealtimeStatisticModelDelegate. Collections launch into
 * realtimeStatisticCoroutineScope, which is exposed so its owner can close it. Until
 * initRealtimeStatistic runs, the state stays the initial RealtimeStatisticUiState().
 */
class RealtimeStatisticModel(
    private val getAppCommodityByIdUseCase: GetAppCommodityByIdUseCase,
    private val getRealtimeStatisticDataUseCase: GetRealtimeStatisticDataUseCase,
    private val getTAIEXAndTSMCPriceVolumeYesterdayUseCase: GetTAIEXAndTSMCPriceVolumeYesterdayUseCase,
    private val getTAIEXPreferredStockWeightYesterdayUseCase: GetTAIEXPreferredStockWeightYesterdayUseCase,
    private val getRealtimeChartDataUseCase: GetRealtimeChartDataUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val realtimeStatisticCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
): RealtimeStatisticModelDelegate {

    /**
     * Holds the current collection so the next init or clear can cancel it before anything else
     * writes to _uiState.
     */
    private var job: Job? = null

    /**
     * Written only inside this class; callers observe the read-only view below.
     */
    private val _uiState = MutableStateFlow(RealtimeStatisticUiState())
    override val realtimeStatisticUiState: StateFlow<RealtimeStatisticUiState> = _uiState.asStateFlow()

    /**
     * Safe to call repeatedly. Each call cancels the previous collection, resets to Loading and
     * starts a new pipeline for the given params.
     */
    override fun initRealtimeStatistic(params: RealtimeStatisticParams) {
        // Cancel first so a flow for the previous params cannot overwrite state built for the new
        // ones.
        job?.cancel()
        // A fresh Loading state rather than a copy, so blocks from the previous commodity are not
        // shown while the new data loads.
        _uiState.value = RealtimeStatisticUiState(
            workingState = WorkingState.Loading
        )
        // The exclude path ignores params.commodity and always works from the TAIEX_ID and TSMC_ID
        // series.
        val realtimeStatisticFlow: Flow<Pair<AppCommodity, RealtimeStatisticData>> = if (params.isExcludeTSMC) {
            getExcludeTSMCStatisticFlow()
        } else {
            getRealtimeStatisticFlow(params.commodity)
        }
        // flowOn moves the sources and the toUiState mapping onto the compute dispatcher. Errors
        // go to retryWithExponentialDelay, whose predicate accepts every error. Anything that
        // still gets through reaches catch, which keeps the current blocks and only swaps
        // workingState to Error. onEach then writes on the scope's own context.
        job = realtimeStatisticFlow
            .map { (appCommodity, realtimeStatisticData) ->
                realtimeStatisticData.toUiState(
                    appCommodity = appCommodity,
                    isExcludeTSMC = params.isExcludeTSMC,
                )
            }
            .flowOn(dispatcherProvider.compute())
            .retryWithExponentialDelay(
                predicate = { _, _ -> true }
            )
            .catch { error ->
                _uiState.update { uiState ->
                    uiState.copy(
                        workingState = WorkingState.Error(error)
                    )
                }
            }
            .onEach { realtimeStatisticUiState ->
                _uiState.value = realtimeStatisticUiState
            }
            .launchIn(realtimeStatisticCoroutineScope)
    }

    /**
     * Only stops collection; the last published state, Loaded or Error, stays in _uiState.
     */
    override fun clearRealtimeStatistic() {
        job?.cancel()
    }

    /**
     * 取得產品即時交易資訊(內部)
     *
     * @param appCommodity 產品
     */
    internal fun getRealtimeStatisticFlow(appCommodity: AppCommodity): Flow<Pair<AppCommodity, RealtimeStatisticData>> {
        // Every response is paired with the same commodity that was passed in, so buildBlocks
        // later chooses the layout from that commodity's type.
        return getRealtimeStatisticDataUseCase(
            request = GetRealtimeStatisticDataUseCase.Request(
                commodity = appCommodity
            )
        ).map { response ->
            appCommodity to response.statisticData
        }
    }

    /**
     * 取得產品即時交易資訊(內部)
     *
     * @param commodityId 產品id
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    internal fun getRealtimeStatisticFlowById(commodityId: String): Flow<Pair<AppCommodity, RealtimeStatisticData>> {
        // getAppCommodityFlow emits once, so this resolves the id and then follows that
        // commodity's statistic stream. A failed lookup throws into the collector instead of
        // emitting.
        return getAppCommodityFlow(
            commodityId = commodityId
        ).flatMapLatest { appCommodity ->
            getRealtimeStatisticFlow(appCommodity = appCommodity)
        }
    }

    /**
     * 加權 扣除台積電 即時交易資訊
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun getExcludeTSMCStatisticFlow(): Flow<Pair<AppCommodity, RealtimeStatisticData>> {
        // Both inner flows emit once and fall back on failure, so this combine yields one pair.
        // flatMapLatest then builds the live pipeline from those fixed yesterday values.
        return combine(
            getPriceVolumeYesterdayFlow(),
            getTAIEXPreferredStockWeightFlow(),
        ) { priceVolumeYesterday, preferredStockWeight ->
            priceVolumeYesterday to preferredStockWeight
        }.flatMapLatest { (priceVolumeYesterday, preferredStockWeight) ->
            val minusTSMC: (Double?, Double?) -> Double = { tsmcValue, taiexValue ->
                getValueMinusTSMC(
                    tsmcValue,
                    priceVolumeYesterday.tsmcClosedPrice,
                    priceVolumeYesterday.tsmcMarketValue,
                    taiexValue,
                    priceVolumeYesterday.taiexClosedPrice,
                    priceVolumeYesterday.taiexMarketValue,
                    preferredStockWeight,
                )
            }
            // A new statistic from either series restarts the chart subscriptions below. The chart
            // lists are therefore re-requested after every tick of either series.
            combine(
                getRealtimeStatisticFlowById(priceVolumeYesterday.taiexId),
                getRealtimeStatisticFlowById(priceVolumeYesterday.tsmcId),
            ) { taiex, tsmc ->
                taiex to tsmc
            }.flatMapLatest { (taiex, tsmc) ->
                combine(
                    getRealtimeChartDataFlow(taiex.first),
                    getRealtimeChartDataFlow(tsmc.first),
                ) { taiexChartList, tsmcChartList ->
                    val (highestPrice, lowestPrice) = excludeTSMCHighLow(
                        indexChartList = taiexChartList,
                        tsmcChartList = tsmcChartList,
                        calculate = minusTSMC,
                    )
                    // Only openPrice, highestPrice and lowestPrice are replaced; every other field
                    // stays as the TAIEX_ID series reported it. The pair keeps taiex.first as the
                    // commodity, so an IndexCommodity here gets the other-product layout because
                    // isExcludeTSMC is true.
                    taiex.first to taiex.second.copy(
                        openPrice = minusTSMC(tsmc.second.openPrice, taiex.second.openPrice),
                        highestPrice = highestPrice,
                        lowestPrice = lowestPrice,
                    )
                }
            }
        }
    }

    /**
     * Exclude TSMC data, highest and lowest price
     *
     * @param indexChartList weighted index chart data list.
     * @param tsmcChartList TSMC chart data list.
     * @param calculate calculate value, such as get difference.
     */
    internal fun excludeTSMCHighLow(
        indexChartList: List<RealtimeChartData>,
        tsmcChartList: List<RealtimeChartData>,
        calculate: (Double?, Double?) -> Double
    ): Pair<Double?, Double?> {
        // No index points means no high or low, so the exclude path publishes null for both.
        if (indexChartList.isEmpty()) return Pair(null, null)

        // Null until the first index point is processed, so the first computed value seeds the
        // running extreme.
        var highestPrice: Double? = null
        var lowestPrice: Double? = null
        // Each index point is paired with a TSMC point and converted through calculate before it
        // joins the running high and low.
        indexChartList.forEach { indexChartData ->
            val timeInMinutes = TimeUnit.MILLISECONDS.toMinutes(indexChartData.date.timeInMillis)
            // Times are truncated to whole minutes, so points within the same minute match. The
            // match is the last TSMC element in list order whose minute is not after the index
            // minute. For ascending lists with TSMC at 09:00, 09:03 and 09:07, an index point at
            // 09:05 uses 09:03. With no match, null goes to calculate, and getValueMinusTSMC then
            // returns the raw index value.
            val correspondingTsmcData = tsmcChartList.lastOrNull {
                TimeUnit.MILLISECONDS.toMinutes(it.date.timeInMillis) <= timeInMinutes
            }
            // Highs are paired with highs and lows with lows, so each side of the range is
            // adjusted separately.
            val currentHighestPrice = calculate(
                correspondingTsmcData?.highestPrice,
                indexChartData.highestPrice
            )
            val currentLowestPrice = calculate(
                correspondingTsmcData?.lowestPrice,
                indexChartData.lowestPrice
            )
            // A running fold: adjusted highs of 100, 98 and 103 leave highestPrice at 103. Lows of
            // 97, 95 and 99 leave lowestPrice at 95.
            highestPrice = highestPrice?.let { max(it, currentHighestPrice) } ?: currentHighestPrice
            lowestPrice = lowestPrice?.let { min(it, currentLowestPrice) } ?: currentLowestPrice
        }
        return Pair(highestPrice, lowestPrice)
    }

    // region getRealtimeChartDataFlow
    internal fun getRealtimeChartDataFlow(
        appCommodity: AppCommodity
    ): Flow<List<RealtimeChartData>> {
        // Always requests the Today chart type, so the high and low cover only the current
        // session's points.
        val request = GetRealtimeChartDataUseCase.Request(
            commodity = appCommodity,
            type = GetRealtimeChartDataUseCase.Request.RealTimeChartType.Today
        )
        // Each response emits its whole list, and combine recomputes the high and low from scratch
        // each time.
        return getRealtimeChartDataUseCase(request)
            .map { response -> response.realtimeChartDataList }
    }
    // endregion

    // region getExcludeTSMCData
    /**
     * 取得產品id的產品資訊
     *
     * @param commodityId 產品id
     */
    private fun getAppCommodityFlow(commodityId: String): Flow<AppCommodity> {
        // Emits exactly once. getOrThrow turns a failed result into an exception that flows up to
        // the retry and catch in initRealtimeStatistic.
        return flow {
            getAppCommodityByIdUseCase(GetAppCommodityByIdUseCase.Request(commodityId))
                .getOrThrow()
                .let { appCommodity ->
                    emit(appCommodity.commodity)
                }
        }
    }

    private fun getPriceVolumeYesterdayFlow(): Flow<GetTAIEXAndTSMCPriceVolumeYesterdayUseCase.Response> {
        // Never fails outward: both a null result and a thrown error produce the default response,
        // whose null values make every adjustment fall back to the raw index.
        return flow {
            // 取得 TSMC與TAIEX的價量資訊
            // 若一些狀況下沒拿到價量資訊, 直接設個預設值
            val response = getTAIEXAndTSMCPriceVolumeYesterdayUseCase().getOrNull()
                ?: return@flow emit(defaultPriceVolumeYesterday())
            // Emits only when the use case returned a value; the null case has already emitted the
            // default above.
            emit(response)
        }
        .catch {
            // 處理錯誤時, 回傳預設值
            emit(defaultPriceVolumeYesterday())
        }
    }

    /**
     * Emits null on a missing result or on any error. A null weight makes getValueMinusTSMC return
     * the raw index value.
     */
    private fun getTAIEXPreferredStockWeightFlow(): Flow<Double?> {
        return flow {
            val response = getTAIEXPreferredStockWeightYesterdayUseCase.invoke().getOrNull()
            emit(response?.specialMarketValue)
        }
        .catch { emit(null) }
    }

    /**
     * Uses the companion ids and names and leaves all four numeric arguments null. Any
     * getValueMinusTSMC call built from it returns taiexIndex unchanged.
     */
    private fun defaultPriceVolumeYesterday(): GetTAIEXAndTSMCPriceVolumeYesterdayUseCase.Response {
        return GetTAIEXAndTSMCPriceVolumeYesterdayUseCase.Response(
            TSMC_ID,
            TSMC_NAME,
            null,
            null,
            TAIEX_ID,
            TAIEX_NAME,
            null,
            null,
        )
    }

    /**
     * Calculate TAIEX minus TSMC value.
     *
     * @param tsmcPrice TSMC have deal price.
     * @param tsmcClosedPrice TSMC closed price.
     * @param tsmcMarketValue TSMC market value.
     * @param taiexIndex TAIEX index.
     * @param taiexClosedPrice TAIEX closed price.
     * @param taiexMarketValue TAIEX market value.
     * @param preferredStockWeight The preferred stock weight subtracted from the TAIEX market value.
     */
    internal fun getValueMinusTSMC(
        tsmcPrice: Double?,
        tsmcClosedPrice: Double?,
        tsmcMarketValue: Double?,
        taiexIndex: Double?,
        taiexClosedPrice: Double?,
        taiexMarketValue: Double?,
        preferredStockWeight: Double?,
    ): Double {
        // Any missing input skips the adjustment. The result is the raw index, or 0.0 when the
        // index itself is null, and that 0.0 also enters the max and min in excludeTSMCHighLow.
        if (
            tsmcPrice == null ||
            tsmcClosedPrice == null ||
            tsmcMarketValue == null ||
            taiexIndex == null ||
            taiexClosedPrice == null ||
            taiexMarketValue == null ||
            preferredStockWeight == null
        ) {
            return taiexIndex ?: 0.0
        }

        // Each zero check guards a divisor. Otherwise the TSMC_ID share of the index is removed.
        // Example: tsmcPrice 600, tsmcClosedPrice 500, tsmcMarketValue 10, taiexIndex 20000,
        // taiexClosedPrice 16000, taiexMarketValue 110, preferredStockWeight 10. That gives
        // 1.2*10=12 and 1.25*100=125, and (1-12/125)*20000 = 18080.
        return if (tsmcClosedPrice == 0.0 || taiexClosedPrice == 0.0 || taiexIndex == 0.0 || taiexMarketValue - preferredStockWeight == 0.0) {
            taiexIndex
        } else {
            (1 - ((tsmcPrice / tsmcClosedPrice) * tsmcMarketValue)
                    / ((taiexIndex / taiexClosedPrice) * (taiexMarketValue - preferredStockWeight))) * taiexIndex
        }
    }
    // endregion

    // region Build UiState
    /**
     * Create UI State for commodity.
     *
     */
    internal fun RealtimeStatisticData.toUiState(
        appCommodity: AppCommodity,
        isExcludeTSMC: Boolean
    ): RealtimeStatisticUiState {
        // Always Loaded; error states are set only by the catch in initRealtimeStatistic.
        return RealtimeStatisticUiState(
            workingState = WorkingState.Loaded,
            appCommodity = appCommodity,
            blocks = buildBlocks(appCommodity, isExcludeTSMC),
        )
    }

    /**
     * Chooses the layout by commodity type; the order of the cases matters only for the index
     * check.
     */
    private fun RealtimeStatisticData.buildBlocks(
        appCommodity: AppCommodity,
        isExcludeTSMC: Boolean,
    ): List<RealtimeStatisticBlock> = when {
        // Stock and emerging-stock commodities share one layout regardless of isExcludeTSMC.
        appCommodity is StockCommodity || appCommodity is EmergingStockCommodity ->
            buildStockBlocks()
        // An index uses the index layout only outside the exclude path; otherwise it falls to the
        // else branch with price and amplitude only.
        appCommodity is IndexCommodity && !isExcludeTSMC ->
            buildIndexBlocks(appCommodity.commodityId)
        else -> buildOtherProductBlocks()
    }

    private fun RealtimeStatisticData.buildIndexBlocks(commodityId: String): List<RealtimeStatisticBlock> {
        // A null estimateVolume is read as a closed market, which switches volume cells from
        // estimated to actual totals.
        val isCloseMarket = estimateVolume == null
        // Block order sets the display order: volume, price, amplitude, then rise and fall counts.
        return listOf(
            indexVolumeBlock(
                isTaiex = commodityId == TAIEX_ID,
                isCloseMarket = isCloseMarket,
            ),
            productPriceBlock(),
            productAmplitudeBlock(),
            indexCountBlock(),
        )
    }

    /**
     * The shared fallback layout: open, reference, high and low, plus amplitude and price
     * difference.
     */
    private fun RealtimeStatisticData.buildOtherProductBlocks(): List<RealtimeStatisticBlock> {
        return listOf(productPriceBlock(), productAmplitudeBlock())
    }

    /**
     * Deal volumes first, then prices with amplitude, then inner, outer and neutral volumes.
     */
    private fun RealtimeStatisticData.buildStockBlocks(): List<RealtimeStatisticBlock> {
        return listOf(
            stockDealBlock(isCloseMarket = estimateVolume == null),
            priceBlock(),
            bidAskVolumeBlock(),
        )
    }

    /**
     * Closed market shows yesterday's total volume; open market shows the estimated volume as a
     * decimal value.
     */
    private fun RealtimeStatisticData.stockDealBlock(isCloseMarket: Boolean): RealtimeStatisticBlock {
        // Picked once here so this cell and volumeChangeCell agree on the closed-market reading.
        val dealVolumeCell: RealtimeStatisticCell = if (isCloseMarket) {
            RealtimeStatisticCell.Volume(Label.PreviousTotalVolume, previousTotalVolume)
        } else {
            RealtimeStatisticCell.DecimalVolume(Label.EstimateVolume, estimateVolume)
        }
        return RealtimeStatisticBlock(
            rows = listOf(
                RealtimeStatisticRow(
                    RealtimeStatisticCell.TickVolume(Label.TickVolume, dealAmount, transactionType),
                    dealVolumeCell,
                ),
                RealtimeStatisticRow(
                    RealtimeStatisticCell.Volume(Label.TotalVolume, totalVolume),
                    volumeChangeCell(isCloseMarket),
                ),
            ),
        )
    }

    /**
     * Unlike productPriceBlock, this puts the amplitude row first inside the same block instead of
     * in a separate block.
     */
    private fun RealtimeStatisticData.priceBlock(): RealtimeStatisticBlock {
        return RealtimeStatisticBlock(
            rows = listOf(
                amplitudeRow(),
                RealtimeStatisticRow(
                    priceCell(Label.Open, openPrice),
                    priceCell(Label.Reference, referencePrice),
                ),
                RealtimeStatisticRow(
                    priceCell(Label.Highest, highestPrice),
                    priceCell(Label.Lowest, lowestPrice),
                ),
            ),
        )
    }

    private fun RealtimeStatisticData.productPriceBlock(): RealtimeStatisticBlock {
        return RealtimeStatisticBlock(
            rows = listOf(
                RealtimeStatisticRow(
                    priceCell(Label.Open, openPrice),
                    priceCell(Label.Reference, referencePrice),
                ),
                RealtimeStatisticRow(
                    priceCell(Label.Highest, highestPrice),
                    priceCell(Label.Lowest, lowestPrice),
                ),
            ),
        )
    }

    private fun RealtimeStatisticData.productAmplitudeBlock(): RealtimeStatisticBlock {
        return RealtimeStatisticBlock(rows = listOf(amplitudeRow()))
    }

    /**
     * The amplitude and price difference are derived on each build from highestPrice, lowestPrice
     * and referencePrice.
     */
    private fun RealtimeStatisticData.amplitudeRow(): RealtimeStatisticRow {
        return RealtimeStatisticRow(
            RealtimeStatisticCell.Percent(
                label = Label.Amplitude,
                value = amplitude(),
                decimalCount = AMPLITUDE_DECIMAL_COUNT,
            ),
            RealtimeStatisticCell.PriceValue(
                Label.PriceDiff,
                priceDiff(),
            ),
        )
    }

    /**
     * Inner pairs with bidVolume and outer with askVolume; neutral gets a row of its own.
     */
    private fun RealtimeStatisticData.bidAskVolumeBlock(): RealtimeStatisticBlock {
        return RealtimeStatisticBlock(
            rows = listOf(
                RealtimeStatisticRow(
                    RealtimeStatisticCell.Volume(Label.Inner, bidVolume),
                    RealtimeStatisticCell.Volume(Label.Outer, askVolume),
                ),
                RealtimeStatisticRow(RealtimeStatisticCell.Volume(Label.Neutral, neutralVolume)),
            ),
        )
    }

    /**
     * Rising and falling counts sit beside their limit-up and limit-down counts.
     */
    private fun RealtimeStatisticData.indexCountBlock(): RealtimeStatisticBlock {
        return RealtimeStatisticBlock(
            rows = listOf(
                RealtimeStatisticRow(
                    RealtimeStatisticCell.Count(Label.GrowingCount, growingCount),
                    RealtimeStatisticCell.Count(Label.LimitUpCount, hitLimitUpCount),
                ),
                RealtimeStatisticRow(
                    RealtimeStatisticCell.Count(Label.FallingCount, fallingCount),
                    RealtimeStatisticCell.Count(Label.LimitDownCount, hitLimitDownCount),
                ),
            ),
        )
    }

    /**
     * Rows build up conditionally, so a non-TAIEX_ID index gets two rows and TAIEX_ID gets three.
     */
    private fun RealtimeStatisticData.indexVolumeBlock(
        isTaiex: Boolean,
        isCloseMarket: Boolean,
    ): RealtimeStatisticBlock {
        val rows = mutableListOf<RealtimeStatisticRow>()

        // Only the TAIEX_ID index gets the total-or-estimate row with the threshold change cell.
        if (isTaiex) {
            val amountCell: RealtimeStatisticCell = if (isCloseMarket) {
                // Closed market shows the actual total; open market shows estimateVolume, which
                // can be null.
                RealtimeStatisticCell.BillionAmount(Label.ProductTotalVolume, totalVolume.toDouble())
            } else {
                RealtimeStatisticCell.BillionAmount(Label.ProductEstimateVolume, estimateVolume)
            }
            rows += RealtimeStatisticRow(
                amountCell,
                volumeChangeThresholdCell(isCloseMarket),
            )
        }

        // Today's and yesterday's totals are shown together for every index.
        rows += RealtimeStatisticRow(
            RealtimeStatisticCell.BillionAmount(Label.ProductTransactionVolume, totalVolume.toDouble()),
            RealtimeStatisticCell.BillionAmount(Label.ProductPreviousVolume, previousTotalVolume.toDouble()),
        )
        // Buy and sell totals use kilo-lot cells.
        rows += RealtimeStatisticRow(
            RealtimeStatisticCell.KiloLotVolume(Label.Buy, totalBuy),
            RealtimeStatisticCell.KiloLotVolume(Label.Sell, totalSell),
        )

        return RealtimeStatisticBlock(rows = rows)
    }

    /**
     * Every price cell carries referencePrice, limitUp and limitDown next to its own price.
     */
    private fun RealtimeStatisticData.priceCell(label: Label, price: Double?): RealtimeStatisticCell.Price {
        return RealtimeStatisticCell.Price(
            label = label,
            price = price,
            referencePrice = referencePrice,
            limitUp = limitUp,
            limitDown = limitDown,
        )
    }

    /**
     * Example: high 105 and low 100 give 5.0. If either side is null the result is null.
     */
    private fun RealtimeStatisticData.priceDiff(): Double? {
        val highestPrice = this.highestPrice
        val lowestPrice = this.lowestPrice
        return if (highestPrice != null && lowestPrice != null) highestPrice - lowestPrice else null
    }

    /**
     * Example: a difference of 5 over a reference of 100 gives 5.0 percent. A missing difference,
     * a missing reference or a zero reference yields null.
     */
    private fun RealtimeStatisticData.amplitude(): Double? {
        val priceDifference = priceDiff() ?: return null
        val reference = referencePrice ?: return null
        return if (reference == 0.0) null else priceDifference / reference * 100
    }

    /**
     * Closed market computes the change from totals; open market passes the given estimateRatio
     * through unchanged.
     */
    private fun RealtimeStatisticData.ratioValue(isCloseMarket: Boolean): Double? {
        return if (isCloseMarket) {
            // Example: totalVolume 1200 and previousTotalVolume 1000 give (1.2-1)*100 = 20. A zero
            // previous total yields null to avoid dividing by zero.
            if (previousTotalVolume == 0L) null else (totalVolume / previousTotalVolume.toDouble() - 1) * 100
        } else {
            estimateRatio
        }
    }

    /**
     * The sign goes into the label and the magnitude into the value. A ratio of -15 becomes
     * VolumeDecrease with 15. A null ratio becomes VolumeIncrease with no value.
     */
    private fun RealtimeStatisticData.volumeChangeCell(isCloseMarket: Boolean): RealtimeStatisticCell.Percent {
        val ratio = ratioValue(isCloseMarket)
        val label = if (ratio != null && ratio < 0) Label.VolumeDecrease else Label.VolumeIncrease
        return RealtimeStatisticCell.Percent(
            label = label,
            value = ratio?.let { abs(it) },
            decimalCount = VOLUME_CHANGE_DECIMAL_COUNT,
        )
    }

    /**
     * Unlike volumeChangeCell, this keeps the signed ratio and picks one of four labels from
     * market state and direction.
     */
    private fun RealtimeStatisticData.volumeChangeThresholdCell(
        isCloseMarket: Boolean,
    ): RealtimeStatisticCell.ThresholdPercent {
        val ratio = ratioValue(isCloseMarket)
        val isDecrease = ratio != null && ratio < 0
        // Closed market picks the Today labels and open market the Estimate labels; a null ratio
        // counts as an increase.
        val label = when {
            isCloseMarket && !isDecrease -> Label.TodayVolumeIncrease
            isCloseMarket -> Label.TodayVolumeShrink
            !isDecrease -> Label.EstimateVolumeIncrease
            else -> Label.EstimateVolumeShrink
        }
        return RealtimeStatisticCell.ThresholdPercent(label = label, value = ratio)
    }
    // endregion

    companion object {
        /**
         * Fixed ids and names fill the default price-volume response; TAIEX_ID also selects the
         * extra index volume row.
         */
        private const val TAIEX_ID = "TWA00"
        private const val TAIEX_NAME = "加權指數"
        private const val TSMC_ID = "2330"
        private const val TSMC_NAME = "台積電"
        /**
         * Decimal counts passed to the Percent cells for amplitude and volume change.
         */
        private const val AMPLITUDE_DECIMAL_COUNT = 1
        private const val VOLUME_CHANGE_DECIMAL_COUNT = 0
    }
}
