/*
 * Runs a quick-order form for one commodity. All screen data lives in one immutable state held in
 * a StateFlow, and every view request comes in through onUiRequest and rewrites that state with
 * update. Choosing a commodity resets the state, starts a one-shot information lookup and a live
 * overview subscription, and each overview snapshot can fill in a default price. A separate
 * collector on the state runs the advance-collection warning check whenever the commodity id
 * changes. Price and volume edits are normalised, clamped to the limit range and re-priced. Buy or
 * Sell turns the state into a DelegateConfirmBundle shown in a confirmation dialog.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order

import android.text.TextUtils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.publicfeature.domain.usecase.pocket.advancecollection.GetPocketAdvanceCollectionWarningUseCase
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data.PocketQuickOrderOrderDialogType
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data.PocketQuickOrderOrderUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data.PocketQuickOrderOrderUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data.PocketQuickOrderOrderUiState
import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.data.toTransactionType
import com.privovio.publicfeature.order.feature.order.data.VolumeOption
import com.privovio.publicfeature.order.feature.order.delegateconfirm.data.DelegateConfirmBundle
import com.privovio.publicfeature.order.feature.order.usecase.trade.GetTradeOptionsUseCase
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.toUiCommodityOverview
import com.privovio.publicfeature.order.model.CommodityOverview
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.usecase.common.order.BoardLotTransactionUseCase
import com.privovio.publicfeature.order.usecase.common.order.OddLotTransactionUseCase
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.extension.toTwClosePriceFormat
import com.privovio.publicfeature.utils.extension.toTwEtfClosePriceFormat

import java.math.BigDecimal

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import com.privovio.publicfeature.order.model.pocket.tw.PocketOrderCommodityInformationModel

/**
 * The constructor receives all dependencies, and both observers start in init, so trade options
 * and the warning check are already collecting before the first request arrives.
 */
class PocketQuickOrderOrderViewModel(
    private val pocketOrderCommodityInformationModel: PocketOrderCommodityInformationModel,
    private val getTradeOptionsUseCase: GetTradeOptionsUseCase,
    private val searchCommodityUseCase: SearchCommodityUseCase,
    private val boardLotTransactionUseCase: BoardLotTransactionUseCase,
    private val oddLotTransactionUseCase: OddLotTransactionUseCase,
    private val getPocketAdvanceCollectionWarningUseCase: GetPocketAdvanceCollectionWarningUseCase
) : ViewModel() {

    /**
     * Each job holds the latest launch of its kind and is cancelled before a replacement starts,
     * so at most one search, one information lookup and one overview subscription run at a time.
     */
    private var searchCommodityJob: Job? = null
    private var commodityInfoJob: Job? = null
    private var commodityOverviewJob: Job? = null

    /**
     * Only previewOrder uses this, and it maps each side one-to-one onto TradeType.
     */
    enum class OrderSide {
        Buy,
        Sell
    }

    /**
     * Carries transient events, such as the input error from previewOrder, apart from the
     * persistent state; sendUiEvent does all emits.
     */
    private val _uiEvents = eventSharedFlow<PocketQuickOrderOrderUiEvent>()
    val uiEvents = _uiEvents.asSharedFlow()

    /**
     * The screen's single state. Every change in this class goes through update, so concurrent
     * coroutines (overview snapshots, trade options, information lookup) merge their changes
     * instead of overwriting each other's writes.
     */
    private val _uiState = MutableStateFlow(PocketQuickOrderOrderUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Both collectors live as long as viewModelScope.
     */
    init {
        observeTradeOptions()
        observeAdvanceCollectionWarning()
    }

    /**
     * 觀察商品資訊狀態流並監聽商品變更，當偵測到有效商品且與前一個不同時，觸發預收款警示檢查。
     */
    private fun observeAdvanceCollectionWarning() {
        // The collector watches uiState itself rather than hooking setCommodity, so any path that
        // installs a new commodity starts the check.
        viewModelScope.launch {
            // EMPTY is dropped first and changes are compared by id only, so state rewrites with
            // the same commodity (price, volume or overview updates) do not re-run the check. Only
            // consecutive values are compared, so switching A to B and back to A checks A again.
            uiState
                .map { state -> state.commodity }
                .filter { commodity -> commodity != Commodity.EMPTY }
                .distinctUntilChanged { old, new -> old.id == new.id }
                .collect { commodity -> checkAdvanceCollectionWarning(stockId = commodity.id) }
        }
    }

    /**
     * 檢查股票的預收款警示資訊。
     *
     * 當成功取得警示資訊且狀態為 [GetPocketAdvanceCollectionWarningUseCase.Response.Status.NeedShow] 時，
     * 顯示預收款警示對話框 [PocketQuickOrderOrderDialogType.AdvanceCollectionWarning]。
     *
     * @param stockId 股票代碼
     */
    private fun checkAdvanceCollectionWarning(stockId: String) {
        // Each call launches its own coroutine. A failed result, a status other than NeedShow or a
        // null warning each end the coroutine without touching the state.
        viewModelScope.launch {
            val response = getPocketAdvanceCollectionWarningUseCase(
                GetPocketAdvanceCollectionWarningUseCase.Request(stockId)
            ).getOrNull() ?: return@launch
            if (response.status != GetPocketAdvanceCollectionWarningUseCase.Response.Status.NeedShow) return@launch
            val warning = response.warning ?: return@launch
            // The state has a single dialog slot, so this replaces whatever dialog is currently
            // set.
            showDialog(
                PocketQuickOrderOrderDialogType.AdvanceCollectionWarning(
                    singleOrderLimit = warning.singleOrderLimit,
                    multipleOrderLimit = warning.multipleOrderLimit
                )
            )
        }
    }

    /**
     * 處理來自 View 層的使用者互動請求。
     * 所有使用者操作（按鈕點擊、輸入變更等）都透過此入口進入 ViewModel。
     *
     * @param request 使用者互動請求，定義於 [PocketQuickOrderOrderUiRequest]
     */
    fun onUiRequest(request: PocketQuickOrderOrderUiRequest) {
        // Every request type maps to one private handler; Buy and Sell share previewOrder and
        // differ only in OrderSide.
        when (request) {
            is PocketQuickOrderOrderUiRequest.SetCommodityId -> setCommodityId(request.commodityId)
            is PocketQuickOrderOrderUiRequest.SetCommodity -> setCommodity(request.commodity)
            is PocketQuickOrderOrderUiRequest.SetShareOption -> setShareOption(request.option)
            is PocketQuickOrderOrderUiRequest.SetMarketOption -> setMarketOption(request.option)
            is PocketQuickOrderOrderUiRequest.SetTradeOption -> setTradeOption(request.option)
            is PocketQuickOrderOrderUiRequest.SetOrderOption -> setOrderOption(request.option)
            is PocketQuickOrderOrderUiRequest.SetPriceOption -> setPriceOption(request.option)
            is PocketQuickOrderOrderUiRequest.ShowDialog -> showDialog(request.type)
            is PocketQuickOrderOrderUiRequest.DismissDialog -> dismissDialog()
            is PocketQuickOrderOrderUiRequest.PlusPrice -> plusPrice()
            is PocketQuickOrderOrderUiRequest.MinusPrice -> minusPrice()
            is PocketQuickOrderOrderUiRequest.SetVolumeInput -> setVolumeInput(request.input)
            is PocketQuickOrderOrderUiRequest.PlusVolume -> plusVolume()
            is PocketQuickOrderOrderUiRequest.MinusVolume -> minusVolume()
            is PocketQuickOrderOrderUiRequest.Buy -> previewOrder(OrderSide.Buy)
            is PocketQuickOrderOrderUiRequest.Sell -> previewOrder(OrderSide.Sell)
        }
    }

    /**
     * 搜尋並設定指定代碼的商品資訊。
     * 若該代碼的商品已與目前商品相同則略過，否則重置 UI 狀態並觸發 REST 與即時訂閱。
     *
     * @param commodityId 商品代碼
     */
    private fun setCommodityId(commodityId: String) {
        // Cancelling first means only the latest id counts: a slow search for an earlier id cannot
        // call setCommodity after a newer one has started.
        searchCommodityJob?.cancel()
        searchCommodityJob = viewModelScope.launch {
            val currentCommodity = _uiState.value.commodity
            // If the id matches the installed commodity, the method returns without a reset, so
            // the current price and volume inputs stay.
            if (commodityId == currentCommodity.id) {
                return@launch
            }

            // A failed search is ignored and the previous commodity stays installed.
            searchCommodityUseCase(commodityId)
                .onSuccess { commodity ->
                    setCommodity(commodity)
                }
        }
    }

    /**
     * 設定商品並重置 UI 狀態，觸發 REST 查詢與即時行情訂閱。
     *
     * @param commodity 商品資訊
     */
    private fun setCommodity(commodity: Commodity) {
        // Builds a fresh default state instead of copying, so price, volume, share, market, order
        // and dialog settings all return to their defaults. Only the commodity and the two
        // capability flags from observeTradeOptions carry over; without that, the flags would stay
        // at their defaults until the options flow emits again.
        _uiState.update { state ->
            PocketQuickOrderOrderUiState(
                commodity = commodity,
                canDayTrade = state.canDayTrade,
                canCreditTrade = state.canCreditTrade
            )
        }
        // EMPTY skips the lookup. subscribeCommodityOverview still runs, and it cancels the old
        // subscription before its own EMPTY check, so clearing the commodity also stops the
        // previous stream.
        if (commodity != Commodity.EMPTY) { fetchCommodityInfo(commodity) }
        subscribeCommodityOverview()
    }

    /**
     * 非同步取得商品查詢資訊（融資狀態、有價證券旗標、警示狀態）。
     *
     * @param commodity 商品資訊
     */
    private fun fetchCommodityInfo(commodity: Commodity) {
        // A newer lookup cancels the older one before launching.
        commodityInfoJob?.cancel()
        commodityInfoJob = viewModelScope.launch {
            // The result is applied only while the state still holds an equal commodity, so a late
            // response for an earlier selection is dropped. A failure leaves the three fields
            // unchanged.
            pocketOrderCommodityInformationModel.getInformation(commodity = commodity).onSuccess { info ->
                _uiState.update { state ->
                    if (state.commodity != commodity) return@update state
                    // Only the three information fields change; user input and the overview are
                    // kept.
                    state.copy(
                        marginShortQuota = info.marginShortQuota,
                        commodityFlag = info.commodityFlag,
                        stockAlertStatus = info.stockAlertStatus
                    )
                }
            }
        }
    }

    /**
     * 依整股／零股開始訂閱商品即時行情（成交價、漲跌停、參考價等），
     * 並透過 [applyDefaultPrice] 套用預設報價。
     * 每次呼叫會先取消前一次訂閱。
     */
    private fun subscribeCommodityOverview() {
        // The cancel happens before the EMPTY check, so switching to no commodity also ends the
        // old stream.
        commodityOverviewJob?.cancel()
        // shareOption is read once here. A share change calls this method again through
        // setShareOption rather than relying on this snapshot.
        val state = _uiState.value
        val commodity = state.commodity
        if (commodity == Commodity.EMPTY) return

        commodityOverviewJob = viewModelScope.launch {
            // Board-lot and odd-lot quotes come from different use cases, so the share option
            // picks the source.
            val commodityOverviewFlow = when (state.shareOption) {
                ShareOption.BoardLot -> boardLotTransactionUseCase.getCommodityOverview(commodity = commodity)
                ShareOption.OddLot -> oddLotTransactionUseCase.getCommodityOverview(commodity = commodity)
            }
            // Each snapshot first replaces commodityOverview, then applyDefaultPrice runs a second
            // update that sees the new snapshot.
            commodityOverviewFlow.map { it.toUiCommodityOverview() }.collect { commodityOverview ->
                _uiState.update { current -> current.copy(commodityOverview = commodityOverview) }
                applyDefaultPrice(commodityOverview)
            }
        }
    }

    /**
     * 根據最新快照套用預設報價。
     * 盤後整股交易使用收盤價；限價為空白時自動填入最新價格。
     *
     * @param commodityOverview 商品行情快照
     */
    private fun applyDefaultPrice(commodityOverview: CommodityOverview) {
        // Checked in order. Post-market board lot always forces ClosePrice, even over a typed
        // limit price. Otherwise an empty limit price is filled from the latest price and clamped.
        // Any other option is kept. Example: an empty limit price and latest price 52.3 become a
        // LimitPrice of formatted 52.3, or LimitUp() if 52.3 exceeds limitUp.
        _uiState.update { state ->
            val priceOption = when {
                state.marketOption == MarketOption.PostMarket &&
                        state.shareOption == ShareOption.BoardLot -> {
                    PriceOption.ClosePrice()
                }

                state.priceOption is PriceOption.LimitPrice &&
                        (state.priceOption as PriceOption.LimitPrice).value.isEmpty() &&
                        commodityOverview.price != null -> {
                    // Passes the market type of the state being updated instead of formatPrice's
                    // default, which reads _uiState.value.
                    val price = formatPrice(value = commodityOverview.price, state.commodity.marketType)
                    clampPrice(
                        priceOption = PriceOption.LimitPrice(value = price),
                        commodityOverview = commodityOverview
                    )
                }

                else -> state.priceOption
            }
            // The estimate is recomputed on every snapshot so it follows a default price that may
            // just have been filled; for ClosePrice it becomes null.
            state.copy(
                priceOption = priceOption,
                estimatePrice = calculateEstimatePrice(priceOption, state.volumeOption)
            )
        }
    }

    /**
     * 切換整股／零股並重置委託資訊，觸發即時行情重新訂閱。
     *
     * @param option 股票類型（整股或零股）
     */
    private fun setShareOption(option: ShareOption) {
        // Switching the share kind resets volume to 1 of the new unit. The two units are on
        // different scales: calculateEstimatePrice multiplies board lots by 1000. Trade option
        // goes back to Stock, and the order option is recomputed for the new share kind.
        _uiState.update { state ->
            val priceOption: PriceOption = PriceOption.LimitPrice("")
            val volumeOption = when (option) {
                ShareOption.BoardLot -> VolumeOption.BoardLot(1)
                ShareOption.OddLot -> VolumeOption.OddLot(1)
            }
            state.copy(
                shareOption = option,
                tradeOption = TradeOption.Stock,
                orderOption = adjustOrderOption(state.marketOption, option),
                priceOption = priceOption,
                volumeOption = volumeOption,
                estimatePrice = calculateEstimatePrice(priceOption, volumeOption)
            )
        }
        // Runs after the update so subscribeCommodityOverview reads the new shareOption from
        // _uiState.value.
        subscribeCommodityOverview()
    }

    /**
     * 切換盤中／盤後交易並調整委託條件與價格選項。
     *
     * @param option 交易時段（盤中或盤後）
     */
    private fun setMarketOption(option: MarketOption) {
        _uiState.update { state ->
            val updatedOrderOption = adjustOrderOption(option, state.shareOption)
            // Post-market board lot forces ClosePrice. Any other change away from ClosePrice turns
            // it into a limit price from the latest price, or an empty limit price when no price
            // is known. Other options are kept.
            val priceOption: PriceOption = when {
                option == MarketOption.PostMarket &&
                        state.shareOption == ShareOption.BoardLot -> {
                    PriceOption.ClosePrice()
                }
                state.priceOption is PriceOption.ClosePrice -> {
                    val price = state.commodityOverview.price
                    if (price != null) PriceOption.LimitPrice(value = formatPrice(value = price))
                    else PriceOption.LimitPrice(value = "")
                }
                else -> state.priceOption
            }
            // No re-subscription is needed, because the overview source depends only on the share
            // option.
            state.copy(
                marketOption = option,
                orderOption = updatedOrderOption,
                priceOption = priceOption,
                estimatePrice = calculateEstimatePrice(priceOption, state.volumeOption)
            )
        }
    }

    /**
     * 計算切換交易時段或股種後可用的委託條件。
     * 盤後交易或零股時，強制將委託條件設為 [OrderOption.Rod]。
     *
     * @param marketOption 目標交易時段
     * @param shareOption  目前股票類型（整股或零股）
     * @return 調整後的委託條件
     */
    private fun adjustOrderOption(
        marketOption: MarketOption,
        shareOption: ShareOption
    ): OrderOption {
        // ROD is forced for post-market or odd lot; otherwise the current orderOption is kept.
        // Example: odd lot with IOC selected gives Rod; board lot in market hours with FOK gives
        // FOK.
        return if (marketOption == MarketOption.PostMarket || shareOption == ShareOption.OddLot) {
            OrderOption.Rod
        } else {
            _uiState.value.orderOption
        }
    }

    /**
     * @param option 交易種類（現股、融資、融券等）
     */
    private fun setTradeOption(option: TradeOption) {
        // Stored as given; observeTradeOptions later replaces an option the account cannot use
        // with Stock when the options flow emits.
        _uiState.update { state ->
            state.copy(tradeOption = option)
        }
    }

    /**
     * @param option 委託條件（ROD、IOC、FOK）
     */
    private fun setOrderOption(option: OrderOption) {
        _uiState.update { state ->
            state.copy(orderOption = option)
        }
    }

    /**
     * 確定指定的委託價格，依序作以下處理：
     * 1. 空白填入最新價（無最新價則用參考價）
     * 2. 可轉換為[BigDecimal]，重新格式化後建立 [PriceOption.LimitPrice]
     * 3. 無法轉換時，以最新價填入，無最新價則為空白
     * 4. 不論如何，以 [clampPrice] 限制不超過漲跌停範圍
     *
     * @param option 價格選項
     */
    private fun setPriceOption(option: PriceOption) {
        // The overview is read once before the update, so normalising and clamping both use this
        // snapshot.
        val commodityOverview = _uiState.value.commodityOverview
        val normalizedOption: PriceOption = when (option) {
            is PriceOption.LimitPrice -> {
                when {
                    // Empty input takes the latest price, then the reference price, else stays
                    // empty. Example: price null and reference 25 give a LimitPrice of formatted
                    // 25.
                    option.value.isEmpty() -> {
                        val fallback = commodityOverview.price ?: commodityOverview.referencePrice
                        fallback?.let { PriceOption.LimitPrice(value = formatPrice(it)) }
                            ?: PriceOption.LimitPrice("")
                    }
                    // Numeric input is passed through formatPrice, so the stored text follows the
                    // market-specific price format, not what was typed.
                    option.value.toBigDecimalOrNull() != null -> {
                        val price = option.value.toBigDecimalOrNull()
                        if (price != null) {
                            PriceOption.LimitPrice(value = formatPrice(price))
                        } else {
                            PriceOption.LimitPrice(
                                value = commodityOverview.price?.let { formatPrice(it) } ?: ""
                            )
                        }
                    }
                    else -> {
                        // Input that does not parse, such as letters, is replaced by the latest
                        // price, or by an empty limit price when none is known.
                        PriceOption.LimitPrice(
                            value = commodityOverview.price?.let { formatPrice(it) } ?: ""
                        )
                    }
                }
            }
            else -> option
        }

        // clampPrice returns non-limit options unchanged, and their estimate becomes null.
        _uiState.update { state ->
            val priceOption: PriceOption = clampPrice(
                priceOption = normalizedOption,
                commodityOverview = commodityOverview
            )
            state.copy(
                priceOption = priceOption,
                estimatePrice = calculateEstimatePrice(priceOption, state.volumeOption)
            )
        }
    }

    /**
     * 將價格上調一個單位價格(依市場類型與股價對應的 Tick 累加)，
     * 若當下選項為 [PriceOption.LimitDown] 則從跌停價往上調。
     */
    private fun plusPrice() {
        adjustPriceByTick(increase = true)
    }

    /**
     * 將價格下調一個單位價格(依市場類型與股價對應的 Tick 累減)，
     * 若當下選項為 [PriceOption.LimitUp] 則從漲停價往下調。
     */
    private fun minusPrice() {
        adjustPriceByTick(increase = false)
    }

    /**
     * 以單一 Tick 增減價格，並透過 [clampPrice] 限制不超過漲跌停範圍。
     *
     * @param increase true 表示加一個升降單位，false 表示減一個升降單位
     */
    private fun adjustPriceByTick(increase: Boolean) {
        // The new option comes from one state snapshot, then is clamped and written in a single
        // update.
        val state = _uiState.value
        val commodityOverview = state.commodityOverview
        val marketType = state.commodity.marketType

        val newOption: PriceOption = when {
            // 從跌停加一個 Tick → 轉換為具體限價
            increase && state.priceOption is PriceOption.LimitDown -> {
                // The tick is looked up at the limit-down price itself. Example: a TSE stock with
                // limitDown 45 gets tick 0.05 (10 ≤ 45 < 50), giving a LimitPrice of 45.05.
                val limitDown = commodityOverview.limitDown
                val tick = getTick(marketType, limitDown)
                // If the limit or the tick is unknown, for example for a market type with no tick
                // table, the option stays as it is.
                if (tick != null && limitDown != null) {
                    PriceOption.LimitPrice(value = formatPrice(limitDown.add(tick)))
                } else state.priceOption
            }
            // 從漲停減一個 Tick → 轉換為具體限價
            !increase && state.priceOption is PriceOption.LimitUp -> {
                val limitUp = commodityOverview.limitUp
                val tick = getTick(marketType, limitUp)
                if (tick != null && limitUp != null) {
                    PriceOption.LimitPrice(value = formatPrice(limitUp.subtract(tick)))
                } else state.priceOption
            }
            // 一般限價單加減 Tick
            state.priceOption is PriceOption.LimitPrice -> {
                // Empty or non-numeric text gives null, and the option is then left unchanged.
                val currentPrice = state.priceOption.value.toBigDecimalOrNull()
                // The tick is taken at the current price, so stepping down across a band edge uses
                // the upper band: a stock at 100 minus 0.5 gives 99.5.
                val tick = getTick(marketType, currentPrice)
                if (currentPrice != null && tick != null) {
                    val newPrice = if (increase) currentPrice.add(tick) else currentPrice.subtract(tick)
                    PriceOption.LimitPrice(value = formatPrice(newPrice))
                } else state.priceOption
            }
            else -> state.priceOption
        }

        // Clamping turns a result past a limit into LimitUp or LimitDown, so pressing plus at the
        // ceiling stays LimitUp. Plus from LimitUp and minus from LimitDown take the else branch
        // and keep the option.
        _uiState.update { s ->
            val priceOption = clampPrice(
                priceOption = newOption,
                commodityOverview = commodityOverview
            )
            s.copy(
                priceOption = priceOption,
                estimatePrice = calculateEstimatePrice(priceOption, s.volumeOption)
            )
        }
    }

    /**
     * 檢查限價單價格是否超過漲停或跌停，若超過則轉換為對應的 [PriceOption]。
     *
     * @param priceOption 原始價格選項
     * @param commodityOverview 商品快照，需包含漲跌停價格
     * @return 修正後的 [PriceOption]：超過漲停回傳 [PriceOption.LimitUp]，
     *         低於跌停回傳 [PriceOption.LimitDown]，否則回傳原始值
     */
    private fun clampPrice(
        priceOption: PriceOption,
        commodityOverview: CommodityOverview
    ): PriceOption {
        // Only limit prices are clamped. Every other option, and a limit price whose text does not
        // parse, is returned as it is.
        if (priceOption !is PriceOption.LimitPrice) return priceOption
        val inputPrice = priceOption.value.toBigDecimalOrNull() ?: return priceOption
        val limitUp = commodityOverview.limitUp
        // Both bounds are exclusive, and a missing bound is not checked. Example: with limitUp 55,
        // input 55.5 gives LimitUp() and input 55 stays a LimitPrice.
        if (limitUp != null && inputPrice > limitUp) return PriceOption.LimitUp()
        val limitDown = commodityOverview.limitDown
        if (limitDown != null && inputPrice < limitDown) return PriceOption.LimitDown()
        return priceOption
    }

    /**
     * 解析數量輸入字串（可帶「股」或「張」字尾），無法解析時為 1，並限制於有效範圍內。
     *
     * @param input 數量輸入字串
     */
    private fun setVolumeInput(input: String) {
        // An empty string or digits too large for Long give null and fall back to 1.
        val value = if (TextUtils.isDigitsOnly(input)) {
            input.toLongOrNull()
        } else if (input.endsWith("股") || input.endsWith("張")) {
            input.dropLast(1).toLongOrNull()
        } else null
        val rawVolume = value ?: 1L

        // Board-lot volume is clamped to 1..499 and odd-lot volume to 1..999. Example: "1200" in
        // odd-lot mode gives 999, and "0" gives 1.
        _uiState.update { state ->
            val volumeOption = when (state.volumeOption) {
                is VolumeOption.BoardLot -> VolumeOption.BoardLot(rawVolume.coerceIn(1, 499))
                else -> VolumeOption.OddLot(rawVolume.coerceIn(1, 999))
            }
            state.copy(
                volumeOption = volumeOption,
                estimatePrice = calculateEstimatePrice(state.priceOption, volumeOption)
            )
        }
    }

    /**
     * 增加一個步進單位的數量。
     * 整股上限 499，零股上限 999。
     */
    private fun plusVolume() {
        // A step past the top stays at the maximum: 499 board lots plus one is still 499.
        _uiState.update { state ->
            val volumeOption = when (state.volumeOption) {
                is VolumeOption.BoardLot -> VolumeOption.BoardLot(
                    (state.volumeOption.value + 1).coerceIn(1, 499)
                )
                else -> VolumeOption.OddLot(
                    (state.volumeOption.value + 1).coerceIn(1, 999)
                )
            }
            state.copy(
                volumeOption = volumeOption,
                estimatePrice = calculateEstimatePrice(state.priceOption, volumeOption)
            )
        }
    }

    /**
     * 減少一個步進單位的數量。
     * 最小值為 1。
     */
    private fun minusVolume() {
        // Minus at 1 stays 1 because of the lower bound.
        _uiState.update { state ->
            val volumeOption = when (state.volumeOption) {
                is VolumeOption.BoardLot -> VolumeOption.BoardLot(
                    (state.volumeOption.value - 1).coerceIn(1, 499)
                )
                else -> VolumeOption.OddLot(
                    (state.volumeOption.value - 1).coerceIn(1, 999)
                )
            }
            state.copy(
                volumeOption = volumeOption,
                estimatePrice = calculateEstimatePrice(state.priceOption, volumeOption)
            )
        }
    }

    /**
     * @param type 要顯示的 Dialog 類型
     */
    private fun showDialog(type: PocketQuickOrderOrderDialogType) {
        // The state has one dialog slot, so a new type replaces the current one, including an open
        // confirmation.
        _uiState.update { state ->
            state.copy(dialogType = type)
        }
    }

    /**
     * 關閉目前顯示的 Dialog。
     */
    private fun dismissDialog() {
        // None is the state's value for no dialog.
        _uiState.update { state ->
            state.copy(dialogType = PocketQuickOrderOrderDialogType.None)
        }
    }

    /**
     * 根據目前 UI 狀態組裝委託資訊，顯示委託確認對話框。
     *
     * @param side 買入或賣出動作
     */
    private fun previewOrder(side: OrderSide) {
        // Builds the bundle from one snapshot of the state; the missing commodity is the only
        // input this method rejects.
        val state = _uiState.value
        val commodity = state.commodity
        // A missing commodity sends an input error through the event flow and opens no dialog.
        if (commodity == Commodity.EMPTY) {
            sendUiEvent(PocketQuickOrderOrderUiEvent.InputError("未選擇商品"))
            return
        }
        val commodityOverview = state.commodityOverview

        // ClosePrice is sent as a limit-price type; below, it is paired with the latest overview
        // price.
        val priceType = when (state.priceOption) {
            is PriceOption.ReferencePrice -> PriceType.Unchanged
            is PriceOption.LimitDown -> PriceType.LimitDown
            is PriceOption.LimitUp -> PriceType.LimitUp
            is PriceOption.LimitPrice -> PriceType.LimitPrice
            is PriceOption.MarketPrice -> PriceType.Market
            is PriceOption.ClosePrice -> PriceType.LimitPrice
        }
        val tradeType = when (side) {
            OrderSide.Buy -> TradeType.Buy
            OrderSide.Sell -> TradeType.Sell
        }
        val delegateCondition = when (state.orderOption) {
            OrderOption.Rod -> DelegateCondition.Rod
            OrderOption.Ioc -> DelegateCondition.Ioc
            OrderOption.Fok -> DelegateCondition.Fok
        }
        // Odd lots are always sent as a current-stock transaction, whatever tradeOption holds.
        val transactionType = when (state.shareOption) {
            ShareOption.BoardLot -> state.tradeOption.toTransactionType()
            ShareOption.OddLot -> TransactionType.CurrentStock
        }
        // For non-limit options the price comes from the overview snapshot and is null when the
        // overview lacks that value; a LimitPrice uses its parsed text, which is null if the text
        // does not parse.
        val referencePrice = when (state.priceOption) {
            is PriceOption.ReferencePrice -> commodityOverview.referencePrice
            is PriceOption.LimitDown -> commodityOverview.limitDown
            is PriceOption.LimitUp -> commodityOverview.limitUp
            is PriceOption.MarketPrice -> commodityOverview.price
            is PriceOption.LimitPrice -> state.priceOption.value.toBigDecimalOrNull()
            is PriceOption.ClosePrice -> commodityOverview.price
        }
        // Only the top-level family matters: for example, a TSE ETF maps to Centralized. Types
        // outside the three families become Unknown.
        val marketType = when (commodity.marketType) {
            is Commodity.MarketType.Tse -> MarketType.Centralized
            is Commodity.MarketType.Otc -> MarketType.OverTheCounter
            is Commodity.MarketType.Emerging -> MarketType.Emerging
            else -> MarketType.Unknown
        }
        val marketHours = when (state.marketOption) {
            MarketOption.MarketHour -> MarketHours.Regular
            MarketOption.PostMarket -> MarketHours.PostMarket
        }
        val transactionUnit = when (state.shareOption) {
            ShareOption.BoardLot -> TransactionUnit.BoardLot
            ShareOption.OddLot -> TransactionUnit.OddLot
        }
        // The count is in the current unit: lots for board lot, shares for odd lot.
        val quantity = state.volumeOption.value

        // estimate is the text form of estimatePrice, or "-" when it is null, which happens for
        // non-limit prices or limit text that does not parse.
        showDialog(
            PocketQuickOrderOrderDialogType.DelegateConfirm(
                bundle = DelegateConfirmBundle(
                    brokerage = Brokerage.Pocket,
                    commodity = commodity,
                    priceType = priceType,
                    tradeType = tradeType,
                    marketType = marketType,
                    marketHours = marketHours,
                    transactionUnit = transactionUnit,
                    delegateCondition = delegateCondition,
                    transactionType = transactionType,
                    price = referencePrice,
                    volume = quantity,
                    estimate = state.estimatePrice?.toString() ?: "-",
                    estimateAmount = state.estimatePrice
                )
            )
        )
    }

    /**
     * 觀察可用交易選項並同步至 UI 狀態；例外以 [catch] 略過。
     */
    private fun observeTradeOptions() {
        // catch swallows any exception from the options flow, and the flow then completes, so the
        // capability flags keep their last values.
        viewModelScope.launch {
            getTradeOptionsUseCase()
                .catch { }
                .collect { options ->
                    _uiState.update { state ->
                        // A trade option the account cannot use falls back to Stock.
                        val isAllowed = when (state.tradeOption) {
                            // Example: ShortSell selected while canCreditTrade is false is
                            // replaced by Stock; DayTrade depends only on canDayTrade.
                            TradeOption.Stock -> true
                            TradeOption.DayTrade -> options.canDayTrade
                            TradeOption.MarginPurchase, TradeOption.ShortSell -> options.canCreditTrade
                        }
                        state.copy(
                            canDayTrade = options.canDayTrade,
                            canCreditTrade = options.canCreditTrade,
                            tradeOption = if (isAllowed) state.tradeOption else TradeOption.Stock
                        )
                    }
                }
        }
    }

    /**
     * 非同步發送 UI 事件，供 Compose 層消費後執行副作用（toast、導航等）。
     *
     * @param viewEvent 要發送的 [PocketQuickOrderOrderUiEvent] 事件
     */
    private fun sendUiEvent(viewEvent: PocketQuickOrderOrderUiEvent) {
        // Emitting inside a launched coroutine lets non-suspending callers such as previewOrder
        // send events.
        viewModelScope.launch {
            _uiEvents.emit(viewEvent)
        }
    }

    /**
     * 在限價單模式下估算委託金額。
     *
     * 股數換算：整股 `value × 1000`（1 張 = 1,000 股）；零股直接為股數。
     * 公式：`price × sharesOfStock`
     *
     * @return 金額，單位：元；非限價單或價格無法解析時回傳 null
     */
    private fun calculateEstimatePrice(
        priceOption: PriceOption,
        volumeOption: VolumeOption
    ): Long? {
        // Example: LimitPrice "52.3" with BoardLot(2) gives 52.3 × 2000 = 104600, and OddLot(150)
        // gives 7845. toLong drops any fraction, so 10.05 × 3 = 30.15 becomes 30.
        if (priceOption !is PriceOption.LimitPrice) return null
        val price = priceOption.value.toBigDecimalOrNull() ?: return null
        val sharesOfStock = when (volumeOption) {
            is VolumeOption.BoardLot -> volumeOption.value * 1000
            is VolumeOption.OddLot -> volumeOption.value
        }
        return price.multiply(BigDecimal.valueOf(sharesOfStock)).toLong()
    }

    /**
     * 依 Tick 規則取得指定價格所屬的升降單位。
     *
     * @param marketType 商品市場類型（上市股票、上櫃股票、興櫃股票、ETF、ETN、權證）
     * @param price 目前競價
     */
    private fun getTick(
        marketType: Commodity.MarketType,
        price: BigDecimal?
    ): BigDecimal? {
        // A null price gives a null tick, which the callers treat as no step.
        price ?: return null
        // Bands are checked from highest to lowest with inclusive lower bounds. Example: a stock
        // at 500 steps by 1.0 and at 499.5 by 0.5; an ETF at 50 steps by 0.05. Market types not
        // listed return null, so tick buttons leave the price unchanged.
        return when (marketType) {
            is Commodity.MarketType.Tse.Stock,
            is Commodity.MarketType.Tse.DepositoryReceipt,
            is Commodity.MarketType.Otc.Stock,
            is Commodity.MarketType.Emerging.Stock -> {
                when {
                    price >= BigDecimal.valueOf(1000L) -> BigDecimal.valueOf(5.0)
                    price >= BigDecimal.valueOf(500L) -> BigDecimal.valueOf(1.0)
                    price >= BigDecimal.valueOf(100L) -> BigDecimal.valueOf(0.5)
                    price >= BigDecimal.valueOf(50L) -> BigDecimal.valueOf(0.1)
                    price >= BigDecimal.valueOf(10L) -> BigDecimal.valueOf(0.05)
                    else -> BigDecimal.valueOf(0.01)
                }
            }
            is Commodity.MarketType.Tse.Etf,
            is Commodity.MarketType.Tse.Etn,
            is Commodity.MarketType.Otc.Etf,
            is Commodity.MarketType.Otc.Etn -> {
                when {
                    price >= BigDecimal.valueOf(50L) -> BigDecimal.valueOf(0.05)
                    else -> BigDecimal.valueOf(0.01)
                }
            }
            is Commodity.MarketType.TseWarrant.Call,
            is Commodity.MarketType.TseWarrant.Put,
            is Commodity.MarketType.OtcWarrant.Call,
            is Commodity.MarketType.OtcWarrant.Put -> {
                // Warrants use the same step values on lower thresholds: a warrant at 7 steps by
                // 0.05, and one at 120 steps by 1.0.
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

    /**
     * 將 [BigDecimal] 依市場類型格式化為股票行情格式字串，
     * ETF／ETN 使用 ETF 價格格式，其餘使用一般股票價格格式。
     *
     * @param value 要格式化的價格
     * @param marketType 商品市場類型，預設為目前商品的市場類型
     * @return 格式化後字串
     */
    private fun formatPrice(value: BigDecimal?, marketType: Commodity.MarketType = _uiState.value.commodity.marketType): String {
        // The value is converted to Double before formatting, and a null value reaches the format
        // extensions as a null Double. The default market type is read from the current state.
        val doubleValue = value?.toDouble()
        return when (marketType) {
            is Commodity.MarketType.Tse.Etf,
            is Commodity.MarketType.Tse.Etn,
            is Commodity.MarketType.Otc.Etf,
            is Commodity.MarketType.Otc.Etn -> doubleValue.toTwEtfClosePriceFormat()
            else -> doubleValue.toTwClosePriceFormat()
        }
    }
}
