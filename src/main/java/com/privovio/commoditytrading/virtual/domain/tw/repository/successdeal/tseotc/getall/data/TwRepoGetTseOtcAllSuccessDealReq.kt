/*
 * Carries an account id, a start and end time as strings, and a transaction type for fetching
 * matching success deals.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.getall.data

data class TwRepoGetTseOtcAllSuccessDealReq(
    val accountId: Long,
    val startTime: String,
    val endTime: String,
    val transactionType: TransactionType
) {
    /**
     * Each subtype is a singleton object, so a when over this type needs no else branch.
     */
    sealed class TransactionType {
        object Money : TransactionType() // 現股
        object MarginPurchase : TransactionType() // 融資
        object ShortSale : TransactionType() // 融券
        object All : TransactionType() // 全部
    }
}
