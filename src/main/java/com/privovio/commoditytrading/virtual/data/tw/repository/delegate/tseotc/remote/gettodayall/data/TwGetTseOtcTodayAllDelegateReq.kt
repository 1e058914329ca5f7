/*
 * Request for one account's delegates for the current day, with no time range, filtered by a
 * transaction type that carries an Int code.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.gettodayall.data

/**
 * 台股 - tse & otc 查詢全部當日委託資訊
 */
data class TwGetTseOtcTodayAllDelegateReq(
    val accountId: Long,
    val transactionType: TransactionType
) {

    /**
     * 交易類別
     */
    sealed class TransactionType(val code: Int) {
        /**
         * This TransactionType is separate from the history request's own, so the two cannot be
         * swapped, even though the codes 0 to 3 match.
         */
        object All : TransactionType(0)
        object Money : TransactionType(1)
        object MarginPurchase : TransactionType(2)
        object ShortSale : TransactionType(3)
    }
}
