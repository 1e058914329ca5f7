/*
 * Keeps the order form of a virtual trade screen in one StateFlow: the chosen commodity and its
 * overview, the share, market, trade and order options, the price, the volume and an estimated
 * amount. The setter methods either queue an intent on an unbounded channel or set the commodity
 * flow. The two coroutines started in init then apply those inputs to the state. observeCommodity
 * resets the form for each commodity and feeds it the overview and the account's trade options.
 * observeGeneralOrderFunction applies each queued intent by rewriting the state in one update.
 * One-off results reach the UI through the events list and stay there until eventHandled removes
 * them.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import android.text.TextUtils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import com.privovio.publicfeature.domain.usecase.stock.data.State
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data.VirtualTradeOrderUiEvent
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data.VirtualTradeOrderUiState
import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.order.feature.order.data.OrderParam
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.data.VolumeOption
import com.privovio.publicfeature.order.feature.order.usecase.trade.GetTradeOptionsUseCase
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.CommodityOverview
import com.privovio.publicfeature.order.model.toUiCommodityOverview
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.usecase.common.order.BoardLotTransactionUseCase
import com.privovio.publicfeature.order.usecase.common.order.OddLotTransactionUseCase
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase

import java.math.BigDecimal
import java.text.DecimalFormat

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 虛擬下單
 * 功能包含
 * 整股零股盤中零股
 * 交易預覽
 */
internal class VirtualTradeOrderViewModel(
    private val getTradeOptionsUseCase: GetTradeOptionsUseCase,
    internal val searchCommodityUseCase: SearchCommodityUseCase,
    private val boardLotTransactionUseCase: BoardLotTransactionUseCase,
    private val oddLotTransactionUseCase: OddLotTransactionUseCase,
    private val getStockStatusUseCase: GetStockStatusUseCase,
) : ViewModel() {

    /**
     * Direction handed to previewOrder together with the order parameters.
     */
    enum class OrderSide {
        Buy,
        Sell
    }

    /**
     * Pending one-off UI events in arrival order. sendUiEvent appends and eventHandled removes, so
     * an event stays listed, and new collectors see it again, until it is handled.
     */
    private val _events: MutableStateFlow<List<VirtualTradeOrderUiEvent>> =
        MutableStateFlow(emptyList())

    /**
     * 事件
     */
    val events: StateFlow<List<VirtualTradeOrderUiEvent>> = _events.asStateFlow()

    /**
     * Single source of the form. Every change goes through update, so concurrent handlers never
     * overwrite each other's fields.
     */
    private val _state: MutableStateFlow<VirtualTradeOrderUiState> =
        MutableStateFlow(VirtualTradeOrderUiState())

    /**
     * 畫面呈現的狀態
     */
    val state: StateFlow<VirtualTradeOrderUiState> = _state.asStateFlow()

    /**
     * Starts as Commodity.EMPTY, so no overview or trade options load until a real commodity is
     * set. As a StateFlow, it emits nothing when given a value equal to the current one, so
     * setting the same commodity again does not reset the form.
     */
    private val commodityStateFlow: MutableStateFlow<Commodity> = MutableStateFlow(Commodity.EMPTY)

    /**
     * Each channel has an unlimited buffer, so trySend always succeeds and an option sent while that
     * channel's handler is still running waits in order until the merge below takes it.
     */
    private val shareOptionChannel = Channel<ShareOption>(Channel.UNLIMITED)
    private val marketOptionChannel = Channel<MarketOption>(Channel.UNLIMITED)
    private val tradeOptionChannel = Channel<TradeOption>(Channel.UNLIMITED)
    private val orderOptionChannel = Channel<OrderOption>(Channel.UNLIMITED)
    private val priceActionChannel = Channel<PriceAction>(Channel.UNLIMITED)
    private val volumeActionChannel = Channel<VolumeAction>(Channel.UNLIMITED)

    /**
     * Both collectors start here, before any setter can be called. Intents sent while a handler is
     * busy still wait in their unlimited channels.
     */
    init {
        observeCommodity()
        observeGeneralOrderFunction()
    }

    /**
     * 設置商品ID
     *
     * @param commodityId 商品ID
     */
    fun setCommodityId(commodityId: String) {
        // The look-up runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        // setCommodityId itself returns at once.
        viewModelScope.launch {
            searchAndSetCommodity(commodityId)
        }
    }

    fun setCommodity(commodity: Commodity) {
        // A new value makes observeCommodity clear the overview and the limit price before loading
        // the new data.
        commodityStateFlow.value = commodity
    }

    /**
     * 設置股數
     * @param option 股數選項
     */
    fun setShareOption(option: ShareOption) {
        // Switching the share option also resets the market to MarketHour and, for odd lots,
        // forces stock and ROD. See the share handler in observeGeneralOrderFunction.
        shareOptionChannel.trySend(option)
    }

    /**
     * 設置市場
     * @param option 市場選項
     */
    fun setMarketOption(option: MarketOption) {
        // Choosing PostMarket forces ROD, and for board lots it also forces the closing price.
        marketOptionChannel.trySend(option)
    }

    /**
     * 設置價格
     * @param option 價格選項
     */
    fun setPriceOption(option: PriceOption) {
        // An empty limit price means "take the current price": the overview price, else the
        // reference price. A typed price goes through SetOption, which formats it to two decimals
        // (for example "12.3" becomes "12.30") and falls back to the overview price if the text
        // isn't a number.
        if (option is PriceOption.LimitPrice) {
            val action = if (option.value.isEmpty()) {
                PriceAction.SetCurrentPrice()
            } else PriceAction.SetOption(option)
            priceActionChannel.trySend(action)
        }else {
            // Every other price option is taken as it is.
            priceActionChannel.trySend(PriceAction.SetOption(option))
        }
    }

    /**
     * 設置升tick
     */
    fun plusPrice() {
        // Only a LimitDown or a LimitPrice moves, and the result is a LimitPrice one tick higher;
        // for example LimitPrice "120.00" on a listed stock becomes "120.50". Other options, an
        // unparsable price, or a market type with no tick table leave the option unchanged.
        priceActionChannel.trySend(PriceAction.NextTick())
    }

    /**
     * 設置降tick
     */
    fun minusPrice() {
        // Mirror of plusPrice: only a LimitUp or a LimitPrice moves down one tick, and the tick is
        // the one for the price before the step.
        priceActionChannel.trySend(PriceAction.PreviousTick())
    }

    /**
     * 設置委託類型
     * @param option 委託類型
     */
    fun setOrderOption(option: OrderOption) {
        // Order and trade options don't enter the estimate, so their handlers skip withEstimate.
        orderOptionChannel.trySend(option)
    }

    /**
     * 設置數量
     */
    fun setVolumeInput(input: String) {
        // isDigitsOnly is true for an empty string, which toLongOrNull then turns into null. A
        // trailing 股 or 張 is stripped and the number is used as is. Null becomes 1.
        val volume = when {
            // A plain number such as "25" is taken as 25 in the current unit.
            TextUtils.isDigitsOnly(input) -> input.toLongOrNull()
            input.endsWith("股") || input.endsWith("張") -> input.dropLast(1).toLongOrNull()
            else -> null
        }
        // The handler later clamps this number to the range of the current share option. Input
        // such as "abc" or "-2" ends up as 1 before clamping.
        volumeActionChannel.trySend(VolumeAction.SetVolume(volume ?: 1))
    }

    /**
     * 設置交易種類
     * @param newOption 交易種類
     */
    fun setTradeOption(newOption: TradeOption) {
       // Applied as it is; only a later switch to odd lots overrides it with stock.
       tradeOptionChannel.trySend(newOption)
    }

    /**
     * 增加交易量
     */
    fun plusVolume() {
        // Adds one unit of the current share option (one lot or one share), capped at the top of
        // its range.
        volumeActionChannel.trySend(VolumeAction.NextVolume())
    }

    fun minusVolume() {
        // Subtracts one unit, stopping at the bottom of the range.
        volumeActionChannel.trySend(VolumeAction.PreviousVolume())
    }

    /**
     * 交易明細項目點擊
     * @param priceType 交易方式
     * @param price 報價
     */
    fun setTransactionItemClick(
        priceType: PriceType,
        price: BigDecimal?,
    ) {
        // The clicked price type and quote are queued as an event; the form state is not changed
        // here.
        sendUiEvent(
            VirtualTradeOrderUiEvent.TransactionItemClick(
                priceType = priceType,
                price = price,
            )
        )
    }

    /**
     * 交易預覽
     * @param side 買賣方向
     */
    fun previewOrder(side: OrderSide, param: OrderParam) {
        // The result (a preview or an input error) is queued as a UI event.
        sendPreviewOrder(param = param, side = side)
    }

    /**
     * 事件被處理後呼叫
     */
    fun eventHandled(
        event: VirtualTradeOrderUiEvent,
    ) {
        // Removal is by identity, so only this exact instance goes, even if another queued event
        // is equal to it.
        _events.update { old ->
            old.filter { it !== event }
        }
    }

    /**
     * The selected commodity's data: its overview for the current share option (board or odd
     * lot), the account's trade options and its disposal state. flatMapLatest cancels the previous
     * commodity's flows on each switch. Commodity.EMPTY yields an empty flow, so the last state
     * stays on screen untouched.
     */
    private fun observeCommodity() {
        viewModelScope.launch {
            // For each commodity, the disposal status is fetched and the form is reset before
            // flatMapLatest starts that commodity's data flows. This way overview updates never
            // land on the previous commodity's state.
            commodityStateFlow.onEach { commodity ->
                // A failed status look-up counts as not disposed.
                val isDisposalStock = commodity != Commodity.EMPTY &&
                        getStockStatusUseCase(commodity.id).getOrNull()?.firstOrNull()
                            ?.states.orEmpty().any { state ->
                                state == State.Disposition || state is State.DispositionWithInfo
                            }
                // A new commodity starts from an empty limit price, which the first valid
                // overview fills with the current price.
                _state.update {
                    it.copy(
                        commodity = commodity,
                        commodityOverview = CommodityOverview.EMPTY,
                        priceOption = PriceOption.LimitPrice(""),
                        isDisposalStock = isDisposalStock,
                    ).withEstimate()
                }
            }.flatMapLatest { commodity ->
                if (commodity == Commodity.EMPTY) return@flatMapLatest emptyFlow()
                // Re-subscribes only when the share option changes, so price or volume edits don't
                // restart the overview. Switching from board lot to odd lot moves to the odd-lot
                // use case for the same commodity.
                _state.map { it.shareOption }.distinctUntilChanged().flatMapLatest { shareOption ->
                    val overviews = when (shareOption) {
                        ShareOption.BoardLot -> boardLotTransactionUseCase.getCommodityOverview(commodity)
                        ShareOption.OddLot -> oddLotTransactionUseCase.getCommodityOverview(commodity)
                    }
                    // combine emits nothing until both sources have emitted once. A failed overview
                    // keeps the empty one (as the first commit's observeCommodityOverviewFlow does).
                    combine(
                        getTradeOptionsUseCase(),
                        overviews.filter { it.isValid() }.map { it.toUiCommodityOverview() }.catch { }
                    ) { options, overview -> options to overview }
                }
            }.collect { (options, overview) ->
                _state.update {
                    // Only an empty limit price is filled. Each new overview refreshes it until
                    // the user types or picks a price; after that, later quotes leave the price
                    // alone.
                    val priceOption = it.priceOption
                    // With no price typed yet, the limit price is filled as SetCurrentPrice does:
                    // the overview price, then the reference price, else empty.
                    val filled = if (priceOption is PriceOption.LimitPrice && priceOption.value.isEmpty()) {
                        priceOption.getNextOption(
                            action = PriceAction.SetCurrentPrice(),
                            marketType = it.commodity.marketType,
                            overview = overview
                        )
                    } else priceOption
                    // canDayTrade and canCreditTrade come from the account options. The estimate
                    // is recomputed because the overview prices behind it may have moved.
                    it.copy(
                        commodityOverview = overview,
                        canDayTrade = options.canDayTrade,
                        canCreditTrade = options.canCreditTrade,
                        priceOption = filled,
                    ).withEstimate()
                }
            }
        }
    }

    // 依使用者的操作更新下單狀態
    private fun observeGeneralOrderFunction() {
        viewModelScope.launch {
            // Every handler reads and replaces _state in one update, so the handlers see each
            // other's changes.
            merge(
                shareOptionChannel.receiveAsFlow().onEach { option ->
                    // Odd lots trade stock only, as ROD, in market hours; the volume keeps its
                    // number within the new unit's range.
                    _state.update {
                        // The number is kept while its unit changes: 3 board lots become 3 odd-lot
                        // shares (when 3 lies in the odd-lot range), not 3000 shares.
                        val volume = it.volumeOption.value
                        it.copy(
                            shareOption = option,
                            marketOption = MarketOption.MarketHour,
                            tradeOption = if (option == ShareOption.OddLot) TradeOption.Stock else it.tradeOption,
                            orderOption = if (option == ShareOption.OddLot) OrderOption.Rod else it.orderOption,
                            volumeOption = when (option) {
                                ShareOption.BoardLot ->
                                    VolumeOption.BoardLot(volume.coerceIn(VolumeOption.BoardLotTradeVolumeRange))
                                ShareOption.OddLot ->
                                    VolumeOption.OddLot(volume.coerceIn(VolumeOption.OddLotTradeVolumeRange))
                            },
                        ).withEstimate()
                    }
                },
                marketOptionChannel.receiveAsFlow().onEach { option ->
                    // After-market board lots trade at the closing price only, as ROD.
                    _state.update {
                        // An odd-lot order after market keeps its price option, while ROD is
                        // forced for either share option.
                        val postMarketBoardLot =
                            option == MarketOption.PostMarket && it.shareOption == ShareOption.BoardLot
                        it.copy(
                            marketOption = option,
                            priceOption = if (postMarketBoardLot) PriceOption.ClosePrice() else it.priceOption,
                            orderOption = if (option == MarketOption.PostMarket) OrderOption.Rod else it.orderOption,
                        ).withEstimate()
                    }
                },
                priceActionChannel.receiveAsFlow().onEach { action ->
                    _state.update {
                        // Ticks and the current price come from the commodity's market type and
                        // the latest overview held in the state.
                        it.copy(
                            priceOption = it.priceOption.getNextOption(
                                action = action,
                                marketType = it.commodity.marketType,
                                overview = it.commodityOverview
                            )
                        ).withEstimate()
                    }
                },
                orderOptionChannel.receiveAsFlow().onEach { option ->
                    _state.update { it.copy(orderOption = option) }
                },
                volumeActionChannel.receiveAsFlow().onEach { action ->
                    _state.update {
                        // The range follows the share option in the state when the action is
                        // applied, not when it was sent.
                        val range = when (it.shareOption) {
                            ShareOption.BoardLot -> VolumeOption.BoardLotTradeVolumeRange
                            ShareOption.OddLot -> VolumeOption.OddLotTradeVolumeRange
                        }
                        val current = it.volumeOption.value
                        // NextVolume and PreviousVolume step by one unit (a lot or a share) and
                        // stop at the range's ends; a typed value outside the range is brought
                        // to its nearest end.
                        val newVolume = when (action) {
                            is VolumeAction.NextVolume -> current + 1
                            is VolumeAction.PreviousVolume -> current - 1
                            is VolumeAction.SetVolume -> action.value
                        }.coerceIn(range)
                        // Rebuilt with the current share option's type, so the volume's unit
                        // always matches shareOption.
                        it.copy(
                            volumeOption = when (it.shareOption) {
                                ShareOption.BoardLot -> VolumeOption.BoardLot(newVolume)
                                ShareOption.OddLot -> VolumeOption.OddLot(newVolume)
                            }
                        ).withEstimate()
                    }
                },
                tradeOptionChannel.receiveAsFlow().onEach { option ->
                    _state.update { it.copy(tradeOption = option) }
                }
            ).collect()
        }
    }

    /**
     * 預估金額: the order's price times its shares (a board lot is 1000 shares), rounded to whole
     * dollars; null while the price is unknown.
     */
    private fun VirtualTradeOrderUiState.withEstimate(): VirtualTradeOrderUiState {
        // MarketPrice and ClosePrice both use the overview's current price. A limit price that
        // doesn't parse, or a missing overview value, gives null.
        val price = when (val option = priceOption) {
            is PriceOption.LimitPrice -> option.value.toBigDecimalOrNull()
            is PriceOption.LimitUp -> commodityOverview.limitUp
            is PriceOption.LimitDown -> commodityOverview.limitDown
            is PriceOption.ReferencePrice -> commodityOverview.referencePrice
            is PriceOption.MarketPrice, is PriceOption.ClosePrice -> commodityOverview.price
        }
        // Two board lots are 2000 shares; an odd-lot volume is already counted in shares.
        val shares = when (volumeOption) {
            is VolumeOption.BoardLot -> volumeOption.value * 1000
            is VolumeOption.OddLot -> volumeOption.value
        }
        // Rounded HALF_UP to whole units: 12.35 × 2000 gives 24700, and 15 odd-lot shares at 12.35
        // give 185.25, which becomes 185.
        return copy(
            estimatePrice = price?.multiply(BigDecimal.valueOf(shares))
                ?.setScale(0, java.math.RoundingMode.HALF_UP)?.toLong()
        )
    }

    /**
     * Works out the next price option from an action, the commodity's market type and an overview.
     * observeCommodity calls it with the new overview, and the price handler calls it with the
     * overview held in the state. Tick steps, SetCurrentPrice and a set LimitPrice all yield a
     * LimitPrice formatted by PRICE_FORMATTER, or an empty one when no price is known.
     */
    private fun PriceOption.getNextOption(
        action: PriceAction, marketType: Commodity.MarketType,
        overview: CommodityOverview,
    ): PriceOption {
        return when (action) {
            is PriceAction.NextTick -> {
                when (this) {
                    is PriceOption.LimitDown -> {
                        // A tick up from limit down starts at the overview's limitDown; for
                        // example 45.20 on a listed stock gives 45.25.
                        val value = overview.limitDown
                        getTick(
                            marketType = marketType, price = value
                        )?.let { tick ->
                            val price = value?.add(tick)
                            val priceString =
                                if (price == null) "" else PRICE_FORMATTER.format(price)
                            PriceOption.LimitPrice(value = priceString)
                        } ?: this
                    }

                    is PriceOption.LimitPrice -> {
                        // Empty or non-numeric text parses to null; getTick then returns null and
                        // the option comes back unchanged.
                        val value = this.value.toBigDecimalOrNull()
                        getTick(
                            marketType = marketType, price = value
                        )?.let { tick ->
                            val newPrice = value?.add(tick)
                            val priceString =
                                if (newPrice == null) "" else PRICE_FORMATTER.format(newPrice)
                            PriceOption.LimitPrice(value = priceString)
                        } ?: this
                    }

                    else -> {
                        this
                    }
                }
            }

            is PriceAction.PreviousTick -> {
                when (this) {
                    is PriceOption.LimitUp -> {
                        // A tick down from limit up starts at limitUp; for example 55.00 on a
                        // listed stock gives 54.90.
                        val value = overview.limitUp
                        getTick(
                            marketType = marketType, price = value
                        )?.let { tick ->
                            val price = value?.subtract(tick)
                            val priceString =
                                if (price == null) "" else PRICE_FORMATTER.format(price)
                            PriceOption.LimitPrice(value = priceString)
                        } ?: this
                    }

                    is PriceOption.LimitPrice -> {
                        // The tick is chosen from the price before the step: "100.00" on a listed
                        // stock steps down by 0.5 to "99.50".
                        val value = this.value.toBigDecimalOrNull()
                        getTick(
                            marketType = marketType, price = value
                        )?.let { tick ->
                            val newPrice = value?.subtract(tick)
                            val priceString =
                                if (newPrice == null) "" else PRICE_FORMATTER.format(newPrice)
                            PriceOption.LimitPrice(value = priceString)
                        } ?: this
                    }

                    else -> {
                        this
                    }
                }
            }

            is PriceAction.SetOption -> {
                // A typed limit price is reformatted. Text that isn't a number falls back to the
                // overview price (not the reference price), and to empty if that is missing too.
                if (action.option is PriceOption.LimitPrice) {
                    val price = action.option.value
                    val newPrice = price.toBigDecimalOrNull()
                    val priceText = when {
                        newPrice == null -> overview.price?.let { PRICE_FORMATTER.format(it) }

                        else -> PRICE_FORMATTER.format(newPrice)
                    }
                    PriceOption.LimitPrice(value = priceText.orEmpty())
                } else action.option
            }

            is PriceAction.SetCurrentPrice -> {
                // Falls back from the overview price to the reference price, and to an empty limit
                // price when neither is known.
                val currentText =
                    if (overview.price != null) {
                        PRICE_FORMATTER.format(overview.price)
                    } else if (overview.referencePrice != null) {
                        PRICE_FORMATTER.format(overview.referencePrice)
                    } else ""
                PriceOption.LimitPrice(value = currentText)
            }
        }
    }

    /**
     * Returns the price step for the price band of the market type. Bands are checked from the
     * top, so each price gets the first band whose floor it reaches. A null price or an unlisted
     * market type returns null, which makes tick steps leave the option unchanged.
     */
    private fun getTick(marketType: Commodity.MarketType, price: BigDecimal?): BigDecimal? {
        if (price == null) return null
        return when (marketType) {
            Commodity.MarketType.Tse.Stock,
            Commodity.MarketType.Tse.DepositoryReceipt,
            Commodity.MarketType.Otc.Stock,
            Commodity.MarketType.Emerging.Stock,
            -> {
                when {
                    // Stocks and depositary receipts: for example 120 falls in the 100 band and
                    // steps by 0.5, while 9.99 steps by 0.01.
                    price >= BigDecimal.valueOf(1000) -> BigDecimal.valueOf(5.0)
                    price >= BigDecimal.valueOf(500) -> BigDecimal.valueOf(1.0)
                    price >= BigDecimal.valueOf(100) -> BigDecimal.valueOf(0.5)
                    price >= BigDecimal.valueOf(50) -> BigDecimal.valueOf(0.1)
                    price >= BigDecimal.valueOf(10) -> BigDecimal.valueOf(0.05)
                    else -> BigDecimal.valueOf(0.01)
                }
            }

            // ETFs and ETNs have two bands: 50 and above steps by 0.05, and below 50 steps by
            // 0.01.
            Commodity.MarketType.Tse.Etf,
            Commodity.MarketType.Tse.Etn,
            Commodity.MarketType.Otc.Etf,
            Commodity.MarketType.Otc.Etn,
            -> {
                when {
                    price >= BigDecimal.valueOf(50) -> BigDecimal.valueOf(0.05)
                    else -> BigDecimal.valueOf(0.01)
                }
            }

            // Warrants use lower band floors than stocks, so 120 here steps by 1.0 rather than
            // 0.5.
            Commodity.MarketType.TseWarrant.Call,
            Commodity.MarketType.TseWarrant.Put,
            Commodity.MarketType.OtcWarrant.Call,
            Commodity.MarketType.OtcWarrant.Put,
            -> {
                when {
                    price >= BigDecimal.valueOf(500) -> BigDecimal.valueOf(5.0)
                    price >= BigDecimal.valueOf(100) -> BigDecimal.valueOf(1.0)
                    price >= BigDecimal.valueOf(50) -> BigDecimal.valueOf(0.5)
                    price >= BigDecimal.valueOf(10) -> BigDecimal.valueOf(0.1)
                    price >= BigDecimal.valueOf(5) -> BigDecimal.valueOf(0.05)
                    else -> BigDecimal.valueOf(0.01)
                }
            }

            else -> null
        }
    }

    companion object {

        /**
         * Two decimals with DecimalFormat's default HALF_EVEN rounding, so prices become text such
         * as "12.30". The same text is later parsed back with toBigDecimalOrNull.
         */
        private val PRICE_FORMATTER = DecimalFormat("0.00")
    }

    /**
     * Appends the event to the pending list. Equal events are kept as separate entries, since
     * removal is by identity.
     */
    internal fun sendUiEvent(uiEvent: VirtualTradeOrderUiEvent) {
        _events.update { old ->
            old + uiEvent
        }
    }

    /**
     * Price intents for the price handler: SetOption carries a chosen option, SetCurrentPrice asks
     * for the live price, and the tick actions step a LimitPrice or a limit option.
     */
    private sealed class PriceAction {
        class SetOption(val option: PriceOption) : PriceAction()

        class SetCurrentPrice : PriceAction()

        class NextTick : PriceAction()

        class PreviousTick : PriceAction()
    }

    /**
     * Volume intents: SetVolume carries a parsed number in the current unit, and the others step
     * by one unit. The handler clamps all of them to the current range.
     */
    private sealed class VolumeAction {
        class SetVolume(val value: Long) : VolumeAction()

        class NextVolume : VolumeAction()

        class PreviousVolume : VolumeAction()
    }
}
