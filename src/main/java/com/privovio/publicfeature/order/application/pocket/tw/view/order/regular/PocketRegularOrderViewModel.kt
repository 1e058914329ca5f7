/*
 * Backs a regular stock order screen by keeping the selected commodity, its quote overview and
 * trade permissions, and the user's choices of share unit, session, order condition, price and
 * volume in one state flow, together with an estimated amount. Setters push into unlimited
 * channels, and one coroutine merges those channels and reduces them into state. A second
 * coroutine follows the commodity and the share option and swaps in the matching overview source.
 * One-shot UI actions build up in an event list that the view clears through eventHandled, and
 * construction also starts the settlement, environment-dialog and per-commodity warning checks.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.pocket.advancecollection.GetPocketAdvanceCollectionWarningUseCase
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.AfterSettlementDetail
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketAfterSettlementUiState
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketRegularOrderUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketRegularOrderUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketRegularOrderUiState
import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.order.feature.order.data.OrderParam
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.environment.usecase.GetShowPocketEnvironmentDialogUseCase
import com.privovio.publicfeature.order.feature.order.usecase.trade.GetTradeOptionsUseCase
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.usecase.common.order.BoardLotTransactionUseCase
import com.privovio.publicfeature.order.usecase.common.order.OddLotTransactionUseCase
import com.privovio.publicfeature.order.model.CommodityOverview
import com.privovio.publicfeature.order.model.toUiCommodityOverview
import com.privovio.publicfeature.order.feature.order.data.VolumeOption
import com.privovio.publicfeature.order.feature.order.data.toTransactionType
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import java.math.RoundingMode
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.collect
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import com.privovio.publicfeature.order.usecase.internal.web.GetPocketWebParamUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.GetPocketAccountFinancialDetailUseCase
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.privovio.publicfeature.order.model.pocket.tw.PocketOrderCommodityInformationModel

internal class PocketRegularOrderViewModel(
    private val pocketOrderCommodityInformationModel: PocketOrderCommodityInformationModel,
    private val getTradeOptionsUseCase: GetTradeOptionsUseCase,
    private val searchCommodityUseCase: SearchCommodityUseCase,
    private val boardLotTransactionUseCase: BoardLotTransactionUseCase,
    private val oddLotTransactionUseCase: OddLotTransactionUseCase,
    private val getPocketWebParamUseCase: GetPocketWebParamUseCase,
    private val getShowPocketEnvironmentDialogUseCase: GetShowPocketEnvironmentDialogUseCase,
    private val getPocketAccountFinancialDetailUseCase: GetPocketAccountFinancialDetailUseCase,
    private val getPocketAdvanceCollectionWarningUseCase: GetPocketAdvanceCollectionWarningUseCase,
) : ViewModel() {

    /**
     * Pending one-shot events kept as a list, so several can wait at once; an entry stays until
     * eventHandled removes it by identity.
     */
    private val _events = MutableStateFlow<List<PocketRegularOrderUiEvent>>(listOf())
    val events = _events.asStateFlow()

    private val _state = MutableStateFlow(PocketRegularOrderUiState())
    val state = _state.asStateFlow()

    /**
     * Source of the selected commodity; as a StateFlow it emits only when the new value is not
     * equal to the current one, so setting the same commodity again does not reset the order
     * state.
     */
    private val commodityStateFlow = MutableStateFlow(Commodity.EMPTY)
    /**
     * Each setter sends into its own channel, and only the merge in observeGeneralOrderFunction
     * drains them; values sent before that collector starts wait in the buffer.
     */
    private val shareOptionChannel = Channel<ShareOption>(Channel.UNLIMITED)
    private val marketOptionChannel = Channel<MarketOption>(Channel.UNLIMITED)
    private val tradeOptionChannel = Channel<TradeOption>(Channel.UNLIMITED)
    private val orderOptionChannel = Channel<OrderOption>(Channel.UNLIMITED)
    private val priceActionChannel = Channel<PriceAction>(Channel.UNLIMITED)
    private val volumeActionChannel = Channel<VolumeAction>(Channel.UNLIMITED)

    /**
     * Each call only launches a coroutine in viewModelScope, so construction returns at once and
     * none of these is awaited; all four stop when the scope is cleared.
     */
    init {
        observeGeneralOrderFunction()
        observeAdvanceCollectionWarning()
        checkShowPocketEnvironmentDialog()
        fetchAfterSettlement()
    }

    /**
     * Skips the empty placeholder and compares only ids, so a commodity object with the same id
     * but other changed fields does not run the check again.
     */
    private fun observeAdvanceCollectionWarning() {
        viewModelScope.launch {
            commodityStateFlow
                .filter { commodity -> commodity != Commodity.EMPTY }
                .distinctUntilChanged { old, new -> old.id == new.id }
                .collect { commodity ->
                    checkAdvanceCollectionWarning(stockId = commodity.id)
                }
        }
    }

    private fun checkAdvanceCollectionWarning(stockId: String) {
        viewModelScope.launch {
            // A failed call, a status other than NeedShow, or a missing warning all end the chain
            // quietly, so no event is sent.
            getPocketAdvanceCollectionWarningUseCase(
                GetPocketAdvanceCollectionWarningUseCase.Request(
                    stockId = stockId,
                )
            )
                .getOrNull()
                ?.takeIf { response -> response.status == GetPocketAdvanceCollectionWarningUseCase.Response.Status.NeedShow }
                ?.warning
                ?.let { warning ->
                    sendUiEvent(
                        PocketRegularOrderUiEvent.ShowAdvanceCollectionWarning(
                            singleOrderLimit = warning.singleOrderLimit,
                            multipleOrderLimit = warning.multipleOrderLimit,
                        )
                    )
                }
        }
    }

    /**
     * Runs once, at construction; the balance panel is not refreshed later by anything in this
     * class.
     */
    private fun fetchAfterSettlement() {
        viewModelScope.launch {
            val response = getPocketAccountFinancialDetailUseCase().getOrNull()
            val bankBalance = response?.bankBalance
            val afterSettlementBalance = response?.afterSettlementBalance
            // Both balances must be present to show the panel; a failed call or either balance
            // missing gives Hidden, and settlements is then never read.
            val afterSettlementState = if (bankBalance != null && afterSettlementBalance != null) {
                PocketAfterSettlementUiState.Loaded(
                    detail = AfterSettlementDetail(
                        bankBalance = bankBalance,
                        afterSettlementBalance = afterSettlementBalance,
                        settlements = response.settlements,
                    )
                )
            } else {
                PocketAfterSettlementUiState.Hidden
            }
            // Only afterSettlementState changes, so an order state updated by the other coroutines
            // in the meantime is kept.
            _state.update { old -> old.copy(afterSettlementState = afterSettlementState) }
        }
    }

    fun setUiRequest(request: PocketRegularOrderUiRequest) {
        when (request) {
            PocketRegularOrderUiRequest.SearchCommodity -> {
                sendUiEvent(PocketRegularOrderUiEvent.RedirectSearchCommodity)
            }
            PocketRegularOrderUiRequest.TransferToFlashOrder -> {
                // Takes the commodity held in state, which observeGeneralOrderFunction copies from
                // commodityStateFlow, so it can still be Commodity.EMPTY before any commodity is
                // chosen.
                sendUiEvent(
                    PocketRegularOrderUiEvent.TransferToFlashOrder(
                        commodity = _state.value.commodity
                    )
                )
            }
        }
    }

    fun setCommodityId(commodityId: String) {
        viewModelScope.launch {
            // If the search fails or finds nothing, the current commodity stays selected and
            // nothing is reported.
            searchCommodityUseCase(commodityId)
                .getOrNull()
                ?.let { commodity ->
                    commodityStateFlow.value = commodity
                }
        }
    }

    fun setCommodity(commodity: Commodity) {
        commodityStateFlow.value = commodity
    }

    fun setShareOption(option: ShareOption) {
        // These channels have an unlimited buffer, so trySend always succeeds and a value sent
        // while the receiver is still busy is queued, not dropped.
        shareOptionChannel.trySend(option)
    }

    fun setMarketOption(option: MarketOption) {
        marketOptionChannel.trySend(option)
    }

    fun setPriceOption(option: PriceOption) {
        // An empty limit price means "use the market price now", so it turns into SetCurrentPrice
        // rather than storing an empty string.
        val action = if (option is PriceOption.LimitPrice && option.value.isEmpty()) {
            PriceAction.SetCurrentPrice()
        } else {
            PriceAction.SetOption(option)
        }
        priceActionChannel.trySend(action)
    }

    /**
     * Stepping only moves a limit price, or a limit-up or limit-down choice in its inward
     * direction; see getNextOption for the cases that are left unchanged.
     */
    fun plusPrice() {
        priceActionChannel.trySend(PriceAction.NextTick())
    }

    fun minusPrice() {
        priceActionChannel.trySend(PriceAction.PreviousTick())
    }

    fun setOrderOption(option: OrderOption) {
        orderOptionChannel.trySend(option)
    }

    /**
     * Parses typed volume text and falls back to 1 for empty, non-numeric or too-long input; the
     * reducer then clamps the number into the range of the current share unit.
     */
    fun setVolumeInput(input: String) {
        val volume = when {
            // isDigitsOnly is true for an empty string, but toLongOrNull("") returns null, so
            // empty input also ends up as 1.
            TextUtils.isDigitsOnly(input) -> input.toLongOrNull()
            // Accepts a number followed by one trailing "股" or "張" character, e.g. "5張" gives 5;
            // the unit character itself does not change the meaning, because the current share
            // option decides the unit.
            input.endsWith("股").or(input.endsWith("張")) -> input.dropLast(1).toLongOrNull()
            else -> null
        } ?: 1L
        volumeActionChannel.trySend(VolumeAction.SetVolume(volume))
    }

    fun setTradeOption(newOption: TradeOption) {
        tradeOptionChannel.trySend(newOption)
    }

    fun plusVolume() {
        volumeActionChannel.trySend(VolumeAction.NextVolume())
    }

    fun minusVolume() {
        volumeActionChannel.trySend(VolumeAction.PreviousVolume())
    }

    /**
     * Only forwards the tapped quote row to the view as an event; state is not changed here.
     */
    fun setTransactionItemClick(priceType: PriceType, price: BigDecimal?) {
        sendUiEvent(
            PocketRegularOrderUiEvent.TransactionItemClick(
                priceType = priceType,
                price = price
            )
        )
    }

    /**
     * Turns the current order parameters into one preview event; the price is resolved from the
     * parameters' own overview, not from state, so the caller decides which snapshot is previewed.
     */
    fun previewOrder(side: OrderSide, param: OrderParam) {
        viewModelScope.launch {
            val overview = param.commodityOverview
            // Null when a limit price cannot be parsed or the overview lacks the chosen price; the
            // event then carries a null price.
            val price = param.priceOption.getPrice(overview)
            sendUiEvent(
                PocketRegularOrderUiEvent.PreviewOrder(
                    commodity = param.commodity,
                    priceType = when (param.priceOption) {
                        is PriceOption.ReferencePrice -> PriceType.Unchanged
                        is PriceOption.LimitDown -> PriceType.LimitDown
                        is PriceOption.LimitUp -> PriceType.LimitUp
                        is PriceOption.MarketPrice -> PriceType.Market
                        is PriceOption.LimitPrice, is PriceOption.ClosePrice -> PriceType.LimitPrice
                    },
                    tradeType = when (side) {
                        OrderSide.Buy -> TradeType.Buy
                        OrderSide.Sell -> TradeType.Sell
                    },
                    marketType = when (param.commodity.marketType) {
                        is Commodity.MarketType.Tse -> MarketType.Centralized
                        is Commodity.MarketType.Otc -> MarketType.OverTheCounter
                        is Commodity.MarketType.Emerging -> MarketType.Emerging
                        else -> MarketType.Unknown
                    },
                    marketHours = when (param.marketOption) {
                        MarketOption.MarketHour -> MarketHours.Regular
                        MarketOption.PostMarket -> MarketHours.PostMarket
                    },
                    transactionUnit = when (param.shareOption) {
                        ShareOption.BoardLot -> TransactionUnit.BoardLot
                        ShareOption.OddLot -> TransactionUnit.OddLot
                    },
                    delegateCondition = when (param.orderOption) {
                        OrderOption.Rod -> DelegateCondition.Rod
                        OrderOption.Ioc -> DelegateCondition.Ioc
                        OrderOption.Fok -> DelegateCondition.Fok
                    },
                    // Odd lots go out as current stock, whatever trade option is selected.
                    transactionType = when (param.shareOption) {
                        // For board lots the selected trade option (for example stock, day trade
                        // or credit) decides the transaction type.
                        ShareOption.BoardLot -> param.tradeOption.toTransactionType()
                        ShareOption.OddLot -> TransactionType.CurrentStock
                    },
                    price = price,
                    volume = param.volumeOption.value,
                    estimate = param.estimatePrice?.toString() ?: "-",
                    estimateAmount = param.estimatePrice,
                )
            )
        }
    }

    // 依市場類型與價格區間取得升降單位
    private fun getTick(marketType: Commodity.MarketType, price: BigDecimal?): BigDecimal? {
        // Returns the price step for a commodity type and price band, or null when the price is
        // null or the type is not one of the listed groups, in which case stepping leaves the
        // price unchanged.
        if (price == null) {
            return null
        }
        return when (marketType) {
            // Ordinary stocks and depository receipts use six bands, each lower bound inclusive;
            // e.g. 150 gives 0.5, 500 gives 1.0 and 9.99 gives 0.01.
            Commodity.MarketType.Tse.Stock,
            Commodity.MarketType.Tse.DepositoryReceipt,
            Commodity.MarketType.Otc.Stock,
            Commodity.MarketType.Emerging.Stock -> {
                when {
                    price >= BigDecimal.valueOf(1000L) -> BigDecimal.valueOf(5.0)
                    price >= BigDecimal.valueOf(500L) -> BigDecimal.valueOf(1.0)
                    price >= BigDecimal.valueOf(100L) -> BigDecimal.valueOf(0.5)
                    price >= BigDecimal.valueOf(50L) -> BigDecimal.valueOf(0.1)
                    price >= BigDecimal.valueOf(10L) -> BigDecimal.valueOf(0.05)
                    else -> BigDecimal.valueOf(0.01)
                }
            }
            // ETFs and ETNs have two bands: 50 and above steps by 0.05, and below 50 steps by
            // 0.01, so 49.9 gives 0.01.
            Commodity.MarketType.Tse.Etf,
            Commodity.MarketType.Tse.Etn,
            Commodity.MarketType.Otc.Etf,
            Commodity.MarketType.Otc.Etn -> {
                if (price >= BigDecimal.valueOf(50L)) {
                    BigDecimal.valueOf(0.05)
                } else {
                    BigDecimal.valueOf(0.01)
                }
            }
            // Warrants use their own bands; e.g. 7 gives 0.05, 4.99 gives 0.01 and 500 gives 5.0.
            Commodity.MarketType.TseWarrant.Call,
            Commodity.MarketType.TseWarrant.Put,
            Commodity.MarketType.OtcWarrant.Call,
            Commodity.MarketType.OtcWarrant.Put -> {
                when {
                    price >= BigDecimal.valueOf(500L) -> BigDecimal.valueOf(5.0)
                    price >= BigDecimal.valueOf(100L) -> BigDecimal.valueOf(1.0)
                    price >= BigDecimal.valueOf(50L) -> BigDecimal.valueOf(0.5)
                    price >= BigDecimal.valueOf(10L) -> BigDecimal.valueOf(0.1)
                    price >= BigDecimal.valueOf(5L) -> BigDecimal.valueOf(0.05)
                    else -> BigDecimal.valueOf(0.01)
                }
            }
            else -> null
        }
    }

    enum class OrderSide {
        Buy, Sell
    }

    /**
     * The web parameters are fetched only as a gate: on success the risk-sign event is sent, and
     * on failure nothing is sent.
     */
    fun openRiskDisclosureStatement() {
        viewModelScope.launch {
            val result = getPocketWebParamUseCase()
            result
                .onSuccess {
                    sendUiEvent(PocketRegularOrderUiEvent.EnterRiskSign)
                }
        }
    }

    /**
     * The selected commodity's data (overview for the current share option, the commodity line and
     * the account's trade options) and the user's option changes both reduce into [state].
     * flatMapLatest drops the previous commodity's flows on each switch.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun observeGeneralOrderFunction() {
        // Resets per-commodity fields first, then loads supplementary information, then follows
        // overview and trade-option updates for that commodity until it changes.
        viewModelScope.launch {
            commodityStateFlow
                .onEach { commodity ->
                    // A new commodity starts from an empty limit price, which the first overview
                    // fills with the current price.
                    _state.update {
                        it.copy(
                            commodity = commodity,
                            commodityOverview = CommodityOverview.EMPTY,
                            priceOption = PriceOption.LimitPrice(""),
                        ).withEstimate()
                    }
                    if (commodity != Commodity.EMPTY) {
                        // Margin quota, commodity flag and alert status arrive separately from the
                        // overview; if the call fails, the fields set for the earlier commodity
                        // are not cleared here.
                        pocketOrderCommodityInformationModel.getInformation(commodity).onSuccess { info ->
                            _state.update {
                                // The update is dropped if state already holds another commodity,
                                // so information that arrives late cannot overwrite a newer
                                // selection.
                                if (it.commodity != commodity) it else it.copy(
                                    marginShortQuota = info.marginShortQuota,
                                    commodityFlag = info.commodityFlag,
                                    stockAlertStatus = info.stockAlertStatus,
                                )
                            }
                        }
                    }
                }
                .flatMapLatest { commodity ->
                    if (commodity == Commodity.EMPTY) return@flatMapLatest emptyFlow()
                    // A new share option cancels the old overview subscription and the
                    // trade-options subscription, then starts both again; e.g. switching to odd
                    // lots subscribes to the odd-lot use case.
                    _state.map { it.shareOption }.distinctUntilChanged().flatMapLatest { shareOption ->
                        val overviews = when (shareOption) {
                            ShareOption.BoardLot -> boardLotTransactionUseCase.getCommodityOverview(commodity)
                            ShareOption.OddLot -> oddLotTransactionUseCase.getCommodityOverview(commodity)
                        }
                        // combine emits nothing until both sources have emitted once. A failed overview keeps the
                        // last one (the first commit's share-option step filters and catches it the same way).
                        combine(getTradeOptionsUseCase(), overviews.filter { it.isValid() }.map { it.toUiCommodityOverview() }.catch { }) { options, overview ->
                            options to overview
                        }
                    }
                }
                .collectLatest { (options, overview) ->
                    _state.update {
                        val priceOption = it.priceOption
                        // Only a still-empty limit price is filled, so a price the user typed or
                        // stepped is not replaced by later quote updates; if the overview has
                        // neither a price nor a reference price, it stays empty and the next
                        // overview tries again.
                        val filled = if (priceOption is PriceOption.LimitPrice && priceOption.value.isEmpty()) {
                            getNextOption(priceOption, PriceAction.SetCurrentPrice(), it.commodity.marketType, overview)
                        } else priceOption
                        it.copy(
                            commodityOverview = overview,
                            canDayTrade = options.canDayTrade,
                            canCreditTrade = options.canCreditTrade,
                            priceOption = filled,
                        ).withEstimate()
                    }
                }
        }
        // Single consumer for all option channels; each action is reduced against the latest
        // state, so actions apply in the order each channel received them.
        viewModelScope.launch {
            merge(
                shareOptionChannel.receiveAsFlow().onEach { option ->
                    // Odd lots trade stock only, as ROD, in market hours; the volume keeps its
                    // number within the new unit's range.
                    _state.update {
                        // The number carries over as it is: 3 board lots become 3 odd-lot shares,
                        // each clamped to the new unit's range.
                        val volume = it.volumeOption.value
                        it.copy(
                            shareOption = option,
                            marketOption = MarketOption.MarketHour,
                            tradeOption = if (option == ShareOption.OddLot) TradeOption.Stock else it.tradeOption,
                            orderOption = if (option == ShareOption.OddLot) OrderOption.Rod else it.orderOption,
                            volumeOption = option.toVolumeOption(volume),
                        ).withEstimate()
                    }
                },
                marketOptionChannel.receiveAsFlow().onEach { option ->
                    // After-market board lots trade at the closing price only, as ROD.
                    _state.update {
                        // Only post-market board lots force the close price; post-market odd lots
                        // keep the price they had. Leaving post-market does not restore the
                        // earlier price.
                        val postMarketBoardLot =
                            option == MarketOption.PostMarket && it.shareOption == ShareOption.BoardLot
                        it.copy(
                            marketOption = option,
                            priceOption = if (postMarketBoardLot) PriceOption.ClosePrice() else it.priceOption,
                            orderOption = if (option == MarketOption.PostMarket) OrderOption.Rod else it.orderOption,
                        ).withEstimate()
                    }
                },
                tradeOptionChannel.receiveAsFlow().onEach { option ->
                    _state.update { it.copy(tradeOption = option) }
                },
                orderOptionChannel.receiveAsFlow().onEach { option ->
                    _state.update { it.copy(orderOption = option) }
                },
                priceActionChannel.receiveAsFlow().onEach { action ->
                    _state.update {
                        // Stepping uses the overview held in state, so before the first overview
                        // arrives, limit-up and limit-down have no base price and are left
                        // unchanged.
                        it.copy(
                            priceOption = getNextOption(it.priceOption, action, it.commodity.marketType, it.commodityOverview)
                        ).withEstimate()
                    }
                },
                volumeActionChannel.receiveAsFlow().onEach { action ->
                    _state.update {
                        // The step can go below the range, e.g. 1 - 1 = 0, and toVolumeOption then
                        // clamps it back to the range's minimum.
                        val volume = when (action) {
                            is VolumeAction.SetVolume -> action.value
                            is VolumeAction.NextVolume -> it.volumeOption.value + 1
                            is VolumeAction.PreviousVolume -> it.volumeOption.value - 1
                        }
                        it.copy(volumeOption = it.shareOption.toVolumeOption(volume)).withEstimate()
                    }
                },
            ).collect()
        }
    }

    private fun ShareOption.toVolumeOption(volume: Long): VolumeOption = when (this) {
        // Clamps into the unit's range, so out-of-range input is kept as the nearest bound rather
        // than rejected.
        ShareOption.BoardLot -> VolumeOption.BoardLot(volume.coerceIn(VolumeOption.BoardLotTradeVolumeRange))
        ShareOption.OddLot -> VolumeOption.OddLot(volume.coerceIn(VolumeOption.OddLotTradeVolumeRange))
    }

    // 下單價格：限價取輸入值，其餘取行情中的對應價格
    private fun PriceOption.getPrice(overview: CommodityOverview): BigDecimal? = when (this) {
        is PriceOption.LimitPrice -> value.toBigDecimalOrNull()
        is PriceOption.LimitUp -> overview.limitUp
        is PriceOption.LimitDown -> overview.limitDown
        is PriceOption.ReferencePrice -> overview.referencePrice
        is PriceOption.MarketPrice, is PriceOption.ClosePrice -> overview.price
    }

    // 預估金額 = 價格 x 股數（整股一張 1000 股），無價格時為 null
    private fun PocketRegularOrderUiState.withEstimate(): PocketRegularOrderUiState {
        // Board lots count 1000 shares each, so 2 lots at a limit price of 12.35 give 2000 × 12.35
        // = 24700; 15 odd-lot shares give 185.25, which HALF_UP rounds to 185.
        val shares = when (val volume = volumeOption) {
            is VolumeOption.BoardLot -> volume.value * 1000
            is VolumeOption.OddLot -> volume.value
        }
        return copy(
            estimatePrice = priceOption.getPrice(commodityOverview)
                ?.multiply(BigDecimal.valueOf(shares))
                ?.setScale(0, RoundingMode.HALF_UP)
                ?.toLong()
        )
    }

    /**
     * Price inputs are queued as actions and resolved in the reducer, because stepping and filling
     * need the overview and commodity type held in state.
     */
    private sealed class PriceAction {
        class SetOption(val option: PriceOption) : PriceAction()
        class SetCurrentPrice : PriceAction()
        class NextTick : PriceAction()
        class PreviousTick : PriceAction()
    }

    private sealed class VolumeAction {
        class SetVolume(val value: Long) : VolumeAction()
        class NextVolume : VolumeAction()
        class PreviousVolume : VolumeAction()
    }

    // 依照下一個tick選項
    private fun getNextOption(
        currentOption: PriceOption,
        action: PriceAction,
        marketType: Commodity.MarketType,
        commodityOverview: CommodityOverview
    ): PriceOption {
        // Works out the next price option from the current one, the action, the commodity type and
        // the overview. Stepping either returns a formatted LimitPrice or, when a base price or
        // tick is missing, the current option unchanged.
        return when (action) {
            is PriceAction.NextTick -> {
                when (currentOption) {
                    is PriceOption.LimitDown -> {
                        // Stepping up from limit-down starts at the limit-down price: with a stock
                        // whose limit-down is 45.00, the tick is 0.1, so the result is a limit
                        // price of "45.10".
                        val limitDown = commodityOverview.limitDown
                        getTick(
                            marketType = marketType,
                            price = limitDown
                        )?.let { tick ->
                            limitDown?.add(tick)
                                ?.let { price ->
                                    PRICE_FORMATTER.format(price)
                                }?.let { priceString ->
                                    PriceOption.LimitPrice(
                                        value = priceString
                                    )
                                }
                        } ?: currentOption
                    }
                    is PriceOption.LimitPrice -> {
                        // A typed limit price steps from its own value: "12.30" for a stock gives
                        // tick 0.05 and "12.35"; text that cannot be parsed gives no tick, so the
                        // option stays as it is.
                        val price = currentOption.value.toBigDecimalOrNull()
                        getTick(
                            marketType = marketType,
                            price = price
                        )?.let { tick ->
                            price?.add(tick)
                                ?.let { price ->
                                    PRICE_FORMATTER.format(price)
                                }?.let { priceString ->
                                    PriceOption.LimitPrice(
                                        value = priceString
                                    )
                                }
                        } ?: currentOption
                    }
                    else -> currentOption
                }
            }
            is PriceAction.PreviousTick -> {
                // Stepping down only moves limit-up and limit prices; limit-down, reference,
                // market and close choices stay as they are.
                when (currentOption) {
                    is PriceOption.LimitUp -> {
                        // The tick is taken at the limit-up price itself, e.g. a stock limit-up of
                        // 110 gives tick 0.5 and a limit price of "109.50".
                        val limitUp = commodityOverview.limitUp
                        getTick(
                            marketType = marketType,
                            price = limitUp
                        )?.let { tick ->
                            limitUp?.subtract(tick)
                                ?.let { price ->
                                    PRICE_FORMATTER.format(price)
                                }?.let { priceString ->
                                    PriceOption.LimitPrice(
                                        value = priceString
                                    )
                                }
                        } ?: currentOption
                    }
                    is PriceOption.LimitPrice -> {
                        val price = currentOption.value.toBigDecimalOrNull()
                        getTick(
                            marketType = marketType,
                            price = price
                        )?.let { tick ->
                            price?.subtract(tick)
                                ?.let { price ->
                                    PRICE_FORMATTER.format(price)
                                }?.let { priceString ->
                                    PriceOption.LimitPrice(
                                        value = priceString
                                    )
                                }
                        } ?: currentOption
                    }
                    else -> currentOption
                }
            }
            is PriceAction.SetOption -> {
                // A typed limit price is normalised to two decimals; text that cannot be parsed
                // falls back to the overview price, and if that is missing too, the result is an
                // empty limit price.
                val newOption = action.option
                when (newOption) {
                    is PriceOption.LimitPrice -> {
                        PriceOption.LimitPrice(
                            value = newOption.value.toBigDecimalOrNull()?.let { price ->
                                PRICE_FORMATTER.format(price)
                            } ?: commodityOverview.price?.let { price ->
                                PRICE_FORMATTER.format(price)
                            } ?: ""
                        )
                    }
                    else -> {
                        newOption
                    }
                }
            }
            is PriceAction.SetCurrentPrice -> {
                // Prefers the last traded price and falls back to the reference price, so a
                // commodity that has not traded yet still starts from its reference price.
                PriceOption.LimitPrice(
                    value = if (commodityOverview.price != null) {
                        PRICE_FORMATTER.format(commodityOverview.price)
                    } else if (commodityOverview.referencePrice != null) {
                        PRICE_FORMATTER.format(commodityOverview.referencePrice)
                    } else {
                        ""
                    }
                )
            }
        }
    }

    /**
     * Removes every entry that is this exact instance; entries that are only equal to it stay in
     * the list.
     */
    fun eventHandled(event: PocketRegularOrderUiEvent) {
        _events.update { old -> old.filter { it !== event } }
    }

    private fun sendUiEvent(viewEvent: PocketRegularOrderUiEvent) {
        // Appends rather than replaces, so an event stays queued until the view hands it back to
        // eventHandled.
        _events.update { old -> old + viewEvent }
    }

    private fun checkShowPocketEnvironmentDialog() {
        viewModelScope.launch {
            // Runs once, at construction; if the dialog is not needed, no event is sent.
            if (getShowPocketEnvironmentDialogUseCase.isNeedShowDialog()) {
                sendUiEvent(PocketRegularOrderUiEvent.ShowEnvironmentDialog)
            }
        }
    }

    companion object {
        /**
         * Used for every price string in this class, with two decimals fixed, so a price of 12.3
         * becomes "12.30".
         */
        private val PRICE_FORMATTER = DecimalFormat("0.00")
    }
}
