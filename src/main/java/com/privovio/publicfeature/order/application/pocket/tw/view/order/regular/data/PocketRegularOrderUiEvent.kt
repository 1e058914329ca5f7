/*
 * Declares a sealed hierarchy of UI events for the regular order view, so a `when` over it can be
 * exhaustive, and a new subtype must then be handled wherever that is done. Subtypes that carry
 * data are data classes with value equality, while those without data are singleton objects.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data

import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import java.math.BigDecimal

sealed class PocketRegularOrderUiEvent {
    data class InputError(val message: String) : PocketRegularOrderUiEvent()

    /**
     * Price is nullable, so a click can carry a price type without any price.
     */
    data class TransactionItemClick(
        val priceType: PriceType,
        val price: BigDecimal?
    ) : PocketRegularOrderUiEvent()

    object RedirectSearchCommodity : PocketRegularOrderUiEvent()

    /**
     * Bundles all order parameters into one event; price and estimateAmount may be null, and
     * estimate is kept as a separate string.
     */
    data class PreviewOrder(
        val commodity: Commodity,
        val priceType: PriceType,
        val tradeType: TradeType,
        val marketType: MarketType,
        val marketHours: MarketHours,
        val transactionUnit: TransactionUnit,
        val delegateCondition: DelegateCondition,
        val transactionType: TransactionType,
        val price: BigDecimal?,
        val volume: Long,
        val estimate: String,
        val estimateAmount: Long?
    ) : PocketRegularOrderUiEvent()

    object EnterRiskSign : PocketRegularOrderUiEvent()

    data class TransferToFlashOrder(val commodity: Commodity) : PocketRegularOrderUiEvent()

    /**
     * 顯示操作環境說明
     */
    object ShowEnvironmentDialog : PocketRegularOrderUiEvent()

    /**
     * Either limit may be null on its own.
     */
    data class ShowAdvanceCollectionWarning(
        val singleOrderLimit: Int?,
        val multipleOrderLimit: Int?
    ) : PocketRegularOrderUiEvent()
}
