package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data

/**
 * 均價資訊：盤中 TickAveragePrice
 *
 * @property commodityTickAveragePrices 均價資訊列表
 */
data class RepoCommodityTickAveragePriceRes(
    val commodityTickAveragePrices: List<CommodityTickAveragePrice>
) {
    /**
     * 均價資訊：盤中 TickAveragePrice
     */
    interface CommodityTickAveragePrice {
        /**
         * 商品 id
         */
        val commodityId: String

        /**
         * 均價
         */
        val averagePrice: Double?

        /**
         * 1. 台股：分K 促成交序
         * 2. 美股：
         *    [5, 15, 30, 60,...]分 K 用來區別第幾根 K 棒資料，後端塞 K 棒根數。
         *    日K 也將均價塞此欄位，收到時間戳為 17:00:00 者表示日均價
         */
        val index: Int

        /**
         * 日期時間戳，毫秒單位
         */
        val timeInMillis: Long?
    }
}
