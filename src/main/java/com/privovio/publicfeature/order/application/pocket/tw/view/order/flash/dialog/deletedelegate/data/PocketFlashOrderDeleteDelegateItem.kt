/*
 * Immutable data for one delegate row in the delete dialog: its id, price, volumes, state and
 * market attributes.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate.data

import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.DelegateTransactionState
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import java.math.BigDecimal
import java.util.Date

/**
 * Only delegatePrice and tradeDate may be null; nothing here checks any link between the three
 * volumes. Data-class equality compares every field, so items sharing a delegateId but differing
 * in volume are unequal.
 */
data class PocketFlashOrderDeleteDelegateItem(
    val delegateId: String,
    val delegatePrice: BigDecimal?,
    val delegateVolume: Long,
    val hasDealVolume: Long,
    val canDeleteVolume: Long,
    val transactionUnit: TransactionUnit,
    val transactionState: DelegateTransactionState,
    val marketType: MarketType,
    val delegateCondition: DelegateCondition,
    val priceType: PriceType,
    val transactionType: TransactionType,
    val tradeDate: Date?,
    val marketHours: MarketHours,
)
