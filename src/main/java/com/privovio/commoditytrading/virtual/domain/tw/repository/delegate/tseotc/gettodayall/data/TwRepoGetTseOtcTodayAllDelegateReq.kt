/*
 * Asks for one account's delegate orders for today, narrowed by a transaction type filter.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.gettodayall.data

data class TwRepoGetTseOtcTodayAllDelegateReq(
    val accountId: Long,
    val transactionType: TransactionType
) {
    /**
     * A separate type from the history request's filter, so its values cannot be passed there
     * without mapping.
     */
    sealed class TransactionType {
        object All : TransactionType()
        object Money : TransactionType()
        object MarginPurchase : TransactionType()
        object ShortSale : TransactionType()
    }
}
