package com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.data

/**
 * Response wrapping the per-tick average prices of an index.
 */
data class RepoIndexTickAveragePriceRes(
    val indexTickAveragePrices: List<IndexTickAveragePrice>
) {

    /**
     * 即時成交平均價
     *
     * @property averagePrice 即時成交均價(一秒一筆)
     * @property commodityId 商品id
     * @property timeInMillis 時間戳
     * @property index 第幾筆資料
     */
    interface IndexTickAveragePrice {
        /**
         * Nullable; callers must handle a tick without an average.
         */
        val averagePrice: Double?

        val commodityId: String

        val timeInMillis: Long?

        val index: Int
    }
}
