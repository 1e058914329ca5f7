package com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data

/**
 * 分時走勢
 *
 * @property minuteCandlestickCharts 分時走勢
 */
data class RepoMinuteCandlestickChartRes(
    val minuteCandlestickCharts: List<MinuteCandlestickChart>
) {
    /**
     * 分時走勢
     *
     */
    interface MinuteCandlestickChart {
        /**
         * 棒的時間
         */
        val timeInMillis: Long?

        /**
         * 開盤價
         */
        val openPrice: Double?

        /**
         * 收盤價
         */
        val closePrice: Double?

        /**
         * 最高價
         */
        val highestPrice: Double?

        /**
         * 最低價
         */
        val lowestPrice: Double?

        /**
         * 索引
         */
        val index: Int
    }
}
