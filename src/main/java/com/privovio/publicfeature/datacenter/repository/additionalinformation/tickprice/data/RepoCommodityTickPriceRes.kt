package com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.data

/**
 * 商品最新資料
 *
 * @property ticks 基本價量資訊
 */
data class RepoCommodityTickPriceRes(
    val ticks: Map<String, Tick>,
) {

    /**
     * One entry of ticks. Price and time fields stay null until the first push after connecting,
     * and commodityId stays null when the subscription is a plain Pipe+key, so readers must
     * null-check every field.
     */
    interface Tick {
        /**
         * 成交價
         *
         * 可能為null的情境：
         * 1.連線後，資料還沒推送過來
         */
        val closePrice: Double?

        /**
         * 調整後的真實成交時間
         *
         * 定義:成交時間 + Delay資訊
         *
         * 可能為null的情境：
         * 1.連線後，資料還沒推送過來
         */
        val timeInMillis: Long?

        /**
         * 商品ID
         *
         * 可能為null的情境：
         * 1.訂閱的有其他資料
         * 2.訂閱的不是商品而是單純 Pipe+key
         */
        val commodityId: String?

        /**
         * 推算漲跌%
         */
        val priceQuoteChanged: Double?

        /**
         * 漲跌
         *
         * 可能為null的情境：
         * 1.連線後，資料還沒推送過來
         */
        val priceChanged: Double?
    }
}
