/*
 * Holds one account-statement entry for a securities trade, nested under Response inside
 * SbRemoteDataModel, which only group types and hold no state. Amounts, rates, volumes, dates and
 * identifiers are all kept as strings, while buy/sell and market type are typed and nullable.
 */
package com.privovio.pocket_data.sb.remote.model.data

/**
 * Never needs an instance; its nested classes are reached as
 * SbRemoteDataModel.Response.AccountStatement.
 */
class SbRemoteDataModel {
    /**
     * A plain nested class, so its members keep no reference to an outer instance.
     */
    class Response {
        /**
         * Every parameter is required with no default, and the String ones are non-null, so each
         * value must be present when constructing. Numeric text must be parsed by callers.
         * Reordering parameters changes componentN destructuring and copy's positional order.
         */
        data class AccountStatement(
            /**
             * 買賣類別
             */
            val buySellType: BuySellType?,

            /**
             * 手續費
             */
            val handlingFee: String,

            /**
             * 交易幣別
             */
            val tradingCurrency: String,

            /**
             * 證券交易稅
             */
            val totalTransactionTax: String,

            /**
             * 交割日期
             */
            val deliveryDate: String,

            /**
             * 委託書編號
             */
            val entrustBookId: String,

            /**
             * 匯率
             */
            val exchangeRate: String,

            /**
             * 訂單總金額
             */
            val successDealTotalPrice: String,

            /**
             * 訂單總成交股數
             */
            val successDealVolume: String,

            /**
             * 市場別
             */
            val marketType: MarketType?,

            /**
             * 交易淨金額
             */
            val totalNetPayment: String,

            /**
             * 訂單唯一碼
             */
            val networkSequenceNo: String,

            /**
             * 訂單日期
             */
            val orderDate: String,

            /**
             * 訂單每一股成交均價
             */
            val successDealPrice: String,

            /**
             * 交割幣別
             */
            val deliveryCurrency: String,

            /**
             * 股票代碼
             */
            val commodityId: String,

            /**
             * 股票名稱
             */
            val commodityName: String,

            /**
             * 成交日期
             */
            val dealDate: String,

            val originalRealizedGainLoss: String,

            val conditionOrderTypeName: String,

            /**
             * 來源
             */
            val originalDelegateSource: String,

            /**
             * 來源
             */
            val delegateSourceName: String
        )
    }
}
