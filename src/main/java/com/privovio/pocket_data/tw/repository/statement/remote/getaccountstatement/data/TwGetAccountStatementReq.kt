/*
 * Request for an account statement: branch, account and a string date range, with optional
 * commodity and transaction-type filters; each transaction type is a singleton carrying a fixed
 * code string.
 */
package com.privovio.pocket_data.tw.repository.statement.remote.getaccountstatement.data

data class TwGetAccountStatementReq(
    val branchId: String,
    val account: String,
    val commodityId: String?,
    val transactionType: TransactionType?,
    val startDate: String,
    val endDate: String
) {
    sealed class TransactionType(val code: String) {

        /**現　款*/
        object Money : TransactionType("0")

        /**資　買*/
        object MarginPurchase : TransactionType("3")

        /**券　賣*/
        object ShortSale : TransactionType("4")

        object CreditDayTrade : TransactionType("9")

        /**當沖*/
        object DayTrade : TransactionType("A")
    }
}
