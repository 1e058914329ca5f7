/*
 * Holds the inputs of a realized gain/loss query: branch, account, a date range, and optional
 * commodity and transaction-type filters.
 */
package com.privovio.pocket_data.tw.repository.realizedgainloss.remote.getrealizedgainloss.data

/**
 * commodityId and transactionType may be null, and the dates are plain strings that nothing here
 * validates.
 */
data class TwGetRealizedGainLossReq(
    val branchId: String,
    val account: String,
    val commodityId: String?,
    val transactionType: TransactionType?,
    val startDate: String,
    val endDate: String
) {

    /**
     * Sealed, so these five objects are the only transaction types, and each has a fixed code.
     */
    sealed class TransactionType(val code: String) {
        /**
         * 現股
         */
        object MoneyStock: TransactionType(code = "0")
        /**
         * 現股當沖
         */
        object MoneyStockDayTrade: TransactionType(code = "A")
        /**
         * 融資
         */
        object MarginPurchase: TransactionType(code = "3")
        /**
         * 融券
         */
        object ShortSale: TransactionType(code = "4")
        /**
         * 信用當沖
         */
        object CreditDayTrade: TransactionType(code = "9")
    }
}
