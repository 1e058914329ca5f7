/*
 * Holds the inputs for the account statement query: branch, account and date range are required,
 * while commodity and transaction type may be null.
 */
package com.privovio.pocket_domain.tw.repository.statement.getaccountstatement.data

data class TwRepoGetAccountStatementReq(

    /** 分公司代碼 */
    val branchId: String,

    /** 帳號 */
    val account: String,

    /** 商品代碼 */
    val commodityId: String?,

    /** 交易別 */
    val transactionType: TransactionType?,

    /** 查詢開始日 */
    val startDate: String,

    /** 查詢終止日 */
    val endDate: String
) {
    /**
     * Sealed with five singleton cases, so a when over it can be exhaustive without an else
     * branch.
     */
    sealed class TransactionType {

        object DayTrade : TransactionType()

        object MarginPurchase : TransactionType()

        object ShortSale : TransactionType()

        object CreditDayTrade : TransactionType()

        object Money : TransactionType()
    }
}
