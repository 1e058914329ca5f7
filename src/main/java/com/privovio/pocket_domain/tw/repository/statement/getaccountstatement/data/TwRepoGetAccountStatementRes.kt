/*
 * Holds one parsed account statement: who the account belongs to, summary totals, and one entry
 * per trade. Data flows one way, from the nested trade entries and their sealed type markers up
 * into this outer holder, which has no logic or shared state. Every amount is a nullable
 * BigDecimal, so readers must handle null before doing arithmetic, while identifiers and the trade
 * list are non-null. The totals are stored as given; nothing here recomputes them from the
 * entries.
 */
package com.privovio.pocket_domain.tw.repository.statement.getaccountstatement.data

import java.math.BigDecimal

/**
 * [Api] getAccountStatement response
 */
data class TwRepoGetAccountStatementRes(
    /**
     * 分公司別
     */
    val branchId:String,
    /**
     * 會員代號
     */
    val account:String,
    /**
     * 客戶名稱
     */
    val userName:String,
    /**
     * 沖帳總損益
     */
    val totalGainLoss:BigDecimal?,
    /**
     * 總投報率
     */
    val totalRor:BigDecimal?,
    /**
     * 應收付總淨額，大於0為應收，小於0為應付
     */
    val totalNetAmount:BigDecimal?,
    /**
     * 總成交價金
     */
    val totalAmount:BigDecimal?,
    /**
     * 總手續費
     */
    val totalFee:BigDecimal?,
    /**
     * 總交易稅
     */
    val totalTax:BigDecimal?,
    /**
     * 成交內容
     */
    val accountStatementList:List<AccountStatement>,
) {
    /**
     * One trade entry. Its commodity, book and date fields are non-null Strings, with tradeDate
     * left unparsed. All figures are nullable, so an entry without, say, margin or short-sale
     * charges can leave those fields null rather than zero. Equality and copy are generated over
     * all fields.
     */
    data class AccountStatement(
        /**
         * 商品代碼
         */
        val commodityId : String,

        /**
         * 商品名稱
         */
        val commodityName:String,
        /**
         * 交易類別
         */
        val transactionType:TransactionType?,
        /**
         * 成交均價
         */
        val successDealPrice:BigDecimal?,
        /**
         * 成交股數
         */
        val successDealVolume:BigDecimal?,
        /**
         * 成交金額
         */
        val successDealAmount:BigDecimal?,
        /**
         * 交易別
         */
        val buySellType: BuySellType?,
        /**
         * 手續費
         */
        val fee:BigDecimal?,
        /**
         * 證交稅
         */
        val transactionTax:BigDecimal?,
        /**
         * 證交所稅(股票以外部份會出現)
         */
        val securitiesTransactionTax:BigDecimal?,
        /**
         * 融資自備款(融資交易會出現)
         */
        val marginPurchaseDeposit:BigDecimal?,
        /**
         * 融資利息(融資交易會出現)
         */
        val marginPurchaseInterest:BigDecimal?,
        /**
         * 融資退還差價(融資賣出會出現)
         */
        val marginPurchaseDownPayment:BigDecimal?,
        /**
         * 融券保證金(融券交易會出現)
         */
        val shortSellDeposit:BigDecimal?,
        /**
         * 借貸利息(料帳類別會出現)
         */
        val shortSellInterest:BigDecimal?,
        /**
         * 借貸管理費(料帳類別會出現)
         */
        val shortSellFee:BigDecimal?,
        /**
         * 撥券餘款(融券賣出會出現)
         */
        val shortSellLendingAuctionFee:BigDecimal?,
        /**
         * 權利金交割(選擇權交易會出現)
         */
        val supplementaryPremium:BigDecimal?,
        /**
         * 應收付淨額
         */
        val netAmount:BigDecimal?,
        /**
         * 已實現損益
         */
        val realizedGainLoss:BigDecimal?,
        /**
         * 交易帳號
         */
        val delegateBookId:String,
        /**
         * 交易日期
         */
        val tradeDate:String,
        /**
         * 未回補之融券擔保品
         */
        val remainingShortSaleCollateral:BigDecimal?
    )
    /**
     * Each case is a singleton object, so compare with == or is. Because the class is sealed, a
     * when over both cases needs no else branch. A null buySellType on an entry means no side was
     * set.
     */
    sealed class BuySellType {
        /**買進*/
        object Buy: BuySellType()
        /**賣出*/
        object Sell: BuySellType()
    }
    /**
     * Seven singleton cases. Adding one makes every exhaustive when over this type fail to compile
     * until it gains a matching branch.
     */
    sealed class TransactionType {
        /**現股買賣*/
        object MoneyStock: TransactionType()
        /**當沖*/
        object DayTrade: TransactionType()
        /**融資*/
        object MarginPurchase: TransactionType()
        /**融券*/
        object ShortSale: TransactionType()
        /**資當沖*/
        object CreditDayTrade: TransactionType()
        /**專戶融資款*/
        object AgentMarginPurchase: TransactionType()
        /**專戶融券款*/
        object AgentShortSale: TransactionType()

    }
}
