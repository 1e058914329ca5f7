/*
 * Bundles an account id, start and end time strings, and a transaction type that carries an
 * integer code.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.getall.data

data class TwGetTseOtcAllSuccessDealReq(
    val accountId: Long,
    val startTime: String,
    val endTime: String,
    val transactionType: TransactionType
) {
    /**
     * Each object subtype fixes one code from 0 to 3, so the set of codes is closed.
     */
    sealed class TransactionType(val code: Int) {
        object All : TransactionType(0)
        object Money : TransactionType(1)
        object MarginPurchase : TransactionType(2)
        object ShortSale : TransactionType(3)
    }
}
