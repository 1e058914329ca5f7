/*
 * Edits the price of one existing delegate order and keeps two state flows for the UI to observe:
 * the displayed price and the submission status. The price flow starts from the item's delegate
 * price. It changes either by direct setting or by step sizes taken from the commodity. Submission
 * parses a price string, loads the user's current account, maps the item's order attributes onto
 * the use case's request enums and sends the change in the view-model scope. Every error along
 * that path, including unmapped enum values, ends as a Failure state rather than escaping the
 * coroutine.
 */
package com.privovio.publicfeature.order.feature.delegate.edit.price

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.pocket_domain.tw.usecase.delegate.TwChangeDelegatePriceUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwChangeDelegatePriceUseCase.Request.BuySellType
import com.privovio.pocket_domain.tw.usecase.delegate.TwChangeDelegatePriceUseCase.Request.TradingMarket
import com.privovio.pocket_domain.tw.usecase.delegate.TwChangeDelegatePriceUseCase.Request.TradingMarketPeriod
import com.privovio.pocket_domain.tw.usecase.delegate.TwChangeDelegatePriceUseCase.Request.TradingMarketUnit
import com.privovio.pocket_domain.tw.usecase.delegate.TwChangeDelegatePriceUseCase.Request.TransactionType as RequestTransactionType
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.publicfeature.order.ext.getDateFormatter
import com.privovio.publicfeature.order.ext.getMinusPriceInterval
import com.privovio.publicfeature.order.ext.getPlusPriceInterval
import com.privovio.publicfeature.order.feature.delegate.edit.EditDelegateState
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The item fixes every attribute of the request except the price, so only the price is editable
 * here.
 */
class EditDelegatePriceViewModel(
    private val item: DelegateItem,
    private val editPriceUseCase: TwChangeDelegatePriceUseCase,
    private val getUserUseCase: TwGetPocketUserInfoUseCase
) : ViewModel() {

    /**
     * A missing delegate price starts the editor at zero.
     */
    private val _price = MutableStateFlow(item.delegatePrice ?: BigDecimal.ZERO)
    val price: StateFlow<BigDecimal> = _price.asStateFlow()
    /**
     * Starts as Pending until a submission begins, then moves to Loading and finally to Success or
     * Failure.
     */
    private val _state = MutableStateFlow<EditDelegateState>(EditDelegateState.Pending())
    val state: StateFlow<EditDelegateState> = _state.asStateFlow()

    private val commodity: Commodity = item.commodity

    fun setPrice(price: BigDecimal) {
        _price.value = price
    }

    fun minusPrice() {
        // The step is looked up from the commodity for the current price before subtracting, so
        // its size can depend on where the price sits.
        val newValue = _price.value - commodity.getMinusPriceInterval(_price.value)
        setPrice(newValue)
    }

    fun plusPrice() {
        // As in minusPrice, the step is looked up from the commodity for the current price and
        // then added.
        val newValue = _price.value + commodity.getPlusPriceInterval(_price.value)
        setPrice(newValue)
    }

    /**
     * Sends priceString, not the price flow's value, so callers must pass the exact text they want
     * submitted.
     */
    fun editPrice(priceString: String) {
        // Without a trade date no request can be built, so the call returns with the state
        // unchanged and no feedback.
        val tradeDate = item.tradeDate ?: return

        // Ignores repeat taps while a request is in flight, whereas Success and Failure both allow
        // another submission.
        if (_state.value is EditDelegateState.Loading) {
            return
        }

        // Text such as "12.5" parses, while blank text or "12,5" gives null and a Failure carrying
        // the raw text, with no network call made.
        val newPrice = priceString.toBigDecimalOrNull()
        if (newPrice == null) {
            _state.value =
                EditDelegateState.Failure(IllegalArgumentException("不合法的價格：$priceString"))
            return
        }
        // Set synchronously before launching, so a second call on the same thread sees Loading and
        // returns.
        _state.value = EditDelegateState.Loading()

        viewModelScope.launch {
            _state.value = runCatching {
                val response = getUserUseCase().getOrThrow()
                // A null current account throws here, and runCatching turns that into Failure.
                val account = response.currentAccount!!
                val dateFormatter = getDateFormatter("yyyyMMdd")
                // Each to* mapper may throw IllegalStateException for an Unknown value, and that
                // also becomes Failure because it happens inside runCatching.
                val request = TwChangeDelegatePriceUseCase.Request(
                    branchId = account.branchId,
                    account = account.name,
                    identityCard = response.identityCard,
                    sellerNo = account.sellerNo,
                    commodityId = item.commodity.id,
                    delegateId = item.delegateId,
                    validTradingDay = dateFormatter.format(tradeDate),
                    marketPeriod = toMarketPeriod(item.marketHours),
                    market = toTradingMarket(item.marketType),
                    unit = toTradingUnit(item.transactionUnit),
                    buySellType = toBuySellType(item.tradeType),
                    transactionType = toTransactionType(item.transactionType),
                    price = newPrice
                )
                // Only whether the call succeeds matters, and its result value is discarded.
                editPriceUseCase(request).getOrThrow()
                EditDelegateState.Success()
            }.getOrElse {
                EditDelegateState.Failure(it)
            }
        }
    }

    private fun toBuySellType(tradeType: TradeType): BuySellType {
        return when (tradeType) {
            TradeType.Buy -> BuySellType.Buy
            TradeType.Sell -> BuySellType.Sell
            TradeType.Unknown -> throw IllegalStateException("unknown type")
        }
    }

    private fun toMarketPeriod(marketHours: MarketHours): TradingMarketPeriod {
        return when (marketHours) {
            MarketHours.Regular -> TradingMarketPeriod.InMarket
            MarketHours.PostMarket -> TradingMarketPeriod.AfterMarket
            MarketHours.Unknown -> throw IllegalStateException("unknown type")
        }
    }

    private fun toTradingMarket(marketType: MarketType): TradingMarket {
        return when (marketType) {
            MarketType.Centralized -> TradingMarket.Tse
            MarketType.OverTheCounter -> TradingMarket.Otc
            MarketType.Emerging -> TradingMarket.Emerging
            MarketType.Unknown -> throw IllegalStateException("unknown type")
        }
    }

    private fun toTradingUnit(transactionUnit: TransactionUnit): TradingMarketUnit {
        return when (transactionUnit) {
            TransactionUnit.BoardLot -> TradingMarketUnit.BoardLot
            TransactionUnit.OddLot -> TradingMarketUnit.OddLot
            TransactionUnit.Unknown -> throw IllegalStateException("unknown type")
        }
    }

    private fun toTransactionType(transactionType: TransactionType): RequestTransactionType {
        return when (transactionType) {
            TransactionType.CurrentStock -> RequestTransactionType.Money
            TransactionType.CreditDayTrade -> RequestTransactionType.DayTrade
            // Credit and current-stock day trades both map to DayTrade, and the agent variants
            // below fold into the plain margin and short-sale types.
            TransactionType.CurrentStockDayTrade -> RequestTransactionType.DayTrade
            TransactionType.MarginTrade -> RequestTransactionType.MarginPurchase
            TransactionType.ShortSale -> RequestTransactionType.ShortSale
            TransactionType.AgentMarginTrade -> RequestTransactionType.MarginPurchase
            TransactionType.AgentShortSale -> RequestTransactionType.ShortSale
            // All has no request counterpart and is rejected the same way as Unknown.
            TransactionType.All -> throw IllegalStateException("unknown type")
            TransactionType.Unknown -> throw IllegalStateException("unknown type")
        }
    }
}
