/*
 * Carries futures contract information as a map from String keys to Commodity entries; the class
 * itself does no lookup or validation, so callers read entries straight from the map.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data

/**
 * 期貨契約資訊
 */
data class RepoCommodityRes(
    val commodities: Map<String, Commodity>
) {
    /**
     * Every property here is nullable and read-only, so any implementation may leave a field null
     * and callers must null-check each one, including the open and close times in milliseconds.
     */
    interface Commodity {
        /**
         * 商品id
         */
        val commodityId: String?

        /**
         * 商品名稱
         */
        val commodityName: String?

        /**
         * 交易日
         */
        val tradeDate: Int?

        /**
         * 報價單位
         */
        val tradeUnit: Int?

        /**
         * 開盤參考價
         */
        val referencePrice: Double?

        /**
         * 交易所種類
         */
        val marketType: Int?

        /**
         * 證券性質
         */
        val type: Int?

        /**
         * 進階類別
         */
        val advancedCategory: Int?

        /**
         * 開盤時間millis long
         */
        val openTimeMillis: Long?

        /**
         * 收盤時間millis long
         */
        val closeTimeMillis: Long?
    }
}
