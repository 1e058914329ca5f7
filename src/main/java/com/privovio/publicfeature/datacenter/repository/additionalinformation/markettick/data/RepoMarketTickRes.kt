package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick.data

/**
 * 市場分時
 */
data class RepoMarketTickRes(
    val marketTicks: Map<String, RepoMarketTick>
) {
    /**
     * One tick entry, stored as a value of marketTicks. Every field is nullable with no default,
     * so each must be passed explicitly, and an absent value stays null rather than zero, so
     * readers must check each field. Quantities are in whole lots as Long, averages are Double,
     * and data-class equality compares all nineteen fields.
     */
    data class RepoMarketTick(
        /**
         * 時間
         */
        val timeInMillis: Long?,
        /**
         * 買進總量 - Unit: 張
         */
        val totalBuyQuality: Long?,
        /**
         * 買進總筆數
         */
        val totalBuyCount: Long?,
        /**
         * 買進總均張 - Unit: 張
         */
        val totalBuyAverageQuality: Double?,
        /**
         * 賣出總量 - Unit: 張
         */
        val totalSellQuality: Long?,
        /**
         * 賣出總筆數
         */
        val totalSellCount: Long?,
        /**
         * 賣出總均張 - Unit: 張
         */
        val totalSellAverageQuality: Double?,
        /**
         * 買賣超總量 - Unit: 張
         */
        val totalBuySellOverQuality: Long?,
        /**
         * 買賣超總筆數
         */
        val totalBuySellOverCount: Long?,
        /**
         * 買賣超總均張 - Unit: 張
         */
        val totalBuySellOverAverageQuality: Double?,
        /**
         * 股票買進量 - Unit: 張
         */
        val stockBuyQuality: Long?,
        /**
         * 股票買進筆數
         */
        val stockBuyCount: Long?,
        /**
         * 股票買進均張 - Unit: 張
         */
        val stockBuyAverageQuality: Double?,
        /**
         * 股票賣出量 - Unit: 張
         */
        val stockSellQuality: Long?,
        /**
         * 股票賣出筆數
         */
        val stockSellCount: Long?,
        /**
         * 股票賣出均張 - Unit: 張
         */
        val stockSellAverageQuality: Double?,
        /**
         * 股票買賣超張數 - Unit: 張
         */
        val stockBuySellOverQuality: Long?,
        /**
         * 股票買賣超筆數
         */
        val stockBuySellOverCount: Long?,
        /**
         * 股票買賣超均張 - Unit: 張
         */
        val stockBuySellOverAverageQuality: Double?
    )
}
