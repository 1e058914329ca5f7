package com.privovio.publicfeature.domain.usecase.klinesubchart.data

/**
 * 時間週期
 */
enum class KLineSubChartPeriod {
    /**
     * Declaration order fixes each period's ordinal and its compareTo ordering.
     */
    Day, // 日線
    Week, // 周線
    Month // 月線
}
