package com.privovio.pocket_data.tw.repository.statement.remote.getaccountstatement.data

import java.math.BigDecimal

/**
 * 對帳單資訊
 *
 * @property sequenceNo 序號
 * @property branchId 分公司代號
 * @property account 委託帳號
 * @property userName 使用者名稱
 * @property totalGainLoss 總淨收益
 * @property totalRor 總報酬率
 * @property totalNetAmount 總淨金額
 * @property totalAmount 總金額
 * @property totalFee 總手續費
 * @property totalTax 交易稅
 * @property accountStatementList [AccountStatement]
 */
data class TwGetAccountStatementRes(
    val sequenceNo: Int,
    val branchId: String,
    val account: String,
    val userName: String,
    val totalGainLoss: BigDecimal?,
    val totalRor: BigDecimal?,
    val totalNetAmount: BigDecimal?,
    val totalAmount: BigDecimal?,
    val totalFee: BigDecimal?,
    val totalTax: BigDecimal?,
    val accountStatementList: List<AccountStatement>
) {
    /**
     * 對帳單細節
     *
     * @param commodityId 股票代號
     * @param commodityName 股票名稱
     * @param transactionType 交易類型 [TransactionType]
     * @param successDealPrice 成交價格
     * @param successDealVolume 成交量
     * @param successDealAmount 成交金額
     * @param buySellType 現金買進賣出 [BuySellType]
     * @param fee 手續費
     * @param transactionTax 股票交易稅
     * @param securitiesTransactionTax 期貨交易稅
     * @param marginPurchaseDeposit 融資保證金
     * @param marginPurchaseInterest 融資利息
     * @param marginPurchaseDownPayment 融資自備款
     * @param shortSellDeposit 融券保證金
     * @param shortSellInterest 融券利息
     * @param shortSellFee 融券手續費
     * @param shortSellLendingAuctionFee 出借競價手續費
     * @param supplementaryPremium 補充保費
     * @param netAmount 淨收付金額
     * @param realizedGainLoss 已實現損益
     * @param delegateBookId 委託書代碼
     * @param tradeDate 成交日期
     * @param remainingShortSaleCollateral 剩餘券款
     */
    data class AccountStatement(
        val commodityId: String,
        val commodityName: String,
        val transactionType: TransactionType?,
        val successDealPrice: BigDecimal?,
        val successDealVolume: BigDecimal?,
        val successDealAmount: BigDecimal?,
        val buySellType: BuySellType?,
        val fee: BigDecimal?,
        val transactionTax: BigDecimal?,
        val securitiesTransactionTax: BigDecimal?,
        val marginPurchaseDeposit: BigDecimal?,
        val marginPurchaseInterest: BigDecimal?,
        val marginPurchaseDownPayment: BigDecimal?,
        val shortSellDeposit: BigDecimal?,
        val shortSellInterest: BigDecimal?,
        val shortSellFee: BigDecimal?,
        val shortSellLendingAuctionFee: BigDecimal?,
        val supplementaryPremium: BigDecimal?,
        val netAmount: BigDecimal?,
        val realizedGainLoss: BigDecimal?,
        val delegateBookId: String,
        val tradeDate: String,
        val remainingShortSaleCollateral: BigDecimal?,
    )

    /**
     * 交易類型
     */
    sealed class TransactionType(val code: String) {
        /**
         * 一般交易
         */
        object MoneyStock : TransactionType("0")

        /**
         * 代辦融資
         */
        object AgentMarginPurchase : TransactionType("1")

        /**
         * 代辦融券
         */
        object AgentShortSale : TransactionType("2")

        /**
         * 融資
         */
        object MarginPurchase : TransactionType("3")

        /**
         * 融券
         */
        object ShortSale : TransactionType("4")

        /**
         * 當沖交易
         */
        object CreditDayTrade : TransactionType("9")

        /**
         * 現股當沖
         */
        object DayTrade : TransactionType("A")

        /**
         * Maps codes received in a statement back to the singleton objects. Compare the results by
         * identity or with `is`.
         */
        companion object {
            /**
             * All values
             */
            fun getAll(): List<TransactionType> {
                // A subtype left out of this list can never be returned by valueOf. If two types
                // ever shared a code, the one listed first would win. The list is rebuilt on every
                // call.
                return listOf(
                    MoneyStock,
                    AgentMarginPurchase,
                    AgentShortSale,
                    MarginPurchase,
                    ShortSale,
                    CreditDayTrade,
                    DayTrade
                )
            }

            /**
             * Value of, or null when no type has the code
             */
            fun valueOf(code: String): TransactionType? {
                // The match is exact and case-sensitive, so "a" finds nothing. An unknown or blank
                // code returns null rather than throwing, which is why
                // AccountStatement.transactionType is nullable.
                return getAll().firstOrNull { it.code == code }
            }
        }
    }

    /**
     * 現股買進賣出
     */
    sealed class BuySellType(val code: Int) {
        /**
         * 買進
         */
        object Buy : BuySellType(0)

        /**
         * 賣出
         */
        object Sell : BuySellType(1)

        /**
         * These codes are Int, unlike the String codes of TransactionType, so a textual code must
         * be parsed to Int before lookup.
         */
        companion object {
            /**
             * All values
             */
            fun getAll(): List<BuySellType> {
                // A new BuySellType must be added here as well, or valueOf will never return it.
                return listOf(Buy, Sell)
            }

            /**
             * Value of, or null when no type has the code
             */
            fun valueOf(code: Int): BuySellType? {
                // Only 0 and 1 match. Any other Int, for example 2, returns null, which
                // AccountStatement.buySellType allows.
                return getAll().firstOrNull { it.code == code }
            }
        }
    }
}
