/*
 * Describes one dated row of chart data in one of three shapes, so a `when` over the sealed class
 * must handle each shape.
 */
package com.privovio.publicfeature.datacenter.model.stock.keypricechart

/**
 * key price ui
 */
sealed class KeyPriceChartData {

    /**
     * Pairs the date with the five-day and twenty-day average prices.
     */
    data class ShortAverage(
        val date: String,
        val fiveDayAveragePrice: Double,
        val twentyDayAveragePrice: Double
    ) : KeyPriceChartData()

    /**
     * Holds five reference levels, ah down to al, beside the day's actual high, low and close;
     * nothing here enforces their order.
     */
    data class CDP(
        val date: String,
        /**
         * 近期頂部壓力
         */
        val ah: Double,
        /**
         * 當天參考最高價格
         */
        val nh: Double,
        /**
         * 單日交易走勢判斷
         */
        val cdp: Double,
        /**
         * 當天參考最低價格
         */
        val nl: Double,
        /**
         * 近期底部支撐
         */
        val al: Double,
        val highestPrice: Double,
        val lowestPrice: Double,
        val closePrice: Double
    ) : KeyPriceChartData()

    /**
     * Holds the three-day high and low and the top and bottom of the three-day averages, plus
     * midPrice.
     */
    data class ThreePrice(
        val date: String,
        /**
         * 3 日最高價
         */
        val highestPrice: Double,
        /**
         * 3 日最低價
         */
        val lowestPrice: Double,
        /**
         * 3 日平均價最高點
         */
        val topPrice: Double,
        val midPrice: Double,
        /**
         * 3 日平均價最低點
         */
        val bottomPrice: Double
    ) : KeyPriceChartData()
}
