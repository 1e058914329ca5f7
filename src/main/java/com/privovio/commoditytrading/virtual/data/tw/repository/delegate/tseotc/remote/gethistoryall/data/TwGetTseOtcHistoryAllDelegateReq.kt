/*
 * Request for all historical tse & otc delegates of one account between startTime and endTime,
 * kept as plain strings, filtered by a transaction type that carries an Int code.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.gethistoryall.data

/**
 * 台股 - tse & otc 查詢全部歷史委託資訊
 */
data class TwGetTseOtcHistoryAllDelegateReq(
    val accountId: Long,
    val startTime: String,
    val endTime: String,
    val transactionType: TransactionType
) {

    /**
     * 交易類別
     */
    sealed class TransactionType(val code: Int) {
        /**
         * Each type is a singleton object with a fixed code: All 0, Money 1, MarginPurchase 2,
         * ShortSale 3.
         */
        object All : TransactionType(0)
        object Money : TransactionType(1)
        object MarginPurchase : TransactionType(2)
        object ShortSale : TransactionType(3)
    }
}
