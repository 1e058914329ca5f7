package com.privovio.pocket_domain.tw.repository.realizedgainloss.getrealizedgainloss.data

/**
 * @param branchId 券商ID
 * @param account 帳號
 * @param commodityId 商品id
 * @param transactionType 交易類別
 * @param startDate 開始日期
 * @param endDate 結束日期
 */
data class TwRepoGetRealizedGainLossReq(
    val branchId: String,
    val account: String,
    val commodityId: String?,
    val transactionType: TransactionType?,
    val startDate: String,
    val endDate: String,
) {
    /**
     * Closed set of five singleton cases, so a `when` over this type covers every case without an
     * else branch; adding a case breaks such `when` expressions until they handle it.
     */
    sealed class TransactionType {
        /**
         * 現券
         */
        object Money : TransactionType()

        /**
         * 資買
         */
        object MarginPurchase : TransactionType()

        /**
         * 券賣
         */
        object ShortSale : TransactionType()

        /**
         * 信用當沖
         */
        object CreditDayTrade : TransactionType()

        /**
         * 當沖
         */
        object DayTrade : TransactionType()


    }
}
