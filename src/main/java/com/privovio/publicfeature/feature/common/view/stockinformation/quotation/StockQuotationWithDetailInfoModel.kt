/*
 * Builds and holds the UI state of a quotation bar with detail info for one stock id at a time.
 * initStockDetail looks up the app commodity for the id and turns it into a StockDetail (ETF or
 * stock, with market type and strategy). From each StockDetail it starts a trade-status stream and
 * a realtime quotation stream, and each result is merged into _uiState by its own job on
 * stockQuotationBarCoroutineScope. The realtime stream first reads the market trading type, then
 * picks a virtual, emerging or normal stock source and combines it with previous day-K volumes to
 * derive totalRatio. The four job fields are the shared state: initStockDetail cancels them before
 * starting new ones, and cancelStockDetail cancels and clears them.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.calculation.GetEmergingStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetVirtualStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.GetEmergingStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.virtualstock.GetVirtualStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetStockCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.etf.detail.GetEtfDetailUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockHistoryDayKUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockStrategyUseCase
import com.privovio.publicfeature.domain.usecase.stock.data.dayk.StockDayKData
import com.privovio.publicfeature.domain.usecase.stock.data.dayk.StockDayType
import com.privovio.publicfeature.domain.usecase.stocktradestatus.GetStockTradeStatusRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.stocktradestatus.data.StockTradeStatusData
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.stockinformation.quotation.data.StockQuotationBarWithDetailInfoUiState
import com.privovio.publicfeature.feature.common.view.stockinformation.quotation.data.StockRealtimeData
import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.etf.EtfAttribute
import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.etf.EtfDividendType
import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.stock.StockStrategy
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockDetail
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockMarketTradingType
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockMarketType
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockTradeStatus
import com.privovio.publicfeature.utils.android.extension.getDateStartTime
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType
import com.privovio.publicfeature.domain.usecase.stock.data.State
import com.privovio.publicfeature.domain.extension.isEtf

/**
 * Every job and shared flow created here runs in stockQuotationBarCoroutineScope, which is a new
 * CloseableCoroutineScope unless one is passed in. Mapping and use-case work is moved to
 * dispatcherProvider.compute() with flowOn.
 */
class StockQuotationWithDetailInfoModel(
    private val getStockStatusUseCase: GetStockStatusUseCase,
    private val getStockStrategyUseCase: GetStockStrategyUseCase,
    private val getEtfDetailUseCase: GetEtfDetailUseCase,
    private val getStockCommodityMarketTradingTypeUseCase: GetStockCommodityMarketTradingTypeUseCase,
    private val getVirtualStockCommodityRealtimeUseCase: GetVirtualStockCommodityRealtimeUseCase,
    private val getVirtualStockCalculationRealtimeUseCase: GetVirtualStockCalculationRealtimeUseCase,
    private val getStockCommodityRealtimeUseCase: GetStockCommodityRealtimeUseCase,
    private val getStockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val getEmergingStockCommodityRealtimeUseCase: GetEmergingStockCommodityRealtimeUseCase,
    private val getEmergingStockCalculationRealtimeUseCase: GetEmergingStockCalculationRealtimeUseCase,
    private val getStockHistoryDayKUseCase: GetStockHistoryDayKUseCase,
    private val getStockTradeStatusRealtimeUseCase: GetStockTradeStatusRealtimeUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val stockQuotationBarCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope(),
) : StockQuotationWithDetailInfoModelDelegate {

    /**
     * Every writer goes through update with copy and changes only its own fields. Because update
     * is an atomic compare-and-set, the four concurrent collectors do not overwrite each other's
     * fields.
     */
    private val _uiState = MutableStateFlow(StockQuotationBarWithDetailInfoUiState())
    /**
     * Read-only view of _uiState for the UI; the state is never reset, so the previous stock's
     * fields stay visible until the new streams emit.
     */
    override val stockQuotationBarUiState: StateFlow<StockQuotationBarWithDetailInfoUiState> =
        _uiState.asStateFlow()

    /**
     * These are handles to the four collectors launched by initStockDetail. The collectors read
     * shared flows, which never complete, so these jobs run until they are cancelled here or in
     * cancelStockDetail.
     */
    private var stockDetailJob: Job? = null
    private var stockTradeStatusJob: Job? = null
    private var stockRealtimeDataJob: Job? = null
    private var commodityJob: Job? = null
    /**
     * Calling this again with another id cancels the previous collectors and builds a fresh set of
     * flows for the new id. The trade-status and realtime jobs both wait on the stock detail, and
     * the stock detail waits on the commodity lookup.
     */
    override fun initStockDetail(stockId: String) {

        // cancel last job
        stockDetailJob?.cancel()
        stockTradeStatusJob?.cancel()
        stockRealtimeDataJob?.cancel()
        commodityJob?.cancel()

        // One-shot lookup that emits exactly one value: the commodity for stockId, or null. It is
        // shared with replay 1 so the commodity collector and the stock detail flow reuse a single
        // request while both are subscribed. With WhileSubscribed, the upstream stops as soon as
        // no collector remains.
        val commodityFlow = flow {
            // A failed result becomes an empty map, so a failed request and an unknown id both end
            // up emitting null.
            val commodityMap =
                getAppCommoditiesUseCase(
                    GetAppCommoditiesUseCase.Request(
                        listOf(stockId),
                        listOf(AppCommodityQueryType.TwStock)
                    )
                ).getOrNull()
                    ?.commodityMap ?: emptyMap()
            val commodity = commodityMap[stockId]
            emit(commodity)
        }
            .flowOn(dispatcherProvider.compute())
            .catch { }
            .shareIn(
                scope = stockQuotationBarCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )

        // get stock detail data
        val stockDetailSharedFlow = getStockDetailFlow(
            stockId = stockId,
            flow = commodityFlow
        )

        // collect commodity
        commodityJob = stockQuotationBarCoroutineScope.launch {
            // Writes the commodity, including null, into the state; collect never returns because
            // the source is a shared flow.
            commodityFlow.collect { commodity ->
                _uiState.update { it.copy(commodity = commodity) }
            }
        }

        // collect stock detail
        stockDetailJob = stockQuotationBarCoroutineScope.launch {
            // The stock detail is stored as soon as it is mapped, independent of the two streams
            // that are derived from it below.
            stockDetailSharedFlow.collect { stockDetail ->
                _uiState.update { it.copy(stockDetail = stockDetail) }
            }
        }

        // collect stock trade status
        stockTradeStatusJob = stockQuotationBarCoroutineScope.launch {
            // collectLatest cancels the previous trade-status subscription whenever a new
            // StockDetail arrives, so only the latest detail's stream writes the status.
            stockDetailSharedFlow.collectLatest { stockDetail ->
                getStockTradeStatusFlow(stockDetail.stockId).collect { stockTradeStatus ->
                    _uiState.update { it.copy(stockTradeStatus = stockTradeStatus) }
                }
            }
        }

        // collect stock quotation realtime data
        stockRealtimeDataJob = stockQuotationBarCoroutineScope.launch {
            // The realtime source depends on the detail's type and market type, so each new
            // StockDetail restarts the subscription through collectLatest.
            stockDetailSharedFlow.collectLatest { stockDetail ->
                subscribeRealtimeDataFlow(stockDetail).collect { data ->
                    _uiState.update {
                        // This updates only the three realtime fields, so it cannot undo the
                        // commodity, detail or trade-status fields written concurrently.
                        it.copy(
                            stockRealtimeData = data.stockRealtimeData,
                            totalRatio = data.totalRatio,
                            stockMarketTradingType = data.stockMarketTradingType
                        )
                    }
                }
            }
        }
    }

    /**
     * The jobs are cancelled before this returns, so a following initStockDetail is not affected.
     */
    override fun cancelStockDetail() {
        stockDetailJob?.cancel()
        // Clearing each field after cancel makes repeated calls harmless and leaves nothing for a
        // later initStockDetail to cancel. With no collectors left, the WhileSubscribed shared
        // flows also stop their upstream work.
        stockDetailJob = null

        stockTradeStatusJob?.cancel()
        stockTradeStatusJob = null

        stockRealtimeDataJob?.cancel()
        stockRealtimeDataJob = null

        commodityJob?.cancel()
        commodityJob = null
    }

    /**
     * Turns each commodity into a StockDetail and shares it with replay 1 among the three
     * collectors in initStockDetail. Without sharing, every collector would rerun the ETF, status
     * and strategy use cases. Any exception ends the flow silently, so the detail and both
     * dependent streams never start for that id.
     */
    private fun getStockDetailFlow(
        stockId: String,
        flow: Flow<AppCommodity?>
    ): SharedFlow<StockDetail> {
        return flow
            .map { commodity ->
                val stockName = commodity?.commodityName.orEmpty()
                // A null commodity takes the stock branch.
                if (commodity?.isEtf() == true) {
                    // When the ETF detail fails, the result falls back to EtfAttribute.None,
                    // EtfDividendType.None and isLeveragedCommodity false.
                    val etfDetail = getEtfDetailUseCase(stockId).getOrNull()
                    StockDetail.Etf(
                        stockId = stockId,
                        stockName = stockName,
                        etfAttribute = etfDetail?.attribute?.let(::toEtfUiAttribute) ?: EtfAttribute.None,
                        etfDividendType = etfDetail?.dividendType?.let(::toEtfUiDividend) ?: EtfDividendType.None,
                        isLeveragedCommodity = etfDetail?.isLeveragedCommodity ?: false
                    )
                } else {
                    // Only the entry whose stockId matches is used. A failure or a missing entry
                    // gives an empty list, which leads to StockMarketType.None.
                    val states = getStockStatusUseCase(stockId).getOrNull()
                        ?.firstOrNull { it.stockId == stockId }
                        ?.states
                        .orEmpty()
                    // A failed call or a missing suitableStrategy becomes StockStrategy.None.
                    val stockStrategy = getStockStrategyUseCase(stockId).getOrNull()
                    StockDetail.Stock(
                        stockId = stockId,
                        stockName = stockName,
                        stockMarketType = when {
                            // Emerging is checked first so it wins over the general State.Market
                            // test below. For example, a list holding the emerging state maps to
                            // EmergingStock, a list holding any other State.Market maps to Stock,
                            // and an empty list maps to None.
                            State.Market.Tpex.EmergingStock in states -> StockMarketType.EmergingStock
                            states.any { it is State.Market } -> StockMarketType.Stock
                            else -> StockMarketType.None
                        },
                        stockStrategy = stockStrategy?.suitableStrategy?.let(::toUiStrategy) ?: StockStrategy.None
                    )
                }
            }
            .flowOn(dispatcherProvider.compute())
            .catch { }
            .shareIn(
                scope = stockQuotationBarCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )
    }

    /**
     * Streams the trade status for one id. The upstream is wrapped in retryWithExponentialDelay
     * with a predicate that accepts every error. A missing entry or a null tradeStatus maps to
     * StockTradeStatus.Normal. An error that still reaches catch ends the stream without changing
     * the stored status.
     */
    private fun getStockTradeStatusFlow(stockId: String): Flow<StockTradeStatus> {
        return getStockTradeStatusRealtimeUseCase(
            GetStockTradeStatusRealtimeUseCase.Request(
                commodityIds = listOf(stockId)
            )
        )
            .retryWithExponentialDelay(
                maxDelay = 64L,
                predicate = { _, _ -> true }
            )
            .map { response ->
                response.stockTradeStatusMap[stockId]
                    ?.tradeStatus
                    ?.let(::toStockTradeStatus)
                    ?: StockTradeStatus.Normal
            }
            .catch { }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Reads the market trading type stream and, for each response, switches through flatMapLatest
     * to the matching realtime source combined with day-K history. A new trading type cancels the
     * previous source, so pre-market and in-market data never interleave.
     */
    private fun subscribeRealtimeDataFlow(stockDetail: StockDetail): Flow<StockRealtimeDataWithMarketType> =
        getStockCommodityMarketTradingTypeUseCase(
            listOf(stockDetail.stockId)
        )
            .retryWithExponentialDelay(
                maxDelay = 64L,
                predicate = { _, _ -> true }
            )
            .flatMapLatest { response ->
                val stockMarketTradingType = when (response.commodityMarketTradingTypes[stockDetail.stockId]) {
                    // A missing id or any other type, including a null map value, is treated as
                    // InMarketTrading.
                    CommodityMarketTradingType.PreMarketTrading -> StockMarketTradingType.PreMarketTrading
                    CommodityMarketTradingType.AfterMarketTrading -> StockMarketTradingType.AfterMarketTrading
                    else -> StockMarketTradingType.InMarketTrading
                }
                // combine emits only after both sides have emitted once. The history flow emits a
                // single list, so every later realtime value is combined with that same list.
                combine(
                    flow = getRealtimeDataWithMarketTradingTypeFlow(stockDetail, stockMarketTradingType),
                    flow2 = getHistoryDayKDataFlow(stockDetail.stockId)
                ) { stockRealtimeData, stockDayKDataList ->
                    val previousTotalVolume = getPreviousTotalVolume(
                        stockDayKDataList = stockDayKDataList,
                        openTimeInMillis = stockRealtimeData.marketOpenTime
                    )
                    // This relies on Long divided by Double giving a Double. For example, a
                    // totalVolume of 3000 and a previous volume of 1500.0 give 2.0. A null on
                    // either side gives null, a NaN previous volume gives NaN, and a previous
                    // volume of 0.0 gives Infinity.
                    val totalRatio = stockRealtimeData.totalVolume?.let { totalVolume ->
                        previousTotalVolume?.let { totalVolume / it }
                    }
                    // The ratio and trading type are bundled with the data so the collector can
                    // write all three in one update.
                    StockRealtimeDataWithMarketType(
                        stockRealtimeData = stockRealtimeData,
                        totalRatio = totalRatio,
                        stockMarketTradingType = stockMarketTradingType
                    )
                }
            }
            .catch { }
            .flowOn(dispatcherProvider.compute())

    /**
     * Chooses the quotation source for the current trading session: the virtual stock feed before
     * the market opens, otherwise the feed that matches the detail's market type.
     */
    private fun getRealtimeDataWithMarketTradingTypeFlow(
        stockDetail: StockDetail,
        stockMarketTradingType: StockMarketTradingType,
    ): Flow<StockRealtimeData> {
        return when (stockMarketTradingType) {
            StockMarketTradingType.PreMarketTrading -> {
                getVirtualStockRealtimeDataFlow(stockDetail.stockId)
            }

            else -> {
                // Only StockDetail.Stock carries a market type. An ETF passes null, which
                // getStockRealtimeDataFlow routes to the normal stock feed.
                if (stockDetail is StockDetail.Stock) {
                    getStockRealtimeDataFlow(stockDetail.stockId, stockDetail.stockMarketType)
                } else {
                    getStockRealtimeDataFlow(stockDetail.stockId, null)
                }
            }
        }
    }

    /**
     * Builds the pre-market feed from the virtual stock commodity and calculation streams, each
     * retried on every error, and converts each pair with toVirtualStockRealtimeData.
     */
    private fun getVirtualStockRealtimeDataFlow(stockId: String): Flow<StockRealtimeData> {
        val commodityFlow = getVirtualStockCommodityRealtimeUseCase(
            GetVirtualStockCommodityRealtimeUseCase.Request(
                listOf(stockId)
            )
        ).retryWithExponentialDelay(
            maxDelay = 64L,
            predicate = { _, _ -> true }
        )
        val calculationFlow = getVirtualStockCalculationRealtimeUseCase(
            GetVirtualStockCalculationRealtimeUseCase.Request(
                listOf(stockId)
            )
        ).retryWithExponentialDelay(
            maxDelay = 64L,
            predicate = { _, _ -> true }
        )

        // After both sides have emitted, a new value from either one is paired with the latest
        // value of the other.
        return combine(
            flow = commodityFlow,
            flow2 = calculationFlow,
            transform = { commodity, calculation ->
                toVirtualStockRealtimeData(commodity, calculation, stockId)
            }
        )
            .flowOn(dispatcherProvider.compute())
    }

    private fun getStockRealtimeDataFlow(
        stockId: String,
        stockMarketType: StockMarketType?
    ): Flow<StockRealtimeData> {
        // Only EmergingStock uses the emerging feed; Stock, None and null all take the normal
        // feed.
        return when (stockMarketType) {
            StockMarketType.EmergingStock -> getEmergingStockRealtimeDataFlow(stockId)
            else -> getNormalStockRealtimeDataFlow(stockId)

        }
    }

    /**
     * Builds the regular feed from the stock commodity and calculation streams, each retried on
     * every error. NormalStockRealtimeDataCombiner converts each pair.
     */
    private fun getNormalStockRealtimeDataFlow(stockId: String): Flow<StockRealtimeData> {
        val commodityFlow = getStockCommodityRealtimeUseCase(
            GetStockCommodityRealtimeUseCase.Request(
                listOf(stockId)
            )
        ).retryWithExponentialDelay(
            maxDelay = 64L,
            predicate = { _, _ -> true }
        )
        val calculationFlow = getStockCalculationRealtimeUseCase(
            GetStockCalculationRealtimeUseCase.Request(
                listOf(stockId)
            )
        ).retryWithExponentialDelay(
            maxDelay = 64L,
            predicate = { _, _ -> true }
        )
        return combine(
            flow = commodityFlow,
            flow2 = calculationFlow,
            transform = { commodity, calculation ->
                NormalStockRealtimeDataCombiner(stockId)(commodity, calculation)
            }
        )
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Builds the emerging stock feed from its own commodity and calculation streams and maps each
     * pair into StockRealtimeData inline.
     */
    private fun getEmergingStockRealtimeDataFlow(stockId: String): Flow<StockRealtimeData> {
        val commodityFlow = getEmergingStockCommodityRealtimeUseCase(
            GetEmergingStockCommodityRealtimeUseCase.Request(
                listOf(stockId)
            )
        ).retryWithExponentialDelay(
            maxDelay = 64L,
            predicate = { _, _ -> true }
        )
        val calculationFlow = getEmergingStockCalculationRealtimeUseCase(
            GetEmergingStockCalculationRealtimeUseCase.Request(
                listOf(stockId)
            )
        ).retryWithExponentialDelay(
            maxDelay = 64L,
            predicate = { _, _ -> true }
        )
        return combine(
            flow = commodityFlow,
            flow2 = calculationFlow,
            transform = { commodityResponse, calculationResponse ->
                // Emerging stocks have no price limits, so both limits stay NaN.
                val commodity = commodityResponse.commodities[stockId]
                val calculation = calculationResponse.calculations[stockId]
                StockRealtimeData(
                    limitUp = Double.NaN,
                    limitDown = Double.NaN,
                    marketOpenTime = commodity?.openTime?.timeInMillis ?: 0L,
                    marketCloseTime = commodity?.closeTime?.timeInMillis ?: 0L,
                    openPrice = calculation?.openingPrice ?: 0.0,
                    highestPrice = calculation?.highestPrice ?: 0.0,
                    lowestPrice = calculation?.lowestPrice ?: 0.0,
                    closePrice = calculation?.closePrice ?: 0.0,
                    priceChanged = calculation?.priceChanged ?: 0.0,
                    priceQuoteChanged = calculation?.priceQuoteChanged ?: 0.0,
                    dealAmount = calculation?.dealAmount ?: 0L,
                    totalVolume = calculation?.totalVolume ?: 0L,
                    marketTimeInMillis = calculation?.tradeDate?.timeInMillis ?: 0L
                )
            }
        ).flowOn(dispatcherProvider.compute())
    }

    /**
     * Fetches up to two previous day-K entries once and emits them. A failed request emits an
     * empty list, which makes the previous volume, and so totalRatio, null.
     */
    private fun getHistoryDayKDataFlow(stockId: String): Flow<List<StockDayKData>> {
        return flow<List<StockDayKData>> {
            val resultOrNull = getStockHistoryDayKUseCase(
                GetStockHistoryDayKUseCase.Request(
                    stockId = stockId,
                    fetchCount = 2,
                    stockDayType = StockDayType.Previous
                )
            ).getOrNull()
            val stockDayKDataList = resultOrNull?.stockDayKDataList ?: emptyList()
            emit(stockDayKDataList)
        }.catch { }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Maps the domain strategy to the UI strategy one to one. The when has no else branch, so a
     * new domain value will not compile until it is mapped.
     */
    private fun toUiStrategy(
        stockStrategy: com.privovio.publicfeature.domain.usecase.stock.data.StockStrategy
    ): StockStrategy {
        return when (stockStrategy) {
            com.privovio.publicfeature.domain.usecase.stock.data.StockStrategy.LongTerm -> {
                StockStrategy.LongTerm
            }

            com.privovio.publicfeature.domain.usecase.stock.data.StockStrategy.MidTerm -> {
                StockStrategy.MidTerm
            }

            com.privovio.publicfeature.domain.usecase.stock.data.StockStrategy.None -> {
                StockStrategy.None
            }

            com.privovio.publicfeature.domain.usecase.stock.data.StockStrategy.ShortTerm -> {
                StockStrategy.ShortTerm
            }
        }
    }

    /**
     * Maps the domain ETF attribute to the UI attribute one to one; the when is exhaustive without
     * else, so a new value must be added here.
     */
    private fun toEtfUiAttribute(
        etfAttribute: com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfAttribute
    ): EtfAttribute {
        return when (etfAttribute) {
            com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfAttribute.Bond -> EtfAttribute.Bond
            com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfAttribute.HighDividend -> EtfAttribute.HighDividend
            com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfAttribute.International -> EtfAttribute.International
            com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfAttribute.MarketCapitalization -> EtfAttribute.MarketCapitalization
            com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfAttribute.None -> EtfAttribute.None
            com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfAttribute.Topic -> EtfAttribute.Topic
        }
    }

    /**
     * Maps the domain ETF dividend type to the UI type one to one, Error included; the when is
     * exhaustive without else.
     */
    private fun toEtfUiDividend(
        etfDividendType: com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfDividendType
    ): EtfDividendType {
        return when (etfDividendType) {
            com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfDividendType.Bimonthly -> EtfDividendType.Bimonthly
            com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfDividendType.Error -> EtfDividendType.Error
            com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfDividendType.HalfYearly -> EtfDividendType.HalfYearly
            com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfDividendType.Monthly -> EtfDividendType.Monthly
            com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfDividendType.None -> EtfDividendType.None
            com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfDividendType.Quarterly -> EtfDividendType.Quarterly
            com.privovio.publicfeature.domain.usecase.etf.detail.data.EtfDividendType.Yearly -> EtfDividendType.Yearly
        }
    }

    /**
     * Pairs one realtime snapshot with its derived volume ratio and the session it belongs to.
     */
    private data class StockRealtimeDataWithMarketType(
        val stockRealtimeData: StockRealtimeData,
        val totalRatio: Double?,
        val stockMarketTradingType: StockMarketTradingType
    )

    /**
     * The four known statuses map directly; any other status, including any added later, shows as
     * Normal.
     */
    private fun toStockTradeStatus(
        stockTradeStatus: StockTradeStatusData.StockTradeStatus
    ): StockTradeStatus {
        return when (stockTradeStatus) {
            StockTradeStatusData.StockTradeStatus.DelayClose -> StockTradeStatus.DelayClose
            StockTradeStatusData.StockTradeStatus.DelayOpen -> StockTradeStatus.DelayOpen
            StockTradeStatusData.StockTradeStatus.StabilizeFall -> StockTradeStatus.StabilizeFall
            StockTradeStatusData.StockTradeStatus.StabilizeRise -> StockTradeStatus.StabilizeRise
            else -> StockTradeStatus.Normal
        }
    }

    /**
     * Picks the comparison volume for totalRatio from up to two day-K entries. Take a list [A, B]:
     * if B's date equals the start of the market-open day in Taiwan time, B is that same day, so
     * A's volume is used; otherwise B's volume is used. An empty list or a null open time gives
     * null. With a single entry on the open day, first and last are the same entry. A missing
     * totalVolume gives NaN.
     */
    private fun getPreviousTotalVolume(
        stockDayKDataList: List<StockDayKData>,
        openTimeInMillis: Long?,
    ): Double? {
        val lastDate = stockDayKDataList.lastOrNull()?.date?.timeInMillis
        return when {
            lastDate == null || openTimeInMillis == null -> null
            lastDate == getTaiwanTime(openTimeInMillis).getDateStartTime().timeInMillis -> {
                stockDayKDataList.firstOrNull()?.totalVolume ?: Double.NaN
            }

            else -> {
                stockDayKDataList.lastOrNull()?.totalVolume ?: Double.NaN
            }
        }
    }
}
