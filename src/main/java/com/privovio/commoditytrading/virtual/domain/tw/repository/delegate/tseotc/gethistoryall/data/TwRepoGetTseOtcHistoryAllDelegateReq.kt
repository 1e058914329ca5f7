/*
 * Asks for one account's delegate orders between a start and end time, narrowed by a transaction
 * type; both times are plain strings with no format checked here.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.gethistoryall.data

data class TwRepoGetTseOtcHistoryAllDelegateReq(
    val accountId: Long,
    val startTime: String,
    val endTime: String,
    val transactionType: TransactionType
) {
    /**
     * Sealed with only object cases, so a when over it can cover all four without an else branch.
     */
    sealed class TransactionType {
        object All : TransactionType()
        object Money : TransactionType()
        object MarginPurchase : TransactionType()
        object ShortSale : TransactionType()
    }
}
