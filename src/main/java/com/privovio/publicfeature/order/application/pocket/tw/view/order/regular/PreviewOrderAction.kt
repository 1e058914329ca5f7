/*
 * Turns the current order form parameters into one preview event for the view model. An empty
 * commodity stops the work with an input error. Otherwise each form option is mapped through an
 * exhaustive when into its order-model counterpart. The price is resolved from the option or from
 * the commodity overview, and everything is bundled into a single PreviewOrder event.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketRegularOrderUiEvent
import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.order.feature.order.data.OrderParam
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.toTransactionType
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit

internal class PreviewOrderAction(
    private val param: OrderParam,
    private val model: PocketRegularOrderViewModel,
    private val side: PocketRegularOrderViewModel.OrderSide,
) {

    /**
     * Each call sends exactly one event, an InputError or a PreviewOrder, and reads only the
     * parameters captured at construction, so a changed form needs a new action.
     */
    operator fun invoke() {
        val commodity = param.commodity
        if (commodity == Commodity.EMPTY) {
            model.sendUiEvent(PocketRegularOrderUiEvent.InputError("未選擇商品"))
            return
        }

        // ClosePrice becomes a limit order type, and its price below comes from the overview's
        // price, so it is sent as a limit order at that price.
        val priceType: PriceType = when (param.priceOption) {
            is PriceOption.ClosePrice -> PriceType.LimitPrice
            is PriceOption.LimitDown -> PriceType.LimitDown
            is PriceOption.LimitPrice -> PriceType.LimitPrice
            is PriceOption.LimitUp -> PriceType.LimitUp
            is PriceOption.MarketPrice -> PriceType.Market
            is PriceOption.ReferencePrice -> PriceType.Unchanged
        }
        val tradeType: TradeType = when (side) {
            PocketRegularOrderViewModel.OrderSide.Buy -> TradeType.Buy
            PocketRegularOrderViewModel.OrderSide.Sell -> TradeType.Sell
        }
        val delegateCondition: DelegateCondition = when (param.orderOption) {
            OrderOption.Fok -> DelegateCondition.Fok
            OrderOption.Ioc -> DelegateCondition.Ioc
            OrderOption.Rod -> DelegateCondition.Rod
        }
        // Only board lots honour the trade option; odd lots are always sent as CurrentStock,
        // whatever trade option is selected.
        val transactionType: TransactionType = when (param.shareOption) {
            ShareOption.BoardLot -> {
                param.tradeOption.toTransactionType()
            }
            ShareOption.OddLot -> {
                TransactionType.CurrentStock
            }
        }

        // A LimitPrice value is parsed with toBigDecimalOrNull, so "12.5" gives 12.5 while "" or
        // "12,5" gives null, and that null is passed on without an error event. MarketPrice reuses
        // the overview price, as ClosePrice does.
        val price = when (val option = param.priceOption) {
            is PriceOption.ClosePrice -> param.commodityOverview.price
            is PriceOption.LimitDown -> param.commodityOverview.limitDown
            is PriceOption.LimitPrice -> option.value.toBigDecimalOrNull()
            is PriceOption.LimitUp -> param.commodityOverview.limitUp
            is PriceOption.MarketPrice -> param.commodityOverview.price
            is PriceOption.ReferencePrice -> param.commodityOverview.referencePrice
        }
        // Any commodity market type other than Emerging, Otc or Tse maps to Unknown rather than
        // failing.
        val marketType: MarketType = when (param.commodity.marketType) {
            is Commodity.MarketType.Emerging -> MarketType.Emerging
            is Commodity.MarketType.Otc -> MarketType.OverTheCounter
            is Commodity.MarketType.Tse -> MarketType.Centralized
            else -> MarketType.Unknown
        }
        val marketHours:MarketHours = when (param.marketOption) {
            MarketOption.MarketHour -> MarketHours.Regular
            MarketOption.PostMarket -> MarketHours.PostMarket
        }
        val transactionUnit: TransactionUnit = when (param.shareOption) {
            ShareOption.BoardLot -> TransactionUnit.BoardLot
            ShareOption.OddLot -> TransactionUnit.OddLot
        }

        // delegateValue is the display text of the estimate, or "-" when it is null, while
        // delegateMoney keeps the raw, possibly null value; the share count is passed unchanged.
        val event = PocketRegularOrderUiEvent.PreviewOrder(
            commodity = commodity,
            priceType = priceType,
            tradeType = tradeType,
            marketType = marketType,
            marketHours = marketHours,
            transactionUnit = transactionUnit,
            delegateCondition = delegateCondition,
            transactionType = transactionType,
            price = price,
            numberOfShare = param.volumeOption.value,
            delegateValue = param.estimatePrice?.toString() ?: "-",
            delegateMoney = param.estimatePrice,
        )
        model.sendUiEvent(event)
    }
}
