package com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.data

/**
 * 大盤分價資訊 for 台股專屬
 */
data class RepoIndexMinuteAveragePriceRes(
    val minuteAveragePrices: List<MinuteAveragePrice>
) {

    /**
     * IndexMinuteAveragePrice
     *
     * @property averagePrice 大盤線-均價
     * @property commodityId 商品id
     * @property timeInMillis 時間戳
     * @property index 第幾筆
     */
    interface MinuteAveragePrice {
        /**
         * May be null, so callers must check before computing with it.
         */
        val averagePrice: Double?

        val commodityId: String

        /**
         * Also nullable, unlike index.
         */
        val timeInMillis: Long?

        val index: Int
    }
}
