/*
 * Builds the recent corporate-event timeline for the stocks held under the latest viewed broker
 * and exposes it as UI state plus one-shot scroll events. A retry counter restarts a chain that
 * turns the broker selection into a stock-to-shares map, sends one event request for those stock
 * ids, and turns each response into a flat list of content items, keeping each date that passes
 * the recent-range check. That list is cached in rawEventItemContents, filtered by the selected
 * filter items, and grouped into date headers and event titles. The index of the header nearest
 * today is stored in state and sent as a scroll event. Filter changes regroup the cached list
 * without a new request.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.GetLatestViewedBrokerFlowUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase
import com.privovio.publicfeature.domain.usecase.inventory.recentevent.GetInventoryRecentEventUseCase
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEvent
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventFilterItem
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventUiEvent
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventUiRequest
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.android.extension.getDayDifferentFromToday
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlin.math.abs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The dispatcher provider has a default, so callers pass it only to swap the dispatcher, for
 * example in tests.
 */
class InventoryRecentEventViewModel(
    private val getLatestViewedBrokerFlowUseCase: GetLatestViewedBrokerFlowUseCase,
    private val getLocalBrokerInventoryStocksFlowUseCase: GetLocalBrokerInventoryStocksFlowUseCase,
    private val getInventoryRecentEventUseCase: GetInventoryRecentEventUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    /**
     * Set by the first non-empty load only, so later reloads from a retry or a holdings change do
     * not move the list again; filter changes and BackToRecentEvent still scroll every time.
     */
    private var hasScrolledToRecentEvent = false

    private val _uiState = MutableStateFlow(value = InventoryRecentEventUiState())
    val uiState: StateFlow<InventoryRecentEventUiState> = _uiState.asStateFlow()

    /**
     * Carries one-shot commands such as scroll requests, kept apart from uiState so they are
     * handled once rather than redrawn from state.
     */
    private val _uiEvent = eventSharedFlow<InventoryRecentEventUiEvent>()
    val uiEvent: SharedFlow<InventoryRecentEventUiEvent> = _uiEvent.asSharedFlow()

    /**
     * Reads the latest state snapshot at call time, so a launched coroutine may see a value newer
     * than the one present when it was started.
     */
    private val currentState: InventoryRecentEventUiState
        get() = _uiState.value

    /**
     * A StateFlow ignores a value equal to its current one, so Retry increments the counter to
     * make each request a new value and restart the collection chain.
     */
    private val retryTrigger = MutableStateFlow(value = 0)

    /**
     * The unfiltered contents from the last successful load; filtering always starts from this
     * list, so unselecting and reselecting an event brings its items back without a request.
     */
    private var rawEventItemContents: List<InventoryRecentEventItem.Content> = emptyList()

    init {
        // Collection starts at construction, so loading begins before any request from the screen.
        collectRecentEvents()
    }

    fun setUiRequest(request: InventoryRecentEventUiRequest) {
        when (request) {
            InventoryRecentEventUiRequest.Retry -> {
                // A retry while a request is running cancels it through flatMapLatest and starts
                // over from the broker selection.
                retryTrigger.update { value -> value + 1 }
            }

            InventoryRecentEventUiRequest.BackToRecentEvent -> {
                // emit suspends, so it runs in a coroutine; the position is read when the
                // coroutine runs.
                viewModelScope.launch {
                    _uiEvent.emit(
                        InventoryRecentEventUiEvent.ScrollToPosition(
                            position = currentState.recentEventPosition
                        )
                    )
                }
            }

            is InventoryRecentEventUiRequest.ApplyRecentEventFilter -> {
                // The request carries the full set of events to show; any event not in the set is
                // unselected.
                applyRecentEventFilter(selectedEvents = request.selectedEvents)
            }
        }
    }

    /**
     * Each flatMapLatest cancels the previous inner flow, so a newer holdings map drops the
     * request for the old one and only the latest result reaches onContentsLoaded.
     */
    private fun collectRecentEvents() {
        retryTrigger
            .flatMapLatest {
                getInventoryShareHoldingsFlow()
                    .flatMapLatest { shareHoldings ->
                        setLoadingIfNoContent()
                        // Loading is set for every new holdings map before its request, but only
                        // when the list is still empty.
                        getRecentEventContentsFlow(shareHoldings = shareHoldings)
                    }
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { contents -> onContentsLoaded(contents = contents) }
            .launchIn(viewModelScope)
    }

    /**
     * A failed request emits nothing and sets the Error state, so the screen offers a retry and
     * keeps the items it already has.
     */
    private fun getRecentEventContentsFlow(shareHoldings: Map<String, Long>): Flow<List<InventoryRecentEventItem.Content>> = flow {
        // The map keys are the stock ids; an empty map still sends a request with an empty id
        // list.
        val stockIds = shareHoldings.keys.toList()
        // The full holdings map is passed on so each dividend item can use its own stock's share
        // count.
        getInventoryRecentEventUseCase(commodityIds = stockIds)
            .fold(
                onSuccess = { recentEvents ->
                    val contents = recentEvents.toRecentEventItemContents(shareHoldings = shareHoldings)
                    emit(value = contents)
                },
                onFailure = { throwable ->
                    _uiState.update { state -> state.copy(workingState = WorkingState.Error(throwable)) }
                }
            )
    }

    /**
     * With items already on screen, a reload keeps them visible instead of replacing them with a
     * loading indicator.
     */
    private fun setLoadingIfNoContent() {
        if (currentState.eventItems.isEmpty()) {
            _uiState.update { state -> state.copy(workingState = WorkingState.Loading) }
        }
    }

    /**
     * Suspends because the first-scroll event is emitted directly in the collecting coroutine.
     */
    private suspend fun onContentsLoaded(contents: List<InventoryRecentEventItem.Content>) {
        // Cached before filtering so applyRecentEventFilter can regroup the same load later.
        rawEventItemContents = contents

        val eventItems = getFilteredEventItems()
        val recentEventPosition = getRecentEventPosition(eventItems = eventItems)

        // Setting Loaded also clears an Error left by an earlier failed request.
        _uiState.update { state ->
            state.copy(
                workingState = WorkingState.Loaded,
                eventItems = eventItems,
                recentEventPosition = recentEventPosition
            )
        }

        // An empty first load does not consume the one-time scroll, so the first later load with
        // items still scrolls.
        if (hasScrolledToRecentEvent.not() && eventItems.isNotEmpty()) {
            hasScrolledToRecentEvent = true
            _uiEvent.emit(InventoryRecentEventUiEvent.ScrollToPosition(recentEventPosition))
        }
    }

    /**
     * Builds stock-to-shares holdings for the latest viewed broker (all brokers when none is
     * chosen): only open brokers count, and only stocks with more than zero shares.
     */
    private fun getInventoryShareHoldingsFlow(): Flow<Map<String, Long>> {
        // The inner distinctUntilChanged stops a repeated broker request from reloading stocks;
        // the outer one stops an equal holdings map, compared by content, from sending a new event
        // request.
        return ShareHoldingsFlow(
            BrokerRequestFlow(getLatestViewedBrokerFlowUseCase())
                .distinctUntilChanged()
                .flatMapLatest { request -> getLocalBrokerInventoryStocksFlowUseCase(request) }
        ).distinctUntilChanged()
    }

    /**
     * Works on the cached contents only, so it needs no request and no loading state.
     */
    private fun applyRecentEventFilter(selectedEvents: Set<InventoryRecentEvent>) {
        val newFilterItems =
            currentState.filterItems.map { filterItem ->
                filterItem.copy(isSelected = selectedEvents.contains(filterItem.event))
            }
        // Built from newFilterItems rather than currentState, since state is not updated until the
        // step below.
        val newEventItems = getEventItems(filterItems = newFilterItems)
        val newRecentEventPosition = getRecentEventPosition(eventItems = newEventItems)

        _uiState.update { state ->
            state.copy(
                eventItems = newEventItems,
                recentEventPosition = newRecentEventPosition,
                filterItems = newFilterItems
            )
        }

        // Scrolls even when the position did not change, so the list returns to the nearest date
        // after every filter change.
        viewModelScope.launch {
            _uiEvent.emit(InventoryRecentEventUiEvent.ScrollToPosition(position = newRecentEventPosition))
        }
    }

    private fun getFilteredEventItems(): List<InventoryRecentEventItem> {
        return getEventItems(filterItems = currentState.filterItems)
    }

    /**
     * For example, with only ExDividend selected, contents of ExDividend, MonthlyRevenue and
     * ExDividend reduce to the two ExDividend items before grouping.
     */
    private fun getEventItems(filterItems: List<InventoryRecentEventFilterItem>): List<InventoryRecentEventItem> {
        val selectedEvents = filterItems
            .filter { filterItem -> filterItem.isSelected }
            .map { filterItem -> filterItem.event }
            .toSet()
        val eventItemContents =
            rawEventItemContents.filter { eventItemContent ->
                eventItemContent.event in selectedEvents
            }
        return getRecentEventItems(recentEventItemContents = eventItemContents)
    }

    /**
     * Items are added per response in a fixed order of event kinds; that order does not matter for
     * display, because getRecentEventItems regroups by date and event.
     */
    private fun List<GetInventoryRecentEventUseCase.Response>.toRecentEventItemContents(shareHoldings: Map<String, Long>): List<InventoryRecentEventItem.Content> =
        buildList {
            this@toRecentEventItemContents.forEach { response ->
                val stockId = response.stockId
                // A missing name becomes an empty string rather than dropping the item.
                val stockName = response.stockName.orEmpty()
                // A stock missing from the holdings map counts as 0 shares in the dividend
                // estimates.
                val inventoryShareHolding = shareHoldings[stockId] ?: 0L

                // 月營收
                tryAddMonthlyRevenueEvent(
                    list = this,
                    stockId = stockId,
                    stockName = stockName,
                    monthlyRevenue = response.monthlyRevenue1,
                    create = MonthlyRevenueFirstFactory,
                )
                // The second monthly revenue slot goes through the same checks, using its own
                // factory.
                tryAddMonthlyRevenueEvent(
                    list = this,
                    stockId = stockId,
                    stockName = stockName,
                    monthlyRevenue = response.monthlyRevenue2,
                    create = MonthlyRevenueSecondFactory,
                )

                // 每季EPS
                tryAddQuarterlyReportEvent(
                    list = this,
                    stockId = stockId,
                    stockName = stockName,
                    quarterlyReport = response.quarterlyReport,
                )

                // 年度EPS
                tryAddAnnualReportEvent(
                    list = this,
                    stockId = stockId,
                    stockName = stockName,
                    annualReport = response.annualReport,
                )

                // 股利發放
                tryAddDividendEvent(
                    list = this,
                    stockId = stockId,
                    stockName = stockName,
                    inventoryShareHolding = inventoryShareHolding,
                    dividend = response.dividend1,
                    factories = DividendEventFactories.First,
                )
                // The second and third dividend slots are nullable objects; a null slot adds
                // nothing.
                tryAddDividendEvent(
                    list = this,
                    stockId = stockId,
                    stockName = stockName,
                    inventoryShareHolding = inventoryShareHolding,
                    dividend = response.dividend2,
                    factories = DividendEventFactories.Second,
                )
                tryAddDividendEvent(
                    list = this,
                    stockId = stockId,
                    stockName = stockName,
                    inventoryShareHolding = inventoryShareHolding,
                    dividend = response.dividend3,
                    factories = DividendEventFactories.Third,
                )

                // 股東會
                tryAddShareholdersMeetingEvent(
                    list = this,
                    stockId = stockId,
                    stockName = stockName,
                    shareholdersMeeting = response.shareholdersMeeting,
                )

                // 法說會
                tryAddInvestorConferenceEvent(
                    list = this,
                    stockId = stockId,
                    stockName = stockName,
                    investConference = response.investorConference1,
                    create = InventoryRecentEventItem.Content.InvestorConference::First,
                )
                // The second conference slot uses the Second constructor of InvestorConference.
                tryAddInvestorConferenceEvent(
                    list = this,
                    stockId = stockId,
                    stockName = stockName,
                    investConference = response.investorConference2,
                    create = InventoryRecentEventItem.Content.InvestorConference::Second,
                )

                // 過戶日
                tryAddShareTransferEvent(
                    list = this,
                    stockId = stockId,
                    stockName = stockName,
                    shareTransfer = response.shareTransfer1,
                    create = InventoryRecentEventItem.Content.ShareTransfer::First,
                )
                // The second transfer slot uses the ShareTransfer Second constructor.
                tryAddShareTransferEvent(
                    list = this,
                    stockId = stockId,
                    stockName = stockName,
                    shareTransfer = response.shareTransfer2,
                    create = InventoryRecentEventItem.Content.ShareTransfer::Second,
                )

                // 現增
                tryAddCapitalIncreaseEvent(
                    list = this,
                    stockId = stockId,
                    stockName = stockName,
                    capitalIncrease = response.capitalIncrease,
                )

                // 處置
                tryAddDisposalEvent(
                    list = this,
                    stockId = stockId,
                    stockName = stockName,
                    disposal = response.disposal,
                )

                // 買回庫藏股
                tryAddTreasuryStockEvent(
                    list = this,
                    stockId = stockId,
                    stockName = stockName,
                    treasuryStock = response.treasuryStock,
                )
            }
        }

    /**
     * The date is the only required field; missing revenue or growth values become NaN so the item
     * is still listed with its date.
     */
    private fun tryAddMonthlyRevenueEvent(
        list: MutableList<InventoryRecentEventItem.Content>,
        stockId: String,
        stockName: String,
        monthlyRevenue: GetInventoryRecentEventUseCase.Response.MonthlyRevenue,
        create: (
            stockId: String,
            stockName: String,
            date: Calendar,
            monthlyConsRevenue: Double,
            monthlyYoy: Double
        ) -> InventoryRecentEventItem.Content.MonthlyRevenueAnnouncement
    ) {
        // Skips when there is no announcement date or the date fails the recent-range check.
        if (monthlyRevenue.announcementDate == null || !monthlyRevenue.announcementDate.isWithinRecentRange()) {
            return
        }

        // Arguments are positional, so their order must match the parameter order of create.
        list += create(
            stockId,
            stockName,
            monthlyRevenue.announcementDate,
            monthlyRevenue.monthlyConsolidatedRevenue ?: Double.NaN,
            monthlyRevenue.monthlyConsolidatedRevenueYoyGrowth ?: Double.NaN
        )
    }

    /**
     * The report date decides inclusion; a missing EPS becomes NaN.
     */
    private fun tryAddQuarterlyReportEvent(
        list: MutableList<InventoryRecentEventItem.Content>,
        stockId: String,
        stockName: String,
        quarterlyReport: GetInventoryRecentEventUseCase.Response.QuarterlyReport
    ) {
        if (quarterlyReport.date == null || !quarterlyReport.date.isWithinRecentRange()) {
            return
        }

        list += InventoryRecentEventItem.Content.QuarterlyReport(
            stockId = stockId,
            stockName = stockName,
            quarterlyReportDate = quarterlyReport.date,
            quarterlyReportEps = quarterlyReport.eps ?: Double.NaN
        )
    }

    /**
     * Same rule as the quarterly report: date required and in range, EPS may be NaN.
     */
    private fun tryAddAnnualReportEvent(
        list: MutableList<InventoryRecentEventItem.Content>,
        stockId: String,
        stockName: String,
        annualReport: GetInventoryRecentEventUseCase.Response.AnnualReport
    ) {
        if (annualReport.date == null || !annualReport.date.isWithinRecentRange()) {
            return
        }

        list += InventoryRecentEventItem.Content.AnnualReport(
            stockId = stockId,
            stockName = stockName,
            annualReportDate = annualReport.date,
            annualReportEps = annualReport.eps ?: Double.NaN
        )
    }

    /**
     * The dividend type picks the cash branch or the share branch; each branch can add up to three
     * items (declaration, ex-date, payment), each checked on its own date, so a declaration 40
     * days back is dropped while its ex-date 5 days ahead is kept.
     */
    private fun tryAddDividendEvent(
        list: MutableList<InventoryRecentEventItem.Content>,
        stockId: String,
        stockName: String,
        inventoryShareHolding: Long,
        dividend: GetInventoryRecentEventUseCase.Response.Dividend?,
        factories: DividendEventFactories
    ) {
        // Without a type nothing is added, even when the dates are present.
        if (dividend == null || dividend.type == null) {
            return
        }

        val declarationDate = dividend.declarationDate
        // A missing per-share amount becomes NaN, which also makes both estimates below NaN.
        val dividendPerShare = dividend.dividendPerShare ?: Double.NaN
        val paymentDate = dividend.paymentDate

        when (dividend.type) {
            GetInventoryRecentEventUseCase.Response.Dividend.DividendType.ExDividend -> {
                // In the cash branch the exDividendDate field is the ex-dividend date.
                val exDividendDate = dividend.exDividendDate

                // 股利宣布日
                if (declarationDate != null && declarationDate.isWithinRecentRange()) {
                    // The declaration fills the cash-dividend slots and leaves the stock-dividend
                    // slots as null and NaN.
                    list += factories.declaration(
                        stockId,           // stockId
                        stockName,         // stockName
                        declarationDate,   // date
                        exDividendDate,    // exDividendDate
                        null,              // exRightDate (null for ex-dividend)
                        dividendPerShare,  // dividendAmount
                        Double.NaN         // stockDividendAmount (NaN for ex-dividend)
                    )
                }

                // 預估殖利息(現)
                val estimatedDividendYield = calculateCashDividend(
                    dividendPerShare = dividendPerShare,
                    inventoryShareHolding = inventoryShareHolding
                )

                // 除息日
                if (exDividendDate != null && exDividendDate.isWithinRecentRange()) {
                    // The cash estimate is dividend per share times shares held; for example 2.5 ×
                    // 1000 shares gives 2500.0.
                    list += factories.exDividend(
                        stockId,                    // stockId
                        stockName,                  // stockName
                        exDividendDate,             // date
                        dividendPerShare,           // dividendPerShare
                        inventoryShareHolding,      // inventoryShareHolding
                        estimatedDividendYield      // estimatedDividendYield
                    )
                }

                // 現金發放日
                if (paymentDate != null && paymentDate.isWithinRecentRange()) {
                    // The payment item carries the same estimate as the ex-dividend item.
                    list += factories.cashPayment(
                        stockId,               // stockId
                        stockName,             // stockName
                        paymentDate,           // date
                        dividendPerShare,      // dividendPerShare
                        inventoryShareHolding, // inventoryShareHolding
                        estimatedDividendYield // estimatedDividendYield
                    )
                }
            }

            GetInventoryRecentEventUseCase.Response.Dividend.DividendType.ExRight -> {
                // The share branch reads the same exDividendDate field and uses it as the ex-right
                // date.
                val exDividendDate = dividend.exDividendDate

                // 股利宣布日
                if (declarationDate != null && declarationDate.isWithinRecentRange()) {
                    // Mirror of the cash declaration: the ex-dividend slot is null and the cash
                    // amount is NaN.
                    list += factories.declaration(
                        stockId,           // stockId
                        stockName,         // stockName
                        declarationDate,   // date
                        null,              // exDividendDate (null for ex-right)
                        exDividendDate,    // exRightDate
                        Double.NaN,        // dividendAmount (NaN for ex-right)
                        dividendPerShare   // stockDividendAmount
                    )
                }

                // 預估殖利息(股)
                val estimatedDividendYield = calculateShareDividend(
                    dividendPerShare = dividendPerShare,
                    inventoryShareHolding = inventoryShareHolding,
                    parValue = dividend.parValue
                )

                // 除權日
                if (exDividendDate != null && exDividendDate.isWithinRecentRange()) {
                    // The share estimate divides by par value; for example 1.0 per share × 1000
                    // shares / 10.0 par gives 100.0.
                    list += factories.exRight(
                        stockId,                    // stockId
                        stockName,                  // stockName
                        exDividendDate,             // date
                        dividendPerShare,           // dividendPerShare
                        inventoryShareHolding,      // inventoryShareHolding
                        estimatedDividendYield      // estimatedDividendYield
                    )
                }

                // 股票發放日
                if (paymentDate != null && paymentDate.isWithinRecentRange()) {
                    list += factories.sharePayment(
                        stockId,               // stockId
                        stockName,             // stockName
                        paymentDate,           // date
                        dividendPerShare,      // dividendPerShare
                        inventoryShareHolding, // inventoryShareHolding
                        estimatedDividendYield // estimatedDividendYield
                    )
                }
            }
        }
    }

    /**
     * Requires a meeting date in range; a missing extraordinary meeting value becomes an empty
     * string.
     */
    private fun tryAddShareholdersMeetingEvent(
        list: MutableList<InventoryRecentEventItem.Content>,
        stockId: String,
        stockName: String,
        shareholdersMeeting: GetInventoryRecentEventUseCase.Response.ShareholdersMeeting
    ) {
        if (shareholdersMeeting.date == null || !shareholdersMeeting.date.isWithinRecentRange()) {
            return
        }

        list += InventoryRecentEventItem.Content.ShareholdersMeeting(
            stockId = stockId,
            stockName = stockName,
            shareholdersMeetingDate = shareholdersMeeting.date,
            extraordinaryGeneralMeeting = shareholdersMeeting.extraordinaryGeneralMeeting.orEmpty()
        )
    }

    /**
     * Requires a date in range; a missing time or location becomes an empty string.
     */
    private fun tryAddInvestorConferenceEvent(
        list: MutableList<InventoryRecentEventItem.Content>,
        stockId: String,
        stockName: String,
        investConference: GetInventoryRecentEventUseCase.Response.InvestConference,
        create: (
            stockId: String,
            stockName: String,
            date: Calendar,
            conferenceTime: String,
            conferencePlace: String
        ) -> InventoryRecentEventItem.Content.InvestorConference
    ) {
        if (investConference.date == null || !investConference.date.isWithinRecentRange()) {
            return
        }

        list += create(
            stockId,
            stockName,
            investConference.date,
            investConference.time.orEmpty(),
            investConference.location.orEmpty()
        )
    }

    /**
     * Requires a date in range; a missing sheet count becomes NaN and missing text becomes an
     * empty string.
     */
    private fun tryAddShareTransferEvent(
        list: MutableList<InventoryRecentEventItem.Content>,
        stockId: String,
        stockName: String,
        shareTransfer: GetInventoryRecentEventUseCase.Response.ShareTransfer,
        create: (
            stockId: String,
            stockName: String,
            date: Calendar,
            identity: String,
            sheets: Double,
            method: String
        ) -> InventoryRecentEventItem.Content.ShareTransfer
    ) {
        if (shareTransfer.date == null || !shareTransfer.date.isWithinRecentRange()) {
            return
        }

        list += create(
            stockId,
            stockName,
            shareTransfer.date,
            shareTransfer.identity.orEmpty(),
            shareTransfer.sheets ?: Double.NaN,
            shareTransfer.method.orEmpty()
        )
    }

    /**
     * The new share count is passed as it comes; only the category gets an empty-string default.
     */
    private fun tryAddCapitalIncreaseEvent(
        list: MutableList<InventoryRecentEventItem.Content>,
        stockId: String,
        stockName: String,
        capitalIncrease: GetInventoryRecentEventUseCase.Response.CapitalIncrease
    ) {
        if (capitalIncrease.date == null || !capitalIncrease.date.isWithinRecentRange()) {
            return
        }

        list += InventoryRecentEventItem.Content.CapitalIncrease(
            stockId = stockId,
            stockName = stockName,
            capitalIncreaseDate = capitalIncrease.date,
            capitalIncreaseNewShares = capitalIncrease.shares,
            capitalIncreaseCategory = capitalIncrease.category.orEmpty()
        )
    }

    /**
     * Both dates must exist; start and end are checked separately, so a disposal adds zero, one or
     * two items, and each item carries both dates.
     */
    private fun tryAddDisposalEvent(
        list: MutableList<InventoryRecentEventItem.Content>,
        stockId: String,
        stockName: String,
        disposal: GetInventoryRecentEventUseCase.Response.Disposal
    ) {
        if (disposal.startDate == null || disposal.endDate == null) {
            return
        }
        val measure = disposal.measure.orEmpty()

        // A start older than the range with an end inside it adds only the end item.
        if (disposal.startDate.isWithinRecentRange()) {
            list += InventoryRecentEventItem.Content.Disposal.DisposalStart(
                stockId = stockId,
                stockName = stockName,
                disposalStartDate = disposal.startDate,
                disposalEndDate = disposal.endDate,
                disposalMeasure = measure
            )
        }

        if (disposal.endDate.isWithinRecentRange()) {
            list += InventoryRecentEventItem.Content.Disposal.DisposalEnd(
                stockId = stockId,
                stockName = stockName,
                disposalStartDate = disposal.startDate,
                disposalEndDate = disposal.endDate,
                disposalMeasure = measure
            )
        }
    }

    /**
     * All three dates must exist, but only the announcement date is checked against the range; the
     * repurchase dates can fall anywhere.
     */
    private fun tryAddTreasuryStockEvent(
        list: MutableList<InventoryRecentEventItem.Content>,
        stockId: String,
        stockName: String,
        treasuryStock: GetInventoryRecentEventUseCase.Response.TreasuryStock
    ) {
        if (treasuryStock.date == null ||
            treasuryStock.repurchaseStartDate == null ||
            treasuryStock.repurchaseEndDate == null ||
            !treasuryStock.date.isWithinRecentRange()
        ) {
            return
        }

        list += InventoryRecentEventItem.Content.TreasuryStock(
            stockId = stockId,
            stockName = stockName,
            treasuryStockDate = treasuryStock.date,
            treasuryStockRepurchaseStartDate = treasuryStock.repurchaseStartDate,
            treasuryStockRepurchaseEndDate = treasuryStock.repurchaseEndDate,
            treasuryStockRepurchaseCategory = treasuryStock.repurchaseCategory.orEmpty(),
            treasuryStockRepurchasePurpose = treasuryStock.repurchasePurpose.orEmpty()
        )
    }

    /**
     * The Long share count is widened to Double for the product; a NaN dividend gives NaN.
     */
    private fun calculateCashDividend(dividendPerShare: Double, inventoryShareHolding: Long) =
        dividendPerShare * inventoryShareHolding

    private fun calculateShareDividend(
        dividendPerShare: Double,
        inventoryShareHolding: Long,
        parValue: Double?
    ): Double {
        // A null, NaN or zero par value returns 0.0 instead of dividing, which would give Infinity
        // or NaN.
        if (parValue == null || parValue.isNaN() || parValue == 0.0) {
            return 0.0
        }

        return (dividendPerShare * inventoryShareHolding) / parValue
    }

    /**
     * Groups by exact timestamp in milliseconds, so two contents on the same day with different
     * times form separate headers.
     */
    private fun getRecentEventItems(recentEventItemContents: List<InventoryRecentEventItem.Content>): List<InventoryRecentEventItem> =
        buildList {
            recentEventItemContents
                .groupBy { it.date.timeInMillis }
                .toSortedMap()  // Sort by time from early to late
                .forEach { (timeInMillis: Long, contents: List<InventoryRecentEventItem.Content>) ->
                    val taiwanTime = getTaiwanTime(timeInMillis)
                    // The day difference from today is stored on the header and later read by
                    // getRecentEventPosition.
                    val dayDiff = taiwanTime.getDayDifferentFromToday()
                    add(
                        InventoryRecentEventItem.DateHeader(
                            date = taiwanTime,
                            dayDiffFromToday = dayDiff
                        )
                    )

                    // Within one date the contents are sorted by event ordinal, so equal events
                    // sit together and need one title; for example ExDividend, MonthlyRevenue,
                    // ExDividend sorted gives one title per event kind.
                    var currentEvent: InventoryRecentEvent? = null
                    contents.sortedBy { content -> content.event.ordinal }
                        .forEach { content ->
                            if (content.event != currentEvent) {
                                add(
                                    InventoryRecentEventItem.EventTitle(
                                        date = taiwanTime,
                                        event = content.event
                                    )
                                )
                                // Remembers the last titled event so the next content of the same
                                // kind is added without a new title.
                                currentEvent = content.event
                            }
                            add(content)
                        }
                }
        }

    // Position of the date header closest to today; on a tie the later one wins.
    private fun getRecentEventPosition(eventItems: List<InventoryRecentEventItem>): Int {
        // Starting at Long.MAX_VALUE means the first header is always taken.
        var minDayDiff = Long.MAX_VALUE
        // Stays 0 when there are no headers, so an empty list scrolls to the top; for day
        // differences of -5, -1 and +1 at indices 0, 3 and 6, the result is 6.
        var position = 0
        eventItems.forEachIndexed { index, item ->
            if (item is InventoryRecentEventItem.DateHeader && abs(item.dayDiffFromToday) <= minDayDiff) {
                minDayDiff = abs(item.dayDiffFromToday)
                position = index
            }
        }
        return position
    }

    private fun Calendar.isWithinRecentRange(): Boolean {
        // Keeps dates whose day difference is -30 or more, with no upper bound, so every later
        // date passes.
        return getDayDifferentFromToday() >= -RECENT_EVENT_PAST_DAYS
    }

    /**
     * Bundles the five item constructors of one dividend slot, so a single tryAddDividendEvent
     * serves all three slots.
     */
    private class DividendEventFactories(
        val declaration: (
            stockId: String,
            stockName: String,
            declarationDate: Calendar,
            exDividendDate: Calendar?,
            exRightDate: Calendar?,
            dividendAmount: Double,
            stockDividendAmount: Double
        ) -> InventoryRecentEventItem.Content.DividendDeclaration,
        val exDividend: (
            stockId: String,
            stockName: String,
            exDividendDate: Calendar,
            dividendAmount: Double,
            inventoryShareHolding: Long,
            estimatedCashDividend: Double
        ) -> InventoryRecentEventItem.Content.ExDividend,
        val exRight: (
            stockId: String,
            stockName: String,
            exRightDate: Calendar,
            dividendAmount: Double,
            inventoryShareHolding: Long,
            estimatedDividendShares: Double
        ) -> InventoryRecentEventItem.Content.ExRight,
        val cashPayment: (
            stockId: String,
            stockName: String,
            paymentDate: Calendar,
            dividendAmount: Double,
            inventoryShareHolding: Long,
            estimatedCashDividend: Double
        ) -> InventoryRecentEventItem.Content.CashPayment,
        val sharePayment: (
            stockId: String,
            stockName: String,
            paymentDate: Calendar,
            dividendAmount: Double,
            inventoryShareHolding: Long,
            estimatedDividendShares: Double
        ) -> InventoryRecentEventItem.Content.SharePayment
    ) {
        companion object {
            /**
             * First, Second and Third are passed for dividend1, dividend2 and dividend3 in
             * toRecentEventItemContents.
             */
            val First = DividendEventFactories(
                declaration = FirstDividendDeclarationFactory,
                exDividend = FirstExDividendFactory,
                exRight = FirstExRightFactory,
                cashPayment = FirstCashPaymentFactory,
                sharePayment = FirstSharePaymentFactory
            )
            val Second = DividendEventFactories(
                declaration = SecondDividendDeclarationFactory,
                exDividend = SecondExDividendFactory,
                exRight = SecondExRightFactory,
                cashPayment = SecondCashPaymentFactory,
                sharePayment = SecondSharePaymentFactory
            )
            val Third = DividendEventFactories(
                declaration = ThirdDividendDeclarationFactory,
                exDividend = ThirdExDividendFactory,
                exRight = ExRightThirdFactory,
                cashPayment = CashPaymentThirdFactory,
                sharePayment = SharePaymentThirdFactory
            )
        }
    }

    companion object {
        /**
         * The past-day limit used by isWithinRecentRange, compared as -30.
         */
        private const val RECENT_EVENT_PAST_DAYS = 30L
    }
}
