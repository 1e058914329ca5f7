package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import android.text.TextUtils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data.VirtualTradeOrderUiEvent
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data.VirtualTradeOrderUiState
import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.order.feature.order.data.OrderParam
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.usecase.trade.GetTradeOptionsUseCase
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.usecase.common.order.BoardLotTransactionUseCase
import com.privovio.publicfeature.order.usecase.common.order.OddLotTransactionUseCase
import com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase

import java.math.BigDecimal
import java.text.DecimalFormat

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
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
    private val searchCommodityUseCase: SearchCommodityUseCase,
    private val boardLotTransactionUseCase: BoardLotTransactionUseCase,
    private val oddLotTransactionUseCase: OddLotTransactionUseCase,
    private val getStockStatusUseCase: GetStockStatusUseCase,
) : ViewModel() {

    enum class OrderSide {
        Buy,
        Sell
    }

    /**
     * Pending one-shot events. Each stays in the list until eventHandled removes it.
     */
    private val _events: MutableStateFlow<List<VirtualTradeOrderUiEvent>> =
        MutableStateFlow(emptyList())

    /**
     * 事件
     */
    val events: StateFlow<List<VirtualTradeOrderUiEvent>> = _events.asStateFlow()

    private val _state: MutableStateFlow<VirtualTradeOrderUiState> =
        MutableStateFlow(VirtualTradeOrderUiState())

    /**
     * 畫面呈現的狀態
     */
    val state: StateFlow<VirtualTradeOrderUiState> = _state.asStateFlow()

    private val commodityStateFlow: MutableStateFlow<Commodity> = MutableStateFlow(Commodity.EMPTY)

    /**
     * Channel() has no buffer, so trySend succeeds only while the merge below is suspended on that
     * channel. An option sent before the first combined state, while the block restarts, or while
     * that channel's handler is still running is dropped.
     */
    private val shareOptionChannel = Channel<ShareOption>()
    private val marketOptionChannel = Channel<MarketOption>()
    private val tradeOptionChannel = Channel<TradeOption>()
    private val orderOptionChannel = Channel<OrderOption>()
    private val priceActionChannel = Channel<PriceAction>()
    private val volumeActionChannel = Channel<VolumeAction>()

    init {
        observeGeneralOrderFunction()
    }

    /**
     * 設置商品ID
     *
     * @param commodityId 商品ID
     */
    fun setCommodityId(commodityId: String) {
        viewModelScope.launch {
            setCommodity(Commodity.TW.empty(commodityId = commodityId))
        }
    }

    fun setCommodity(commodity: Commodity) {
        // MutableStateFlow ignores a value equal to the current one, so setting the same commodity
        // again does not reload anything.
        commodityStateFlow.value = commodity
    }

    /**
     * 設置股數
     * @param option 股數選項
     */
    fun setShareOption(option: ShareOption) {
        shareOptionChannel.trySend(option)
    }

    /**
     * 設置市場
     * @param option 市場選項
     */
    fun setMarketOption(option: MarketOption) {
        marketOptionChannel.trySend(option)
    }

    /**
     * 設置價格
     * @param option 價格選項
     */
    fun setPriceOption(option: PriceOption) {
        // An empty limit price means use the current price rather than clear the field.
        if (option is PriceOption.LimitPrice) {
            val action = if (option.value.isEmpty()) {
                PriceAction.SetCurrentPrice()
            } else PriceAction.SetOption(option)
            priceActionChannel.trySend(action)
        }else {
            priceActionChannel.trySend(PriceAction.SetOption(option))
        }
    }

    /**
     * 設置升tick
     */
    fun plusPrice() {
        priceActionChannel.trySend(PriceAction.NextTick())
    }

    /**
     * 設置降tick
     */
    fun minusPrice() {
        priceActionChannel.trySend(PriceAction.PreviousTick())
    }

    /**
     * 設置委託類型
     * @param option 委託類型
     */
    fun setOrderOption(option: OrderOption) {
        orderOptionChannel.trySend(option)
    }

    /**
     * 設置數量
     */
    fun setVolumeInput(input: String) {
        // isDigitsOnly is true for an empty string, which toLongOrNull then turns into null. A
        // trailing 股 or 張 is stripped and the number is used as is. Null becomes 1, which
        // SetVolume raises to minVolume when that is 1000.
        val volume = when {
            TextUtils.isDigitsOnly(input) -> input.toLongOrNull()
            input.endsWith("股") || input.endsWith("張") -> input.dropLast(1).toLongOrNull()
            else -> null
        }
        volumeActionChannel.trySend(VolumeAction.SetVolume(volume ?: 1))
    }

    /**
     * 設置交易種類
     * @param newOption 交易種類
     */
    fun setTradeOption(newOption: TradeOption) {
       tradeOptionChannel.trySend(newOption)
    }

    /**
     * 增加交易量
     */
    fun plusVolume() {
        volumeActionChannel.trySend(VolumeAction.NextVolume())
    }

    fun minusVolume() {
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
        viewModelScope.launch {
            // Any side other than Buy is previewed as a sell. The result is queued as a UI event.
            val resultEvent = with(VirtualTradeGeneralOrderAction()) {
                when (side) {
                    OrderSide.Buy -> {
                        previewBuyOrder(param)
                    }
                    else -> {
                        previewSellOrder(param)
                    }
                }
            }
            sendUiEvent(resultEvent)
        }
    }

    /**
     * 事件被處理後呼叫
     */
    fun eventHandled(
        event: VirtualTradeOrderUiEvent,
    ) {
        // Removes by identity, so only this exact instance goes. An equal event that was sent
        // separately stays queued.
        _events.update { old ->
            old.filter { it !== event }
        }
    }

    private fun observeGeneralOrderFunction() {
        viewModelScope.launch {
            // flatMapLatest cancels the previous commodity's flows on each switch. Commodity.EMPTY
            // yields an empty flow, so the last state stays on screen untouched.
            commodityStateFlow.flatMapLatest { commodity ->
                if (commodity == Commodity.EMPTY) return@flatMapLatest emptyFlow()
                // combine emits nothing until all five sources have emitted once. After that, any
                // source emitting rebuilds the whole state, and collectLatest cancels the running
                // block. Edits held in generalOrderState are then replaced, and the price option
                // returns to the overview price.
                combine(
                    getTradeOptionsUseCase(commodity),
                    searchCommodityUseCase().map { overviews ->
                        val commodityId = commodity.id
                        // Matches on commodityId.commodityId first. A missing match, or one that
                        // is the empty sentinel (tested by identity), falls back to
                        // commodityId.target.commodityId. With no match either way, the empty
                        // overview is used.
                        val commodityOverview =
                            overviews.find { it.commodityId == commodityId.commodityId }
                        val validCommodityOverview = commodityOverview
                            ?.takeIf { it !== CommodityOverview.empty }
                            ?: overviews.find { it.commodityId == commodityId.target.commodityId }
                        validCommodityOverview ?: CommodityOverview.empty
                    },
                    boardLotTransactionUseCase(commodity.id),
                    oddLotTransactionUseCase(commodity.id),
                    getStockStatusUseCase()
                        .map { list ->
                            val commodityId = commodity.id
                            val stockInfo =
                                list.find { it.commodityId == commodityId.commodityId }
                            // The same two-step lookup for stock status, ending in
                            // StockInfo.EMPTY.
                            val validStockInfo = stockInfo
                                ?.takeIf { it !== StockInfo.EMPTY }
                                ?: list.find { it.commodityId == commodityId.target.commodityId }
                            validStockInfo ?: StockInfo.EMPTY
                        }
                ) { options, commodityOverview, boardLot, oddLot, stockInfo ->
                    VirtualTradeGeneralOrderState(
                        commodity = commodity,
                        commodityOverview = commodityOverview,
                        tradeOptions = options,
                        boardLotVolume = boardLot.transactionVolume ?: 0,
                        oddLotVolume = oddLot.transactionVolume ?: 0,
                        priceValue = commodityOverview.price,
                        currentPriceOption = PriceOption.LimitPrice(
                            value = commodityOverview.price?.setScale(2)?.toString().orEmpty()
                        ),
                        stockInfo = stockInfo,
                    )
                }
            }.collectLatest { newState ->
                var generalOrderState = newState
                val shareOption = generalOrderState.tradeOption?.shareOption

                val allowIntradayOddLot =
                    generalOrderState.tradeOption?.orderCategory?.second?.intraday ?: false
                // Only ShareOption.OddLot trades in steps of 1. Every other case uses 1000,
                // including Intraday with or without intraday odd lot allowed, and a null
                // tradeOption.
                val minVolume =
                    if (shareOption == ShareOption.Intraday && allowIntradayOddLot) {
                        1000
                    } else if (shareOption == ShareOption.OddLot) 1 else 1000
                generalOrderState = generalOrderState.copy(
                    minVolume = minVolume.toLong()
                )
                _state.update {
                    it.copy(
                        commodity = generalOrderState.commodity,
                        tradeOptions = generalOrderState.tradeOptions,
                        shareOption = shareOption,
                        marketOption = generalOrderState.tradeOption?.market,
                        currentTradeOption = generalOrderState.tradeOption,
                        currentPriceOption = generalOrderState.currentPriceOption,
                        stockStatus = generalOrderState.stockInfo.isAttention,
                        stockDisposition = generalOrderState.stockInfo.isDisposition,
                        tick = getTick(
                            marketType = generalOrderState.commodity.type,
                            price = generalOrderState.priceValue
                        ) ?: BigDecimal.valueOf(0.01),
                        volume = it.volume.takeIf { volume ->
                            volume >= generalOrderState.minVolume && volume.rem(generalOrderState.minVolume) == 0L
                        } ?: generalOrderState.minVolume,
                        orderCategory = generalOrderState.tradeOption?.orderCategory?.second,
                    )
                }

                // 更新市價 calculateCurrentPrice
                val priceValue = generalOrderState.priceValue
                val currentPriceOption = _state.value.currentPriceOption
                // With no traded price (null or zero), the limit price is filled as
                // SetCurrentPrice does: the overview price, then the reference price, else empty.
                // priceValue itself stays null or zero, so the tick set here is always 0.01.
                if ((priceValue == null || priceValue.compareTo(
                        BigDecimal.ZERO
                    ) == 0)
                    && generalOrderState.priceCalculationRule != PriceCalculationRule.Empty
                    && currentPriceOption is PriceOption.LimitPrice
                ) {
                    val already = newState.copy(
                        currentPriceOption = currentPriceOption.getNextOption(
                            action = PriceAction.SetCurrentPrice(),
                            marketType = generalOrderState.commodity.type,
                            overview = generalOrderState.commodityOverview
                        )
                    )
                    generalOrderState = already
                    _state.update {
                        it.copy(
                            currentPriceOption = generalOrderState.currentPriceOption,
                            tick = getTick(
                                marketType = generalOrderState.commodity.type,
                                price = generalOrderState.priceValue
                            ) ?: BigDecimal.valueOf(0.01)
                        )

                    }
                }

                // 依使用者的操作更新下單狀態
                with(VirtualTradeGeneralOrderAction()) {
                    // Each channel is collected only until the next combined state arrives. Every
                    // handler reads and reassigns the local generalOrderState, so the handlers see
                    // each other's changes through this variable, not through _state.
                    merge(
                        shareOptionChannel.receiveAsFlow().onEach { option ->
                            val market = when (option) {
                                ShareOption.BoardLot -> MarketOption.BoardLot
                                ShareOption.Intraday -> MarketOption.BoardLot
                                ShareOption.OddLot -> MarketOption.OddLot
                            }
                            setMarketOptionAction(market)
                        },
                        marketOptionChannel.receiveAsFlow().onEach { option ->
                            generalOrderState.setMarketOptionState(option)
                                ?.let { newOption ->
                                    setTradeOptionAction(newOption)
                                }
                        },
                        priceActionChannel.receiveAsFlow().onEach { action ->
                            val option = generalOrderState.currentPriceOption.getNextOption(
                                action = action,
                                marketType = generalOrderState.commodity.type,
                                overview = generalOrderState.commodityOverview
                            )
                            val updatedState = generalOrderState.copy(
                                currentPriceOption = option
                            )
                            setCurrentPriceOption(option)
                            generalOrderState = updatedState
                            _state.update {
                                it.copy(
                                    currentPriceOption = generalOrderState.currentPriceOption,
                                    tick = getTick(
                                        marketType = generalOrderState.commodity.type,
                                        price = generalOrderState.priceValue
                                    ) ?: BigDecimal.valueOf(0.01)
                                )

                            }
                        },
                        orderOptionChannel.receiveAsFlow().onEach { option ->
                            val newOption = generalOrderState.tradeOption?.copy(orderOption = option)
                                ?.checkOrderCategoryIsDefault()
                            // With no current tradeOption the copy is null, so an order option
                            // received then leaves tradeOption null.
                            generalOrderState = generalOrderState.copy(tradeOption = newOption)
                            _state.update {
                                it.copy(
                                    orderCategory = generalOrderState.tradeOption?.orderCategory?.second,
                                    currentTradeOption = generalOrderState.tradeOption
                                )
                            }
                        },
                        volumeActionChannel.receiveAsFlow().onEach { action ->
                            var newVolume = generalOrderState.volume
                            // NextVolume and PreviousVolume step by minVolume. NextVolume does not
                            // consult getMaxVolume(). PreviousVolume stops at minVolume, so 1000
                            // minus one step stays 1000.
                            when (action) {
                                is VolumeAction.NextVolume -> {
                                    newVolume = newVolume.plus(generalOrderState.minVolume)
                                }

                                is VolumeAction.PreviousVolume -> {
                                    newVolume = newVolume.minus(generalOrderState.minVolume)
                                    // 不能小於 minVolume 直接改為 minVolume
                                    if (newVolume < generalOrderState.minVolume) {
                                        newVolume = generalOrderState.minVolume
                                    }
                                }

                                is VolumeAction.SetVolume -> {
                                    // A value below minVolume, or one that is not a whole multiple
                                    // of it, falls back to minVolume. An accepted value is capped
                                    // at getMaxVolume(). With minVolume 1000, 2500 gives 1000 and
                                    // 3000 stays 3000.
                                    newVolume = action.value
                                        .takeIf {
                                            it >= generalOrderState.minVolume && it.rem(
                                                generalOrderState.minVolume
                                            ) == 0L
                                        }?.coerceAtMost(
                                            generalOrderState.getMaxVolume()
                                        ) ?: generalOrderState.minVolume
                                }

                                else -> {}
                            }
                            generalOrderState = generalOrderState.copy(volume = newVolume)
                            _state.update {
                                it.copy(
                                    volume = generalOrderState.volume
                                )
                            }
                        },
                        tradeOptionChannel.receiveAsFlow().onEach { option ->
                            generalOrderState.setTradeOptionState(option)?.let { newOption ->
                                setTradeOptionAction(newOption)
                            }
                        }
                    ).collect()
                }
            }
        }
    }

    /**
     * The tick is looked up at the starting price, not at the result, so a stock at 10.00 steps
     * down by 0.05 to 9.95. LimitPrice text that does not parse, or a null limit price, gives no
     * tick and leaves the option unchanged. Options other than LimitUp, LimitDown and LimitPrice
     * never move by tick.
     */
    private fun PriceOption.getNextOption(
        action: PriceAction, marketType: Commodity.MarketType,
        overview: CommodityOverview,
    ): PriceOption {
        return when (action) {
            is PriceAction.NextTick -> {
                when (this) {
                    is PriceOption.LimitDown -> {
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
                // Typed text is normalised to two decimals. DecimalFormat rounds half-even, so
                // 12.345 gives 12.34. Text that is not a number is replaced by the overview price,
                // or by empty text when there is none.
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
                // Falls back from the last price to the reference price. With neither, the field
                // is left empty.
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
     * Tick size by price band. It returns null for a null price or an unlisted market type, and
     * every caller then falls back to 0.01. The >= comparisons use compareTo, so 100 and 100.00
     * land in the same band. For example, a stock at 250 gives 0.5, an ETF at 49.99 gives 0.01,
     * and a warrant at 7 gives 0.05.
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
                    price >= BigDecimal.valueOf(1000) -> BigDecimal.valueOf(5.0)
                    price >= BigDecimal.valueOf(500) -> BigDecimal.valueOf(1.0)
                    price >= BigDecimal.valueOf(100) -> BigDecimal.valueOf(0.5)
                    price >= BigDecimal.valueOf(50) -> BigDecimal.valueOf(0.1)
                    price >= BigDecimal.valueOf(10) -> BigDecimal.valueOf(0.05)
                    else -> BigDecimal.valueOf(0.01)
                }
            }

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
         * Always two decimals, so 9.5 formats as "9.50".
         */
        private val PRICE_FORMATTER = DecimalFormat("0.00")
    }

    /**
     * Appends, so several events can be pending at once and are kept in send order.
     */
    private fun sendUiEvent(uiEvent: VirtualTradeOrderUiEvent) {
        _events.update { old ->
            old + uiEvent
        }
    }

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
}
