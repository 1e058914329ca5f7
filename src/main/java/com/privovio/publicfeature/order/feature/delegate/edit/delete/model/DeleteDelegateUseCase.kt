/*
 * Defines the suspendable delete operation for a delegate, whose input is a Request holding the
 * delegate's identifying and trading fields. Outcomes come back as a Result instead of a thrown
 * exception. The view model fills the Request field by field from a DelegateItem and maps the
 * Result to its state.
 */
package com.privovio.publicfeature.order.feature.delegate.edit.delete.model

import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.DelegateTransactionState
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import java.util.Date

/**
 * 刪除委託
 */
internal interface DeleteDelegateUseCase {

    /**
     * Success carries no data. On failure, the exception is handed back inside the Result, and the
     * caller turns it into its Failure state.
     */
    suspend operator fun invoke(request: Request): Result<Unit>

    /**
     * tradeDate is the only field that may be null; every other field must be provided.
     */
    data class Request(
        val commodity: Commodity,
        val transactionState: DelegateTransactionState,
        val marketType: MarketType,
        val delegateCondition: DelegateCondition,
        val delegateId: String,
        val tradeType: TradeType,
        val transactionType: TransactionType,
        val priceType: PriceType,
        val tradeDate: Date?,
        val marketHours: MarketHours,
        val transactionUnit: TransactionUnit
    )

}
