/*
 * Drives an order screen built as a vertical ladder of price rows for one commodity. Each row
 * carries the order book's bid and ask volumes and the user's own open board-lot delegates at that
 * price, and the user places, confirms and cancels orders from those rows. All screen data lives
 * in one immutable state held in a MutableStateFlow. UI requests enter through setUiRequest, and
 * one-shot outcomes such as errors, redirects, scroll targets and order success leave through the
 * event flow. The flows started in init read the selected commodity back from that same state, so
 * setting a commodity re-runs the overview, information, order-row and trading-hour lookups.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetStockCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderDialogType
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderItem
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderUiState
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.confirmdelegate.data.PocketFlashOrderDelegateConfirmDialogData
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate.data.PocketFlashOrderDeleteDelegateDialogData
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate.data.PocketFlashOrderDeleteDelegateItem
import com.privovio.publicfeature.order.ext.getMinusPriceInterval
import com.privovio.publicfeature.order.ext.getPlusPriceInterval
import com.privovio.publicfeature.order.feature.delegate.edit.delete.model.DeleteDelegateUseCase
import com.privovio.publicfeature.order.feature.order.data.VolumeOption
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.SubmitOrderUseCase
import com.privovio.publicfeature.order.feature.order.entrust.usecase.UnexecutedOrderUseCaseFactory
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateTransactionState
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.toUiCommodityOverview
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.feature.order.data.toTransactionType
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.data.SubmitOrderRequest
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.model.WorkingState
import com.privovio.publicfeature.order.model.pocket.tw.PocketMonitorModel
import com.privovio.publicfeature.order.model.pocket.tw.PocketSessionState
import com.privovio.publicfeature.order.usecase.common.order.BoardLotTransactionUseCase
import com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview
import com.privovio.publicfeature.order.usecase.exceptionhandler.ExceptionHandler
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import com.privovio.publicfeature.order.usecase.internal.delegate.GetDelegateItemUseCase
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.order.flash.GetIsShowPocketFlashOrderDelegateConfirmDialogUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.order.flash.GetIsShowPocketFlashOrderTeachingDialogUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.order.flash.UpdateIsShowPocketFlashOrderDelegateConfirmDialogTodayUseCase
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrder
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.extension.filterKeysNotNull
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay

import java.math.BigDecimal

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.reactive.asFlow

import com.privovio.publicfeature.order.model.pocket.tw.PocketOrderCommodityInformationModel

/**
 * Every data source comes in as a constructor dependency. All long-running work is launched in
 * viewModelScope, so every subscription and pending request is cancelled when the ViewModel is
 * cleared.
 */
internal class PocketFlashOrderViewModel(
    private val searchCommodityUseCase: SearchCommodityUseCase,
    private val boardLotTransactionUseCase: BoardLotTransactionUseCase,
    private val pocketOrderCommodityInformationModel: PocketOrderCommodityInformationModel,
    private val unexecutedOrderUseCaseFactory: UnexecutedOrderUseCaseFactory,
    private val getDelegateItemUseCase: GetDelegateItemUseCase,
    private val getRealtimeUpdateFlowUseCase: GetRealtimeUpdateFlowUseCase,
    private val submitOrderUseCase: SubmitOrderUseCase,
    private val deleteDelegateUseCase: DeleteDelegateUseCase,
    private val getIsShowPocketFlashOrderTeachingDialogUseCase: GetIsShowPocketFlashOrderTeachingDialogUseCase,
    private val getIsShowPocketFlashOrderDelegateConfirmDialogUseCase: GetIsShowPocketFlashOrderDelegateConfirmDialogUseCase,
    private val updateIsShowPocketFlashOrderDelegateConfirmDialogTodayUseCase: UpdateIsShowPocketFlashOrderDelegateConfirmDialogTodayUseCase,
    private val getStockCommodityMarketTradingTypeUseCase: GetStockCommodityMarketTradingTypeUseCase,
    private val pocketMonitorModel: PocketMonitorModel,
    private val exceptionHandler: ExceptionHandler,
) : ViewModel() {

    /**
     * The single source of truth for the screen. Every change goes through update with copy, so
     * writers in different coroutines each apply their change to the latest value rather than
     * overwriting each other's fields.
     */
    private val _state: MutableStateFlow<PocketFlashOrderUiState> =
        MutableStateFlow(value = PocketFlashOrderUiState())
    val state: StateFlow<PocketFlashOrderUiState> = _state.asStateFlow()

    /**
     * Carries one-shot notifications that must not live in state, such as errors, redirects and
     * scroll targets. Emitting suspends, which is why every emit below runs inside a coroutine.
     */
    private val _event: MutableSharedFlow<PocketFlashOrderUiEvent> = eventSharedFlow()
    val event: SharedFlow<PocketFlashOrderUiEvent> = _event.asSharedFlow()

    /**
     * The session flow is built first because the overview and order-row subscriptions combine
     * with the same shared instance. initShowDialogType runs before any commodity request can
     * arrive, so its trading-hour check sees the commodity the default state holds.
     */
    init {
        val pocketLoginAndConnectedFlow = getIsPocketLoginAndConnectedFlow()
        initShowDialogType()
        subscribeCommodityOverview(pocketLoginAndConnectedFlow)
        subscribeCommodityInformation()
        subscribeOrderItems(pocketLoginAndConnectedFlow)
        subscribeScrollAndCentralizeInitialItem()
        subscribeIsShowDelegateConfirmDialog()
        subscribeMarketTradingType()
    }

    fun setUiRequest(
        request: PocketFlashOrderUiRequest
    ) {
        // No branch returns a value. Each one either changes state synchronously or launches a
        // coroutine, so callers see results only through state and event.
        when (request) {
            PocketFlashOrderUiRequest.CloseInitialDialog -> {
                // initialDialogTypes acts as a queue, so dropping the head reveals the next
                // startup dialog. For example, [Teaching, NonTradingHours] becomes
                // [NonTradingHours]. On an empty list, drop(1) leaves it empty.
                val newInitialDialogTypes = currentState
                    .initialDialogTypes
                    .drop(1)
                _state.update {
                    it.copy(
                        initialDialogTypes = newInitialDialogTypes
                    )
                }
            }

            is PocketFlashOrderUiRequest.DisplayDialog -> {
                // Opens one of the informational dialogs on demand. This is separate from the
                // startup queue in initialDialogTypes.
                setDisplayDialog(request.dialogType)
            }

            PocketFlashOrderUiRequest.CloseDialog -> {
                _state.update {
                    it.copy(
                        dialogType = PocketFlashOrderDialogType.None
                    )
                }
            }

            // Navigation is left to the UI; the view model only signals the intent.
            PocketFlashOrderUiRequest.SearchCommodity -> {
                viewModelScope.launch {
                    _event.emit(PocketFlashOrderUiEvent.RedirectSearchCommodity)
                }
            }

            is PocketFlashOrderUiRequest.SetCommodity -> {
                // Changing the commodity is all that is needed to reload the screen. The distinct
                // commodity stream from getCommodityFlow feeds every subscription started in init.
                _state.update {
                    it.copy(
                        commodity = request.commodity
                    )
                }
            }

            is PocketFlashOrderUiRequest.SetCommodityId -> {
                // The id is resolved asynchronously, and the state changes only if the search
                // succeeds.
                setCommodityById(request.commodityId)
            }

            PocketFlashOrderUiRequest.TransferToRegularOrder -> {
                viewModelScope.launch {
                    // The commodity is read when the coroutine runs, not when the request arrived.
                    PocketFlashOrderUiEvent.TransferToRegularOrder(currentState.commodity)
                        .let {
                            _event.emit(it)
                        }
                }
            }

            is PocketFlashOrderUiRequest.ChangeTradeOption -> {
                // Only the selected option changes; every other field of tradeOptionSetting is
                // kept.
                val newTradeOptionSetting = currentState.tradeOptionSetting
                    .copy(
                        selectedOption = request.selectedOption
                    )
                _state.update {
                    it.copy(
                        tradeOptionSetting = newTradeOptionSetting
                    )
                }
            }

            is PocketFlashOrderUiRequest.ChangeOrderVolume -> {
                // Minus, Plus and Input are all handled, and clamped, in changeVolumeOption.
                changeVolumeOption(request)
            }

            is PocketFlashOrderUiRequest.TryOrder -> {
                // Depending on trading hours and the confirm setting, this either blocks the
                // order, submits it directly or asks for confirmation.
                tryOrder(request.tradeType, request.price, request.isMarketPrice)
            }

            is PocketFlashOrderUiRequest.SendDelegate -> {
                // Sent from the confirmation dialog, so it submits without re-checking trading
                // hours or the confirm setting.
                sendDelegate(
                    isMarketPrice = request.isMarketPrice,
                    tradeType = request.tradeType,
                    price = request.price
                )
            }

            is PocketFlashOrderUiRequest.TryDeleteDelegate -> {
                // Only prepares the cancel dialog for one price row and side; nothing is cancelled
                // yet.
                tryDeleteDelegate(request.tradeType, request.item)
            }

            is PocketFlashOrderUiRequest.DeleteDelegate -> {
                // Carries the dialog data built by tryDeleteDelegate, and each delegate listed in
                // it is cancelled.
                deleteDelegate(request.data)
            }

            is PocketFlashOrderUiRequest.TryDeleteAllDelegate -> {
                // Gated on trading hours before the confirm-all dialog is shown.
                tryDeleteAllDelegate(request.tradeType)
            }

            is PocketFlashOrderUiRequest.DeleteAllDelegate -> {
                // Collects the delegates from the current rows when it runs, not from any dialog
                // data.
                deleteAllDelegate(request.tradeType)
            }

            PocketFlashOrderUiRequest.PriceAlignCenter -> {
                // Uses the same scroll-target rules as the automatic scroll after loading.
                setOrderItemsAlignCenter()
            }

            is PocketFlashOrderUiRequest.ToggleDelegateConfirmDialogSwitch -> {
                // Persists the user's choice only. isShowDelegateConfirmDialog is written solely
                // by subscribeIsShowDelegateConfirmDialog.
                toggleDelegateConfirmDialogSwitch(request.isOpen)
            }

            PocketFlashOrderUiRequest.UpdateNeverShowDelegateConfirmDialogToday -> {
                viewModelScope.launch {
                    // The persisted setting is written before the prompt is hidden, so the prompt
                    // closes only after the write returns.
                    updateIsShowPocketFlashOrderDelegateConfirmDialogTodayUseCase.invoke(false)
                    _state.update {
                        it.copy(
                            showNeverShowDelegateConfirmDialogToday = false
                        )
                    }
                }
            }

            PocketFlashOrderUiRequest.CloseNeverShowDelegateConfirmDialogToday -> {
                // Hides the prompt without changing the persisted setting.
                _state.update {
                    it.copy(
                        showNeverShowDelegateConfirmDialogToday = false
                    )
                }
            }
        }
    }

    private fun setDisplayDialog(
        requestDialogType: PocketFlashOrderUiRequest.DisplayDialog.DialogType,
    ) {
        // This exhaustive when maps the request-side dialog enum onto the state-side dialog type.
        // A new dialog kind needs a case on both sides, or this fails to compile.
        val dialogType = when (requestDialogType) {
            PocketFlashOrderUiRequest.DisplayDialog.DialogType.Description -> {
                PocketFlashOrderDialogType.Description
            }

            PocketFlashOrderUiRequest.DisplayDialog.DialogType.NonTradingHours -> {
                PocketFlashOrderDialogType.NonTradingHours
            }
        }
        _state.update {
            it.copy(
                dialogType = dialogType
            )
        }
    }

    /**
     * Looks the id up through the search use case. On success it sets the commodity, which
     * triggers every commodity-driven flow. On failure it reports the error, and the commodity
     * stays unchanged.
     */
    private fun setCommodityById(commodityId: String) {
        viewModelScope.launch {
            searchCommodityUseCase.invoke(commodityId)
                .onSuccess { commodity ->
                    _state.update {
                        it.copy(
                            commodity = commodity
                        )
                    }
                }
                .onFailure { throwable ->
                    exceptionHandler.invoke(throwable)
                    // Errors are both handed to exceptionHandler and sent as an Error event, so
                    // the UI can react as well.
                    sendErrorEvent(throwable)
                }
        }
    }

    private fun changeVolumeOption(action: PocketFlashOrderUiRequest.ChangeOrderVolume) {
        // Minus and Plus step from the current value by one; Input replaces it outright.
        val volumeValue = when (action) {
            PocketFlashOrderUiRequest.ChangeOrderVolume.Minus -> {
                // For example, BoardLot(1) minus one gives 0. Whether 0 survives depends on
                // BoardLotTradeVolumeRange in the next step.
                currentState.volumeOption.value.minus(1)
            }

            PocketFlashOrderUiRequest.ChangeOrderVolume.Plus -> {
                currentState.volumeOption.value.plus(1)
            }

            is PocketFlashOrderUiRequest.ChangeOrderVolume.Input -> {
                action.volume
            }
        }
        // The result is clamped to BoardLotTradeVolumeRange and always wrapped as BoardLot, even
        // when the current option was OddLot.
        val volume = volumeValue
            .coerceIn(
                VolumeOption.BoardLotTradeVolumeRange
            )
            .run {
                VolumeOption.BoardLot(this)
            }

        _state.update {
            it.copy(
                volumeOption = volume
            )
        }
    }

    /**
     * Three checks run in this order: outside trading hours the NonTradingHours dialog is shown;
     * with confirmation disabled the order is sent at once; otherwise the confirm dialog is filled
     * with what will be submitted.
     */
    private fun tryOrder(
        tradeType: TradeType,
        price: BigDecimal?,
        isMarketPrice: Boolean,
    ) {
        when {
            // Checked first, so neither a submission nor the confirm dialog can happen while the
            // state says the market is not trading.
            currentState.isInMarketTradingHour == false -> {
                val dialogType = PocketFlashOrderDialogType.NonTradingHours
                _state.update {
                    it.copy(
                        dialogType = dialogType
                    )
                }
            }

            // Users who switched confirmation off submit straight from the row tap.
            currentState.isShowDelegateConfirmDialog.not() -> {
                sendDelegate(isMarketPrice, tradeType, price)
            }

            else -> {
                // For a market order, the dialog displays the overview's price in place of the row
                // price. sendDelegate still submits a null price for it.
                val delegatePrice = if (isMarketPrice) {
                    currentState.commodityOverview.price
                } else {
                    price
                }
                // These fields are shown in the confirm dialog; sendDelegate builds its request
                // from the current state, not from this data.
                val items = PocketFlashOrderDelegateConfirmDialogData(
                    commodity = currentState.commodity,
                    tradeOption = currentState.tradeOptionSetting.selectedOption,
                    tradeType = tradeType,
                    volumeOption = currentState.volumeOption,
                    price = delegatePrice,
                    estimatePrice = calculateEstimatePrice(price),
                    isMarketPrice = isMarketPrice,
                )
                val dialogType = PocketFlashOrderDialogType.DelegateConfirm(
                    data = items
                )
                _state.update {
                    it.copy(
                        dialogType = dialogType
                    )
                }
            }
        }
    }

    /**
     * Multiplies the price by the share count of the selected volume. Board lots count 1000 shares
     * each, and odd lots are taken as is. For example, BoardLot(3) at price 50 gives 3 × 1000 × 50
     * = 150000.
     */
    private fun calculateEstimatePrice(
        price: BigDecimal?
    ): BigDecimal? {
        val volumeValue = when (val volume = currentState.volumeOption) {
            is VolumeOption.BoardLot -> {
                volume.value * 1000
            }

            is VolumeOption.OddLot -> {
                volume.value
            }
        }
        // A null price yields a null estimate instead of zero.
        return price?.let {
            it.multiply(BigDecimal.valueOf(volumeValue))
        }
    }

    /**
     * Builds the order from the current state at the moment the coroutine runs. It uses regular
     * market hours and the ROD condition, and takes the transaction unit from the volume option's
     * type. Success closes whatever dialog is open and emits DelegateSuccess for the side traded.
     */
    private fun sendDelegate(
        isMarketPrice: Boolean,
        tradeType: TradeType,
        price: BigDecimal?,
    ) {
        viewModelScope.launch {
            // Market orders carry no price and are typed PriceType.Market; all others are limit
            // orders at the given price.
            val delegatePrice = if (isMarketPrice) null else price
            // The option is read once, so the transaction unit and the volume sent come from the
            // same value.
            val volumeOption = currentState.volumeOption
            submitOrderUseCase.invoke(
                SubmitOrderRequest(
                    commodity = currentState.commodity,
                    priceType = if (isMarketPrice) PriceType.Market else PriceType.LimitPrice,
                    tradeType = tradeType,
                    marketHours = MarketHours.Regular,
                    transactionUnit = when (volumeOption) {
                        is VolumeOption.BoardLot -> TransactionUnit.BoardLot
                        is VolumeOption.OddLot -> TransactionUnit.OddLot
                    },
                    delegateCondition = DelegateCondition.Rod,
                    transactionType = currentState.tradeOptionSetting.selectedOption.toTransactionType(),
                    price = delegatePrice,
                    volume = volumeOption.value,
                )
            )
                .onSuccess {
                    _state.update {
                        it.copy(
                            dialogType = PocketFlashOrderDialogType.None
                        )
                    }
                    _event.emit(PocketFlashOrderUiEvent.DelegateSuccess(tradeType))
                }
                .onFailure { throwable ->
                    exceptionHandler.invoke(throwable)
                    sendErrorEvent(throwable)
                }
        }
    }

    /**
     * Collects the delegates on the chosen side of one row and converts them to cancel entries in
     * board lots. The total shown is the sum of their cancellable lots. Unknown, a missing side or
     * an empty list opens no dialog.
     */
    private fun tryDeleteDelegate(tradeType: TradeType, item: PocketFlashOrderItem) {
        val delegateItems = when (tradeType) {
            TradeType.Buy -> item.delegateBuyInfo?.delegateItems
            TradeType.Sell -> item.delegateSellInfo?.delegateItems
            TradeType.Unknown -> null
        }
        if (delegateItems.isNullOrEmpty()) {
            return
        }
        val deleteDelegateItems = mapToDeleteDelegateItems(delegateItems)
        // For example, entries with 2 and 3 cancellable lots show a total of 5.
        val totalDeleteVolume = deleteDelegateItems.sumOf {
            it.canDeleteVolume
        }
        val data = PocketFlashOrderDeleteDelegateDialogData(
            commodity = currentState.commodity,
            tradeType = tradeType,
            delegateItems = deleteDelegateItems,
            totalCanDeleteVolume = totalDeleteVolume
        )
        val dialogType = PocketFlashOrderDialogType.DeleteDelegate(data)
        _state.update {
            it.copy(
                dialogType = dialogType
            )
        }
    }

    /**
     * Cancels the listed delegates one after another, each call completing before the next. A
     * failure is reported and the loop goes on with the remaining items. The commodity and trade
     * side come from the dialog data, not from each item.
     */
    private fun deleteDelegate(
        data: PocketFlashOrderDeleteDelegateDialogData,
    ) {
        viewModelScope.launch {
            data.delegateItems.forEach { item ->
                val request = DeleteDelegateUseCase.Request(
                    commodity = data.commodity,
                    transactionState = item.transactionState,
                    marketType = item.marketType,
                    delegateCondition = item.delegateCondition,
                    delegateId = item.delegateId,
                    tradeType = data.tradeType,
                    transactionType = item.transactionType,
                    priceType = item.priceType,
                    tradeDate = item.tradeDate,
                    marketHours = item.marketHours,
                    transactionUnit = item.transactionUnit
                )
                deleteDelegateUseCase.invoke(request)
                    .onSuccess {
                        // The first success already closes the dialog, while the remaining
                        // cancellations keep running in the background.
                        _state.update {
                            it.copy(
                                dialogType = PocketFlashOrderDialogType.None
                            )
                        }
                    }
                    .onFailure { throwable ->
                        exceptionHandler.invoke(throwable)
                        sendErrorEvent(throwable)
                    }
            }
        }
    }

    private fun tryDeleteAllDelegate(tradeType: TradeType) {
        // Outside trading hours the NonTradingHours dialog replaces the confirm-all dialog.
        if (currentState.isInMarketTradingHour == false) {
            val dialogType = PocketFlashOrderDialogType.NonTradingHours
            _state.update {
                it.copy(
                    dialogType = dialogType
                )
            }
        } else {
            val dialogType = PocketFlashOrderDialogType.DeleteAllDelegate(tradeType)
            _state.update {
                it.copy(
                    dialogType = dialogType
                )
            }
        }
    }

    /**
     * Cancels every delegate on one side across all rows, using each item's own commodity and
     * trade side. The requests run sequentially; a success closes the dialog and a failure is
     * reported without stopping the rest.
     */
    private fun deleteAllDelegate(
        tradeType: TradeType
    ) {
        viewModelScope.launch {
            // The rows are read when the coroutine starts, so rows rebuilt while the cancellations
            // run are not picked up.
            val items = state.value.orderItems
            // mapNotNull skips rows without delegate info on that side, and flatten merges the
            // per-row lists. Unknown contributes nothing, leaving an empty list and no calls.
            val requests = items.mapNotNull {
                when (tradeType) {
                    TradeType.Buy -> it.delegateBuyInfo?.delegateItems
                    TradeType.Sell -> it.delegateSellInfo?.delegateItems
                    TradeType.Unknown -> null
                }
            }.flatten().map {
                DeleteDelegateUseCase.Request(
                    commodity = it.commodity,
                    transactionState = it.transactionState,
                    marketType = it.marketType,
                    delegateCondition = it.delegateCondition,
                    delegateId = it.delegateId,
                    tradeType = it.tradeType,
                    transactionType = it.transactionType,
                    priceType = it.priceType,
                    tradeDate = it.tradeDate,
                    marketHours = it.marketHours,
                    transactionUnit = it.transactionUnit
                )
            }

            requests.forEach { request ->
                val result = deleteDelegateUseCase.invoke(request)
                // The Result is checked rather than thrown, so one failed cancellation never
                // aborts the ones after it.
                if (result.isSuccess) {
                    _state.update {
                        it.copy(
                            dialogType = PocketFlashOrderDialogType.None
                        )
                    }
                }

                result.exceptionOrNull()?.let { throwable ->
                    exceptionHandler.invoke(throwable)
                    sendErrorEvent(throwable)
                }
            }
        }
    }

    /**
     * Picks one row index to centre and emits it. Rows are ordered from high to low price, and the
     * candidates are tried in turn: the current-price row, then the first row with bid volume (the
     * highest bid), then the last row with ask volume (the lowest ask), then the row at the
     * reference price. If none matches, no event is sent.
     */
    private fun setOrderItemsAlignCenter() {
        viewModelScope.launch {
            val items = currentState.orderItems
            // Placeholder rows mean there is nothing real to centre on, so an empty or placeholder
            // list sends no scroll event.
            if (
                items.isEmpty() ||
                items.any { it == PocketFlashOrderItem.EMPTY }
            ) {
                return@launch
            }
            val indexOfCurrentPrice = items.indexOfFirst {
                it.priceInfo?.isCurrentPrice == true
            }
            if (indexOfCurrentPrice != -1) {
                PocketFlashOrderUiEvent.ScrollAndCentralizeOrderItem(indexOfCurrentPrice)
                    .let {
                        _event.emit(it)
                    }
                return@launch
            }
            // With rows descending, the first bid row is the highest bid price.
            val indexOfRedRedVolume = items.indexOfFirst {
                it.orderBookInfo?.bidVolume != null
            }
            if (indexOfRedRedVolume != -1) {
                PocketFlashOrderUiEvent.ScrollAndCentralizeOrderItem(indexOfRedRedVolume)
                    .let {
                        _event.emit(it)
                    }
                return@launch
            }
            // indexOfLast on the descending list finds the lowest ask price, which sits next to
            // the highest bid.
            val indexOfGreenVolume = items.indexOfLast {
                it.orderBookInfo?.askVolume != null
            }
            if (indexOfGreenVolume != -1) {
                PocketFlashOrderUiEvent.ScrollAndCentralizeOrderItem(indexOfGreenVolume)
                    .let {
                        _event.emit(it)
                    }
                return@launch
            }
            val indexOfUnchangedPrice = items.indexOfFirst {
                it.priceInfo?.priceType == PocketFlashOrderItem.PriceType.Unchanged
            }
            if (indexOfUnchangedPrice != -1) {
                PocketFlashOrderUiEvent.ScrollAndCentralizeOrderItem(indexOfUnchangedPrice)
                    .let {
                        _event.emit(it)
                    }
                return@launch
            }
        }
    }

    /**
     * Writes the switch value through the use case without touching state here.
     */
    private fun toggleDelegateConfirmDialogSwitch(isOpen: Boolean) {
        viewModelScope.launch {
            updateIsShowPocketFlashOrderDelegateConfirmDialogTodayUseCase.invoke(isOpen)
        }
    }

    /**
     * Builds the startup dialog queue in a fixed order, Teaching before NonTradingHours. It then
     * replaces initialDialogTypes with that queue, which can be empty.
     */
    private fun initShowDialogType() {
        viewModelScope.launch {
            val initialDialogTypes = mutableListOf<PocketFlashOrderUiState.InitialDialogType>()

            val isShowTeachingDialog = getIsShowPocketFlashOrderTeachingDialogUseCase.invoke()
            if (isShowTeachingDialog) {
                initialDialogTypes.add(PocketFlashOrderUiState.InitialDialogType.Teaching)
            }
            val isShowNonTradingHourDialog = initCheckIsShowNonTradingHourDialog()
            if (isShowNonTradingHourDialog) {
                initialDialogTypes.add(PocketFlashOrderUiState.InitialDialogType.NonTradingHours)
            }

            _state.update {
                it.copy(
                    initialDialogTypes = initialDialogTypes
                )
            }
        }
    }

    /**
     * Asks for the trading type of the chosen commodity, or of the fallback id list, and takes
     * only the first emission. Of the ids checked, at least one must report InMarketTrading for
     * the market to count as open.
     */
    private suspend fun initCheckIsShowNonTradingHourDialog(): Boolean {
        // Without a selected commodity, the trading hours are checked on fixed sample commodities
        val finalCommodityIds = currentState.commodity
            .takeIf {
                // Compared against the Commodity.EMPTY sentinel rather than null, because the
                // state always holds a commodity.
                it != Commodity.EMPTY
            }
            ?.run {
                listOf(id)
            }
            ?: TEST_COMMODITY_LIST
        // The dialog is needed only when the first emission says false. If the flow completes
        // without emitting, firstOrNull gives null, which is not false, so no dialog is queued.
        return getStockCommodityMarketTradingTypeUseCase.invoke(finalCommodityIds)
            .map { tradingTypeMap ->
                finalCommodityIds.any { id ->
                    tradingTypeMap.commodityMarketTradingTypes[id] == CommodityMarketTradingType.InMarketTrading
                }
            }
            .firstOrNull() == false
    }

    /**
     * Streams the commodity overview, such as price and limits, into state. flatMapLatest drops
     * the previous commodity's stream whenever a new pair arrives. Every failure is accepted by
     * the retry predicate.
     */
    private fun subscribeCommodityOverview(
        pocketLoginAndConnectedFlow: SharedFlow<Boolean>,
    ) {
        // Combining with the session flag makes the overview reload whenever login or connection
        // state changes, even though the flag itself is ignored.
        combine(
            flow = getCommodityFlow(),
            flow2 = pocketLoginAndConnectedFlow,
            transform = { commodity, isPocketLoginAndConnected ->
                commodity to isPocketLoginAndConnected
            }
        )
            .flatMapLatest { (commodity, _) ->
                boardLotTransactionUseCase.getCommodityOverview(commodity)
            }
            .retryWithExponentialDelay(
                predicate = { _, _ -> true }
            )
            .onEach { overview ->
                _state.update {
                    it.copy(
                        commodityOverview = overview.toUiCommodityOverview()
                    )
                }
            }
            .catch { throwable ->
                exceptionHandler.invoke(throwable)
                // An error that gets past the retry ends this collection, so the overview stops
                // updating for the rest of the ViewModel's life.
                sendErrorEvent(throwable)
            }
            .launchIn(viewModelScope)
    }

    /**
     * `mapLatest` cancels a pending lookup when the commodity changes. A failed lookup is reported
     * and skipped, so later commodity changes are still picked up.
     */
    private fun subscribeCommodityInformation() {
        // Built on the distinct commodity stream, so only a change to a different commodity starts
        // a new lookup.
        getCommodityFlow()
            .mapLatest { commodity ->
                pocketOrderCommodityInformationModel.getInformation(commodity)
                    .onFailure { throwable ->
                        exceptionHandler.invoke(throwable)
                        sendErrorEvent(throwable)
                    }
                    .getOrNull()
            }
            .filterNotNull()
            .onEach { information ->
                _state.update {
                    // The three fields always change together from one information result.
                    it.copy(
                        marginShortQuota = information.marginShortQuota,
                        commodityFlag = information.commodityFlag,
                        stockAlertStatus = information.stockAlertStatus,
                    )
                }
            }
            .catch { throwable ->
                exceptionHandler.invoke(throwable)
                sendErrorEvent(throwable)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Rebuilds the full list of price rows whenever the commodity, the session, the overview, the
     * order book or the delegate list changes. It marks Loading before each rebuild and Finished
     * after.
     */
    private fun subscribeOrderItems(
        pocketLoginAndConnectedFlow: SharedFlow<Boolean>,
    ) {
        combine(
            flow = getCommodityFlow(),
            flow2 = pocketLoginAndConnectedFlow,
            transform = { commodity, isPocketLoginAndConnected ->
                commodity to isPocketLoginAndConnected
            }
        )
            .onEach {
                // Loading is set on every commodity or session change. The Loading-to-Finished
                // transition is what lets subscribeScrollAndCentralizeInitialItem fire again.
                _state.update {
                    it.copy(
                        orderItemsLoadingState = WorkingState.Loading
                    )
                }
            }
            .flatMapLatest { (commodity, isPocketLoginAndConnected) ->
                if (commodity == Commodity.EMPTY || !isPocketLoginAndConnected) {
                    // With no commodity or no active session, 20 placeholder rows are shown
                    // instead of a ladder.
                    flowOf(createEmptyOrderItems())
                } else {
                    // combine waits until the overview, the order book and the delegates have each
                    // emitted once. After that, any single update rebuilds every row.
                    combine(
                        boardLotTransactionUseCase.getCommodityOverview(commodity),
                        getOrderBookFlow(commodity),
                        getTodayDelegateItemsFlow(commodity),
                    ) { overview, unexecutedOrder, delegateItems ->
                        createPocketFlashOrderItems(commodity, overview, unexecutedOrder, delegateItems)
                    }
                }
            }
            .retryWithExponentialDelay(
                predicate = { _, _ -> true }
            )
            .onEach { items ->
                _state.update {
                    // Finished is written together with the rows, so observers never see Finished
                    // paired with the old list.
                    it.copy(
                        orderItemsLoadingState = WorkingState.Finished,
                        orderItems = items
                    )
                }
            }
            .catch { throwable ->
                exceptionHandler.invoke(throwable)
                sendErrorEvent(throwable)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Centres the ladder once per completed load. The Finished flag is made distinct and filtered
     * to true, so only a change from not-Finished to Finished fires. Later Finished updates, such
     * as order book ticks, do not re-scroll.
     */
    private fun subscribeScrollAndCentralizeInitialItem() {
        _state
            .map {
                it.orderItemsLoadingState == WorkingState.Finished
            }
            .distinctUntilChanged()
            .filter { it }
            .onEach {
                // Suspends this collector for 250 ms. The target is then computed from whatever
                // rows the state holds at that moment.
                delay(250)
                setOrderItemsAlignCenter()
            }
            .catch { throwable ->
                exceptionHandler.invoke(throwable)
                sendErrorEvent(throwable)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Keeps isShowDelegateConfirmDialog in step with the persisted setting. It is the only writer
     * of that field, which tryOrder reads to decide whether to confirm.
     */
    private fun subscribeIsShowDelegateConfirmDialog() {
        getIsShowPocketFlashOrderDelegateConfirmDialogUseCase.invoke()
            .onEach { isShow ->
                _state.update {
                    it.copy(
                        isShowDelegateConfirmDialog = isShow
                    )
                }
            }
            .catch { throwable ->
                exceptionHandler.invoke(throwable)
                sendErrorEvent(throwable)
            }
            .launchIn(viewModelScope)
    }

    /**
     * For each distinct commodity, follows its trading type and stores whether it is in market
     * trading. It is the only writer of isInMarketTradingHour, which gates tryOrder and
     * tryDeleteAllDelegate.
     */
    private fun subscribeMarketTradingType() {
        getCommodityFlow()
            .flatMapLatest { commodity ->
                val commodityIds = listOf(commodity.id)
                // A one-element list is used, so the any check reduces to this commodity's own
                // trading type. For Commodity.EMPTY, its id is queried as is.
                getStockCommodityMarketTradingTypeUseCase.invoke(commodityIds)
                    .map { tradingTypeMap ->
                        commodityIds.any { id ->
                            tradingTypeMap.commodityMarketTradingTypes[id] == CommodityMarketTradingType.InMarketTrading
                        }
                    }
            }
            .onEach { isInMarketTradingHour ->
                _state.update {
                    it.copy(
                        isInMarketTradingHour = isInMarketTradingHour
                    )
                }
            }
            .catch { throwable ->
                exceptionHandler.invoke(throwable)
                sendErrorEvent(throwable)
            }
            .launchIn(viewModelScope)
    }

    /**
     * A snapshot of the state at read time. Code inside update uses its lambda argument instead,
     * which is the value actually being replaced.
     */
    private val currentState: PocketFlashOrderUiState
        get() = _state.value

    /**
     * Converts the unexecuted-order publisher for board lots into a Flow and keeps only the entry
     * whose stockId matches. Emissions without a matching entry are dropped, so the row combine
     * waits until one arrives.
     */
    private fun getOrderBookFlow(commodity: Commodity): Flow<UnexecutedOrder> {
        return unexecutedOrderUseCaseFactory.create(
            commodity, TransactionUnit.BoardLot
        )
            .invoke(listOf(commodity.id))
            .asFlow()
            .mapNotNull { unexecutedOrders ->
                unexecutedOrders.firstOrNull { it.stockId == commodity.id }
            }
    }

    /**
     * The onStart emission forces one fetch before any realtime update arrives, and every later
     * update triggers a refetch. mapLatest cancels a fetch still in flight when a newer update
     * comes. getOrThrow turns a failed fetch into an exception, which reaches the retry in
     * subscribeOrderItems.
     */
    private fun getTodayDelegateItemsFlow(commodity: Commodity): Flow<List<DelegateItem>> {
        return getRealtimeUpdateFlowUseCase.invoke()
            .map { true }
            .onStart {
                emit(true)
            }
            .mapLatest {
                getDelegateItemUseCase.invoke()
                    .getOrThrow()
                    .filter { item ->
                        item.commodity.id == commodity.id
                                && item.marketHours == MarketHours.Regular
                                && item.transactionUnit == TransactionUnit.BoardLot
                                && isValidDelegateState(item.transactionState)
                    }
            }
    }

    /**
     * Not yet dealt, partly dealt, fully dealt and reserve-success states are kept as ladder
     * delegates. A fully dealt item still adds to dealVolume in getDelegateInfo, even though its
     * valid volume is zero.
     */
    private fun isValidDelegateState(state: DelegateTransactionState): Boolean {
        return state == DelegateTransactionState.DealNotYet ||
                state == DelegateTransactionState.PartDeal ||
                state == DelegateTransactionState.AllDeal ||
                state == DelegateTransactionState.ReserveSuccess
    }

    /**
     * Every placeholder row is PocketFlashOrderItem.EMPTY, which is what setOrderItemsAlignCenter
     * tests for to skip scrolling.
     */
    private fun createEmptyOrderItems(): List<PocketFlashOrderItem> {
        return buildList {
            for (i in 0 until 20) {
                add(PocketFlashOrderItem.EMPTY)
            }
        }
    }

    /**
     * Builds the real ladder from one overview, one order book snapshot and the delegate list.
     * Without a reference price, placeholder rows are returned.
     */
    private fun createPocketFlashOrderItems(
        commodity: Commodity,
        overview: CommodityOverview,
        unexecutedOrder: UnexecutedOrder,
        delegateItems: List<DelegateItem>,
    ): List<PocketFlashOrderItem> {
        val referencePrice = overview.referencePrice
        if (referencePrice == null) {
            return createEmptyOrderItems()
        }
        val limitUp = overview.limitUp
        val limitDown = overview.limitDown

        // The maps are built once per rebuild, and then every row looks up its own price in them.
        val bidOrderMap = unexecutedOrder.bidOrder.toOrderMap()
        val askOrderMap = unexecutedOrder.askOrder.toOrderMap()
        val delegateItemsMap = delegateItems.toDelegateItemsMap()

        // The unbounded ladder is used when either limit is missing or limitUp equals the literal
        // 9999.95. Otherwise the ladder spans exactly limitUp down to limitDown.
        val isAchieveLimit =
            limitUp == null || limitUp == BigDecimal("9999.95") || limitDown == null
        return if (isAchieveLimit) {
            createPocketFlashOrderItemsWithoutLimit(
                commodity, overview.price,
                referencePrice,
                bidOrderMap, askOrderMap, delegateItemsMap
            )
        } else {
            createPocketFlashOrderItemsWithLimit(
                commodity, overview.price,
                limitUp,
                limitDown,
                referencePrice,
                bidOrderMap, askOrderMap, delegateItemsMap
            )
        }
    }

    /**
     * Keyed by Double. If two orders share a price, associateBy keeps the later one's volume.
     */
    private fun List<UnexecutedOrder.Order>.toOrderMap(): Map<Double, Long> {
        return this.associateBy(
            keySelector = { order ->
                order.price
            },
            valueTransform = { order ->
                order.volume
            }
        )
    }

    /**
     * Items are grouped by price as Double. Items with a null delegate price fall into a
     * null-keyed group, which the non-null key type of the result leaves out.
     */
    private fun List<DelegateItem>.toDelegateItemsMap(): Map<Double, List<DelegateItem>> {
        return this.groupBy { item ->
            item.delegatePrice?.toDouble()
        }
            .filterKeysNotNull()
    }

    /**
     * Walks from limitUp down by the commodity's tick below each price, adding one row per price
     * while the price stays at or above limitDown. For example, limits of 110 and 90 with a tick
     * of 0.5 give rows 110, 109.5 … 90, which is 41 rows in descending order.
     */
    private fun createPocketFlashOrderItemsWithLimit(
        commodity: Commodity,
        currentPrice: BigDecimal?,
        limitUp: BigDecimal,
        limitDown: BigDecimal,
        referencePrice: BigDecimal,
        bidOrderMap: Map<Double, Long>,
        askOrderMap: Map<Double, Long>,
        delegateItemsMap: Map<Double, List<DelegateItem>>,
    ): List<PocketFlashOrderItem> {
        val items = mutableListOf<PocketFlashOrderItem>()
        var price = limitUp
        while (price >= limitDown) {
            val priceType = getPocketFlashOrderItemPriceTypeWithLimit(
                price,
                limitUp,
                limitDown,
                referencePrice,
            )
            val priceInfo = PocketFlashOrderItem.PriceInfo(
                price = price,
                isCurrentPrice = isSamePrice(price, currentPrice),
                priceType = priceType,
            )
            val bidVolume = bidOrderMap[price.toDouble()]
            val askVolume = askOrderMap[price.toDouble()]
            val orderBookInfo = PocketFlashOrderItem.OrderBookInfo(
                askVolume = askVolume,
                bidVolume = bidVolume
            )
            val delegateBuyInfo = getDelegateInfo(delegateItemsMap, price, TradeType.Buy)
            val delegateSellInfo = getDelegateInfo(delegateItemsMap, price, TradeType.Sell)

            PocketFlashOrderItem(
                priceInfo = priceInfo,
                orderBookInfo = orderBookInfo,
                delegateBuyInfo = delegateBuyInfo,
                delegateSellInfo = delegateSellInfo
            ).let { item ->
                items.add(item)
            }

            val minusPriceInterval = commodity.getMinusPriceInterval(price)
            // A zero tick would never lower the price, so the walk stops instead of looping
            // forever.
            if (minusPriceInterval == BigDecimal.ZERO) {
                break
            }
            price -= minusPriceInterval
        }
        return items
    }

    /**
     * Builds up to 201 rows around the current price, or around the reference price when there is
     * no current price. That is the centre row, 100 ticks above it, and up to 100 ticks below it,
     * stopping before zero. The result is then sorted from high to low.
     */
    private fun createPocketFlashOrderItemsWithoutLimit(
        commodity: Commodity,
        currentPrice: BigDecimal?,
        referencePrice: BigDecimal,
        bidOrderMap: Map<Double, Long>,
        askOrderMap: Map<Double, Long>,
        delegateItemsMap: Map<Double, List<DelegateItem>>,
    ): List<PocketFlashOrderItem> {
        val items = mutableListOf<PocketFlashOrderItem>()

        val initialPrice = currentPrice ?: referencePrice
        items.add(
            getPocketFlashOrderItemWithoutLimit(
                initialPrice, currentPrice, referencePrice,
                bidOrderMap, askOrderMap, delegateItemsMap
            )
        )
        var price = initialPrice
        // Each step adds the tick above the previous price, so tick sizes can change as the price
        // crosses bands.
        for (i in 0 until 100) {
            price += commodity.getPlusPriceInterval(price)
            items.add(
                getPocketFlashOrderItemWithoutLimit(
                    price, currentPrice, referencePrice,
                    bidOrderMap, askOrderMap, delegateItemsMap
                )
            )
        }
        price = initialPrice
        // Runs 100 times, like the upward loop. The first price at or below zero ends it without
        // adding a row, so the ladder never shows non-positive prices.
        for (i in 1 until 101) {
            price -= commodity.getMinusPriceInterval(price)
            if (
                price.compareTo(BigDecimal.ZERO) == 0 ||
                price < BigDecimal.ZERO
            ) {
                break
            }
            items.add(
                getPocketFlashOrderItemWithoutLimit(
                    price, currentPrice, referencePrice,
                    bidOrderMap, askOrderMap, delegateItemsMap
                )
            )
        }
        // The upward rows were added ascending and the downward rows descending, so sorting puts
        // the whole list in descending price order.
        val sortedItems = items.sortedByDescending { it.priceInfo?.price }
        return sortedItems
    }

    /**
     * Assembles one row the same way the bounded ladder does, but classifies its price against the
     * reference price only.
     */
    private fun getPocketFlashOrderItemWithoutLimit(
        price: BigDecimal,
        currentPrice: BigDecimal?,
        referencePrice: BigDecimal,
        bidOrderMap: Map<Double, Long>,
        askOrderMap: Map<Double, Long>,
        delegateItemsMap: Map<Double, List<DelegateItem>>,
    ): PocketFlashOrderItem {
        val priceType = getPocketFlashOrderItemPriceTypeWithoutLimit(
            price,
            referencePrice
        )
        val priceInfo = PocketFlashOrderItem.PriceInfo(
            price = price,
            isCurrentPrice = isSamePrice(price, currentPrice),
            priceType = priceType,
        )
        val bidVolume = bidOrderMap[price.toDouble()]
        val askVolume = askOrderMap[price.toDouble()]
        val orderBookInfo = PocketFlashOrderItem.OrderBookInfo(
            askVolume = askVolume,
            bidVolume = bidVolume
        )
        val delegateBuyInfo = getDelegateInfo(delegateItemsMap, price, TradeType.Buy)
        val delegateSellInfo = getDelegateInfo(delegateItemsMap, price, TradeType.Sell)
        return PocketFlashOrderItem(
            priceInfo = priceInfo,
            orderBookInfo = orderBookInfo,
            delegateBuyInfo = delegateBuyInfo,
            delegateSellInfo = delegateSellInfo
        )
    }

    /**
     * Equality with a limit is checked before the ranges, so a limit price is always labelled as
     * that limit. For example, with reference 100 and limits 110 and 90: 110 gives LimitUp, 105
     * gives Up, 100 gives Unchanged and 95 gives Down.
     */
    private fun getPocketFlashOrderItemPriceTypeWithLimit(
        price: BigDecimal,
        limitUp: BigDecimal,
        limitDown: BigDecimal,
        referencePrice: BigDecimal,
    ): PocketFlashOrderItem.PriceType {
        return when {
            price.compareTo(limitUp) == 0 -> PocketFlashOrderItem.PriceType.LimitUp
            price.compareTo(limitDown) == 0 -> PocketFlashOrderItem.PriceType.LimitDown
            referencePrice < price && price < limitUp -> PocketFlashOrderItem.PriceType.Up
            limitDown < price && price < referencePrice -> PocketFlashOrderItem.PriceType.Down
            else -> PocketFlashOrderItem.PriceType.Unchanged
        }
    }

    /**
     * Prices above the reference are Up, prices below are Down, and a price equal to it is
     * Unchanged, compared by value.
     */
    private fun getPocketFlashOrderItemPriceTypeWithoutLimit(
        price: BigDecimal,
        referencePrice: BigDecimal,
    ): PocketFlashOrderItem.PriceType {
        return when {
            referencePrice < price -> PocketFlashOrderItem.PriceType.Up
            referencePrice > price -> PocketFlashOrderItem.PriceType.Down
            else -> PocketFlashOrderItem.PriceType.Unchanged
        }
    }

    /**
     * For one price and side, keeps the delegates that still have open volume. It reports their
     * open volume and their dealt volume in board lots.
     */
    private fun getDelegateInfo(
        delegateItemsMap: Map<Double, List<DelegateItem>>,
        price: BigDecimal,
        tradeType: TradeType,
    ): PocketFlashOrderItem.DelegateInfo {
        val tradeTypeItems = delegateItemsMap[price.toDouble()]
            ?.filter {
                it.tradeType == tradeType
            }
        val items = tradeTypeItems
            ?.filter {
                getValidVolume(it) > 0
            }
            .orEmpty()
        // Null means no delegate on this side at this price. Zero means there are some, but none
        // with open volume, since fully dealt or cancelled items are filtered out of items.
        val boardLotOrderVolume = if (tradeTypeItems.isNullOrEmpty()) {
            null
        } else {
            items.sumOf {
                val volume = getValidVolume(it)
                toBoardLotVolume(volume)
            }
        }
        // Every item on this side counts here, including fully dealt ones. When the price has
        // delegates only on the other side, this is 0 rather than null.
        val dealVolume = tradeTypeItems?.sumOf {
            toBoardLotVolume(it.hasDealVolume)
        }

        return PocketFlashOrderItem.DelegateInfo(
            delegateItems = items,
            delegateVolume = boardLotOrderVolume,
            dealVolume = dealVolume
        )
    }

    /**
     * Every cancel entry is typed as a board lot, and its volumes are converted to whole lots.
     */
    private fun mapToDeleteDelegateItems(
        delegateItems: List<DelegateItem>,
    ): List<PocketFlashOrderDeleteDelegateItem> {
        return delegateItems.map {
            PocketFlashOrderDeleteDelegateItem(
                delegateId = it.delegateId,
                delegatePrice = it.delegatePrice,
                delegateVolume = toBoardLotVolume(it.originalDelegateVolume),
                hasDealVolume = toBoardLotVolume(it.hasDealVolume),
                canDeleteVolume = toBoardLotVolume(getValidVolume(it)),
                transactionUnit = TransactionUnit.BoardLot,
                transactionState = it.transactionState,
                marketType = it.marketType,
                delegateCondition = it.delegateCondition,
                priceType = it.priceType,
                transactionType = it.transactionType,
                tradeDate = it.tradeDate,
                marketHours = it.marketHours
            )
        }
    }

    /**
     * Open volume is what was ordered minus what was dealt and cancelled. For example, 5000 − 2000
     * − 1000 = 2000 shares, which is 2 board lots.
     */
    private fun getValidVolume(delegateItem: DelegateItem): Long {
        return delegateItem.originalDelegateVolume
            .minus(delegateItem.hasDealVolume)
            .minus(delegateItem.hasCanceledVolume)
    }

    /**
     * Compared with compareTo, so scale is ignored: 10.5 matches 10.50. A null comparison value
     * never matches.
     */
    private fun isSamePrice(price: BigDecimal, compare: BigDecimal?): Boolean {
        return compare?.let {
            price.compareTo(compare) == 0
        }
            ?: false
    }

    /**
     * Integer division truncates, so 2500 shares count as 2 lots and 999 shares as 0.
     */
    private fun toBoardLotVolume(volume: Long): Long {
        return volume.div(1000)
    }

    /**
     * distinctUntilChanged stops unrelated state updates from re-triggering the commodity-driven
     * flows; only a commodity that differs by equals passes.
     */
    private fun getCommodityFlow(): Flow<Commodity> {
        return _state
            .map {
                it.commodity
            }
            .distinctUntilChanged()
    }

    /**
     * Maps the session state to a single flag that is true only for Active. shareIn with a replay
     * of 1 lets both combining subscriptions share one upstream collection, and a late subscriber
     * still gets the latest flag.
     */
    private fun getIsPocketLoginAndConnectedFlow(): SharedFlow<Boolean> {
        return pocketMonitorModel.getSessionState()
            .map { sessionState ->
                sessionState == PocketSessionState.Active
            }
            .distinctUntilChanged()
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)
    }

    /**
     * Every error path ends here after exceptionHandler, so the UI gets one Error event per
     * reported failure.
     */
    private suspend fun sendErrorEvent(throwable: Throwable) {
        PocketFlashOrderUiEvent.Error(throwable)
            .let {
                _event.emit(it)
            }
    }

    companion object {
        /**
         * Fallback ids used by initCheckIsShowNonTradingHourDialog when no commodity is selected.
         * If any of them reports InMarketTrading, the market counts as open.
         */
        private val TEST_COMMODITY_LIST = listOf(
            "0050",
            "0056",
            "00878",
            "2330"
        )
    }
}
