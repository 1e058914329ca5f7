/*
 * Lets the user cut the remaining volume of one existing delegate order and reports progress
 * through three read-only flows. The remaining-volume range is computed once when the view model
 * is built. setVolume clamps input into that range. reduceVolume checks its string against the
 * same range, then moves state to Loading. It then fetches user info and builds a request by
 * mapping the item's enums through the private converters below. It sends the request, and its
 * result decides whether state becomes Success or Failure.
 */
package com.privovio.publicfeature.order.feature.delegate.edit.volume

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwChangeDelegateVolumeUseCase
import com.privovio.publicfeature.order.ext.getDateFormatter
import com.privovio.publicfeature.order.feature.delegate.edit.EditDelegateState
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.model.oddLotTo
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem

import kotlin.ranges.LongRange

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 編輯串單
 *
 * 目前只有支援減少張數
 *
 * @param item 串單
 * @param editVolumeUseCase 編輯串單數量
 * @param getUserUseCase 串單使用者資訊
 */
class ReduceDelegateVolumeViewModel(
    private val item: DelegateItem,
    private val editVolumeUseCase: TwChangeDelegateVolumeUseCase,
    private val getUserUseCase: TwGetPocketUserInfoUseCase
) : ViewModel() {

    /**
     * 掛單可修改的數量
     */
    private val _volume: MutableStateFlow<Long> = MutableStateFlow(value = 1)
    /**
     * Starts at 1. Writes go only through setVolume, so any value it holds lies within validRange.
     * reduceVolume does not read this flow; it parses its own string argument.
     */
    val volume: StateFlow<Long> = _volume.asStateFlow()

    /**
     * 掛單可修改的數量區間
     */
    private val _validRange: MutableStateFlow<LongRange> = MutableStateFlow(
        value = LongRange(
            start = 1L,
            endInclusive = (
                this.item.originalDelegateVolume -
                    this.item.hasCanceledVolume -
                    item.hasDealVolume
            ).oddLotTo(this.item.transactionUnit)
        )
    )
    /**
     * Fixed at construction from the item's figures. For example, original 10, canceled 2 and
     * dealt 3 leave 5. That 5 passes through oddLotTo with the item's transactionUnit to give the
     * upper bound. No code here updates it later.
     */
    val validRange: StateFlow<LongRange> = _validRange.asStateFlow()

    /**
     * State
     */
    private val _state: MutableStateFlow<EditDelegateState> = MutableStateFlow(
        value = EditDelegateState.Pending()
    )
    /**
     * Starts as Pending. reduceVolume sets Failure for bad input, Loading while a request runs,
     * and finally Success or Failure.
     */
    val state: StateFlow<EditDelegateState> = _state.asStateFlow()

    /**
     * 設定掛單數量
     *
     * @param volume 數量
     */
    fun setVolume(volume: Long) {
        // coerceIn pins values to the nearest bound. With range 1..5, 0 becomes 1 and 9 becomes 5.
        // It throws IllegalArgumentException if the range is empty.
        _volume.value = volume.coerceIn(validRange.value)
    }

    /**
     * 減少掛單量
     */
    fun reduceVolume(volumeString: String) {
        // A call while a request is in flight is ignored, so repeated taps launch at most one
        // request per Loading period.
        if (_state.value is EditDelegateState.Loading) return

        // Without a trade date the request's validTradingDay cannot be formatted. The call returns
        // without touching state, so the UI sees no Failure.
        if (item.tradeDate == null) return
        val volume = volumeString.toLongOrNull()
        val validRange = validRange.value
        // Non-numeric or blank text gives null. For example, with range 1..5, "abc" and "0" fail,
        // while "3" passes.
        if (volume == null || volume !in validRange) {
            _state.value = EditDelegateState.Failure(
                IllegalArgumentException("不合法的數值：$volumeString")
            )
            return
        }

        // Loading is set before the coroutine starts, so the guard above already sees it if the
        // method is called again straight away.
        _state.value = EditDelegateState.Loading()

        viewModelScope.launch {
            // Every throw in this block becomes a Failure state rather than a crash. That includes
            // the getOrThrow failures, the null assertion on the account, and error() from any
            // converter.
            kotlin.runCatching {
                // 用戶資訊
                val userResponse = getUserUseCase().getOrThrow()
                // A user without a current account throws NullPointerException here, which ends as
                // Failure.
                val countInfo = userResponse.currentAccount!!
                // Gives the eight-digit year-month-day form, with month and day zero-padded to two
                // digits.
                val dateFormatter = getDateFormatter(pattern = "yyyyMMdd")
                // Account fields come from the fetched user info, and order fields come from the
                // delegate item. The request is built fresh on each call.
                val request = TwChangeDelegateVolumeUseCase.Request(
                    branchId = countInfo.branchId,
                    account = countInfo.name,
                    identityCard = userResponse.identityCard,
                    sellerNo = countInfo.sellerNo,
                    // 交易商品
                    commodityId = item.commodity.id,
                    // 委託書號
                    delegateId = item.delegateId,
                    // yyyyMMdd
                    validTradingDay = dateFormatter.format(item.tradeDate),
                    // market hours
                    marketPeriod = item.marketHours.toMarketPeriod(),
                    // 交易市場
                    market = item.marketType.toTradingMarket(),
                    // 交易單位
                    unit = item.transactionUnit.toTradingUnit(),
                    // 買賣
                    buySellType = item.tradeType.toBuySellType(),
                    // 委託條件
                    subsistingType = item.delegateCondition.toSubsistingType(),
                    // 交易類別
                    transactionType = item.transactionType.toTransactionType(),
                    // 價格別
                    priceType = item.priceType.toPriceType(),
                    // 委託張數
                    volume = volume.toBigDecimal()
                )
                // Only success or failure matters. getOrThrow rethrows a failed result so
                // runCatching captures it, and the success value is discarded.
                editVolumeUseCase(
                    request = request
                ).getOrThrow()
            }.also { result ->
                _state.value = result.fold(
                    onSuccess = { EditDelegateState.Success() },
                    onFailure = { error -> EditDelegateState.Failure(error) }
                )
            }
        }
    }

    /**
     * 轉換成 [TradeType.Buy],[TradeType.Sell] 成 [TwChangeDelegateVolumeUseCase.Request.BuySellType]
     *
     * @return BuySellType
     *
     */
    private fun TradeType.toBuySellType(): TwChangeDelegateVolumeUseCase.Request.BuySellType {
        // Unknown throws IllegalStateException. Since this runs inside reduceVolume's runCatching,
        // it surfaces as Failure, not a crash.
        return when (this) {
            TradeType.Buy -> TwChangeDelegateVolumeUseCase.Request.BuySellType.Buy
            TradeType.Sell -> TwChangeDelegateVolumeUseCase.Request.BuySellType.Sell
            // 不應該出現這個情況
            TradeType.Unknown -> error("unknown type")
        }
    }

    /**
     * 轉換成[MarketHours.Regular],[MarketHours.PostMarket] 成[TwChangeDelegateVolumeUseCase.Request.TradingMarketPeriod]
     *
     * @return TradingMarketPeriod
     *
     */
    private fun MarketHours.toMarketPeriod(): TwChangeDelegateVolumeUseCase.Request.TradingMarketPeriod {
        // Regular maps to InMarket and PostMarket to AfterMarket. Unknown throws like the other
        // converters.
        return when (this) {
            MarketHours.Regular -> TwChangeDelegateVolumeUseCase.Request.TradingMarketPeriod.InMarket // 盤中
            MarketHours.PostMarket -> TwChangeDelegateVolumeUseCase.Request.TradingMarketPeriod.AfterMarket // 盤後
            // 不應該出現這個情況
            MarketHours.Unknown -> error("unknown type")
        }
    }

    /**
     * 轉換成[MarketType.Centralized],[MarketType.OverTheCounter]
     *
     * 轉換成[TwChangeDelegateVolumeUseCase.Request.TradingMarket]
     *
     * @return TradingMarket
     */
    private fun MarketType.toTradingMarket(): TwChangeDelegateVolumeUseCase.Request.TradingMarket {
        // Emerging is mapped as well, so three market values are accepted and only Unknown throws.
        return when (this) {
            MarketType.Centralized -> TwChangeDelegateVolumeUseCase.Request.TradingMarket.Tse
            MarketType.OverTheCounter -> TwChangeDelegateVolumeUseCase.Request.TradingMarket.Otc
            MarketType.Emerging -> TwChangeDelegateVolumeUseCase.Request.TradingMarket.Emerging

            // 不應該出現這個情況
            MarketType.Unknown -> error("unknown type")
        }
    }

    /**
     * 轉換成[TransactionUnit.BoardLot],[TransactionUnit.OddLot]
     *
     * [TwChangeDelegateVolumeUseCase.Request.TradingMarketUnit]
     */
    private fun TransactionUnit.toTradingUnit(): TwChangeDelegateVolumeUseCase.Request.TradingMarketUnit {
        // Board-lot and odd-lot map one to one. Unknown throws and becomes Failure.
        return when (this) {
            TransactionUnit.BoardLot -> TwChangeDelegateVolumeUseCase.Request.TradingMarketUnit.BoardLot
            TransactionUnit.OddLot -> TwChangeDelegateVolumeUseCase.Request.TradingMarketUnit.OddLot

            // 不應該出現這個情況
            TransactionUnit.Unknown -> error("unknown type")
        }
    }

    /**
     * 轉換成[DelegateCondition.Fok],[DelegateCondition.Rod],[DelegateCondition.Ioc]
     *
     * [TwChangeDelegateVolumeUseCase.Request.SubsistingType]
     */
    private fun DelegateCondition.toSubsistingType(): TwChangeDelegateVolumeUseCase.Request.SubsistingType {
        // Fok, Ioc and Rod map by the same name, and Unknown throws.
        return when (this) {
            DelegateCondition.Fok -> TwChangeDelegateVolumeUseCase.Request.SubsistingType.Fok
            DelegateCondition.Ioc -> TwChangeDelegateVolumeUseCase.Request.SubsistingType.Ioc
            DelegateCondition.Rod -> TwChangeDelegateVolumeUseCase.Request.SubsistingType.Rod

            // 不應該出現這個情況
            DelegateCondition.Unknown -> error("unknown type")
        }
    }

    /**
     * 轉換成[TransactionType.CurrentStock],[TransactionType.CurrentStockDayTrade],
     * [TransactionType.CreditDayTrade],[TransactionType.MarginTrade],[TransactionType.ShortSale],
     * [TransactionType.AgentMarginTrade],[TransactionType.AgentShortSale]
     *
     * [TwChangeDelegateVolumeUseCase.Request.TransactionType]
     */
    private fun TransactionType.toTransactionType(): TwChangeDelegateVolumeUseCase.Request.TransactionType {
        // Several domain types collapse into one request type. CurrentStockDayTrade and
        // CreditDayTrade both become DayTrade, and the agent variants join their margin or
        // short-sale counterparts. All and Unknown both throw.
        return when (this) {
            TransactionType.CurrentStock -> TwChangeDelegateVolumeUseCase.Request.TransactionType.Money
            TransactionType.CurrentStockDayTrade, TransactionType.CreditDayTrade -> TwChangeDelegateVolumeUseCase.Request.TransactionType.DayTrade
            TransactionType.MarginTrade, TransactionType.AgentMarginTrade -> TwChangeDelegateVolumeUseCase.Request.TransactionType.MarginPurchase
            TransactionType.ShortSale, TransactionType.AgentShortSale -> TwChangeDelegateVolumeUseCase.Request.TransactionType.ShortSale

            // 不會出現
            TransactionType.All -> error("unknown type")
            // 不應該出現這個情況
            TransactionType.Unknown -> error("unknown type")
        }
    }

    /**
     * 轉換成[PriceType.Unchanged],[PriceType.Market],[PriceType.LimitPrice],
     * [PriceType.LimitUp],[PriceType.LimitDown]
     *
     * [TwChangeDelegateVolumeUseCase.Request.PriceType]
     */
    private fun PriceType.toPriceType(): TwChangeDelegateVolumeUseCase.Request.PriceType {
        // LimitPrice becomes Limit and the rest keep their names. Unknown throws.
        return when (this) {
            PriceType.Unchanged -> TwChangeDelegateVolumeUseCase.Request.PriceType.Unchanged
            PriceType.Market -> TwChangeDelegateVolumeUseCase.Request.PriceType.Market
            PriceType.LimitPrice -> TwChangeDelegateVolumeUseCase.Request.PriceType.Limit
            PriceType.LimitUp -> TwChangeDelegateVolumeUseCase.Request.PriceType.LimitUp
            PriceType.LimitDown -> TwChangeDelegateVolumeUseCase.Request.PriceType.LimitDown

            // 不應該出現這個情況
            PriceType.Unknown -> error("unknown type")
        }
    }
}
