package com.privovio.publicfeature.domain.usecase.keyprice.data

/**
 * 個股的關鍵價格
 */
sealed class StockKeyPrice {
    /**
     * 日期
     */
    abstract val date: String

    /**
     * CDP
     *
     * @property date 日期
     * @property highestResistancePrice 最高壓力
     * @property nearHighResistancePrice 近高壓力
     * @property centerPrice 中心
     * @property nearLowSupportPrice 近低支撐
     * @property lowestSupportPrice 最低支撐
     * @property highestPrice 最高點
     * @property lowestPrice 最低點
     * @property closePrice 收盤價
     */
    data class Cdp(
        override val date: String,
        val highestResistancePrice: Double,
        val nearHighResistancePrice: Double,
        val centerPrice: Double,
        val nearLowSupportPrice: Double,
        val lowestSupportPrice: Double,
        val highestPrice: Double,
        val lowestPrice: Double,
        val closePrice: Double
    ) : StockKeyPrice()

    /**
     * 三價
     *
     * @property date 日期
     * @property highestPrice 最高價
     * @property lowestPrice 最低價格
     * @property topPrice 最高
     * @property midPrice 平均
     * @property bottomPrice 保本點
     */
    data class ThreePrice(
        override val date: String,
        val highestPrice: Double,
        val lowestPrice: Double,
        val topPrice: Double,
        val midPrice: Double,
        val bottomPrice: Double
    ) : StockKeyPrice()

    /**
     * 短期均線
     *
     * @property date 日期
     * @property fiveDayAveragePrice 5日均線
     * @property twentyDayAveragePrice 20日均線
     */
    data class ShortAverage(
        override val date: String,
        val fiveDayAveragePrice: Double,
        val twentyDayAveragePrice: Double
    ) : StockKeyPrice()
}
