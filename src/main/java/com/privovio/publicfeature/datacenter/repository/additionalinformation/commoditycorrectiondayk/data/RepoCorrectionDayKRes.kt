package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data

/**
 * 盤中に更新される日 K
 *
 * @property calculations 商品 id 對應的分商品日 K 資訊
 */
data class RepoCorrectionDayKRes(
    val calculations: Map<String, CorrectionDayK>
) {
    /**
     * 分商品日 K 資訊
     */
    interface CorrectionDayK {
        /**
         * 商品 id
         */
        val commodityId: String

        /**
         * 即時最低價
         */
        val lowestPrice: Double?

        /**
         * 即時最高價
         */
        val highestPrice: Double?

        /**
         * 即時開盤價
         */
        val openingPrice: Double?

        /**
         * 即時收盤價
         */
        val previousDealPrice: Double?

        /**
         * 日期時間戳，毫秒單位
         */
        val timeInMillis: Long?
    }
}
